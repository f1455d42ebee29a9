/*
 * A job action whose POST handler files a delete request for the job, by its full name, with the
 * management link singleton, where an administrator later applies or discards it.
 */
package com.brasano.cio.jenkins.plugin.rrod.action;

import com.brasano.cio.jenkins.plugin.rrod.RequestRenameOrDeleteManagementLink;
import com.brasano.cio.jenkins.plugin.rrod.model.DeleteRequest;

import hudson.ExtensionList;
import hudson.model.AbstractProject;
import hudson.model.Action;

import org.kohsuke.stapler.interceptor.RequirePOST;

/**
 * Lets a user ask an administrator to delete the job.
 * 
 */
public class RequestDeleteAction implements Action {

  private final AbstractProject project;

  public RequestDeleteAction(AbstractProject project) {
    this.project = project;
  }

  @Override
  public String getIconFileName() {
    return "symbol-trash-outline plugin-ionicons-api";
  }

  @Override
  public String getDisplayName() {
    return Messages.RequestDeleteAction_DisplayName();
  }

  @Override
  public String getUrlName() {
    return "request-delete";
  }

  /**
   * Files a request to delete the job.
   */
  @RequirePOST
  public void doRequest() {
    // Filing checks no permission, and the full name is taken now: a rename applied later leaves
    // this request naming a job that no longer exists.
    ExtensionList.lookupSingleton(RequestRenameOrDeleteManagementLink.class)
        .addRequest(new DeleteRequest(project.getFullName()));
  }

}
