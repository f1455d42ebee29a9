/*
 * Once applied, deletes the job found under the stored full name; its message names that job
 * through the bundle.
 */
package com.brasano.cio.jenkins.plugin.rrod.model;

import hudson.model.AbstractItem;

import java.io.IOException;

/**
 * A request to delete a job.
 * 
 */
public class DeleteRequest extends Request {

  public DeleteRequest(String projectFullName) {
    super(projectFullName);
  }

  @Override
  public String getMessage() {
    return Messages.DeleteRequest_message(getProjectFullName());
  }

  @Override
  protected void execute(AbstractItem job) throws IOException, InterruptedException {
    job.delete();
  }

}
