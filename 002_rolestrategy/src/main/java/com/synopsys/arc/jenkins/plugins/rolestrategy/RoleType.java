package com.synopsys.arc.jenkins.plugins.rolestrategy;

/**
 * The kinds of roles: global roles apply everywhere, project roles to the items their pattern
 * matches.
 */
public enum RoleType {
    Global,
    Project
}
