/* Stand-in for Jenkins core: an entry of the Manage Jenkins page. */
package hudson.model;

public abstract class ManagementLink implements Action {

    public abstract String getDescription();
}
