/*
 * The start: does the Jenkins host's part with the stand-in in stubs/. It builds a Jenkins with
 * folders, jobs and users, installs the role strategy, gets the actions from the parts' factories
 * and calls them as users would through the web, printing what comes back.
 */
package com.brasano.cio.example;

import com.brasano.cio.hudson.plugins.rolestrategy.AuthorizationType;
import com.brasano.cio.hudson.plugins.rolestrategy.FolderRolesAction;
import com.brasano.cio.hudson.plugins.rolestrategy.FolderRolesActionFactory;
import com.brasano.cio.hudson.plugins.rolestrategy.PermissionEntry;
import com.brasano.cio.hudson.plugins.rolestrategy.Role;
import com.brasano.cio.hudson.plugins.rolestrategy.RoleBasedAuthorizationStrategy;
import com.brasano.cio.jenkins.plugin.rrod.RequestRenameOrDeleteManagementLink;
import com.brasano.cio.jenkins.plugin.rrod.action.RequestActionFactory;
import com.brasano.cio.jenkins.plugin.rrod.action.RequestDeleteAction;
import com.brasano.cio.jenkins.plugin.rrod.action.RequestRenameAction;
import com.cloudbees.hudson.plugins.folder.Folder;
import com.synopsys.arc.jenkins.plugins.rolestrategy.RoleType;

import hudson.ExtensionList;
import hudson.model.AbstractProject;
import hudson.model.Action;
import hudson.model.FreeStyleProject;
import hudson.model.Item;
import hudson.model.Items;
import hudson.security.ACL;
import hudson.security.ACLContext;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jenkins.model.Jenkins;

import org.kohsuke.stapler.HttpResponses;
import org.kohsuke.stapler.Stapler;
import org.kohsuke.stapler.StaplerResponse2;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.userdetails.UserDetails;

public class Main {

    /**
     * A Runnable that may throw, so handlers can call the parts' methods directly.
     */
    interface Handler {
        void run() throws Exception;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("== messages");
        // Shows that the other parts' bundles load: a plain key first, then keys with their
        // arguments filled in.
        System.out.println(com.brasano.cio.hudson.plugins.qc.Messages.QualityCenter_DisplayName());
        // The underscore form returns a Localizable, rendered here in English instead of the
        // default locale.
        System.out.println(com.brasano.cio.hudson.plugins.qc.Messages._QualityCenterClientInstaller_Downloading("qcclient.exe")
                .toString(Locale.ENGLISH));
        System.out.println(com.brasano.cio.jenkins.plugin.requestdelete.model.Messages.DeleteRequest_message("old-job"));
        System.out.println(com.brasano.cio.jenkins.plugin.requests.model.Messages.RenameRequest_message("a", "b"));
        System.out.println(com.brasano.cio.jenkins.plugin.requests.Messages.RequestManagementLink_Description());

        Jenkins jenkins = new Jenkins(Files.createTempDirectory("jenkins").toFile());
        jenkins.getSecurityRealm().addUser("admin");
        jenkins.getSecurityRealm().addUser("alice");
        // Only bob belongs to a group, developers, which matters once a role is assigned to that
        // group below.
        jenkins.getSecurityRealm().addUser("bob", "developers");
        // Each item puts itself into its parent on creation, giving team/build, team/app/deploy
        // and other/tool.
        Folder team = new Folder(jenkins, "team");
        Folder app = new Folder(team, "app");
        Folder other = new Folder(jenkins, "other");
        FreeStyleProject build = new FreeStyleProject(team, "build");
        FreeStyleProject deploy = new FreeStyleProject(app, "deploy");
        new FreeStyleProject(other, "tool");

        RoleBasedAuthorizationStrategy strategy = new RoleBasedAuthorizationStrategy();
        // Only admin is assigned the global role that holds ADMINISTER.
        strategy.getRoleMap(RoleType.Global).addRole(new Role("admins", ".*", Set.of(Jenkins.ADMINISTER), null, null),
                Set.of(new PermissionEntry(AuthorizationType.USER, "admin")));
        // The pattern team(/.*)? covers team and paths under it, like team/app/deploy, but not
        // other/tool; alice gets every job permission there.
        strategy.getRoleMap(RoleType.Project).addRole(
                new Role("team-admins", "team(/.*)?", Set.copyOf(Item.PERMISSIONS.getPermissions()), null, null),
                Set.of(new PermissionEntry(AuthorizationType.USER, "alice")));
        strategy.setFolderRoleManagement(true);
        jenkins.setAuthorizationStrategy(strategy);

        System.out.println("== folder roles on team");
        // Takes the first action the factory gives for team and casts it; any other first action
        // would throw ClassCastException.
        FolderRolesAction action = (FolderRolesAction) List.copyOf(
                ExtensionList.lookupSingleton(FolderRolesActionFactory.class).createFor(team)).get(0);
        call("alice", "icon", () -> System.out.println("  " + action.getDisplayName() + ", icon " + action.getIconFileName()));
        call("bob", "icon", () -> System.out.println("  " + action.getDisplayName() + ", icon " + action.getIconFileName()));
        // Asks for a role app-developers on team/app with the job permissions Read and Build,
        // given as comma-separated ids.
        call("alice", "add role app-developers", () -> action.doAddFolderRole("app-developers", "hudson.model.Item.Read,hudson.model.Item.Build",
                "false", "team/app", null));
        // The same role is then assigned to bob by name and to the developers group, which bob is
        // in.
        call("alice", "assign it to bob", () -> action.doAssignUserRole("projectRoles", "app-developers", "bob"));
        call("alice", "assign it to developers", () -> action.doAssignGroupRole("projectRoles", "app-developers", "developers"));
        call("alice", "assignments", () -> action.doGetRoleAssignments("projectRoles"));
        call("alice", "manage bootstrap", () -> System.out.println("  " + action.getManageRolesBootstrapJson()));
        // The pattern other lies outside team(/.*)?, the only pattern alice's role covers.
        call("alice", "add a role on other", () -> action.doAddFolderRole("other-developers", "hudson.model.Item.Read", "false", "other", null));
        call("bob", "open the folder roles", action::getTarget);
        // Asked with bob's authorities, which call loaded from the realm; deploy lies under
        // team/app, build directly under team.
        call("bob", "permissions", () -> System.out.println("  bob may build team/app/deploy: " + deploy.hasPermission(Item.BUILD)
                + ", team/build: " + build.hasPermission(Item.BUILD)));

        System.out.println("== rename and delete requests");
        // Index 0 is the rename action and 1 the delete action, in the order the factory returns
        // them.
        List<Action> deployActions = new ArrayList<>(
                ExtensionList.lookupSingleton(RequestActionFactory.class).createFor(deploy));
        List<Action> buildActions = new ArrayList<>(
                ExtensionList.lookupSingleton(RequestActionFactory.class).createFor(build));
        deployActions.forEach(a -> System.out.println(deploy.getFullName() + ": " + a.getDisplayName()));
        // Filing needs no permission, so bob can file both; the rename targets team/app/deploy,
        // the delete team/build.
        call("bob", "request a rename", () -> ((RequestRenameAction) deployActions.get(0)).doRequest("release"));
        call("bob", "request a delete", () -> ((RequestDeleteAction) buildActions.get(1)).doRequest());
        RequestRenameOrDeleteManagementLink link = ExtensionList.lookupSingleton(RequestRenameOrDeleteManagementLink.class);
        System.out.println(link.getDisplayName() + ": " + link.getDescription());
        // Entries come in filing order with ids counting up, so the rename is 0 and the delete 1.
        link.getRequests().forEach((id, r) -> System.out.println(id + ": " + r.getMessage() + " (" + r.getDate() + ")"));
        System.out.println("jobs: " + jobNames(jenkins));
        // pending checks ADMINISTER first; if bob lacks it, call prints 403 and the request stays
        // pending.
        call("bob", "apply request 0", () -> link.doApply(0));
        // getRequests returns a copy, so the removals doApply makes leave this loop's keys intact.
        for (int id : link.getRequests().keySet()) {
            call("admin", "apply request " + id, () -> link.doApply(id));
        }
        System.out.println("jobs: " + jobNames(jenkins) + ", pending requests: " + link.getRequests().size());
    }

    /**
     * Depth first from the root; within a folder children come in name order, so team gives
     * team/app/deploy before team/build.
     */
    private static List<String> jobNames(Jenkins jenkins) {
        List<String> names = new ArrayList<>();
        Items.allItems(jenkins, AbstractProject.class, p -> true).forEach(p -> names.add(p.getFullName()));
        return names;
    }

    /**
     * Serves one request as the user: the response is set for the handler, and a refusal is
     * answered with its status, as Stapler would.
     */
    private static void call(String user, String what, Handler handler) throws Exception {
        // Loading the user brings the realm's authorities, such as bob's developers group, into
        // the authentication, so group roles take effect.
        UserDetails details = Jenkins.get().getSecurityRealm().loadUserByUsername2(user);
        StaplerResponse2 rsp = new StaplerResponse2();
        // A fresh response for each call, so the printed status belongs to this call alone.
        Stapler.setCurrentResponse2(rsp);
        System.out.println(user + ", " + what + ":");
        try (ACLContext ignored = ACL.as2(UsernamePasswordAuthenticationToken.authenticated(
                details, null, details.getAuthorities()))) {
            handler.run();
        } catch (AccessDeniedException e) {
            // A refused permission becomes a 403 with the exception's message, and main goes on.
            rsp.sendError(403, e.getMessage());
        } catch (HttpResponses.HttpResponseException e) {
            // An HttpResponseException, such as the 404 for an unknown request id, keeps its
            // status with an empty body.
            rsp.sendError(e.getStatus(), "");
        }
        System.out.println("  -> " + rsp.getStatus() + " " + rsp.getBody());
    }
}
