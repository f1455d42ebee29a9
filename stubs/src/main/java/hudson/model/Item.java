/* Stand-in for Jenkins core: an item in the tree of folders and jobs, and its permissions. */
package hudson.model;

import hudson.security.Permission;
import hudson.security.PermissionGroup;

import jenkins.model.Jenkins;

public interface Item {

    PermissionGroup PERMISSIONS = new PermissionGroup(Item.class, "Job");
    Permission CREATE = new Permission(PERMISSIONS, "Create", Jenkins.ADMINISTER);
    Permission DELETE = new Permission(PERMISSIONS, "Delete", Jenkins.ADMINISTER);
    Permission CONFIGURE = new Permission(PERMISSIONS, "Configure", Jenkins.ADMINISTER);
    Permission READ = new Permission(PERMISSIONS, "Read", Jenkins.ADMINISTER);
    Permission BUILD = new Permission(PERMISSIONS, "Build", Jenkins.ADMINISTER);

    String getFullName();
}
