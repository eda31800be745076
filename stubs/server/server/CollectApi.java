// Stand-in server (part of the replacement for the app's own backend): action 1.101 for
// favourites (folders, collected messages, counts), QR-code markers and the friend-circle
// permissions a user sets towards a friend.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

class CollectApi {
    private final State st;

    CollectApi(State st) {
        this.st = st;
    }

    JsonObject handle(Conn c, String method, JsonObject b) {
        switch (method) {
            case "1.1.0034":
                return collect(st.me(c), J.obj(b, "userCollect"));
            case "1.1.0035":
                return items(st.me(c), b);
            case "1.1.0036": {
                User me = st.me(c);
                List<String> ids = J.list(b, "delIdList");
                me.collects.removeIf(x -> ids.contains(x.id));
                return J.o("delIdList", J.arr(ids));
            }
            case "1.1.003401": {
                User me = st.me(c);
                List<Folder> folders = new ArrayList<>(me.folders);
                folders.sort(Comparator.comparingLong(f -> f.timestamp));
                JsonArray list = new JsonArray();
                for (Folder f : folders) list.add(folderJson(f));
                return J.o("userFavorites", list);
            }
            case "1.1.003402": {
                User me = st.me(c);
                String name = J.s(b, "favoriteName");
                if (J.empty(name)) throw new Fail("Please enter a name");
                Folder f = J.has(b, "favoriteId") ? me.folder(J.s(b, "favoriteId")) : null;
                if (J.has(b, "favoriteId") && f == null) throw new Fail("No such folder");
                for (Folder o : me.folders) if (o != f && o.name.equals(name)) throw new Fail("A folder with this name exists");
                if (f == null) {
                    f = new Folder();
                    f.id = st.nextId();
                    f.timestamp = System.currentTimeMillis();
                    me.folders.add(f);
                }
                f.name = name;
                return folderJson(f);
            }
            case "1.1.003403": {
                User me = st.me(c);
                List<String> ids = J.list(b, "favoriteIdList");
                me.folders.removeIf(f -> ids.contains(f.id));
                me.collects.removeIf(x -> ids.contains(x.folderId));
                return J.o("favoriteIdList", J.arr(ids));
            }
            case "1.1.003501": {
                User me = st.me(c);
                return J.o("userId", me.id, "userFriendCount", me.friends.size(), "userCollectCount", me.collects.size());
            }
            case "1.1.0037":
                return marker(st.me(c), b);
            case "1.1.003902": {
                User me = st.me(c);
                Link l = link(me, J.s(b, "userFriendId"));
                l.notSeeHe = J.b(b, "notSeeHe", l.notSeeHe);
                l.notSeeMe = J.b(b, "notSeeMe", l.notSeeMe);
                l.friendPermission = J.i(b, "friendPermission", l.friendPermission);
                return settings(l);
            }
            case "1.1.003903":
                return settings(link(st.me(c), J.s(b, "userFriendId")));
            default:
                return Router.UNKNOWN;
        }
    }

    private JsonObject collect(User me, JsonObject d) {
        Msg m = st.messages.get(J.s(d, "messageKey"));
        if (m == null || m.recalled || !canRead(me, m)) throw new Fail("No such message");
        Folder f = me.folder(J.s(d, "favoriteId"));
        if (f == null) throw new Fail("No such folder");
        Collect x = new Collect();
        x.id = st.nextId();
        x.folderId = f.id;
        x.messageKey = m.key;
        x.chatType = m.groupId != null ? "2" : "1";
        x.type = J.s(d, "type");
        x.timestamp = System.currentTimeMillis();
        me.collects.add(x);
        return collectJson(x);
    }

    private JsonObject items(User me, JsonObject b) {
        Folder f = me.folder(J.s(b, "favoriteId"));
        if (f == null) throw new Fail("No such folder");
        String query = J.s(b, "query") == null ? "" : J.s(b, "query").toLowerCase();
        List<Collect> found = new ArrayList<>();
        for (int i = me.collects.size() - 1; i >= 0; i--) {
            Collect x = me.collects.get(i);
            Msg m = st.messages.get(x.messageKey);
            if (x.folderId.equals(f.id) && m != null && State.brief(m.content).toLowerCase().contains(query)) found.add(x);
        }
        JsonObject page = J.obj(b, "page");
        int n = J.i(page, "pageNumber", 1), size = J.i(page, "pageSize", 20);
        JsonArray list = new JsonArray(), data = new JsonArray();
        for (Collect x : State.slice(found, n, size)) {
            list.add(collectJson(x));
            JsonObject msg = st.msgJson(st.messages.get(x.messageKey));
            msg.addProperty("chatType", x.chatType);
            data.add(msg);
        }
        return J.o("userId", me.id, "page", State.page(n, size, found.size()), "userCollectList", list, "messageData", data);
    }

    private boolean canRead(User me, Msg m) {
        if (me.id.equals(m.sendUserId) || me.id.equals(m.receiveUserId)) return true;
        Group g = m.groupId == null ? null : st.groups.get(m.groupId);
        return g != null && g.members.containsKey(me.id);
    }

    /** One marker per (type, id); refresh makes a new one and the old stops working. */
    private JsonObject marker(User me, JsonObject b) {
        int type = J.i(b, "type", 1);
        String id = J.s(b, "businessId");
        boolean mayRefresh = true;
        if (type == 2) {
            mayRefresh = GroupApi.member(st.group(id), me).position <= 2;
        } else if (!me.id.equals(id)) {
            throw new Fail("Not allowed");
        }
        String key = type + ":" + id;
        if ((mayRefresh && J.b(b, "refresh", false)) || !st.markers.containsKey(key)) st.markers.put(key, UUID.randomUUID().toString().replace("-", ""));
        return J.o("marker", st.markers.get(key), "type", type, "businessId", id);
    }

    private Link link(User me, String friendId) {
        Link l = friendId == null ? null : me.friends.get(friendId);
        if (l == null) throw new Fail("Not your friend");
        return l;
    }

    private static JsonObject settings(Link l) {
        return J.o("userSocialLookSettings", J.o("notSeeMe", l.notSeeMe, "notSeeHe", l.notSeeHe, "otherUserPermission", l.friendPermission));
    }

    private static JsonObject folderJson(Folder f) {
        return J.o("id", f.id, "favoriteName", f.name, "timestamp", f.timestamp);
    }

    private static JsonObject collectJson(Collect x) {
        return J.o("id", x.id, "favoriteId", x.folderId, "messageKey", x.messageKey, "chatType", x.chatType, "type", x.type,
                "timestamp", x.timestamp);
    }
}
