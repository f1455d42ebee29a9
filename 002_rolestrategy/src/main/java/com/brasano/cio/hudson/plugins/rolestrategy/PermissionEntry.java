package com.brasano.cio.hudson.plugins.rolestrategy;

import java.util.Comparator;
import java.util.Objects;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

/**
 * A sid that a role is assigned to, with the type that says whether it names a user, a group or
 * either. Entries sort by sid, then by type.
 */
public class PermissionEntry implements Comparable<PermissionEntry> {

    private static final Comparator<PermissionEntry> ORDER =
            Comparator.comparing(PermissionEntry::getSid).thenComparing(PermissionEntry::getType);

    private final AuthorizationType type;
    private final String sid;

    public PermissionEntry(AuthorizationType type, String sid) {
        this.type = type;
        this.sid = sid;
    }

    public AuthorizationType getType() {
        return type;
    }

    public String getSid() {
        return sid;
    }

    /**
     * True when the authentication is this user, or belongs to this group, as the type allows.
     */
    boolean matches(Authentication a) {
        boolean user = a.getName().equals(sid);
        boolean group = a.getAuthorities().stream().map(GrantedAuthority::getAuthority).anyMatch(sid::equals);
        return switch (type) {
            case USER -> user;
            case GROUP -> group;
            case EITHER -> user || group;
        };
    }

    @Override
    public int compareTo(PermissionEntry other) {
        return ORDER.compare(this, other);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PermissionEntry other && type == other.type && sid.equals(other.sid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, sid);
    }
}
