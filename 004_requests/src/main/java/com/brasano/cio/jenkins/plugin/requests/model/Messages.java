/*
 * Supplies the texts of the unlock, rename, delete-build and delete-job request messages and a
 * request date pattern, each read by key from the resource bundle tied to this class. Message
 * accessors take the names to insert, and the underscore-prefixed twins keep the key and arguments
 * in a Localizable for later resolution.
 */
package com.brasano.cio.jenkins.plugin.requests.model;

import org.jvnet.localizer.ResourceBundleHolder;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;

@Restricted(NoExternalUse.class)
public class Messages {

	private final static ResourceBundleHolder holder = ResourceBundleHolder.get(Messages.class);
	
	



	public static String UnlockRequest_message(Object jobName) {
		return holder.format("UnlockRequest.message", jobName);
	}

	public static org.jvnet.localizer.Localizable _UnlockRequest_message(Object jobName) {
		return new org.jvnet.localizer.Localizable(holder, "UnlockRequest.message", jobName);
	}



	/**
	 * oldName goes in as argument 0 and newName as argument 1, so swapping them swaps the names in
	 * the message.
	 */
	public static String RenameRequest_message(Object oldName,Object newName) {
		return holder.format("RenameRequest.message", oldName,newName);
	}

	public static org.jvnet.localizer.Localizable _RenameRequest_message(Object oldName,Object newName) {
		return new org.jvnet.localizer.Localizable(holder, "RenameRequest.message", oldName,newName);
	}



	/**
	 * Takes no arguments; the bundle value is the date pattern text itself.
	 */
	public static String Request_dateFormat() {
		return holder.format("Request.dateFormat");
	}

	public static org.jvnet.localizer.Localizable _Request_dateFormat() {
		return new org.jvnet.localizer.Localizable(holder, "Request.dateFormat");
	}



	public static String DeleteBuildRequest_message(Object buildName) {
		return holder.format("DeleteBuildRequest.message", buildName);
	}

	public static org.jvnet.localizer.Localizable _DeleteBuildRequest_message(Object buildName) {
		return new org.jvnet.localizer.Localizable(holder, "DeleteBuildRequest.message", buildName);
	}



	public static String DeleteJobRequest_message(Object jobName) {
		return holder.format("DeleteJobRequest.message", jobName);
	}

	public static org.jvnet.localizer.Localizable _DeleteJobRequest_message(Object jobName) {
		return new org.jvnet.localizer.Localizable(holder, "DeleteJobRequest.message", jobName);
	}



}
