/* Stand-in for Jenkins core: a permission, identified by its owner's class name and its name. */
package hudson.security;

public final class Permission {

    public final PermissionGroup group;
    public final String name;
    /** The permission that grants this one too, or null. */
    public final Permission impliedBy;

    public Permission(PermissionGroup group, String name, Permission impliedBy) {
        this.group = group;
        this.name = name;
        this.impliedBy = impliedBy;
        group.add(this);
    }

    public String getId() {
        return group.owner.getName() + "." + name;
    }

    /** The permission with this id, loading the class that declares it; null when there is none. */
    public static Permission fromId(String id) {
        int dot = id.lastIndexOf('.');
        try {
            Class.forName(id.substring(0, Math.max(dot, 0)));
        } catch (ClassNotFoundException e) {
            return null;
        }
        for (PermissionGroup group : PermissionGroup.getAll()) {
            for (Permission p : group.getPermissions()) {
                if (p.getId().equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return getId();
    }
}
