/*
 * Serves a per-folder page and a set of HTTP endpoints through which someone with configure rights
 * on a folder edits the item roles whose folders all lie at or below that folder, and who is
 * assigned to them. Every endpoint first calls checkAccess, which answers 404 unless the Role
 * Strategy has folder role management enabled and then requires Item.CONFIGURE. Mutating endpoints
 * then lock the shared strategy instance, confirm the target role is manageable, change the
 * project RoleMap and persist. The two bootstrap getters feed the manage and assign pages, and the
 * GET endpoints serve folder search, pattern previews and assignment lists. The grantable
 * permission set is recomputed on each request from the caller's own permissions on the folder.
 */
package com.brasano.cio.hudson.plugins.rolestrategy;

import com.synopsys.arc.jenkins.plugins.rolestrategy.RoleType;

import edu.umd.cs.findbugs.annotations.CheckForNull;
import edu.umd.cs.findbugs.annotations.NonNull;

import hudson.Util;
import hudson.model.AbstractItem;
import hudson.model.Action;
import hudson.model.Item;
import hudson.model.ItemGroup;
import hudson.model.Items;
import hudson.security.AuthorizationStrategy;
import hudson.security.Permission;
import hudson.security.PermissionGroup;
import hudson.security.SecurityRealm;

import java.io.IOException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import jenkins.model.Jenkins;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.jenkinsci.plugins.rolestrategy.permissions.PermissionHelper;
import org.kohsuke.accmod.Restricted;
import org.kohsuke.accmod.restrictions.NoExternalUse;
import org.kohsuke.stapler.HttpResponses;
import org.kohsuke.stapler.QueryParameter;
import org.kohsuke.stapler.Stapler;
import org.kohsuke.stapler.StaplerProxy;
import org.kohsuke.stapler.StaplerResponse2;
import org.kohsuke.stapler.interceptor.RequirePOST;
import org.kohsuke.stapler.verb.GET;

/**
 * Lets a Folder administrator manage the item roles scoped to the folder and
 * the folders beneath it, and nothing else.
 *
 * <p>This is the mechanics behind the folder role management setting of
 * {@link RoleBasedAuthorizationStrategy}. It grants nothing the user does not
 * already have: reaching this page requires
 * {@link hudson.model.Item#CONFIGURE} on the folder, and the configurable
 * permissions are additionally capped to the permissions the user holds on
 * the folder itself.
 */
@Restricted(NoExternalUse.class)
public class FolderRolesAction implements Action, StaplerProxy {

    /**
     * Path segment returned by getUrlName, so the page and all endpoints below are reached at this
     * name under the folder's URL.
     */
    static final String URL_NAME = "role-strategy";

    /**
     * Its full name is the scope for every check. The constructor guarantees it is also an
     * ItemGroup, which the (ItemGroup) casts in doGetFolders and doGetMatchingJobs depend on.
     */
    private final AbstractItem folder;

    FolderRolesAction(@NonNull AbstractItem folder) {
        // Rejecting non-groups here means the later casts to ItemGroup can never fail.
        if (!(folder instanceof ItemGroup)) {
            throw new IllegalArgumentException(folder.getFullName() + " is not a folder");
        }
        this.folder = folder;
    }

    @NonNull
    public AbstractItem getFolder() {
        return folder;
    }

    // region Action

    @Override
    @CheckForNull
    public String getIconFileName() {
        // Returning null keeps the link out of the folder's side panel. The link appears only when
        // the mode is on and the current user can configure the folder.
        return (strategy() != null && folder.hasPermission(Item.CONFIGURE))
                ? "symbol-lock-closed-outline plugin-ionicons-api" : null;
    }

    @Override
    public String getDisplayName() {
        return Messages.FolderRolesAction_DisplayName();
    }

    @Override
    public String getUrlName() {
        return URL_NAME;
    }

    @Override
    public Object getTarget() {
        // Stapler calls getTarget while resolving any URL under this action, so the access check
        // runs before every page and endpoint. Most endpoints still call checkAccess themselves
        // because they need the returned strategy.
        checkAccess();
        return this;
    }

    // endregion

    // region access

    /**
     * The folder administration mode is active only on a Role Strategy that
     * opted in; otherwise this action and every endpoint below is unavailable.
     */
    @CheckForNull
    static RoleBasedAuthorizationStrategy strategy() {
        AuthorizationStrategy strategy = Jenkins.get().getAuthorizationStrategy();
        return (strategy instanceof RoleBasedAuthorizationStrategy rbas && rbas.isFolderRoleManagement()) ? rbas : null;
    }

    /**
     * The single check guarding every endpoint: configure rights on the folder.
     */
    @NonNull
    private RoleBasedAuthorizationStrategy checkAccess() {
        RoleBasedAuthorizationStrategy strategy = strategy();
        if (strategy == null) {
            // With the mode off the whole URL space reports not found, rather than forbidden.
            throw HttpResponses.notFound();
        }
        // Throws, ending the request, when the current user lacks configure on this folder.
        folder.checkPermission(Item.CONFIGURE);
        return strategy;
    }

    private String scope() {
        return folder.getFullName();
    }

    /**
     * True for this folder and everything underneath it — the only place where
     * roles can be created or modified.
     */
    boolean isWithinScope(@NonNull String fullName) {
        String scope = scope();
        // The added slash stops a sibling that shares a prefix from matching. With scope "a/b",
        // both "a/b" and "a/b/c" are in scope, but "a/bc" is not.
        return fullName.equals(scope) || fullName.startsWith(scope + "/");
    }

    /**
     * A role is manageable from this folder only when every one of its folders
     * is within scope.
     */
    boolean isInScope(@NonNull Role role) {
        Set<String> folders = role.getFolders();
        // A null or empty folder set is never in scope. One outside folder is enough to exclude
        // the role: folders {"a/b/x", "a/c"} fail for scope "a/b" because of "a/c".
        return folders != null && !folders.isEmpty() && folders.stream().allMatch(this::isWithinScope);
    }

    /**
     * The permissions the folder is allowed to grant, derived directly from
     * what its administrator already holds on it. Hidden controls are not
     * security, so the actual grant is revalidated server-side below.
     */
    @NonNull
    Set<Permission> grantablePermissions() {
        // Only permissions from the item role groups that the matrix shows and that the current
        // user holds on this folder are collected. The result is therefore per user and per
        // request.
        RoleBasedAuthorizationStrategy.DescriptorImpl descriptor = RoleBasedAuthorizationStrategy.DESCRIPTOR;
        Set<Permission> grantable = new HashSet<>();
        for (PermissionGroup group : descriptor.getGroups("projectRoles")) {
            for (Permission p : group.getPermissions()) {
                if (descriptor.showPermission("projectRoles", p) && folder.hasPermission(p)) {
                    grantable.add(p);
                }
            }
        }
        return grantable;
    }

    /**
     * A role can be changed from this folder when it is fully within scope, is
     * a plain role and grants no more than the folder itself allows.
     */
    boolean isManageable(@NonNull Role role, @NonNull Set<Permission> grantable) {
        // Any non-blank template name makes a role read-only here. The containsAll test keeps a
        // role that grants more than the caller holds out of reach: a role with Build and Delete
        // cannot be changed by someone who holds only Build on the folder.
        return isInScope(role) && Util.fixEmptyAndTrim(role.getTemplateName()) == null
                && grantable.containsAll(role.getPermissions());
    }

    // endregion

    // region UI model

    private RoleMap itemRoles(RoleBasedAuthorizationStrategy strategy) {
        // Only the item (project) role map is ever read or changed from a folder.
        return strategy.getRoleMap(RoleType.Project);
    }

    private List<Role> rolesInScope(RoleBasedAuthorizationStrategy strategy) {
        // Sorting uses Role's natural order, so both pages list roles in the same order.
        return itemRoles(strategy).getRoles().stream().filter(this::isInScope).sorted().collect(Collectors.toList());
    }

    private List<Role> manageableRoles(RoleBasedAuthorizationStrategy strategy, Set<Permission> grantable) {
        return itemRoles(strategy).getRoles().stream()
                .filter(r -> isManageable(r, grantable)).sorted().collect(Collectors.toList());
    }

    /**
     * Initial state of the "Manage roles" page: the item roles in scope of this
     * folder, each flagged whether it can be edited from here, the matrix
     * columns, the folder scope and the ids of the grantable permissions.
     */
    public String getManageRolesBootstrapJson() {
        // The getter repeats the access check, so it stays guarded however it is reached.
        RoleBasedAuthorizationStrategy strategy = checkAccess();
        Set<Permission> grantable = grantablePermissions();

        JSONObject result = new JSONObject();
        // The global and agent sections are still sent, but invisible and empty. This keeps the
        // JSON shape of all three role types while exposing nothing from them.
        result.put("globalRoles", hiddenRoleType());
        result.put("slaveRoles", hiddenRoleType());

        JSONObject items = new JSONObject();
        items.put("visible", true);
        // Editing is allowed at section level; whether each role can actually be edited is decided
        // by the per-role canEdit flag set below.
        items.put("canEdit", true);
        items.put("permissionGroups", RoleStrategyConfig.permissionGroupsToJson(
                RoleBasedAuthorizationStrategy.DESCRIPTOR, "projectRoles"));

        JSONArray roles = new JSONArray();
        // Roles in scope that fail isManageable are still listed, flagged with canEdit false, so
        // they are visible but read-only.
        for (Role role : rolesInScope(strategy)) {
            JSONObject json = RoleStrategyConfig.roleToJson(role, RoleType.Project);
            json.put("canEdit", isManageable(role, grantable));
            roles.add(json);
        }
        items.put("roles", roles);
        result.put("projectRoles", items);
        // Sent empty because doAddFolderRole rejects any template.
        result.put("templates", new JSONArray());

        // Everything the page needs to work with the grantable permissions and
        // with roles outside this scope that cannot be changed from here.
        result.put("folderScope", scope());
        // Sorted, so the list comes out in the same order on every request, unlike iteration over
        // the HashSet.
        result.put("grantablePermissionIds", grantable.stream()
                .map(Permission::getId).sorted().collect(Collectors.toList()));
        return result.toString();
    }

    /**
     * Initial state of the "Assign roles" page: the roles manageable from this
     * folder with their assignments, plus the item permission groups so the
     * shared role summary table can render the role list.
     */
    public String getAssignRolesBootstrapJson() {
        RoleBasedAuthorizationStrategy strategy = checkAccess();
        // Unlike the manage page, only manageable roles appear here, so every listed assignment
        // can be changed by the caller.
        List<Role> manageable = manageableRoles(strategy, grantablePermissions());

        JSONObject result = new JSONObject();
        result.put("globalRoles", hiddenAssignRoleType());
        result.put("slaveRoles", hiddenAssignRoleType());

        JSONObject items = new JSONObject();
        items.put("visible", true);
        items.put("canEdit", true);
        JSONArray roles = new JSONArray();
        for (Role role : manageable) {
            roles.add(RoleStrategyConfig.roleToJson(role, RoleType.Project));
        }
        items.put("roles", roles);
        items.put("entries", assignmentsToJson(strategy, manageable));
        items.put("permissionGroups", RoleStrategyConfig.permissionGroupsToJson(
                RoleBasedAuthorizationStrategy.DESCRIPTOR, "projectRoles"));
        result.put("projectRoles", items);

        result.put("pageSize", RoleStrategyConfig.getMaxRows());
        // Mirrors the SYSTEM_READ gate in doGetSidsInfo, which consults the security realm only
        // for such users.
        result.put("canCheckRealm", Jenkins.get().hasPermission(Jenkins.SYSTEM_READ));
        return result.toString();
    }

    public boolean isPrincipalSearchAvailable() {
        return RoleBasedAuthorizationStrategy.DESCRIPTOR.isPrincipalSearchAvailable();
    }

    public String getStrategyDescriptorClassName() {
        return RoleBasedAuthorizationStrategy.class.getName();
    }

    private static JSONObject hiddenRoleType() {
        JSONObject json = new JSONObject();
        json.put("visible", false);
        json.put("canEdit", false);
        json.put("permissionGroups", new JSONArray());
        json.put("roles", new JSONArray());
        return json;
    }

    private static JSONObject hiddenAssignRoleType() {
        JSONObject json = hiddenRoleType();
        json.put("entries", new JSONArray());
        return json;
    }

    /**
     * Flatten the assignments of the given roles into one row per sid,
     * carrying every one of those roles the sid holds.
     */
    private JSONArray assignmentsToJson(RoleBasedAuthorizationStrategy strategy, List<Role> roles) {
        Set<Role> wanted = new HashSet<>(roles);
        // A TreeMap orders the rows by PermissionEntry's natural ordering. Within a row, role
        // names follow the sorted order of the granted map.
        Map<PermissionEntry, List<String>> rolesBySid = new TreeMap<>();
        SortedMap<Role, Set<PermissionEntry>> granted = itemRoles(strategy).getGrantedRolesEntries();
        for (Map.Entry<Role, Set<PermissionEntry>> entry : granted.entrySet()) {
            // Assignments to roles outside the list are dropped. If alice holds r1 (listed) and r2
            // (not listed), her row carries only ["r1"], and a sid holding no listed role gets no
            // row.
            if (!wanted.contains(entry.getKey())) {
                continue;
            }
            for (PermissionEntry sid : entry.getValue()) {
                rolesBySid.computeIfAbsent(sid, k -> new ArrayList<>()).add(entry.getKey().getName());
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<PermissionEntry, List<String>> entry : rolesBySid.entrySet()) {
            JSONObject json = new JSONObject();
            json.put("name", entry.getKey().getSid());
            json.put("type", entry.getKey().getType().toString());
            json.put("roles", entry.getValue());
            result.add(json);
        }
        return result;
    }

    // endregion

    // region role management

    @RequirePOST
    public void doAddFolderRole(
            @QueryParameter(required = true) String roleName,
            @QueryParameter(required = true) String permissionIds,
            @QueryParameter(required = true) String overwrite,
            @QueryParameter(required = true) String folders,
            @QueryParameter(required = false) String template
    ) throws IOException {
        // Validation runs in a fixed order: name, then template, then each requested permission
        // against the grantable set, then the folder list and its scope. Only after all of these
        // pass does the locked section handle a name clash, so a rejected request never changes
        // the role map.
        RoleBasedAuthorizationStrategy strategy = checkAccess();
        StaplerResponse2 rsp = Stapler.getCurrentResponse2();
        String name = Util.fixEmptyAndTrim(roleName);
        if (name == null) {
            rsp.sendError(HttpURLConnection.HTTP_BAD_REQUEST, "A role name is required.");
            return;
        }
        // permission templates are not supported from a folder
        if (Util.fixEmptyAndTrim(template) != null) {
            rsp.sendError(HttpURLConnection.HTTP_BAD_REQUEST, "Permission templates cannot be used from a folder.");
            return;
        }

        Set<Permission> grantable = grantablePermissions();
        // The permission ids arrive comma-separated.
        Set<Permission> permissions = PermissionHelper.fromStrings(Arrays.asList(permissionIds.split(",")), true);
        Set<String> notGrantable = new LinkedHashSet<>();
        for (Permission p : permissions) {
            if (!grantable.contains(p)) {
                notGrantable.add(p.getId());
            }
        }
        if (!notGrantable.isEmpty()) {
            // The message lists every offending id, in request order because of the LinkedHashSet.
            rsp.sendError(HttpURLConnection.HTTP_FORBIDDEN, "You can only grant permissions you have on " + scope()
                    + ": " + String.join(", ", notGrantable));
            return;
        }

        Role role;
        try {
            // Folders arrive one per line, split on CRLF, CR or LF. Any IllegalArgumentException
            // from Role.forFolders is reported as a missing folder.
            role = Role.forFolders(name, Arrays.asList(folders.split("\\r\\n|[\\r\\n]")), permissions, null, null);
        } catch (IllegalArgumentException e) {
            rsp.sendError(HttpURLConnection.HTTP_BAD_REQUEST, "At least one folder is required.");
            return;
        }
        // The scope test runs on the built role, so it applies to the folder list exactly as the
        // Role holds it.
        if (!isInScope(role)) {
            rsp.sendError(HttpURLConnection.HTTP_BAD_REQUEST, "Every folder must be " + scope() + " or inside it.");
            return;
        }

        RoleMap roleMap = itemRoles(strategy);
        // serialize check-then-mutate on the shared strategy instance
        synchronized (strategy) {
            // roles hidden from the folder page still own their name
            Role existing = roleMap.getRole(name);
            if (existing != null) {
                // Any value other than a case-insensitive "true" counts as no overwrite.
                if (!Boolean.parseBoolean(overwrite)) {
                    rsp.sendError(HttpURLConnection.HTTP_BAD_REQUEST, "A role with name " + name + " already exists.");
                    return;
                }
                // An existing role may be replaced only if the caller could already manage it.
                // This blocks taking over a same-named role outside scope or one with more
                // permissions.
                if (!isManageable(existing, grantable)) {
                    rsp.sendError(HttpURLConnection.HTTP_FORBIDDEN,
                            "The role " + name + " cannot be changed from " + scope() + ".");
                    return;
                }
                // keep the existing assignments of the replaced role
                Set<PermissionEntry> sids = roleMap.getSidEntriesForRole(name);
                roleMap.removeRole(existing);
                // A null result from getSidEntriesForRole is treated as no assignments.
                roleMap.addRole(role, sids != null ? sids : Collections.emptySet());
            } else {
                roleMap.addRole(role);
            }
            // The save happens inside the lock, so the persisted state is the one the checks above
            // were made against.
            RoleBasedAuthorizationStrategy.persistChanges();
        }
    }

    @RequirePOST
    public void doRemoveRoles(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String roleNames
    ) throws IOException {
        // Removal is all or nothing. Every comma-separated, trimmed name is checked before
        // anything is removed, and the first unmanageable or unknown name sends 403 and removes
        // none. For example, "r1, r2" with r2 out of scope removes neither.
        RoleBasedAuthorizationStrategy strategy = checkAccess();
        if (!checkType(type)) {
            return;
        }
        Set<Permission> grantable = grantablePermissions();
        RoleMap roleMap = itemRoles(strategy);
        synchronized (strategy) {
            List<Role> toRemove = new ArrayList<>();
            for (String roleName : roleNames.split(",")) {
                Role role = manageableRole(roleMap, roleName.trim(), grantable);
                if (role == null) {
                    return;
                }
                toRemove.add(role);
            }
            toRemove.forEach(roleMap::removeRole);
            RoleBasedAuthorizationStrategy.persistChanges();
        }
    }

    // endregion

    // region role assignment

    @RequirePOST
    public void doAssignRole(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String roleName,
            @QueryParameter(required = true) String sid
    ) throws IOException {
        // A bare sid is recorded with type EITHER; the user and group variants below fix the type
        // instead.
        assign(type, roleName, new PermissionEntry(AuthorizationType.EITHER, sid), true);
    }

    @RequirePOST
    public void doAssignUserRole(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String roleName,
            @QueryParameter(required = true) String user
    ) throws IOException {
        assign(type, roleName, new PermissionEntry(AuthorizationType.USER, user), true);
    }

    @RequirePOST
    public void doAssignGroupRole(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String roleName,
            @QueryParameter(required = true) String group
    ) throws IOException {
        assign(type, roleName, new PermissionEntry(AuthorizationType.GROUP, group), true);
    }

    @RequirePOST
    public void doUnassignRole(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String roleName,
            @QueryParameter(required = true) String sid
    ) throws IOException {
        assign(type, roleName, new PermissionEntry(AuthorizationType.EITHER, sid), false);
    }

    @RequirePOST
    public void doUnassignUserRole(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String roleName,
            @QueryParameter(required = true) String user
    ) throws IOException {
        assign(type, roleName, new PermissionEntry(AuthorizationType.USER, user), false);
    }

    @RequirePOST
    public void doUnassignGroupRole(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String roleName,
            @QueryParameter(required = true) String group
    ) throws IOException {
        assign(type, roleName, new PermissionEntry(AuthorizationType.GROUP, group), false);
    }

    private void assign(String type, String roleName, PermissionEntry sid, boolean add) throws IOException {
        // Shared by all six assign and unassign endpoints. The grantable set is computed inside
        // the lock here, so the manageability check and the change happen together.
        RoleBasedAuthorizationStrategy strategy = checkAccess();
        if (!checkType(type)) {
            return;
        }
        RoleMap roleMap = itemRoles(strategy);
        synchronized (strategy) {
            Role role = manageableRole(roleMap, roleName, grantablePermissions());
            // manageableRole has already sent the 403, so the caller only stops.
            if (role == null) {
                return;
            }
            if (add) {
                roleMap.assignRole(role, sid);
            } else {
                roleMap.deleteRoleSid(sid, role.getName());
            }
            RoleBasedAuthorizationStrategy.persistChanges();
        }
    }

    @RequirePOST
    public void doDeleteSid(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String sid
    ) throws IOException {
        deleteSid(type, new PermissionEntry(AuthorizationType.EITHER, sid));
    }

    @RequirePOST
    public void doDeleteUser(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String user
    ) throws IOException {
        deleteSid(type, new PermissionEntry(AuthorizationType.USER, user));
    }

    @RequirePOST
    public void doDeleteGroup(
            @QueryParameter(required = true) String type,
            @QueryParameter(required = true) String group
    ) throws IOException {
        deleteSid(type, new PermissionEntry(AuthorizationType.GROUP, group));
    }

    private void deleteSid(String type, PermissionEntry sid) throws IOException {
        // The sid is removed only from the roles the caller can manage. If bob holds r1
        // (manageable) and r9 (outside scope), only the r1 assignment goes.
        RoleBasedAuthorizationStrategy strategy = checkAccess();
        if (!checkType(type)) {
            return;
        }
        RoleMap roleMap = itemRoles(strategy);
        synchronized (strategy) {
            for (Role role : manageableRoles(strategy, grantablePermissions())) {
                roleMap.deleteRoleSid(sid, role.getName());
            }
            RoleBasedAuthorizationStrategy.persistChanges();
        }
    }

    // endregion

    // region JSON info

    @GET
    public void doGetRoleAssignments(@QueryParameter(fixEmpty = true) String type) throws IOException {
        RoleBasedAuthorizationStrategy strategy = checkAccess();
        // Because of fixEmpty, a missing or empty type becomes null here and fails the check with
        // 400.
        if (!checkType(type)) {
            return;
        }
        writeJson(assignmentsToJson(strategy, manageableRoles(strategy, grantablePermissions())));
    }

    @RequirePOST
    public void doGetSidsInfo(@QueryParameter(required = true) String sids) throws IOException {
        checkAccess();
        Jenkins jenkins = Jenkins.get();
        // Each element must be an object with "sid" and "type". A non-object element makes the
        // cast throw, and an unknown type name makes valueOf throw, ending the request without a
        // result.
        JSONArray items = JSONArray.fromObject(sids);
        // The size cap is applied before any lookup is made.
        if (items.size() > 150) {
            Stapler.getCurrentResponse2().sendError(HttpURLConnection.HTTP_BAD_REQUEST,
                    "Too many sids requested at once (" + items.size() + " > 150)");
            return;
        }

        // the security realm is only consulted for users with system read access
        SecurityRealm realm = jenkins.hasPermission(Jenkins.SYSTEM_READ) ? jenkins.getSecurityRealm() : null;

        JSONArray result = new JSONArray();
        for (Object item : items) {
            JSONObject request = (JSONObject) item;
            result.add(RoleBasedAuthorizationStrategy.sidInfoToJson(
                    request.getString("sid"), AuthorizationType.valueOf(request.getString("type")), realm));
        }
        writeJson(result);
    }

    /**
     * Folder names in scope containing the query, case-insensitively, limited
     * to {@code max} entries (20 by default) along with the total count.
     */
    @GET
    public void doGetFolders(@QueryParameter String query, @QueryParameter int max) throws IOException {
        checkAccess();
        // A zero or negative max falls back to 20.
        int limit = max > 0 ? max : 20;
        // A missing query becomes an empty needle, which matches every folder. Lower-casing with
        // Locale.ROOT keeps the comparison the same on every server locale.
        String needle = Util.fixNull(query).trim().toLowerCase(Locale.ROOT);

        List<String> folders = new ArrayList<>();
        // The folder itself is tested separately because Items.allItems walks only the items
        // inside it.
        if (scope().toLowerCase(Locale.ROOT).contains(needle)) {
            folders.add(scope());
        }
        // Only items that are themselves ItemGroups, meaning sub-folders, are collected,
        // recursively from this folder.
        for (Item item : Items.allItems((ItemGroup) folder, Item.class,
                i -> i instanceof ItemGroup && i.getFullName().toLowerCase(Locale.ROOT).contains(needle))) {
            folders.add(item.getFullName());
        }
        Collections.sort(folders);

        JSONObject result = new JSONObject();
        // count is the total before truncation. With 35 matches and max absent, 20 sorted names
        // are returned with count 35.
        result.put("folders", folders.subList(0, Math.min(limit, folders.size())));
        result.put("count", folders.size());
        writeJson(result);
    }

    /**
     * Preview of the items in scope whose full name matches the pattern as a
     * whole.
     */
    @GET
    public void doGetMatchingJobs(
            @QueryParameter(required = true) String pattern,
            @QueryParameter int maxJobs
    ) throws IOException {
        // matches() needs the whole full name to match. "a/b/.*" matches "a/b/x" but not "a/b",
        // and "x" does not match "a/b/x".
        checkAccess();
        Pattern compiled;
        try {
            compiled = Pattern.compile(pattern);
        } catch (PatternSyntaxException e) {
            Stapler.getCurrentResponse2().sendError(HttpURLConnection.HTTP_BAD_REQUEST,
                    "Invalid pattern: " + e.getMessage());
            return;
        }
        List<String> matching = new ArrayList<>();
        int count = 0;
        if (compiled.matcher(scope()).matches()) {
            count++;
            matching.add(scope());
        }
        for (Item item : Items.allItems((ItemGroup) folder, Item.class,
                i -> compiled.matcher(i.getFullName()).matches())) {
            count++;
            // Items past maxJobs are still counted, so itemCount can exceed the list length. A
            // zero or negative maxJobs caps the list from the item loop at nothing while still
            // counting every match.
            if (matching.size() < maxJobs) {
                matching.add(item.getFullName());
            }
        }
        JSONObject result = new JSONObject();
        result.put("matchingJobs", matching);
        result.put("itemCount", count);
        writeJson(result);
    }

    // endregion

    private static boolean checkType(@CheckForNull String type) throws IOException {
        // Only "projectRoles" passes. Null or any other type sends 400 and returns false, after
        // which the caller must stop without writing.
        if ("projectRoles".equals(type)) {
            return true;
        }
        Stapler.getCurrentResponse2().sendError(HttpURLConnection.HTTP_BAD_REQUEST,
                "Only item roles can be managed from a folder.");
        return false;
    }

    @CheckForNull
    private Role manageableRole(RoleMap roleMap, String roleName, Set<Permission> grantable) throws IOException {
        Role role = roleMap.getRole(roleName);
        // An unknown role name gets the same 403 message as a role that exists but is not
        // manageable.
        if (role != null && isManageable(role, grantable)) {
            return role;
        }
        Stapler.getCurrentResponse2().sendError(HttpURLConnection.HTTP_FORBIDDEN,
                "The role " + roleName + " cannot be changed from " + scope() + ".");
        return null;
    }

    private static void writeJson(JSON json) throws IOException {
        StaplerResponse2 response = Stapler.getCurrentResponse2();
        response.setContentType("application/json;charset=UTF-8");
        // Try-with-resources closes the response writer once the JSON is written.
        try (Writer writer = response.getWriter()) {
            json.write(writer);
        }
    }
}
