/*
 * Supplies display names for the delete-build, unlock, delete-job and rename request actions, each
 * read by key from the resource bundle tied to this class. Every key has an immediate String
 * accessor and an underscore-prefixed one returning a deferred Localizable.
 */
package com.brasano.cio.jenkins.plugin.requests.action;

import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {

	/**
	 * Resolved once when the class loads and shared by all eight accessors.
	 */
	private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);
	
	



	/**
	 * None of these keys take arguments, so the bundle text comes back with no placeholders
	 * filled.
	 */
	public static String RequestDeleteBuildAction_DisplayName() {
		return holder.format("RequestDeleteBuildAction.DisplayName");
	}

	public static org.jvnet.localizer.Localizable _RequestDeleteBuildAction_DisplayName() {
		return new org.jvnet.localizer.Localizable(holder, "RequestDeleteBuildAction.DisplayName");
	}



	public static String RequestUnlockAction_DisplayName() {
		return holder.format("RequestUnlockAction.DisplayName");
	}

	public static org.jvnet.localizer.Localizable _RequestUnlockAction_DisplayName() {
		return new org.jvnet.localizer.Localizable(holder, "RequestUnlockAction.DisplayName");
	}



	public static String RequestDeleteJobAction_DisplayName() {
		return holder.format("RequestDeleteJobAction.DisplayName");
	}

	public static org.jvnet.localizer.Localizable _RequestDeleteJobAction_DisplayName() {
		return new org.jvnet.localizer.Localizable(holder, "RequestDeleteJobAction.DisplayName");
	}



	public static String RequestRenameAction_DisplayName() {
		return holder.format("RequestRenameAction.DisplayName");
	}

	public static org.jvnet.localizer.Localizable _RequestRenameAction_DisplayName() {
		return new org.jvnet.localizer.Localizable(holder, "RequestRenameAction.DisplayName");
	}



}
