// Stand-in server (part of the replacement for the app's own backend, which can't be had): the
// in-memory store of users, friendships, requests, groups, messages, favourites, posts and
// uploads, the binding of sockets to users, the queue of frames for users who are not
// connected, and the JSON views the app reads. Callers hold its lock.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

class State {
    /** Contains "再次登录" ("log in again"): the app answers it with a silent re-login. */
    static final String RELOGIN = "Not logged in, please log in again (请再次登录)";
    static final String DEFAULT_CATEGORY = "My Friends";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Request> requests = new ArrayList<>();
    final Map<String, Msg> messages = new HashMap<>();
    final Map<String, List<JsonObject>> queues = new HashMap<>();
    final Map<String, Conn> online = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, String> markers = new HashMap<>();
    final Map<String, String> uploads = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Random random = new Random();
    private long seq = 10000;
    int postSeq;

    String nextId() {
        return String.valueOf(++seq);
    }

    User newUser(String mobile, String passwordMd5) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.password = passwordMd5.toLowerCase();
        Category c = new Category();
        c.id = nextId();
        c.name = DEFAULT_CATEGORY;
        u.categories.add(c);
        users.put(u.id, u);
        return u;
    }

    User me(Conn c) {
        User u = c.userId == null ? null : users.get(c.userId);
        if (u == null) throw new Fail(RELOGIN);
        return u;
    }

    User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw new Fail("No such user");
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    User byAccount(String account) {
        for (User u : users.values()) if (account != null && account.equalsIgnoreCase(u.account)) return u;
        return null;
    }

    Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null) throw new Fail("No such group");
        return g;
    }

    static boolean friends(User a, User b) {
        return a.friends.containsKey(b.id) && b.friends.containsKey(a.id);
    }

    String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // ---- connections, pushes and the offline queue ----

    /** Sends a frame to the user's socket, or keeps it for the next login. */
    void push(String userId, String action, String method, JsonObject body) {
        JsonObject frame = Envelope.push(action, method, body);
        Conn c = online.get(userId);
        if (c != null && c.isOpen()) c.send(frame);
        else queues.computeIfAbsent(userId, k -> new ArrayList<>()).add(frame);
    }

    void flush(Conn c) {
        if (c.userId == null || online.get(c.userId) != c) return;
        List<JsonObject> queued = queues.remove(c.userId);
        if (queued == null) return;
        // Chat messages stay kept until the app asks for them (summaries 1.1.1008 / 1.1.2006, then
        // the per-chat fetch); everything else is delivered now.
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject f : queued) {
            String method = J.s(J.obj(f, "head"), "method");
            if ("1.2.1001".equals(method) || "1.2.2001".equals(method)) kept.add(f);
            else c.send(f);
        }
        if (!kept.isEmpty()) queues.put(c.userId, kept);
    }

    /** Drops queued frames of a user that match, returning them oldest first. */
    List<JsonObject> takeQueued(String userId, Predicate<JsonObject> match, int limit) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> q = queues.get(userId);
        if (q == null) return out;
        for (Iterator<JsonObject> it = q.iterator(); it.hasNext() && out.size() < limit; ) {
            JsonObject f = it.next();
            if (match.test(f)) {
                out.add(f);
                it.remove();
            }
        }
        return out;
    }

    /**
     * Binds a socket to a user. With kick, another open socket of the same user from a different
     * client is told it was logged out (1.500/1.2.1009); the older socket is unbound either way.
     */
    void bind(Conn c, User u, String clientId, boolean kick) {
        Conn old = online.get(u.id);
        if (old != null && old != c) {
            if (kick && old.isOpen() && (clientId == null || !clientId.equals(old.clientId))) {
                old.send(Envelope.push("1.500", "1.2.1009", J.o("offline", true, "userId", u.id,
                        "tips", "Your account has logged in on another device.")));
            }
            old.userId = null;
        }
        if (c.userId != null && online.get(c.userId) == c) online.remove(c.userId);
        c.userId = u.id;
        if (clientId != null) c.clientId = clientId;
        online.put(u.id, c);
        u.status = 1;
    }

    void unbind(Conn c) {
        if (c.userId != null && online.get(c.userId) == c) {
            online.remove(c.userId);
            User u = users.get(c.userId);
            if (u != null) u.status = 0;
        }
        c.userId = null;
    }

    // ---- the JSON views the app reads ----

    JsonObject userJson(User u, User viewer) {
        JsonObject o = J.o("id", u.id, "name", u.name, "account", u.account, "avatar", u.avatar, "gender", u.gender,
                "age", u.age, "introduce", u.introduce, "signature", u.signature, "locationAddress", u.locationAddress,
                "number", Long.parseLong(u.id), "pullMeToGroup", u.pullMeToGroup, "status", u.status);
        if (viewer == u) {
            o.addProperty("mobile", u.mobile);
            o.add("userAddWayBean", addWay(u));
        } else if (viewer != null) {
            o.addProperty("inBlack", viewer.blacklist.contains(u.id) ? 1 : 0);
            Link l = viewer.friends.get(u.id);
            if (l != null && l.remark != null) o.addProperty("remark", l.remark);
        }
        return o;
    }

    static JsonObject addWay(User u) {
        return J.o("verification", u.verification, "qrCode", u.qrCode, "myCard", u.myCard, "myAccount", u.myAccount);
    }

    static JsonObject categoryJson(User u, Category c) {
        return J.o("id", c.id, "userId", u.id, "name", c.name, "rank", c.rank);
    }

    JsonObject contacts(User u) {
        JsonArray people = new JsonArray(), cats = new JsonArray(), members = new JsonArray();
        for (Map.Entry<String, Link> e : u.friends.entrySet()) {
            User f = users.get(e.getKey());
            if (f == null) continue;
            people.add(userJson(f, u));
            members.add(J.o("memberUserId", f.id, "userCategoryId", e.getValue().categoryId, "remark", e.getValue().remark));
        }
        for (Category c : u.categories) cats.add(categoryJson(u, c));
        return J.o("userDataList", people, "userCategoryList", cats, "userCategoryMemberList", members, "messageType", 0);
    }

    JsonObject memberJson(Group g, String userId, User viewer) {
        User u = users.get(userId);
        Member m = g.members.get(userId);
        JsonObject o = userJson(u, viewer);
        o.addProperty("position", m.position);
        // The member grid and lists show groupNickName only: an unset one is the user's name.
        o.addProperty("groupNickName", m.groupNickName != null ? m.groupNickName : u.name);
        o.addProperty("mute", m.mute);
        return o;
    }

    JsonObject groupJson(Group g, User viewer) {
        Member mine = viewer == null ? null : g.members.get(viewer.id);
        JsonArray list = new JsonArray();
        JsonObject map = new JsonObject();
        if (mine != null) {
            for (String id : g.members.keySet()) {
                JsonObject m = memberJson(g, id, viewer);
                list.add(m);
                map.add(id, m);
            }
        }
        return J.o("id", g.id, "name", g.name, "avatar", g.avatar, "introduce", g.introduce, "publicNotice", g.publicNotice,
                "number", Long.parseLong(g.id), "count", g.members.size(), "position", mine == null ? "0" : String.valueOf(mine.position),
                "joinType", g.joinType, "banned", g.banned, "mute", g.mute, "anonymous", g.anonymous,
                "memberProtection", g.memberProtection, "myCard", g.myCard, "qrCode", g.qrCode, "openQrCode", g.openQrCode,
                "anonymousName", "", "anonymousHead", "", "groupMembers", list, "memberMap", map);
    }

    static JsonObject groupSetting(Group g) {
        return J.o("anonymous", g.anonymous, "mute", g.mute, "joinType", g.joinType, "myCard", g.myCard,
                "memberProtection", g.memberProtection, "qrCode", g.qrCode, "openQrCode", g.openQrCode);
    }

    JsonObject requestJson(Request r) {
        User from = users.get(r.requestUserId);
        Group g = r.groupId == null ? null : groups.get(r.groupId);
        return J.o("id", r.id, "userId", r.requestUserId, "requestUserId", r.requestUserId,
                "requestUserName", from == null ? "" : from.name, "requestHead", from == null ? "" : from.avatar,
                "addUserId", r.addUserId, "groupId", r.groupId, "groupName", g == null ? null : g.name,
                "message", r.message, "remark", r.remark, "userCategoryId", r.userCategoryId,
                "handleType", r.handleType, "hasRead", 0, "createDateTime", J.time(r.created, "yyyy-MM-dd HH:mm:ss"));
    }

    JsonObject msgJson(Msg m) {
        User s = users.get(m.sendUserId);
        if (m.groupId != null) {
            Group g = groups.get(m.groupId);
            return J.o("messageKey", m.key, "userId", m.sendUserId, "userName", s == null ? "" : s.name,
                    "avatar", s == null ? "" : s.avatar, "groupId", m.groupId, "groupName", g == null ? "" : g.name,
                    "groupAvatar", g == null ? "" : g.avatar, "content", m.content);
        }
        User r = users.get(m.receiveUserId);
        return J.o("messageKey", m.key, "sendUserId", m.sendUserId, "sendUserName", s == null ? "" : s.name,
                "sendUserAvatar", s == null ? "" : s.avatar, "receiveUserId", m.receiveUserId,
                "receiveUserName", r == null ? "" : r.name, "receiveUserAvatar", r == null ? "" : r.avatar, "content", m.content);
    }

    /** A short text of a message for summaries and searches. */
    static String brief(JsonObject content) {
        StringBuilder sb = new StringBuilder();
        if (!J.has(content, "sections") || !content.get("sections").isJsonArray()) return "";
        for (JsonElement sec : content.getAsJsonArray("sections")) {
            JsonElement items = sec.isJsonObject() ? sec.getAsJsonObject().get("items") : null;
            if (items == null || !items.isJsonArray()) continue;
            for (JsonElement it : items.getAsJsonArray()) {
                if (!it.isJsonObject()) continue;
                String type = J.s(it.getAsJsonObject(), "type");
                sb.append("text".equals(type) ? J.s(it.getAsJsonObject(), "value") : "[" + type + "]");
            }
        }
        return sb.toString();
    }

    static JsonObject page(int number, int size, int total) {
        int pages = size <= 0 ? 1 : Math.max(1, (total + size - 1) / size);
        return J.o("pageNumber", number, "pageSize", size, "totalCount", total, "totalPage", pages);
    }

    static <T> List<T> slice(List<T> all, int number, int size) {
        int from = Math.max(0, (Math.max(number, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- the friend circle ----

    /** Who may see a post: the author; friends unless it is private or either side has turned the other away. */
    boolean visible(Post p, User viewer, boolean feed) {
        if (p.userId.equals(viewer.id)) return true;
        if ("1".equals(p.permissionType)) return false;
        User a = users.get(p.userId);
        if (a == null) return false;
        Link theirs = a.friends.get(viewer.id), mine = viewer.friends.get(a.id);
        if (theirs == null || mine == null) return false;
        if (theirs.notSeeMe || theirs.friendPermission == 0 || mine.friendPermission == 0) return false;
        return !(feed && mine.notSeeHe);
    }

    JsonObject postJson(Post p, User viewer) {
        User a = users.get(p.userId);
        JsonArray media = new JsonArray(), agrees = new JsonArray();
        for (String url : p.media) media.add(J.o("url", url));
        for (String id : p.agrees) {
            User u = users.get(id);
            if (u != null) agrees.add(J.o("userId", id, "username", u.name));
        }
        return J.o("id", p.id, "userId", p.userId, "name", a == null ? "" : a.name, "avatar", a == null ? "" : a.avatar,
                "type", p.type, "content", p.content, "mediaUrl", media, "props", p.props, "permissionType", p.permissionType,
                "createAt", J.time(p.created, "yyyy-MM-dd'T'HH:mm:ss"), "agreeFlag", p.agrees.contains(viewer.id),
                "agreeUserList", agrees);
    }
}
