/* Stand-in for Jenkins core: something attached to a page, reached at its URL name. */
package hudson.model;

public interface Action {

    String getIconFileName();

    String getDisplayName();

    String getUrlName();
}
