/* Stand-in for Jenkins core: the plain job. */
package hudson.model;

public class FreeStyleProject extends AbstractProject {

    public FreeStyleProject(ItemGroup parent, String name) {
        super(parent, name);
    }
}
