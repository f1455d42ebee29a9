/* Stand-in for Jenkins core: a buildable job. */
package hudson.model;

public abstract class AbstractProject extends AbstractItem {

    protected AbstractProject(ItemGroup parent, String name) {
        super(parent, name);
    }
}
