/* Stand-in for Jenkins core: the users and their groups, kept in memory and filled by the host. */
package hudson.security;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class SecurityRealm {

    private final Map<String, Set<String>> groupsByUser = new TreeMap<>();

    public void addUser(String username, String... groups) {
        groupsByUser.put(username, new TreeSet<>(Set.of(groups)));
    }

    /** The user with the groups as authorities. */
    public UserDetails loadUserByUsername2(String username) throws UsernameNotFoundException {
        Set<String> groups = groupsByUser.get(username);
        if (groups == null) {
            throw new UsernameNotFoundException(username);
        }
        return new User(username, "", groups.stream().map(SimpleGrantedAuthority::new).toList());
    }

    /** The name of a group that some user belongs to. */
    public String loadGroupByGroupname2(String groupname, boolean fetchMembers) throws UsernameNotFoundException {
        if (groupsByUser.values().stream().noneMatch(groups -> groups.contains(groupname))) {
            throw new UsernameNotFoundException(groupname);
        }
        return groupname;
    }
}
