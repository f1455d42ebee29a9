/* Stand-in for Jenkins core: answers whether an authentication holds a permission. */
package hudson.security;

import java.util.function.BiFunction;

import jenkins.model.Jenkins;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.context.SecurityContextImpl;

public abstract class ACL {

    public abstract boolean hasPermission2(Authentication a, Permission p);

    /** For the current user. */
    public final boolean hasPermission(Permission p) {
        // Unlike Jenkins, which grants every permission to its SYSTEM user before asking
        // hasPermission2, this stub always asks hasPermission2.
        return hasPermission2(Jenkins.getAuthentication2(), p);
    }

    public final void checkPermission(Permission p) {
        Authentication a = Jenkins.getAuthentication2();
        if (!hasPermission2(a, p)) {
            throw new AccessDeniedException(a.getName() + " is missing the " + p.getId() + " permission");
        }
    }

    public static ACL lambda2(BiFunction<Authentication, Permission, Boolean> impl) {
        return new ACL() {
            @Override
            public boolean hasPermission2(Authentication a, Permission p) {
                return impl.apply(a, p);
            }
        };
    }

    /** Runs what follows as the given user, until the returned context is closed. */
    public static ACLContext as2(Authentication auth) {
        ACLContext context = new ACLContext(SecurityContextHolder.getContext());
        SecurityContextHolder.setContext(new SecurityContextImpl(auth));
        return context;
    }
}
