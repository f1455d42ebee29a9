/* Stand-in for Jenkins core: a named item in a group, guarded by the installed authorization strategy. */
package hudson.model;

import hudson.security.ACL;
import hudson.security.Permission;

import java.io.IOException;

import jenkins.model.Jenkins;

public abstract class AbstractItem implements Item {

    private final ItemGroup parent;
    private String name;

    protected AbstractItem(ItemGroup parent, String name) {
        this.parent = parent;
        this.name = name;
        parent.items().put(name, this);
    }

    @Override
    public String getFullName() {
        String parentName = parent.getFullName();
        return parentName.isEmpty() ? name : parentName + "/" + name;
    }

    public ACL getACL() {
        return Jenkins.get().getAuthorizationStrategy().getACL(this);
    }

    public boolean hasPermission(Permission p) {
        return getACL().hasPermission(p);
    }

    public void checkPermission(Permission p) {
        getACL().checkPermission(p);
    }

    public void renameTo(String newName) throws IOException {
        if (parent.getItem(newName) != null) {
            throw new IllegalArgumentException(newName + " already exists");
        }
        parent.items().remove(name);
        name = newName;
        parent.items().put(name, this);
    }

    /**
     * Unlike Jenkins, which checks Item.DELETE and removes the job's files, this stub only drops
     * the item from its parent's map.
     */
    public void delete() throws IOException, InterruptedException {
        parent.items().remove(name);
    }
}
