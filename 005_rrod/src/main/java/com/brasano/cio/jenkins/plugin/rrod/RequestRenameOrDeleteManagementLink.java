package com.brasano.cio.jenkins.plugin.rrod;

import com.brasano.cio.jenkins.plugin.rrod.model.Request;

import hudson.Extension;
import hudson.model.ManagementLink;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import jenkins.model.Jenkins;

import org.kohsuke.stapler.HttpResponses;
import org.kohsuke.stapler.QueryParameter;
import org.kohsuke.stapler.interceptor.RequirePOST;

/**
 * Where the rename and delete requests of users wait, in memory, until an administrator applies or
 * discards each.
 * 
 */
@Extension
public class RequestRenameOrDeleteManagementLink extends ManagementLink {

  private final Map<Integer, Request> requests = new LinkedHashMap<>();
  private int nextId;

  @Override
  public String getIconFileName() {
    return "symbol-document-text-outline plugin-ionicons-api";
  }

  @Override
  public String getUrlName() {
    return "request-rename-or-delete";
  }

  @Override
  public String getDisplayName() {
    return Messages.RequestRenameOrDeleteManagementLink_DisplayName();
  }

  @Override
  public String getDescription() {
    return Messages.RequestRenameOrDeleteManagementLink_Description();
  }

  /**
   * The pending requests by id, oldest first.
   */
  public synchronized Map<Integer, Request> getRequests() {
    return new LinkedHashMap<>(requests);
  }

  public synchronized void addRequest(Request request) {
    requests.put(nextId++, request);
  }

  /**
   * Carries the request out, then drops it; a request that fails stays pending.
   */
  @RequirePOST
  public synchronized void doApply(@QueryParameter int id) throws IOException, InterruptedException {
    pending(id).execute();
    requests.remove(id);
  }

  @RequirePOST
  public synchronized void doDiscard(@QueryParameter int id) {
    pending(id);
    requests.remove(id);
  }

  /**
   * The pending request of the id, for administrators only; 404 when there is none.
   */
  private Request pending(int id) {
    Jenkins.get().checkPermission(Jenkins.ADMINISTER);
    Request request = requests.get(id);
    if (request == null) {
      throw HttpResponses.notFound();
    }
    return request;
  }

}
