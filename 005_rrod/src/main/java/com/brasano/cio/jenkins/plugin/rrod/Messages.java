/*
 * Supplies the display name and description of a management link for requesting renames or
 * deletes, read by key from the resource bundle bound to this class. Each key has two methods: one
 * formats the text at call time, and the underscore variant returns a Localizable that resolves it
 * later.
 */
package com.brasano.cio.jenkins.plugin.rrod;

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

  public static String RequestRenameOrDeleteManagementLink_DisplayName() {
    return holder.format("RequestRenameOrDeleteManagementLink.DisplayName");
  }

  /**
   * Lookup is deferred, so the text follows the locale in effect when the Localizable is rendered
   * rather than when it is created.
   */
  public static Localizable _RequestRenameOrDeleteManagementLink_DisplayName() {
    return new Localizable(holder, "RequestRenameOrDeleteManagementLink.DisplayName");
  }

  public static String RequestRenameOrDeleteManagementLink_Description() {
    return holder.format("RequestRenameOrDeleteManagementLink.Description");
  }

  public static Localizable _RequestRenameOrDeleteManagementLink_Description() {
    return new Localizable(holder, "RequestRenameOrDeleteManagementLink.Description");
  }

}
