/*
 * A pending request holding the job's full name and a new name; applying it renames the job found
 * under that full name in place.
 */
package com.brasano.cio.jenkins.plugin.rrod.model;

import hudson.model.AbstractItem;

import java.io.IOException;

/**
 * A request to rename a job.
 * 
 */
public class RenameRequest extends Request {

  private final String newName;

  public RenameRequest(String projectFullName, String newName) {
    super(projectFullName);
    this.newName = newName;
  }

  @Override
  public String getMessage() {
    return Messages.RenameRequest_message(getProjectFullName(), newName);
  }

  @Override
  protected void execute(AbstractItem job) throws IOException {
    job.renameTo(newName);
  }

}
