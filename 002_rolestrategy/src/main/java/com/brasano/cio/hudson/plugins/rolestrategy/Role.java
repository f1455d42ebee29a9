package com.brasano.cio.hudson.plugins.rolestrategy;

import edu.umd.cs.findbugs.annotations.CheckForNull;

import hudson.Util;
import hudson.security.Permission;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A named set of permissions, granted on the items whose full name matches the role's pattern as a
 * whole. A role made for folders also keeps its folders. Roles sort by name.
 */
public class Role implements Comparable<Role> {

    private final String name;
    private final Pattern pattern;
    private final Set<Permission> permissions;
    private final String templateName;
    private final String description;
    private final SortedSet<String> folders;

    /**
     * A global role, or an item role over the items that the pattern matches.
     */
    public Role(String name, String pattern, Set<Permission> permissions, String templateName, String description) {
        this(name, Pattern.compile(pattern), permissions, templateName, description, null);
    }

    private Role(String name, Pattern pattern, Set<Permission> permissions, String templateName, String description,
                 SortedSet<String> folders) {
        this.name = name;
        this.pattern = pattern;
        this.permissions = new HashSet<>(permissions);
        this.templateName = templateName;
        this.description = description;
        this.folders = folders;
    }

    /**
     * An item role over the given folders and everything beneath each of them. Blank folders are
     * dropped, and with none left the role cannot be made.
     */
    public static Role forFolders(String name, Collection<String> folders, Set<Permission> permissions,
                                  String templateName, String description) {
        SortedSet<String> kept = new TreeSet<>();
        for (String folder : folders) {
            String trimmed = Util.fixEmptyAndTrim(folder);
            if (trimmed != null) {
                kept.add(trimmed);
            }
        }
        if (kept.isEmpty()) {
            throw new IllegalArgumentException("The role " + name + " needs at least one folder");
        }
        String regex = kept.stream().map(f -> Pattern.quote(f) + "(/.*)?").collect(Collectors.joining("|"));
        return new Role(name, Pattern.compile(regex), permissions, templateName, description, kept);
    }

    public String getName() {
        return name;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public Set<Permission> getPermissions() {
        return permissions;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The folders of a role made for folders; null for any other role.
     */
    @CheckForNull
    public Set<String> getFolders() {
        return folders;
    }

    boolean matches(String itemFullName) {
        return pattern.matcher(itemFullName).matches();
    }

    /**
     * True when the role holds the permission or one that implies it.
     */
    boolean grants(Permission p) {
        for (Permission q = p; q != null; q = q.impliedBy) {
            if (permissions.contains(q)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(Role other) {
        return name.compareTo(other.name);
    }
}
