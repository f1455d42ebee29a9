/*
 * Stand-in for Jenkins core: the root of the item tree, with its authorization strategy, security
 * realm and extensions. The host creates it on a folder, where save writes config.xml.
 */
package jenkins.model;

import com.thoughtworks.xstream.XStream;

import hudson.model.Item;
import hudson.model.ItemGroup;
import hudson.security.ACL;
import hudson.security.AuthorizationStrategy;
import hudson.security.Permission;
import hudson.security.PermissionGroup;
import hudson.security.SecurityRealm;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

public class Jenkins implements ItemGroup {

    public static final PermissionGroup PERMISSIONS = new PermissionGroup(Jenkins.class, "Overall");
    public static final Permission ADMINISTER = new Permission(PERMISSIONS, "Administer", null);
    public static final Permission READ = new Permission(PERMISSIONS, "Read", ADMINISTER);
    public static final Permission SYSTEM_READ = new Permission(PERMISSIONS, "SystemRead", ADMINISTER);
    public static final Authentication ANONYMOUS2 = new AnonymousAuthenticationToken(
            "anonymous", "anonymous", List.of(new SimpleGrantedAuthority("anonymous")));

    private static final XStream XSTREAM = new XStream();
    private static Jenkins instance;

    private final File root;
    private final transient Map<String, Item> items = new TreeMap<>();
    private final transient Map<Class<?>, Object> extensions = new ConcurrentHashMap<>();
    private AuthorizationStrategy authorizationStrategy = AuthorizationStrategy.UNSECURED;
    private SecurityRealm securityRealm = new SecurityRealm();

    /** Starts Jenkins on the given folder; it is the one Jenkins.get answers from then on. */
    public Jenkins(File root) {
        this.root = root;
        // Jenkins loads every permission at start; here the only ones beside its own are the items'.
        Item.PERMISSIONS.getPermissions();
        instance = this;
    }

    public static Jenkins get() {
        if (instance == null) {
            throw new IllegalStateException("Jenkins has not been started");
        }
        return instance;
    }

    @Override
    public String getFullName() {
        return "";
    }

    @Override
    public Map<String, Item> items() {
        return items;
    }

    /**
     * Unlike Jenkins, which returns null for items the current user may not read, this stub checks
     * no permission.
     */
    public Item getItemByFullName(String fullName) {
        Item item = null;
        ItemGroup group = this;
        for (String name : fullName.split("/")) {
            if (group == null || (item = group.getItem(name)) == null) {
                return null;
            }
            group = item instanceof ItemGroup g ? g : null;
        }
        return item;
    }

    public AuthorizationStrategy getAuthorizationStrategy() {
        return authorizationStrategy;
    }

    /**
     * Jenkins falls back to the unsecured strategy when given null, while this stub stores the
     * null.
     */
    public void setAuthorizationStrategy(AuthorizationStrategy authorizationStrategy) {
        this.authorizationStrategy = authorizationStrategy;
    }

    public SecurityRealm getSecurityRealm() {
        return securityRealm;
    }

    /**
     * Jenkins installs its no-authentication realm when given null, while this stub stores the
     * null.
     */
    public void setSecurityRealm(SecurityRealm securityRealm) {
        this.securityRealm = securityRealm;
    }

    public ACL getACL() {
        return authorizationStrategy.getRootACL();
    }

    public boolean hasPermission(Permission p) {
        return getACL().hasPermission(p);
    }

    public void checkPermission(Permission p) {
        getACL().checkPermission(p);
    }

    /** The user of the current thread, anonymous when none is set. */
    public static Authentication getAuthentication2() {
        Authentication a = SecurityContextHolder.getContext().getAuthentication();
        return a != null ? a : ANONYMOUS2;
    }

    /** The one instance of an extension class, created on first use. */
    public <T> T getExtension(Class<T> type) {
        return type.cast(extensions.computeIfAbsent(type, c -> {
            try {
                return c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    public synchronized void save() throws IOException {
        try (Writer writer = Files.newBufferedWriter(new File(root, "config.xml").toPath())) {
            XSTREAM.toXML(this, writer);
        }
    }
}
