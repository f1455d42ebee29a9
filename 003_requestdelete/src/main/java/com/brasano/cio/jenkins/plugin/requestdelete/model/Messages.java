/*
 * Reads two localized entries from this package's bundle, each as either an immediately formatted
 * string or a deferred Localizable.
 */
package com.brasano.cio.jenkins.plugin.requestdelete.model;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {
    private final static ResourceBundleHolder holder;

    public static String Request_dateFormat() {
        return holder.format("Request.dateFormat");
    }

    public static Localizable _Request_dateFormat() {
        return new Localizable(holder, "Request.dateFormat");
    }

    public static String DeleteRequest_message(java.lang.Object arg0) {
        // arg0 is passed as the only format argument, which fills the message's first placeholder.
        return holder.format("DeleteRequest.message", arg0);
    }

    public static Localizable _DeleteRequest_message(java.lang.Object arg0) {
        return new Localizable(holder, "DeleteRequest.message", arg0);
    }

    static {
        // Runs once at class load, before any accessor can read holder.
        holder = ResourceBundleHolder.get(Messages.class);
    }
}
