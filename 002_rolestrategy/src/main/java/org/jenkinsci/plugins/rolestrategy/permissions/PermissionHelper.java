package org.jenkinsci.plugins.rolestrategy.permissions;

import hudson.Util;
import hudson.security.Permission;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Turns permission ids back into permissions.
 */
public class PermissionHelper {

    /**
     * The permissions of the given ids, in their order. Blank ids are skipped; an unknown id is
     * dropped when ignoreUnknown is set and rejected otherwise.
     */
    public static Set<Permission> fromStrings(Collection<String> ids, boolean ignoreUnknown) {
        Set<Permission> permissions = new LinkedHashSet<>();
        for (String id : ids) {
            String trimmed = Util.fixEmptyAndTrim(id);
            if (trimmed == null) {
                continue;
            }
            Permission p = Permission.fromId(trimmed);
            if (p != null) {
                permissions.add(p);
            } else if (!ignoreUnknown) {
                throw new IllegalArgumentException("Unknown permission " + trimmed);
            }
        }
        return permissions;
    }
}
