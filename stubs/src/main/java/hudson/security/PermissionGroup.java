/* Stand-in for Jenkins core: the permissions that one class declares. */
package hudson.security;

import java.util.ArrayList;
import java.util.List;

public final class PermissionGroup {

    private static final List<PermissionGroup> ALL = new ArrayList<>();

    public final Class<?> owner;
    public final String title;
    private final List<Permission> permissions = new ArrayList<>();

    /**
     * Unlike Jenkins, where the title is localizable, this stub keeps a plain string.
     */
    public PermissionGroup(Class<?> owner, String title) {
        this.owner = owner;
        this.title = title;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    void add(Permission p) {
        permissions.add(p);
    }

    public List<Permission> getPermissions() {
        return List.copyOf(permissions);
    }

    public static List<PermissionGroup> getAll() {
        synchronized (ALL) {
            return List.copyOf(ALL);
        }
    }
}
