/* Stand-in for Jenkins core: adds actions to every project. */
package hudson.model;

import java.util.Collection;

public abstract class TransientProjectActionFactory {

    public abstract Collection<? extends Action> createFor(AbstractProject target);
}
