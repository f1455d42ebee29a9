/*
 * Resolves the folder-roles action's display name from the bundle beside this class, either
 * formatted at once or as a Localizable that resolves when turned into text.
 */
package com.brasano.cio.hudson.plugins.rolestrategy;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

/**
 * Localized messages of the folder roles, read from the bundle beside this class.
 */
@Restricted(NoExternalUse.class)
public class Messages {
    /**
     * Loaded once and shared by both forms.
     */
    private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);

    public static String FolderRolesAction_DisplayName() {
        return holder.format("FolderRolesAction.DisplayName");
    }

    public static Localizable _FolderRolesAction_DisplayName() {
        return new Localizable(holder, "FolderRolesAction.DisplayName");
    }
}
