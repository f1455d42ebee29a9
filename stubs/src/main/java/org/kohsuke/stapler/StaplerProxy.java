/* Stand-in for Stapler, Jenkins' web framework: the object that serves the URLs below this one. */
package org.kohsuke.stapler;

public interface StaplerProxy {

    Object getTarget();
}
