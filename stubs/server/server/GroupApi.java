// Stand-in server (part of the replacement for the app's own backend): action 1.201, group
// chats: search, create, members, settings, roles, mute, join requests, notice, names and
// recall. Roles, mute-all, muted members and the join type are enforced; users whose group
// lists change (the members of a group that changed) are sent their new list (1.201/1.1.0025).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class GroupApi {
    private static final List<String> IN_GROUP = Arrays.asList("1.1.0010", "1.1.0018", "1.1.0019",
            "1.1.0026", "1.1.0027", "1.1.0028", "1.1.0030", "1.1.0031", "1.1.0032", "1.1.0033", "1.1.0037", "1.1.003801",
            "1.1.0038", "1.1.0039", "1.1.0040", "1.1.0047");
    /** Changes every member's copy of the group shows: each member is sent the new group list. */
    private static final List<String> CHANGES = Arrays.asList("1.1.0011", "1.1.0018", "1.1.0019", "1.1.0026",
            "1.1.0028", "1.1.0030", "1.1.0032", "1.1.0034", "1.1.0036", "1.1.003801", "1.1.0038", "1.1.0039", "1.1.0040", "1.1.0047");
    private final State st;

    GroupApi(State st) {
        this.st = st;
    }

    /** The user's groups by role, each with its members. */
    static JsonObject myGroups(State st, User u) {
        JsonArray create = new JsonArray(), mgr = new JsonArray(), join = new JsonArray();
        for (Group g : st.groups.values()) {
            Member m = g.members.get(u.id);
            if (m == null) continue;
            (m.position == 1 ? create : m.position == 2 ? mgr : join).add(st.groupJson(g, u));
        }
        return J.o("myCreate", create, "myMgr", mgr, "myJoin", join);
    }

    JsonObject handle(Conn c, String method, JsonObject b) {
        JsonObject out = handle(st.me(c), method, b);
        String groupId = J.s(out, "groupId");
        Group g = groupId == null ? null : st.groups.get(groupId);
        if (g != null && CHANGES.contains(method)) tell(new ArrayList<>(g.members.keySet()));
        return out;
    }

    private JsonObject handle(User me, String method, JsonObject b) {
        switch (method) {
            case "1.1.0006":
                return search(me, b);
            case "1.1.0008":
                return create(me, b);
            case "1.1.0025":
                return myGroups(st, me);
            case "1.1.0034": {
                JsonObject gs = J.obj(b, "groupSetting");
                Group g = st.group(J.s(gs, "groupId"));
                manager(g, me);
                apply(g, gs);
                return J.o("groupId", g.id, "groupSetting", State.groupSetting(g));
            }
            case "1.1.0035":
                return askToJoin(me, J.obj(b, "request"));
            case "1.1.0036":
                return answer(me, J.obj(b, "response"));
            case "1.1.0042": {
                List<Request> found = new ArrayList<>();
                for (Request r : st.requests) {
                    Group g = r.groupId == null ? null : st.groups.get(r.groupId);
                    Member m = g == null ? null : g.members.get(me.id);
                    if (m != null && m.position <= 2) found.add(r);
                }
                return J.o("userId", me.id, "groupJoinRequestList", requests(found));
            }
            case "1.1.0043": {
                Request r = joinRequest(J.s(b, "id"));
                if (!me.id.equals(r.requestUserId)) manager(st.group(r.groupId), me);
                st.requests.remove(r);
                return J.o("id", r.id);
            }
            case "1.1.004201": {
                Group g = st.group(J.s(b, "groupId"));
                String userId = J.s(b, "userId");
                if (!me.id.equals(userId)) manager(g, me);
                List<Request> found = new ArrayList<>();
                for (Request r : st.requests) if (g.id.equals(r.groupId) && r.requestUserId.equals(userId)) found.add(r);
                return J.o("groupJoinRequestList", requests(found));
            }
            case "1.1.0029":
                return recall(me, b);
            case "1.1.0011":
                return inGroup(me, st.group(J.s(J.obj(b, "groupHead"), "groupId")), method, b);
            default:
                if (!IN_GROUP.contains(method)) return Router.UNKNOWN;
                return inGroup(me, st.group(J.s(b, "groupId")), method, b);
        }
    }

    /** The codes that name a group with a top-level groupId. */
    private JsonObject inGroup(User me, Group g, String method, JsonObject b) {
        switch (method) {
            case "1.1.0010": {
                member(g, me);
                JsonArray users = new JsonArray(), roles = new JsonArray();
                for (String id : g.members.keySet()) {
                    users.add(st.memberJson(g, id, me));
                    Member m = g.members.get(id);
                    roles.add(J.o("userId", id, "position", m.position, "groupNickName", m.groupNickName, "mute", m.mute));
                }
                return J.o("groupId", g.id, "userDataList", users, "groupMemberList", roles);
            }
            case "1.1.0011": {
                manager(g, me);
                String url = st.uploads.get(J.s(J.obj(b, "groupHead"), "headId"));
                if (url == null) throw new Fail("No such upload");
                g.avatar = url;
                return J.o("groupId", g.id, "avatar", url);
            }
            case "1.1.0018":
            case "1.1.0019":
                manager(g, me);
                g.banned = method.equals("1.1.0018") ? 1 : 0;
                return J.o("groupId", g.id, "banned", g.banned);
            case "1.1.0026": {
                if (member(g, me).position == 1) throw new Fail("The owner cannot quit; transfer or dissolve the group");
                g.members.remove(me.id);
                tell(Collections.singletonList(me.id));
                return J.o("groupId", g.id);
            }
            case "1.1.0027": {
                owner(g, me);
                List<String> ids = new ArrayList<>(g.members.keySet());
                st.groups.remove(g.id);
                st.requests.removeIf(r -> g.id.equals(r.groupId));
                tell(ids);
                return J.o("groupId", g.id);
            }
            case "1.1.0028": {
                Member mine = owner(g, me);
                String to = J.s(b, "userId");
                Member next = g.members.get(to);
                if (next == null || to.equals(me.id)) throw new Fail("Please choose another member");
                next.position = 1;
                mine.position = 3;
                tell(Arrays.asList(me.id, to));
                return J.o("groupId", g.id, "userId", to);
            }
            case "1.1.0030": {
                owner(g, me);
                List<String> changed = new ArrayList<>();
                for (String id : J.list(b, "addUserList")) {
                    Member m = g.members.get(id);
                    if (m != null && m.position == 3) {
                        m.position = 2;
                        changed.add(id);
                    }
                }
                for (String id : J.list(b, "cancelUserList")) {
                    Member m = g.members.get(id);
                    if (m != null && m.position == 2) {
                        m.position = 3;
                        changed.add(id);
                    }
                }
                tell(changed);
                return J.o("groupId", g.id, "changed", J.arr(changed));
            }
            case "1.1.0031": {
                member(g, me);
                List<String> muted = muted(g);
                JsonObject page = J.obj(b, "page");
                int n = J.i(page, "pageNumber", 1), size = J.i(page, "pageSize", 20);
                JsonArray list = new JsonArray();
                for (String id : State.slice(muted, n, size)) list.add(J.o("userId", id));
                return J.o("groupId", g.id, "page", State.page(n, size, muted.size()), "groupMuteList", list);
            }
            case "1.1.0032": {
                manager(g, me);
                for (String id : J.list(b, "addUserIdList")) {
                    Member m = g.members.get(id);
                    if (m == null || m.position != 3) throw new Fail("Only ordinary members can be muted");
                    m.mute = true;
                }
                for (String id : J.list(b, "deleteUserIdList")) {
                    Member m = g.members.get(id);
                    if (m != null) m.mute = false;
                }
                return J.o("groupId", g.id, "groupMuteList", J.arr(muted(g)));
            }
            case "1.1.0033":
                member(g, me);
                return J.o("groupId", g.id, "groupSetting", State.groupSetting(g));
            case "1.1.0037": {
                manager(g, me);
                List<Request> found = new ArrayList<>();
                for (Request r : st.requests) if (g.id.equals(r.groupId)) found.add(r);
                return J.o("groupId", g.id, "groupJoinRequestList", requests(found));
            }
            case "1.1.003801":
                manager(g, me);
                g.publicNotice = J.i(b, "type", 1) == 1 && J.s(b, "publicNotice") != null ? J.s(b, "publicNotice") : "";
                return J.o("groupId", g.id, "publicNotice", g.publicNotice);
            case "1.1.0038": {
                manager(g, me);
                String name = J.s(b, "groupName");
                if (J.empty(name)) throw new Fail("Please enter a name");
                g.name = name;
                return J.o("groupId", g.id, "groupName", name);
            }
            case "1.1.0039": {
                Member m = member(g, me);
                String userId = J.s(b, "userId");
                if (userId != null && !userId.equals(me.id)) throw new Fail("Not allowed");
                m.groupNickName = J.s(b, "userGroupName");
                return J.o("groupId", g.id, "userId", me.id, "userGroupName", m.groupNickName);
            }
            case "1.1.0040":
                manager(g, me);
                g.introduce = J.s(b, "groupIntroduce") == null ? "" : J.s(b, "groupIntroduce");
                return J.o("groupId", g.id, "groupIntroduce", g.introduce);
            case "1.1.0047":
                return members(me, g, b);
            default:
                return Router.UNKNOWN;
        }
    }

    private JsonObject search(User me, JsonObject b) {
        String q = J.s(J.obj(b, "groupQuery"), "queryText");
        q = q == null ? "" : q.trim();
        List<JsonObject> found = new ArrayList<>();
        if (J.b(b, "qRcode", false)) {
            Group g = st.groups.get(q);
            String marker = J.s(b, "marker");
            if (g != null && g.qrCode && g.openQrCode && marker != null && marker.equals(st.markers.get("2:" + g.id))) {
                found.add(st.groupJson(g, me));
            }
        } else if (!q.isEmpty()) {
            for (Group g : st.groups.values()) {
                if (g.id.equals(q) || g.name.toLowerCase().contains(q.toLowerCase())) found.add(st.groupJson(g, me));
            }
        }
        JsonObject page = J.obj(b, "page");
        return J.o("groupList", J.arr(State.slice(found, J.i(page, "pageNumber", 1), J.i(page, "pageSize", 20))));
    }

    private JsonObject create(User me, JsonObject b) {
        JsonObject info = J.obj(b, "group");
        if (J.empty(J.s(info, "name"))) throw new Fail("Please enter a group name");
        Group g = new Group();
        g.id = st.nextId();
        g.name = J.s(info, "name");
        if (J.has(info, "publicNotice")) g.publicNotice = J.s(info, "publicNotice");
        if (J.has(info, "introduce")) g.introduce = J.s(info, "introduce");
        apply(g, J.obj(b, "groupSetting"));
        String url = st.uploads.get(J.s(J.obj(b, "groupHead"), "headId"));
        if (url != null) g.avatar = url;
        g.members.put(me.id, new Member(1));
        List<String> others = new ArrayList<>();
        for (String id : J.list(b, "groupMembers")) {
            User u = st.users.get(id);
            if (u == null || u == me || !State.friends(me, u) || u.pullMeToGroup == 0) continue;
            g.members.put(id, new Member(3));
            others.add(id);
        }
        st.groups.put(g.id, g);
        tell(others);
        return J.o("group", st.groupJson(g, me));
    }

    private JsonObject askToJoin(User me, JsonObject r) {
        Group g = st.group(J.s(r, "groupId"));
        if (g.members.containsKey(me.id)) throw new Fail("You are already in this group");
        if (g.joinType == 0) throw new Fail("This group does not accept new members");
        Request q = null;
        for (Request o : st.requests) if (g.id.equals(o.groupId) && me.id.equals(o.requestUserId) && "0".equals(o.handleType)) q = o;
        if (q == null) {
            q = new Request();
            q.id = st.nextId();
            q.requestUserId = me.id;
            q.groupId = g.id;
            st.requests.add(q);
        }
        q.message = J.s(r, "message") == null ? "" : J.s(r, "message");
        q.created = System.currentTimeMillis();
        if (g.joinType == 1) {
            g.members.put(me.id, new Member(3));
            q.handleType = "1";
            tell(Collections.singletonList(me.id));
        } else {
            tellManagers(g, q);
        }
        return st.requestJson(q);
    }

    private JsonObject answer(User me, JsonObject resp) {
        Request q = joinRequest(J.s(resp, "requestId"));
        Group g = st.group(q.groupId);
        manager(g, me);
        if (!"0".equals(q.handleType)) throw new Fail("This request has already been handled");
        if ("1".equals(J.s(resp, "handleType"))) {
            q.handleType = "1";
            if (st.users.containsKey(q.requestUserId) && !g.members.containsKey(q.requestUserId)) {
                g.members.put(q.requestUserId, new Member(3));
                tell(Collections.singletonList(q.requestUserId));
            }
        } else {
            q.handleType = "2";
        }
        return st.requestJson(q);
    }

    private JsonObject recall(User me, JsonObject b) {
        Group g = st.group(J.s(b, "groupId"));
        Member mine = member(g, me);
        Msg m = st.messages.get(J.s(b, "messageKey"));
        if (m == null || !g.id.equals(m.groupId) || m.recalled) throw new Fail("No such message");
        if (!me.id.equals(m.sendUserId) && mine.position == 3) throw new Fail("Only the owner or an admin may do this");
        m.recalled = true;
        JsonObject note = J.o("groupId", g.id, "messageKey", m.key, "sendUserId", m.sendUserId);
        for (String id : g.members.keySet()) {
            if (id.equals(me.id)) continue;
            int undelivered = st.takeQueued(id, f -> m.key.equals(J.s(J.obj(f, "body"), "messageKey")), Integer.MAX_VALUE).size();
            if (undelivered == 0) st.push(id, "1.201", "1.1.0029", note);
        }
        return note;
    }

    /** Adds (managers directly; members invite, which needs approval where joining does) or removes members. */
    private JsonObject members(User me, Group g, JsonObject b) {
        Member mine = member(g, me);
        List<String> added = new ArrayList<>(), invited = new ArrayList<>(), removed = new ArrayList<>();
        for (String id : J.list(b, "addUserIdList")) {
            User u = st.users.get(id);
            if (u == null || g.members.containsKey(id) || !State.friends(me, u) || u.pullMeToGroup == 0) continue;
            if (mine.position == 3 && g.joinType == 0) throw new Fail("Only the owner or an admin may add members");
            if (mine.position == 3 && g.joinType == 2) {
                Request q = new Request();
                q.id = st.nextId();
                q.requestUserId = id;
                q.groupId = g.id;
                q.message = u.name + "被" + me.name + "邀请加入群聊";
                q.created = System.currentTimeMillis();
                st.requests.add(q);
                tellManagers(g, q);
                invited.add(id);
            } else {
                g.members.put(id, new Member(3));
                added.add(id);
            }
        }
        for (String id : J.list(b, "deleteUserIdList")) {
            Member m = g.members.get(id);
            if (m == null) continue;
            if (mine.position == 3 || m.position <= mine.position) throw new Fail("Not allowed to remove this member");
            g.members.remove(id);
            removed.add(id);
        }
        tell(added);
        tell(removed);
        return J.o("groupId", g.id, "count", g.members.size(), "added", J.arr(added), "invited", J.arr(invited), "removed", J.arr(removed));
    }

    private void apply(Group g, JsonObject s) {
        g.anonymous = J.b(s, "anonymous", g.anonymous);
        g.mute = J.b(s, "mute", g.mute);
        g.memberProtection = J.b(s, "memberProtection", g.memberProtection);
        g.openQrCode = J.b(s, "openQrCode", g.openQrCode);
        g.qrCode = J.b(s, "qrCode", g.qrCode);
        g.myCard = J.b(s, "myCard", g.myCard);
        g.joinType = Math.max(0, Math.min(2, J.i(s, "joinType", g.joinType)));
    }

    private static List<String> muted(Group g) {
        List<String> out = new ArrayList<>();
        for (String id : g.members.keySet()) if (g.members.get(id).mute) out.add(id);
        return out;
    }

    private JsonArray requests(List<Request> found) {
        JsonArray list = new JsonArray();
        for (int i = found.size() - 1; i >= 0; i--) list.add(st.requestJson(found.get(i)));
        return list;
    }

    private Request joinRequest(String id) {
        for (Request r : st.requests) if (r.groupId != null && r.id.equals(id)) return r;
        throw new Fail("No such request");
    }

    private void tell(List<String> userIds) {
        for (String id : userIds) {
            User u = st.users.get(id);
            if (u != null) st.push(id, "1.201", "1.1.0025", myGroups(st, u));
        }
    }

    private void tellManagers(Group g, Request q) {
        for (String id : g.members.keySet()) if (g.members.get(id).position <= 2) st.push(id, "1.201", "1.1.0035", st.requestJson(q));
    }

    static Member member(Group g, User me) {
        Member m = g.members.get(me.id);
        if (m == null) throw new Fail("Not a member of this group");
        return m;
    }

    private static Member manager(Group g, User me) {
        Member m = member(g, me);
        if (m.position > 2) throw new Fail("Only the owner or an admin may do this");
        return m;
    }

    private static Member owner(Group g, User me) {
        Member m = member(g, me);
        if (m.position != 1) throw new Fail("Only the owner may do this");
        return m;
    }
}
