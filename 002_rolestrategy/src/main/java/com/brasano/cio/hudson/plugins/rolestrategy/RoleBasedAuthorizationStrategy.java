package com.brasano.cio.hudson.plugins.rolestrategy;

import com.synopsys.arc.jenkins.plugins.rolestrategy.RoleType;

import edu.umd.cs.findbugs.annotations.CheckForNull;

import hudson.model.AbstractItem;
import hudson.model.Item;
import hudson.security.ACL;
import hudson.security.AuthorizationStrategy;
import hudson.security.Permission;
import hudson.security.PermissionGroup;
import hudson.security.SecurityRealm;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Supplier;

import jenkins.model.Jenkins;

import net.sf.json.JSONObject;

import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Grants permissions through roles: global roles everywhere, item roles on the items that their
 * pattern matches, each to the users and groups it is assigned to. With folder role management on,
 * folder administrators manage the item roles of their folders.
 */
public class RoleBasedAuthorizationStrategy extends AuthorizationStrategy {

    public static final DescriptorImpl DESCRIPTOR = new DescriptorImpl();

    private final Map<RoleType, RoleMap> roleMaps = new TreeMap<>();
    private boolean folderRoleManagement;

    public RoleBasedAuthorizationStrategy() {
        for (RoleType type : RoleType.values()) {
            roleMaps.put(type, new RoleMap());
        }
    }

    public RoleMap getRoleMap(RoleType type) {
        return roleMaps.get(type);
    }

    public boolean isFolderRoleManagement() {
        return folderRoleManagement;
    }

    public void setFolderRoleManagement(boolean folderRoleManagement) {
        this.folderRoleManagement = folderRoleManagement;
    }

    @Override
    public ACL getRootACL() {
        return acl(null);
    }

    @Override
    public ACL getACL(AbstractItem item) {
        return acl(item.getFullName());
    }

    private ACL acl(@CheckForNull String itemFullName) {
        return ACL.lambda2((a, p) -> getRoleMap(RoleType.Global).hasPermission(a, p, null)
                || itemFullName != null && getRoleMap(RoleType.Project).hasPermission(a, p, itemFullName));
    }

    /**
     * The sids in use that may name a group.
     */
    @Override
    public SortedSet<String> getGroups() {
        SortedSet<String> groups = new TreeSet<>();
        for (RoleMap roleMap : roleMaps.values()) {
            for (Set<PermissionEntry> sids : roleMap.getGrantedRolesEntries().values()) {
                sids.stream().filter(sid -> sid.getType() != AuthorizationType.USER)
                        .forEach(sid -> groups.add(sid.getSid()));
            }
        }
        return groups;
    }

    public static void persistChanges() throws IOException {
        Jenkins.get().save();
    }

    /**
     * The sid and its type; with a realm, also whether the realm knows the sid as the type says.
     */
    public static JSONObject sidInfoToJson(String sid, AuthorizationType type, @CheckForNull SecurityRealm realm) {
        JSONObject json = new JSONObject();
        json.put("sid", sid);
        json.put("type", type.toString());
        if (realm != null) {
            json.put("known", type != AuthorizationType.GROUP && knows(() -> realm.loadUserByUsername2(sid))
                    || type != AuthorizationType.USER && knows(() -> realm.loadGroupByGroupname2(sid, false)));
        }
        return json;
    }

    private static boolean knows(Supplier<?> lookup) {
        try {
            lookup.get();
            return true;
        } catch (UsernameNotFoundException e) {
            return false;
        }
    }

    /**
     * What the role pages show for each role type.
     */
    public static class DescriptorImpl {

        /**
         * The permission groups of a role type: all of Jenkins' groups for "globalRoles", the item
         * groups for "projectRoles".
         */
        public List<PermissionGroup> getGroups(String type) {
            return PermissionGroup.getAll().stream().filter(g -> shows(type, g)).toList();
        }

        public boolean showPermission(String type, Permission p) {
            return shows(type, p.group);
        }

        private static boolean shows(String type, PermissionGroup group) {
            return "globalRoles".equals(type) || Item.class.isAssignableFrom(group.owner);
        }

        /**
         * The security realm offers no search of its users and groups.
         */
        public boolean isPrincipalSearchAvailable() {
            return false;
        }
    }
}
