/*
 * Provides the localized texts used for requests: a rename message built from an old and a new
 * name, a delete message built from one name, and a date-format string, all read by key from the
 * resource bundle bound to this class. As in the other message classes, each key pairs an
 * immediate formatter with a deferred Localizable.
 */
package com.brasano.cio.jenkins.plugin.rrod.model;

import org.jvnet.localizer.Localizable;
import org.jvnet.localizer.ResourceBundleHolder;

/**
 * Internationalized messages.
 * 
 */
public class Messages {

  /**
   * The resource bundle holder.
   */
  private static final ResourceBundleHolder holder =
          ResourceBundleHolder.get(Messages.class);

  /**
   * The arguments fill the message placeholders in MessageFormat order, the old name as the first
   * and the new name as the second.
   */
  public static String RenameRequest_message(final Object oldName,
                                             final Object newName) {
    return holder.format("RenameRequest.message", oldName, newName);
  }

  public static Localizable _RenameRequest_message(final Object oldName,
                                                   final Object newName) {
    return new Localizable(holder, "RenameRequest.message", oldName, newName);
  }

  public static String Request_dateFormat() {
    return holder.format("Request.dateFormat");
  }

  public static Localizable _Request_dateFormat() {
    return new Localizable(holder, "Request.dateFormat");
  }

  /**
   * The single name argument fills the message's first placeholder.
   */
  public static String DeleteRequest_message(final Object name) {
    return holder.format("DeleteRequest.message", name);
  }

  public static Localizable _DeleteRequest_message(final Object name) {
    return new Localizable(holder, "DeleteRequest.message", name);
  }

}
