/*
 * Supplies one localized display name from the bundle loaded for this class, as either an
 * immediate string or a deferred Localizable.
 */
package com.brasano.cio.jenkins.plugin.requestdelete.action;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {
    private final static ResourceBundleHolder holder;

    public static String RequestDeleteAction_DisplayName() {
        return holder.format("RequestDeleteAction.DisplayName");
    }

    /**
     * Defers the lookup, so the text follows the locale that is active when it is rendered.
     */
    public static Localizable _RequestDeleteAction_DisplayName() {
        return new Localizable(holder, "RequestDeleteAction.DisplayName");
    }

    static {
        holder = ResourceBundleHolder.get(Messages.class);
    }
}
