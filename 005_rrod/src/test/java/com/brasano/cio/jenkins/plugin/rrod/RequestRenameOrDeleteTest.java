/*
 * Builds a Jenkins in a temporary folder with one job and a strategy that grants everything to
 * admin alone, then drives the job's request actions and the management link as bob and admin.
 * Each call goes through as(), which sets the user and a fresh response, so rsp holds only the
 * last call's outcome.
 */
package com.brasano.cio.jenkins.plugin.rrod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brasano.cio.jenkins.plugin.rrod.action.RequestActionFactory;
import com.brasano.cio.jenkins.plugin.rrod.action.RequestDeleteAction;
import com.brasano.cio.jenkins.plugin.rrod.action.RequestRenameAction;
import com.brasano.cio.jenkins.plugin.rrod.model.Request;

import hudson.ExtensionList;
import hudson.model.Action;
import hudson.model.FreeStyleProject;
import hudson.security.ACL;
import hudson.security.ACLContext;
import hudson.security.AuthorizationStrategy;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import jenkins.model.Jenkins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.kohsuke.stapler.HttpResponses.HttpResponseException;
import org.kohsuke.stapler.Stapler;
import org.kohsuke.stapler.StaplerResponse2;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;

/**
 * Users file requests through the actions of job "build"; "admin" alone holds Jenkins.ADMINISTER.
 */
class RequestRenameOrDeleteTest {

    /**
     * Like Runnable but allowed to throw, so handlers can call methods with checked exceptions.
     */
    interface Handler {
        void run() throws Exception;
    }

    @TempDir
    File root;
    Jenkins jenkins;
    List<Action> actions;
    RequestRenameOrDeleteManagementLink link;
    StaplerResponse2 rsp;

    @BeforeEach
    void setUp() {
        jenkins = new Jenkins(root);
        jenkins.setAuthorizationStrategy(new AuthorizationStrategy() {
            @Override
            public ACL getRootACL() {
                // Grants every permission to the authentication named admin and none to anyone
                // else.
                return ACL.lambda2((a, p) -> a.getName().equals("admin"));
            }

            @Override
            public Collection<String> getGroups() {
                return Set.of();
            }
        });
        // Copied in the order the factory returns them; rename() and delete() rely on rename
        // coming first and delete second.
        actions = List.copyOf(new RequestActionFactory().createFor(new FreeStyleProject(jenkins, "build")));
        link = ExtensionList.lookupSingleton(RequestRenameOrDeleteManagementLink.class);
    }

    @Test
    void everyProjectCarriesTheRenameAndDeleteActions() {
        assertEquals(List.of("Request rename", "Request delete"), actions.stream().map(Action::getDisplayName).toList());
    }

    @Test
    void usersFileRequestsAndTheLinkListsThem() throws Exception {
        // A single space trims to nothing, so the action answers 400 and files nothing.
        as("bob", () -> rename().doRequest(" "));
        assertEquals(400, rsp.getStatus());
        assertTrue(link.getRequests().isEmpty());
        // The spaces around release are trimmed, as the expected message below shows.
        as("bob", () -> rename().doRequest(" release "));
        as("bob", () -> delete().doRequest());
        List<Request> requests = List.copyOf(link.getRequests().values());
        assertEquals(List.of("Rename the job build to release", "Delete the job build"),
                requests.stream().map(Request::getMessage).toList());
        // Checks only the shape the bundle's pattern gives: a four-digit year, then month, day and
        // time in two-digit fields.
        assertTrue(requests.get(0).getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    void anAdministratorAppliesOrDiscardsRequests() throws Exception {
        as("bob", () -> rename().doRequest("release"));
        as("bob", () -> delete().doRequest());
        // The permission check in pending runs before the lookup, so bob is refused and both
        // requests stay.
        assertThrows(AccessDeniedException.class, () -> as("bob", () -> link.doApply(0)));
        assertThrows(AccessDeniedException.class, () -> as("bob", () -> link.doDiscard(1)));
        // Renames the job in place; the same project object now has the full name release.
        as("admin", () -> link.doApply(0));
        assertNull(jenkins.getItemByFullName("build"));
        assertNotNull(jenkins.getItemByFullName("release"));
        assertEquals(Set.of(1), link.getRequests().keySet());
        // the delete request names a job that no longer exists: it fails and stays pending
        assertThrows(IOException.class, () -> as("admin", () -> link.doApply(1)));
        // Discarding never executes the request, so it succeeds where applying failed.
        as("admin", () -> link.doDiscard(1));
        assertTrue(link.getRequests().isEmpty());
        // Once removed, an id gives 404.
        assertEquals(404, assertThrows(HttpResponseException.class, () -> as("admin", () -> link.doApply(1))).getStatus());
        // The action's project now reports release, so this request, id 2, names the renamed job;
        // ids are not reused.
        as("bob", () -> delete().doRequest());
        as("admin", () -> link.doApply(2));
        assertTrue(jenkins.items().isEmpty());
    }

    private RequestRenameAction rename() {
        return (RequestRenameAction) actions.get(0);
    }

    private RequestDeleteAction delete() {
        return (RequestDeleteAction) actions.get(1);
    }

    /** Runs the handler as the user, with a fresh current response, as the host serves a request. */
    private void as(String user, Handler handler) throws Exception {
        // A new response per call, so a status never carries over from an earlier call.
        rsp = new StaplerResponse2();
        Stapler.setCurrentResponse2(rsp);
        // No credentials and no authorities; the root ACL above looks at the name only. Closing
        // the context restores the previous user.
        try (ACLContext ignored = ACL.as2(UsernamePasswordAuthenticationToken.authenticated(user, null, List.of()))) {
            handler.run();
        }
    }
}
