package com.brasano.cio.hudson.plugins.rolestrategy;

/**
 * What a sid of an assignment names: a user, a group, or either of them.
 */
public enum AuthorizationType {
    USER,
    GROUP,
    EITHER
}
