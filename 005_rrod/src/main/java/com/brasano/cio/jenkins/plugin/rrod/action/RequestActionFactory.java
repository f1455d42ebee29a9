/*
 * Attaches one rename-request action and one delete-request action to each project, through the
 * extension point Jenkins calls for actions it does not store with the project.
 */
package com.brasano.cio.jenkins.plugin.rrod.action;

import hudson.Extension;
import hudson.model.AbstractProject;
import hudson.model.Action;
import hudson.model.TransientProjectActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Creates our rename and delete actions in the job context.
 * 
 */
@Extension
public class RequestActionFactory extends TransientProjectActionFactory {

  @SuppressWarnings("rawtypes")
  @Override
  public Collection<? extends Action> createFor(AbstractProject target) {
    // A new list and new action objects are built on every call, each bound to the given project.
    List<Action> adminActions = new ArrayList<Action> ();
    adminActions.add(new RequestRenameAction(target));
    adminActions.add(new RequestDeleteAction(target));
    return adminActions;
  }

}
