/*
 * Registers a transient action factory, skipped when the folders plugin is unavailable because the
 * extension is optional, that adds a FolderRolesAction to each folder only while folder role
 * management is enabled. The action then rechecks the mode and the configure permission on every
 * request.
 */
package com.brasano.cio.hudson.plugins.rolestrategy;

import com.cloudbees.hudson.plugins.folder.AbstractFolder;

import edu.umd.cs.findbugs.annotations.NonNull;

import hudson.Extension;
import hudson.model.Action;

import java.util.Collection;
import java.util.List;

import jenkins.model.TransientActionFactory;

import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

/**
 * Attaches the folder role management entry point to every Folder once the
 * folder role management of {@link RoleBasedAuthorizationStrategy} is enabled.
 */
@Extension(optional = true)
@Restricted(NoExternalUse.class)
public class FolderRolesActionFactory extends TransientActionFactory<AbstractFolder> {

    @Override
    public Class<AbstractFolder> type() {
        return AbstractFolder.class;
    }

    @Override
    @NonNull
    public Collection<? extends Action> createFor(@NonNull AbstractFolder target) {
        // The mode is checked each time the folder's actions are computed, so switching it on or
        // off changes which folders carry the action.
        if (FolderRolesAction.strategy() != null) {
            return List.of(new FolderRolesAction(target));
        }
        return List.of();
    }
}
