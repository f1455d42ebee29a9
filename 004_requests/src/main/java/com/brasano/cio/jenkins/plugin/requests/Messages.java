/*
 * Supplies the request management link's display name and description by key from the resource
 * bundle tied to this class, through one shared holder.
 */
package com.brasano.cio.jenkins.plugin.requests;

import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {

	private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);
	
	



	public static String RequestManagementLink_DisplayName() {
		return holder.format("RequestManagementLink.DisplayName");
	}

	/**
	 * The underscore variant keeps the key in a Localizable, so the text is resolved later for
	 * whatever locale is asked for.
	 */
	public static org.jvnet.localizer.Localizable _RequestManagementLink_DisplayName() {
		return new org.jvnet.localizer.Localizable(holder, "RequestManagementLink.DisplayName");
	}



	public static String RequestManagementLink_Description() {
		return holder.format("RequestManagementLink.Description");
	}

	public static org.jvnet.localizer.Localizable _RequestManagementLink_Description() {
		return new org.jvnet.localizer.Localizable(holder, "RequestManagementLink.Description");
	}



}
