/* Stand-in for Jenkins core: decides who may do what, at the root and on each item. */
package hudson.security;

import hudson.model.AbstractItem;

import java.util.Collection;
import java.util.Set;

public abstract class AuthorizationStrategy {

    /** Everyone may do everything: Jenkins' strategy until another is installed. */
    public static final AuthorizationStrategy UNSECURED = new AuthorizationStrategy() {
        @Override
        public ACL getRootACL() {
            return ACL.lambda2((a, p) -> true);
        }

        @Override
        public Collection<String> getGroups() {
            return Set.of();
        }
    };

    public abstract ACL getRootACL();

    public ACL getACL(AbstractItem item) {
        return getRootACL();
    }

    public abstract Collection<String> getGroups();
}
