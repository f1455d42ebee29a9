package com.brasano.cio.jenkins.plugin.rrod.model;

import hudson.model.AbstractItem;
import hudson.model.Item;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jenkins.model.Jenkins;

/**
 * A user's request on a job, waiting for an administrator.
 * 
 */
public abstract class Request {

  private final String projectFullName;
  private final Date creationDate = new Date();

  protected Request(String projectFullName) {
    this.projectFullName = projectFullName;
  }

  public String getProjectFullName() {
    return projectFullName;
  }

  /**
   * When the request was filed, in the date format of the bundle.
   */
  public String getDate() {
    return new SimpleDateFormat(Messages.Request_dateFormat()).format(creationDate);
  }

  public abstract String getMessage();

  /**
   * Carries the request out on its job; fails when the job no longer exists.
   */
  public void execute() throws IOException, InterruptedException {
    Item item = Jenkins.get().getItemByFullName(projectFullName);
    if (!(item instanceof AbstractItem job)) {
      throw new IOException("There is no job " + projectFullName);
    }
    execute(job);
  }

  protected abstract void execute(AbstractItem job) throws IOException, InterruptedException;

}
