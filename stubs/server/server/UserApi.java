// Stand-in server (part of the replacement for the app's own backend): action 1.101 for users
// and friends (lookup, contacts, search, friend requests, recall, add-ways, blacklist,
// languages, translation, do-not-disturb), 1.102 contact categories and 1.103 friend edits.
// Translation is an outside service: the stand-in marks the text with the target language.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class UserApi {
    private final State st;

    UserApi(State st) {
        this.st = st;
    }

    JsonObject handle(Conn c, String action, String method, JsonObject b) {
        if (action.equals("1.102")) return category(st.me(c), method, b);
        if (action.equals("1.103")) return friend(st.me(c), method, b);
        switch (method) {
            case "1.1.0000": {
                User me = st.me(c);
                return J.o("userData", st.userJson(st.user(J.s(b, "userId")), me));
            }
            case "1.1.0004":
                return st.contacts(st.me(c));
            case "1.1.000401": {
                User me = st.me(c);
                Category cat = me.category(J.s(b, "userCategoryId"));
                if (cat == null) throw new Fail("No such category");
                if (J.empty(J.s(b, "newName"))) throw new Fail("Please enter a name");
                cat.name = J.s(b, "newName");
                return J.o("userCategoryId", cat.id, "newName", cat.name);
            }
            case "1.1.0006":
                return search(st.me(c), b);
            case "1.1.0010": {
                User me = st.me(c);
                return J.o("userData", st.userJson(me, me));
            }
            case "1.1.0015":
                return request(st.me(c), J.obj(b, "request"));
            case "1.1.0016":
                return answer(st.me(c), b);
            case "1.1.0020":
                return recall(st.me(c), b);
            case "1.1.0021": {
                User me = st.me(c);
                JsonArray list = new JsonArray();
                for (int i = st.requests.size() - 1; i >= 0; i--) {
                    Request r = st.requests.get(i);
                    if (r.groupId == null && me.id.equals(r.addUserId)) list.add(st.requestJson(r));
                }
                return J.o("userId", me.id, "userAddRequestList", list);
            }
            case "1.1.0022": {
                User me = st.me(c);
                String id = J.s(b, "userId");
                return J.o("userAddWay", State.addWay(J.empty(id) ? me : st.user(id)));
            }
            case "1.1.0023": {
                User me = st.me(c);
                JsonObject w = J.obj(b, "userAddWay");
                me.verification = J.b(w, "verification", me.verification);
                me.qrCode = J.b(w, "qrCode", me.qrCode);
                me.myCard = J.b(w, "myCard", me.myCard);
                me.myAccount = J.b(w, "myAccount", me.myAccount);
                return J.o("userAddWay", State.addWay(me));
            }
            case "1.1.0024": {
                User me = st.me(c);
                JsonObject page = J.obj(b, "page");
                int n = J.i(page, "pageNumber", 1), size = J.i(page, "pageSize", 20);
                JsonArray list = new JsonArray();
                for (String id : State.slice(new ArrayList<>(me.blacklist), n, size)) list.add(J.o("blacklistUserId", id));
                return J.o("page", State.page(n, size, me.blacklist.size()), "userBlacklistList", list);
            }
            case "1.1.0025": {
                User me = st.me(c);
                for (String id : J.list(b, "addUserIdList")) if (!id.equals(me.id)) me.blacklist.add(st.user(id).id);
                for (String id : J.list(b, "deleteUserIdList")) me.blacklist.remove(id);
                return J.o("userBlacklist", J.arr(me.blacklist));
            }
            case "1.1.0026": {
                User me = st.me(c);
                JsonObject out = J.o("userId", me.id);
                if (me.myLanguage != null) out.add("userLanguage", J.o("myLanguage", me.myLanguage, "targetLanguage", me.targetLanguage));
                return out;
            }
            case "1.1.0027": {
                User me = st.me(c);
                if (J.empty(J.s(b, "myLanguage")) || J.empty(J.s(b, "targetLanguage"))) throw new Fail("Please choose both languages");
                me.myLanguage = J.s(b, "myLanguage");
                me.targetLanguage = J.s(b, "targetLanguage");
                return J.o("userLanguage", J.o("myLanguage", me.myLanguage, "targetLanguage", me.targetLanguage));
            }
            case "1.1.0033": {
                User me = st.me(c);
                String text = J.s(b, "content");
                if (J.empty(text)) throw new Fail("Nothing to translate");
                String target = me.targetLanguage == null ? "en" : me.targetLanguage;
                return J.o("content", text, "translate", "[" + target + "] " + text, "targetLanguage", target);
            }
            case "1.1.0040": {
                User me = st.me(c);
                Request r = friendRequest(J.s(b, "requestId"));
                if (!me.id.equals(r.addUserId) && !me.id.equals(r.requestUserId)) throw new Fail("Not allowed");
                st.requests.remove(r);
                return J.o("requestId", r.id);
            }
            case "1.1.0041": {
                User me = st.me(c);
                JsonObject d = J.obj(b, "systemMessageCol");
                boolean quiet = J.b(d, "notDisturb", false);
                if (J.i(d, "dataType", 0) == 1) me.disturbGroups = quiet;
                else me.disturbFriends = quiet;
                return disturb(me);
            }
            case "1.1.0042":
                return disturb(st.me(c));
            case "1.1.001401": {
                User me = st.me(c);
                me.pullMeToGroup = J.i(b, "pullMeToGroup", me.pullMeToGroup) == 0 ? 0 : 1;
                return J.o("pullMeToGroup", me.pullMeToGroup);
            }
            default:
                return Router.UNKNOWN;
        }
    }

    private JsonObject search(User me, JsonObject b) {
        String q = J.s(J.obj(b, "userQuery"), "queryText");
        q = q == null ? "" : q.trim();
        JsonObject page = J.obj(b, "page");
        List<JsonObject> found = new ArrayList<>();
        if (J.b(b, "qRcode", false)) {
            User u = st.users.get(q);
            String marker = J.s(b, "marker");
            if (u != null && u.qrCode && marker != null && marker.equals(st.markers.get("1:" + u.id))) found.add(st.userJson(u, me));
        } else if (!q.isEmpty()) {
            Pattern phone = Pattern.compile("\\+\\d{1,4}" + Pattern.quote(q));
            for (User u : st.users.values()) {
                if (!u.complete) continue;
                boolean byAccount = u.myAccount && q.equalsIgnoreCase(u.account);
                boolean byMobile = u.mobile != null && (q.equals(u.mobile) || (q.matches("\\d{6,}") && phone.matcher(u.mobile).matches()));
                if (byAccount || byMobile) found.add(st.userJson(u, me));
            }
        }
        List<JsonObject> shown = State.slice(found, J.i(page, "pageNumber", 1), J.i(page, "pageSize", 20));
        return J.o("userDataList", J.arr(shown), "messageType", 0);
    }

    private JsonObject request(User me, JsonObject r) {
        User target = st.user(J.s(r, "addUserId"));
        if (target == me) throw new Fail("You cannot add yourself");
        if (State.friends(me, target)) throw new Fail("You are already friends");
        if (target.blacklist.contains(me.id)) throw new Fail("This user does not accept your request");
        Request q = null;
        for (Request o : st.requests) {
            if (o.groupId == null && "0".equals(o.handleType) && me.id.equals(o.requestUserId) && target.id.equals(o.addUserId)) q = o;
        }
        if (q == null) {
            q = new Request();
            q.id = st.nextId();
            q.requestUserId = me.id;
            q.addUserId = target.id;
            st.requests.add(q);
        }
        q.message = J.s(r, "message") == null ? "" : J.s(r, "message");
        q.remark = J.s(r, "remark") == null ? "" : J.s(r, "remark");
        String cat = J.s(r, "userCategoryId");
        q.userCategoryId = me.category(cat) != null ? cat : me.defaultCategory().id;
        q.notSeeHe = J.b(r, "notSeeHe", false);
        q.notSeeMe = J.b(r, "notSeeMe", false);
        q.friendPermission = J.i(r, "friendPermission", 1);
        q.created = System.currentTimeMillis();
        if (!target.verification) {
            befriend(q, target, null, false, false, 1);
            st.push(me.id, "1.101", "1.1.0004", st.contacts(me));
            st.push(target.id, "1.101", "1.1.0004", st.contacts(target));
        } else {
            st.push(target.id, "1.101", "1.1.0015", st.requestJson(q));
        }
        return st.requestJson(q);
    }

    private JsonObject answer(User me, JsonObject b) {
        JsonObject d = J.obj(b, "userAddResponseData");
        Request q = friendRequest(J.s(d, "requestId"));
        if (!me.id.equals(q.addUserId)) throw new Fail("Not allowed");
        if (!"0".equals(q.handleType)) throw new Fail("This request has already been handled");
        User requester = st.user(q.requestUserId);
        if ("1".equals(J.s(d, "handleType"))) {
            befriend(q, me, J.s(d, "remark"), J.b(b, "notSeeHe", false), J.b(b, "canBeSee", false), J.i(b, "friendPermission", 1));
            st.push(requester.id, "1.101", "1.1.0004", st.contacts(requester));
        } else {
            q.handleType = "3".equals(J.s(d, "handleType")) ? "3" : "2";
        }
        return J.o("request", st.requestJson(q));
    }

    /** Makes the requester and the accepter friends, each side with its own settings. */
    private void befriend(Request q, User accepter, String remark, boolean notSeeHe, boolean notSeeMe, int permission) {
        User requester = st.user(q.requestUserId);
        Link theirs = new Link();
        theirs.categoryId = q.userCategoryId;
        theirs.remark = J.empty(q.remark) ? null : q.remark;
        theirs.notSeeHe = q.notSeeHe;
        theirs.notSeeMe = q.notSeeMe;
        theirs.friendPermission = q.friendPermission;
        requester.friends.put(accepter.id, theirs);
        Link mine = new Link();
        mine.categoryId = accepter.defaultCategory().id;
        mine.remark = J.empty(remark) ? null : remark;
        mine.notSeeHe = notSeeHe;
        mine.notSeeMe = notSeeMe;
        mine.friendPermission = permission;
        accepter.friends.put(requester.id, mine);
        for (Request o : st.requests) {
            boolean pair = (requester.id.equals(o.requestUserId) && accepter.id.equals(o.addUserId))
                    || (accepter.id.equals(o.requestUserId) && requester.id.equals(o.addUserId));
            if (o.groupId == null && pair && "0".equals(o.handleType)) o.handleType = "1";
        }
        q.handleType = "1";
    }

    private JsonObject recall(User me, JsonObject b) {
        Msg m = st.messages.get(J.s(b, "messageKey"));
        if (m == null || m.groupId != null || !me.id.equals(m.sendUserId) || m.recalled) throw new Fail("No such message");
        if (System.currentTimeMillis() - m.time > 125_000) throw new Fail("Messages can only be recalled within 2 minutes");
        m.recalled = true;
        int undelivered = st.takeQueued(m.receiveUserId, f -> m.key.equals(J.s(J.obj(f, "body"), "messageKey")), Integer.MAX_VALUE).size();
        JsonObject note = J.o("messageKey", m.key, "sendUserId", m.sendUserId, "receiveUserId", m.receiveUserId);
        if (undelivered == 0) st.push(m.receiveUserId, "1.101", "1.1.0020", note);
        return note;
    }

    private JsonObject disturb(User me) {
        JsonArray list = new JsonArray();
        list.add(J.o("dataType", 0, "notDisturb", me.disturbFriends));
        list.add(J.o("dataType", 1, "notDisturb", me.disturbGroups));
        return J.o("userId", me.id, "dataList", list);
    }

    private Request friendRequest(String id) {
        for (Request r : st.requests) if (r.groupId == null && r.id.equals(id)) return r;
        throw new Fail("No such request");
    }

    private JsonObject category(User me, String method, JsonObject b) {
        switch (method) {
            case "1.1.0001": {
                JsonObject d = J.obj(b, "userCategory");
                String name = J.s(d, "name");
                if (J.empty(name)) throw new Fail("Please enter a name");
                for (Category c : me.categories) if (c.name.equals(name)) throw new Fail("A category with this name exists");
                Category c = new Category();
                c.id = st.nextId();
                c.name = name;
                c.rank = J.i(d, "rank", me.categories.size());
                me.categories.add(c);
                return J.o("userCategory", State.categoryJson(me, c));
            }
            case "1.1.0004": {
                Category c = me.category(J.s(b, "userCategoryId"));
                if (c == null) throw new Fail("No such category");
                if (c == me.defaultCategory()) throw new Fail("The default category cannot be deleted");
                for (Link l : me.friends.values()) if (c.id.equals(l.categoryId)) l.categoryId = me.defaultCategory().id;
                me.categories.remove(c);
                return J.o("userCategoryId", c.id);
            }
            default:
                return Router.UNKNOWN;
        }
    }

    private JsonObject friend(User me, String method, JsonObject b) {
        String id = J.s(b, "memberUserId");
        Link l = id == null ? null : me.friends.get(id);
        if (l == null && (method.equals("1.1.0002") || method.equals("1.1.0003") || method.equals("1.1.0004"))) throw new Fail("Not your friend");
        switch (method) {
            case "1.1.0002":
                l.remark = J.empty(J.s(b, "remark")) ? null : J.s(b, "remark");
                return J.o("memberUserId", id, "remark", l.remark);
            case "1.1.0003": {
                Category c = me.category(J.s(b, "userCategoryId"));
                if (c == null) throw new Fail("No such category");
                l.categoryId = c.id;
                return J.o("memberUserId", id, "userCategoryId", c.id);
            }
            case "1.1.0004": {
                me.friends.remove(id);
                User other = st.users.get(id);
                if (other != null && other.friends.remove(me.id) != null) st.push(other.id, "1.101", "1.1.0004", st.contacts(other));
                return J.o("memberUserId", id);
            }
            default:
                return Router.UNKNOWN;
        }
    }
}
