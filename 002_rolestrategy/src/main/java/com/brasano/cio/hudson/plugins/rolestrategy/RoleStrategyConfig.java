package com.brasano.cio.hudson.plugins.rolestrategy;

import com.synopsys.arc.jenkins.plugins.rolestrategy.RoleType;

import hudson.security.Permission;
import hudson.security.PermissionGroup;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * The JSON that the role pages are built from.
 */
public class RoleStrategyConfig {

    /**
     * Rows per page of the assign page, set with the system property of this class's name and
     * ".maxRows".
     */
    public static int getMaxRows() {
        return Integer.getInteger(RoleStrategyConfig.class.getName() + ".maxRows", 100);
    }

    /**
     * Each permission group of the type, with the id and name of each permission it shows.
     */
    public static JSONArray permissionGroupsToJson(RoleBasedAuthorizationStrategy.DescriptorImpl descriptor,
                                                   String type) {
        JSONArray groups = new JSONArray();
        for (PermissionGroup group : descriptor.getGroups(type)) {
            JSONArray permissions = new JSONArray();
            for (Permission p : group.getPermissions()) {
                if (descriptor.showPermission(type, p)) {
                    JSONObject json = new JSONObject();
                    json.put("id", p.getId());
                    json.put("name", p.name);
                    permissions.add(json);
                }
            }
            JSONObject json = new JSONObject();
            json.put("title", group.title);
            json.put("permissions", permissions);
            groups.add(json);
        }
        return groups;
    }

    public static JSONObject roleToJson(Role role, RoleType type) {
        JSONObject json = new JSONObject();
        json.put("name", role.getName());
        json.put("pattern", role.getPattern().pattern());
        json.put("permissionIds", role.getPermissions().stream().map(Permission::getId).sorted().toList());
        json.put("templateName", role.getTemplateName());
        json.put("description", role.getDescription());
        if (role.getFolders() != null) {
            json.put("folders", new ArrayList<>(role.getFolders()));
        }
        return json;
    }
}
