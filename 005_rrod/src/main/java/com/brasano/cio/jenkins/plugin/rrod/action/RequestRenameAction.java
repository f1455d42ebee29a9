/*
 * A job action whose POST handler trims the requested name and, when one is left, files a rename
 * request for the job with the management link singleton; otherwise it answers 400 on the current
 * response.
 */
package com.brasano.cio.jenkins.plugin.rrod.action;

import com.brasano.cio.jenkins.plugin.rrod.RequestRenameOrDeleteManagementLink;
import com.brasano.cio.jenkins.plugin.rrod.model.RenameRequest;

import hudson.ExtensionList;
import hudson.Util;
import hudson.model.AbstractProject;
import hudson.model.Action;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.kohsuke.stapler.QueryParameter;
import org.kohsuke.stapler.Stapler;
import org.kohsuke.stapler.interceptor.RequirePOST;

/**
 * Lets a user ask an administrator to rename the job.
 * 
 */
public class RequestRenameAction implements Action {

  private final AbstractProject project;

  public RequestRenameAction(AbstractProject project) {
    this.project = project;
  }

  @Override
  public String getIconFileName() {
    return "symbol-pencil-outline plugin-ionicons-api";
  }

  @Override
  public String getDisplayName() {
    return Messages.RequestRenameAction_DisplayName();
  }

  @Override
  public String getUrlName() {
    return "request-rename";
  }

  /**
   * Files a request to rename the job to the given name; a blank name is refused with 400.
   */
  @RequirePOST
  public void doRequest(@QueryParameter String newName) throws IOException {
    // Null, empty or whitespace-only input gives null; otherwise surrounding spaces go, so "
    // release " becomes "release".
    String name = Util.fixEmptyAndTrim(newName);
    if (name == null) {
      Stapler.getCurrentResponse2().sendError(HttpURLConnection.HTTP_BAD_REQUEST, "A new name is required.");
      // Returning here keeps a refused name from being filed.
      return;
    }
    // Like a delete request, this needs no permission and stores the job's full name as it is now.
    ExtensionList.lookupSingleton(RequestRenameOrDeleteManagementLink.class)
        .addRequest(new RenameRequest(project.getFullName(), name));
  }

}
