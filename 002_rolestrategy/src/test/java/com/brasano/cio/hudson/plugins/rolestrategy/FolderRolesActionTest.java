/*
 * Drives the folder-roles action on folder team through the role strategy and checks both its
 * responses and the resulting role state. setUp builds a fresh Jenkins in a temporary directory
 * with team/app/deploy and other/tool, turns folder role management on, and gives alice an item
 * role over team. It then takes the action that the factory makes for team. Each call runs through
 * as, which installs a new current response and the user's authentication; post and assertRejected
 * read that response for status and body. Direct RoleMap reads after each call show what changed
 * or stayed.
 */
package com.brasano.cio.hudson.plugins.rolestrategy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cloudbees.hudson.plugins.folder.Folder;
import com.synopsys.arc.jenkins.plugins.rolestrategy.RoleType;

import hudson.model.AbstractItem;
import hudson.model.FreeStyleProject;
import hudson.model.Item;
import hudson.security.ACL;
import hudson.security.ACLContext;
import hudson.security.AuthorizationStrategy;
import hudson.security.Permission;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import jenkins.model.Jenkins;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.jenkinsci.plugins.rolestrategy.permissions.PermissionHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.kohsuke.stapler.HttpResponses.HttpResponseException;
import org.kohsuke.stapler.Stapler;
import org.kohsuke.stapler.StaplerResponse2;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * The folder-roles jobs on folder "team", called as the host calls them: alice administers team
 * through an item role, bob is a user in the group devs.
 */
class FolderRolesActionTest {

    /**
     * Like Runnable, but allowed to throw checked exceptions, so the action's methods can be
     * passed as lambdas.
     */
    interface Handler {
        void run() throws Exception;
    }

    /**
     * A new directory for each test, so a config.xml saved by one test never shows up in another.
     */
    @TempDir
    File root;
    Jenkins jenkins;
    RoleBasedAuthorizationStrategy strategy;
    Folder team;
    FolderRolesAction action;
    /**
     * Reassigned by each call to as and returned by post, so it holds only the latest call's
     * response.
     */
    StaplerResponse2 rsp;

    @BeforeEach
    void setUp() {
        jenkins = new Jenkins(root);
        jenkins.getSecurityRealm().addUser("alice");
        jenkins.getSecurityRealm().addUser("bob", "devs");
        team = new Folder(jenkins, "team");
        new FreeStyleProject(new Folder(team, "app"), "deploy");
        new FreeStyleProject(new Folder(jenkins, "other"), "tool");
        strategy = new RoleBasedAuthorizationStrategy();
        strategy.setFolderRoleManagement(true);
        // team(/.*)? matches team and everything below it, so alice holds READ, BUILD and
        // CONFIGURE there; later tests rely on CONFIGURE to open the action and on exactly these
        // three as what she may grant.
        projectRoles().addRole(new Role("team-admins", "team(/.*)?", Set.of(Item.READ, Item.BUILD, Item.CONFIGURE),
                null, null), Set.of(user("alice")));
        jenkins.setAuthorizationStrategy(strategy);
        // List.copyOf then get(0) throws if the factory made nothing, so setUp fails at once when
        // the action is missing.
        action = (FolderRolesAction) List.copyOf(new FolderRolesActionFactory().createFor(team)).get(0);
    }

    @Test
    void folderCarriesTheActionOnlyWhileTheModeIsOn() {
        // Switching the mode off and replacing the role strategy each leave the folder without the
        // action.
        strategy.setFolderRoleManagement(false);
        assertTrue(new FolderRolesActionFactory().createFor(team).isEmpty());
        jenkins.setAuthorizationStrategy(AuthorizationStrategy.UNSECURED);
        assertTrue(new FolderRolesActionFactory().createFor(team).isEmpty());
    }

    @Test
    void accessAnswers404WithTheModeOffAndRefusesWithoutConfigure() throws Exception {
        // alice holds CONFIGURE on team through team-admins, so she gets the action and its icon;
        // bob has no role, so his icon is hidden and getTarget refuses him.
        assertSame(action, as("alice", action::getTarget));
        assertNotNull(as("alice", action::getIconFileName));
        assertNull(as("bob", action::getIconFileName));
        assertThrows(AccessDeniedException.class, () -> as("bob", action::getTarget));
        // With the mode off, the page is hidden even from alice and answers 404 rather than a
        // refusal.
        strategy.setFolderRoleManagement(false);
        assertNull(as("alice", action::getIconFileName));
        assertEquals(404, assertThrows(HttpResponseException.class, () -> as("alice", action::getTarget)).getStatus());
    }

    @Test
    void bootstrapJsonListsRolesInScopeAndAssignsOnlyManageableOnes() throws Exception {
        // mine covers team/app with READ, which alice holds; wide needs DELETE, which she lacks;
        // outside lies under other. The manage page is expected to list two roles, the first
        // editable and the second not.
        projectRoles().assignRole(addRole("mine", "team/app", Item.READ), user("bob"));
        addRole("wide", "team", Item.DELETE);
        addRole("outside", "other", Item.READ);
        JSONObject manage = JSONObject.fromObject(as("alice", action::getManageRolesBootstrapJson));
        assertEquals("[true, false]", field(manage.getJSONObject("projectRoles").getJSONArray("roles"), "canEdit"));
        // alice may grant only the three permissions she holds on team, sorted by id.
        assertEquals("[\"hudson.model.Item.Build\",\"hudson.model.Item.Configure\",\"hudson.model.Item.Read\"]",
                manage.getJSONArray("grantablePermissionIds").toString());
        // The assign page shows a single role and a single entry: bob as USER with mine.
        JSONObject assign = JSONObject.fromObject(as("alice", action::getAssignRolesBootstrapJson))
                .getJSONObject("projectRoles");
        assertEquals(1, assign.getJSONArray("roles").size());
        assertEquals("[{\"name\":\"bob\",\"roles\":[\"mine\"],\"type\":\"USER\"}]", assign.getJSONArray("entries").toString());
    }

    @Test
    void addFolderRoleCreatesPersistsAndOverwritesKeepingAssignments() throws Exception {
        // The folder text is split on CRLF and LF line ends and the empty tail is dropped, giving
        // team/app and team/lib; the third argument "false" asks for a new role.
        assertEquals(200, post(() -> action.doAddFolderRole("devs", "hudson.model.Item.Read", "false",
                "team/app\r\nteam/lib\n", null)).getStatus());
        assertEquals(Set.of("team/app", "team/lib"), projectRoles().getRole("devs").getFolders());
        // The change is saved at once: config.xml under the temporary root already names the role.
        assertTrue(Files.readString(root.toPath().resolve("config.xml")).contains("<name>devs</name>"));
        projectRoles().assignRole(projectRoles().getRole("devs"), user("bob"));
        // With "true" the existing devs is replaced: its permissions become READ and BUILD, and
        // bob's assignment carries over.
        post(() -> action.doAddFolderRole("devs", "hudson.model.Item.Read,hudson.model.Item.Build", "true", "team/app", null));
        assertEquals(Set.of(Item.READ, Item.BUILD), projectRoles().getRole("devs").getPermissions());
        assertEquals(Set.of(user("bob")), projectRoles().getSidEntriesForRole("devs"));
    }

    @Test
    void addFolderRoleRejectsEachBadRequestWithoutChange() throws Exception {
        addRole("wide", "team", Item.DELETE);
        addRole("outside", "other", Item.READ);
        // Each call fails with its own status and message, and a blank name counts as missing.
        assertRejected(400, "A role name is required.",
                () -> action.doAddFolderRole(" ", "hudson.model.Item.Read", "false", "team", null));
        assertRejected(400, "Permission templates cannot be used from a folder.",
                () -> action.doAddFolderRole("r", "hudson.model.Item.Read", "false", "team", "t"));
        // The 403 lists each requested id that alice does not hold on team, here both of them.
        assertRejected(403, "You can only grant permissions you have on team: hudson.model.Item.Delete, "
                + "jenkins.model.Jenkins.Administer", () -> action.doAddFolderRole("r",
                "hudson.model.Item.Delete,jenkins.model.Jenkins.Administer", "false", "team", null));
        assertRejected(400, "At least one folder is required.",
                () -> action.doAddFolderRole("r", "hudson.model.Item.Read", "false", " \n", null));
        // teams starts with team but is neither team nor below it, so the whole list is refused.
        assertRejected(400, "Every folder must be team or inside it.",
                () -> action.doAddFolderRole("r", "hudson.model.Item.Read", "false", "team\nteams", null));
        // Without "true", a clash with an existing name is refused, even for a role outside team.
        assertRejected(400, "A role with name outside already exists.",
                () -> action.doAddFolderRole("outside", "hudson.model.Item.Read", "false", "team", null));
        // Even with "true", a role that alice could not edit cannot be overwritten; wide grants
        // DELETE, so it stays.
        assertRejected(403, "The role wide cannot be changed from team.",
                () -> action.doAddFolderRole("wide", "hudson.model.Item.Read", "true", "team", null));
        // None of the calls above left a trace: the same three roles remain, and wide still holds
        // only DELETE.
        assertEquals("[outside, team-admins, wide]", roleNames());
        assertEquals(Set.of(Item.DELETE), projectRoles().getRole("wide").getPermissions());
    }

    @Test
    void removeRolesIsAllOrNothing() throws Exception {
        addRole("a", "team/app", Item.READ);
        addRole("b", "team", Item.BUILD);
        addRole("outside", "other", Item.READ);
        // Names are split on commas with spaces trimmed; one role out of reach rejects the whole
        // list, so a survives.
        assertRejected(403, "The role outside cannot be changed from team.",
                () -> action.doRemoveRoles("projectRoles", "a, outside"));
        // Global roles are refused outright from a folder.
        assertRejected(400, "Only item roles can be managed from a folder.", () -> action.doRemoveRoles("globalRoles", "a"));
        assertEquals("[a, b, outside, team-admins]", roleNames());
        // b covers team with BUILD, which alice holds, so unlike wide it can be removed.
        post(() -> action.doRemoveRoles("projectRoles", "a, b"));
        assertEquals("[outside, team-admins]", roleNames());
    }

    @Test
    void assignAndUnassignSidsUsersAndGroups() throws Exception {
        addRole("r", "team/app", Item.READ);
        // The plain, user and group forms add EITHER, USER and GROUP entries to the same role.
        post(() -> action.doAssignRole("projectRoles", "r", "carol"));
        post(() -> action.doAssignUserRole("projectRoles", "r", "bob"));
        post(() -> action.doAssignGroupRole("projectRoles", "r", "devs"));
        assertEquals(Set.of(new PermissionEntry(AuthorizationType.EITHER, "carol"), user("bob"), group("devs")),
                projectRoles().getSidEntriesForRole("r"));
        // Each unassign form takes back the entry that its assign counterpart added.
        post(() -> action.doUnassignRole("projectRoles", "r", "carol"));
        post(() -> action.doUnassignUserRole("projectRoles", "r", "bob"));
        post(() -> action.doUnassignGroupRole("projectRoles", "r", "devs"));
        assertEquals(Set.of(), projectRoles().getSidEntriesForRole("r"));
        addRole("outside", "other", Item.READ);
        // outside lies beyond team, so the assignment is refused and its sids stay empty.
        assertRejected(403, "The role outside cannot be changed from team.",
                () -> action.doAssignUserRole("projectRoles", "outside", "bob"));
        assertEquals(Set.of(), projectRoles().getSidEntriesForRole("outside"));
    }

    @Test
    void deleteSidLeavesRolesThatCannotBeManaged() throws Exception {
        // One entry of each type, given both to a role inside team and to one outside it.
        Set<PermissionEntry> sids = Set.of(new PermissionEntry(AuthorizationType.EITHER, "x"), user("bob"), group("devs"));
        projectRoles().addRole(Role.forFolders("r", List.of("team/app"), Set.of(Item.READ), null, null), sids);
        projectRoles().addRole(Role.forFolders("outside", List.of("other"), Set.of(Item.READ), null, null), sids);
        // Deleting by plain sid, by user and by group clears each entry from r only; outside keeps
        // all three.
        post(() -> action.doDeleteSid("projectRoles", "x"));
        post(() -> action.doDeleteUser("projectRoles", "bob"));
        post(() -> action.doDeleteGroup("projectRoles", "devs"));
        assertEquals(Set.of(), projectRoles().getSidEntriesForRole("r"));
        assertEquals(sids, projectRoles().getSidEntriesForRole("outside"));
    }

    @Test
    void roleAssignmentsAndSidsInfo() throws Exception {
        projectRoles().assignRole(addRole("r", "team/app", Item.READ), group("devs"));
        // Each sid becomes one entry that lists its roles by name, together with its type.
        assertEquals("[{\"name\":\"devs\",\"roles\":[\"r\"],\"type\":\"GROUP\"}]",
                post(() -> action.doGetRoleAssignments("projectRoles")).getBody());
        // A null role type is refused, like the global one.
        assertRejected(400, "Only item roles can be managed from a folder.", () -> action.doGetRoleAssignments(null));

        // Three sids: bob as USER, devs as EITHER, and bob as GROUP.
        String sids = "[{\"sid\":\"bob\",\"type\":\"USER\"},{\"sid\":\"devs\",\"type\":\"EITHER\"},"
                + "{\"sid\":\"bob\",\"type\":\"GROUP\"}]";
        // Before alice gains SYSTEM_READ, the reply carries no known field.
        assertFalse(post(() -> action.doGetSidsInfo(sids)).getBody().contains("known"));
        strategy.getRoleMap(RoleType.Global).addRole(new Role("readers", ".*", Set.of(Jenkins.SYSTEM_READ), null, null),
                Set.of(user("alice")));
        // The known values are [true, true, false]: bob is a user; devs, as EITHER, is found by
        // the group lookup; bob as GROUP gets only the group lookup and is no group.
        assertEquals("[true, true, false]",
                field(JSONArray.fromObject(post(() -> action.doGetSidsInfo(sids)).getBody()), "known"));
        // 151 entries are more than one request may carry, so the reply is 400.
        String tooMany = "[" + "{\"sid\":\"bob\",\"type\":\"USER\"},".repeat(151) + "]";
        assertEquals(400, post(() -> action.doGetSidsInfo(tooMany)).getStatus());
    }

    @Test
    void folderSearchAndPatternPreviewStayInScope() throws Exception {
        // The query matches case-insensitively and only under team, so other never appears. count
        // is the total of matches, and the second argument caps the list: with no query and 1,
        // team and team/app match but only team is listed.
        assertEquals("{\"count\":1,\"folders\":[\"team/app\"]}", post(() -> action.doGetFolders("APP", 0)).getBody());
        assertEquals("{\"count\":2,\"folders\":[\"team\"]}", post(() -> action.doGetFolders(null, 1)).getBody());
        // team/.* matches team/app and team/app/deploy, so itemCount is 2 while only one name is
        // listed.
        assertEquals("{\"itemCount\":2,\"matchingJobs\":[\"team/app\"]}",
                post(() -> action.doGetMatchingJobs("team/.*", 1)).getBody());
        // A pattern that does not compile answers 400.
        assertEquals(400, post(() -> action.doGetMatchingJobs("(", 10)).getStatus());
    }

    @Test
    void strategyGrantsWhatTheAssignedRolesHoldOnMatchingItems() throws Exception {
        jenkins.getSecurityRealm().addUser("admin");
        strategy.getRoleMap(RoleType.Global).addRole(new Role("admins", ".*", Set.of(Jenkins.ADMINISTER), null, null),
                Set.of(user("admin")));
        projectRoles().addRole(Role.forFolders("tools", List.of("other"), Set.of(Item.READ), null, null),
                Set.of(new PermissionEntry(AuthorizationType.EITHER, "devs")));
        AbstractItem deploy = (AbstractItem) jenkins.getItemByFullName("team/app/deploy");
        AbstractItem tool = (AbstractItem) jenkins.getItemByFullName("other/tool");
        // admin's ADMINISTER reaches DELETE through the chain of implying permissions that
        // Role.grants walks.
        assertTrue(as("admin", () -> deploy.hasPermission(Item.DELETE)));
        assertTrue(as("alice", () -> deploy.hasPermission(Item.BUILD)));
        assertFalse(as("alice", () -> deploy.hasPermission(Item.DELETE)));
        // team-admins does not match other/tool, and the root ACL consults only global roles, so
        // an item role grants nothing at the root.
        assertFalse(as("alice", () -> tool.hasPermission(Item.READ)));
        assertFalse(as("alice", () -> jenkins.hasPermission(Item.READ)));
        // bob matches the EITHER entry devs through his group authority.
        assertTrue(as("bob", () -> tool.hasPermission(Item.READ)));
        // getGroups leaves out USER entries, so only devs is reported.
        assertEquals(Set.of("devs"), strategy.getGroups());
    }

    @Test
    void folderRolesCoverTheirFoldersAndPermissionIdsResolve() {
        // Entries are trimmed and blanks dropped, giving the sorted folders other and team/app.
        Role role = Role.forFolders("r", List.of(" team/app ", "", "other"), Set.of(), null, null);
        assertEquals(Set.of("other", "team/app"), role.getFolders());
        assertTrue(role.matches("team/app/deploy") && role.matches("other"));
        // Each folder is quoted and followed by an optional slash and path, so team/app2 misses;
        // team misses too, because it is not itself one of the listed folders.
        assertFalse(role.matches("team/app2") || role.matches("team"));
        assertThrows(IllegalArgumentException.class, () -> Role.forFolders("r", List.of(" "), Set.of(), null, null));
        // Ids are trimmed, the blank one is skipped, and the unknown one is dropped because
        // ignoreUnknown is true.
        assertEquals(Set.of(Item.READ), PermissionHelper.fromStrings(List.of(" hudson.model.Item.Read ", "", "no.Such"), true));
        assertThrows(IllegalArgumentException.class, () -> PermissionHelper.fromStrings(List.of("no.Such"), false));
    }

    private RoleMap projectRoles() {
        return strategy.getRoleMap(RoleType.Project);
    }

    private Role addRole(String name, String folder, Permission permission) {
        // An unassigned folder role over one folder with one permission; it is returned so that a
        // test can assign it.
        Role role = Role.forFolders(name, List.of(folder), Set.of(permission), null, null);
        projectRoles().addRole(role);
        return role;
    }

    private String roleNames() {
        return projectRoles().getRoles().stream().map(Role::getName).toList().toString();
    }

    /** The values of one key in each object of the array. */
    private static String field(JSONArray array, String key) {
        // Printed in a form like [true, false], so the assertions compare strings.
        return array.stream().map(o -> ((JSONObject) o).get(key)).toList().toString();
    }

    private static PermissionEntry user(String sid) {
        return new PermissionEntry(AuthorizationType.USER, sid);
    }

    private static PermissionEntry group(String sid) {
        return new PermissionEntry(AuthorizationType.GROUP, sid);
    }

    /** Runs the call as the user, with a fresh current response, as the host serves a request. */
    private <T> T as(String user, Callable<T> call) throws Exception {
        // A new response for each call, so its status and body belong to this call alone.
        rsp = new StaplerResponse2();
        Stapler.setCurrentResponse2(rsp);
        UserDetails details = jenkins.getSecurityRealm().loadUserByUsername2(user);
        // The token carries the realm's authorities, so group entries can match; closing the
        // context restores the previous authentication.
        try (ACLContext ignored = ACL.as2(UsernamePasswordAuthenticationToken.authenticated(details, null,
                details.getAuthorities()))) {
            return call.call();
        }
    }

    /** A request of alice's. */
    private StaplerResponse2 post(Handler handler) throws Exception {
        // The handler's result is dropped, because the response installed by as holds what it
        // wrote.
        as("alice", () -> {
            handler.run();
            return null;
        });
        return rsp;
    }

    private void assertRejected(int status, String message, Handler handler) throws Exception {
        // The action reports a rejection in the response rather than by throwing, so post returns
        // normally.
        StaplerResponse2 response = post(handler);
        assertEquals(status, response.getStatus());
        assertEquals(message, response.getBody());
    }
}
