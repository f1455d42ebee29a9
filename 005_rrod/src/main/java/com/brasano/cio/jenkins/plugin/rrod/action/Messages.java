/*
 * Supplies the display names of the rename-request and delete-request actions from the resource
 * bundle bound to this class in its own package. Each key has a method that formats now and an
 * underscore variant returning a deferred Localizable.
 */
package com.brasano.cio.jenkins.plugin.rrod.action;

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
   * Formatted on every call, with no caching, so each call reflects the current locale.
   */
  public static String RequestDeleteAction_DisplayName() {
    return holder.format("RequestDeleteAction.DisplayName");
  }

  public static Localizable _RequestDeleteAction_DisplayName() {
    return new Localizable(holder, "RequestDeleteAction.DisplayName");
  }

  public static String RequestRenameAction_DisplayName() {
    return holder.format("RequestRenameAction.DisplayName");
  }

  public static Localizable _RequestRenameAction_DisplayName() {
    return new Localizable(holder, "RequestRenameAction.DisplayName");
  }

}
