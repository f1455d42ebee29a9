/*
 * Looks up localized text for two keys in the resource bundle that belongs to this class. Each key
 * is offered both as a string formatted now and as a Localizable that is resolved later.
 */
package com.brasano.cio.jenkins.plugin.requestdelete;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {
    /**
     * Assigned once in the static block when the class loads, so every accessor can use it.
     */
    private final static ResourceBundleHolder holder;

    public static String RequestDeleteManagementLink_DisplayName() {
        return holder.format("RequestDeleteManagementLink.DisplayName");
    }

    /**
     * The underscore variant returns an unresolved Localizable, so the locale is chosen when it is
     * rendered rather than at call time.
     */
    public static Localizable _RequestDeleteManagementLink_DisplayName() {
        return new Localizable(holder, "RequestDeleteManagementLink.DisplayName");
    }

    public static String RequestDeleteManagementLink_Description() {
        return holder.format("RequestDeleteManagementLink.Description");
    }

    public static Localizable _RequestDeleteManagementLink_Description() {
        return new Localizable(holder, "RequestDeleteManagementLink.Description");
    }

    static {
        holder = ResourceBundleHolder.get(Messages.class);
    }
}
