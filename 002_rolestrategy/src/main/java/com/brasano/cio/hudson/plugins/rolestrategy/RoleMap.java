package com.brasano.cio.hudson.plugins.rolestrategy;

import edu.umd.cs.findbugs.annotations.CheckForNull;

import hudson.security.Permission;

import java.util.Collections;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.security.core.Authentication;

/**
 * The roles of one type and the sids each is assigned to, in role order.
 */
public class RoleMap {

    private final SortedMap<Role, Set<PermissionEntry>> grantedRoles = new TreeMap<>();

    public Set<Role> getRoles() {
        return Collections.unmodifiableSet(grantedRoles.keySet());
    }

    @CheckForNull
    public Role getRole(String name) {
        return grantedRoles.keySet().stream().filter(r -> r.getName().equals(name)).findFirst().orElse(null);
    }

    public SortedMap<Role, Set<PermissionEntry>> getGrantedRolesEntries() {
        return Collections.unmodifiableSortedMap(grantedRoles);
    }

    /**
     * The sids the named role is assigned to, or null when there is no such role.
     */
    @CheckForNull
    public Set<PermissionEntry> getSidEntriesForRole(String roleName) {
        Role role = getRole(roleName);
        return role == null ? null : new TreeSet<>(grantedRoles.get(role));
    }

    /**
     * Adds the role unassigned, unless a role of that name is already there.
     */
    public void addRole(Role role) {
        addRole(role, Set.of());
    }

    public void addRole(Role role, Set<PermissionEntry> sids) {
        grantedRoles.putIfAbsent(role, new TreeSet<>(sids));
    }

    public void removeRole(Role role) {
        grantedRoles.remove(role);
    }

    public void assignRole(Role role, PermissionEntry sid) {
        Set<PermissionEntry> sids = grantedRoles.get(role);
        if (sids != null) {
            sids.add(sid);
        }
    }

    public void deleteRoleSid(PermissionEntry sid, String roleName) {
        Role role = getRole(roleName);
        if (role != null) {
            grantedRoles.get(role).remove(sid);
        }
    }

    /**
     * True when the authentication is assigned a role that grants the permission on the item of
     * the given full name; with null, whatever the roles' patterns.
     */
    boolean hasPermission(Authentication a, Permission p, @CheckForNull String itemFullName) {
        return grantedRoles.entrySet().stream().anyMatch(e -> e.getKey().grants(p)
                && (itemFullName == null || e.getKey().matches(itemFullName))
                && e.getValue().stream().anyMatch(sid -> sid.matches(a)));
    }
}
