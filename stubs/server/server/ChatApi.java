// Stand-in server (part of the replacement for the app's own backend): action 1.500, chat.
// Messages are stored and answered, and pushed to the other party (1.2.1001) or to every
// other group member (1.2.2001); frames for users who are not connected wait in their queue,
// which the summary, fetch and clear codes read.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class ChatApi {
    private final State st;

    ChatApi(State st) {
        this.st = st;
    }

    JsonObject handle(Conn c, String method, JsonObject b) {
        User me = st.me(c);
        switch (method) {
            case "1.1.1001": {
                User to = st.user(J.s(b, "receiveUserId"));
                if (!State.friends(me, to)) throw new Fail("You are not friends");
                if (to.blacklist.contains(me.id)) throw new Fail("Your message was refused by this user");
                Msg m = store(me, content(b));
                m.receiveUserId = to.id;
                JsonObject json = st.msgJson(m);
                st.push(to.id, "1.500", "1.2.1001", json);
                return json;
            }
            case "1.1.2001": {
                Group g = st.group(J.s(b, "groupId"));
                Member mine = GroupApi.member(g, me);
                if (g.banned == 1 && mine.position == 3) throw new Fail("All members are muted");
                if (mine.mute) throw new Fail("You are muted in this group");
                JsonObject content = content(b);
                content.addProperty("position", mine.position);
                content.addProperty("anonymous", g.anonymous && J.b(content, "anonymous", false));
                Msg m = store(me, content);
                m.groupId = g.id;
                JsonObject json = st.msgJson(m);
                for (String id : g.members.keySet()) if (!id.equals(me.id)) st.push(id, "1.500", "1.2.2001", json);
                return json;
            }
            case "1.1.1008":
                return summaries(me, "1.2.1001", "sendUserId");
            case "1.1.2006":
                return summaries(me, "1.2.2001", "groupId");
            case "1.1.1008001":
                return fetch(me, "1.2.1001", "sendUserId", J.s(b, "sendUserId"), J.i(b, "limit", 99));
            case "1.1.2006001": {
                JsonObject out = fetch(me, "1.2.2001", "groupId", J.s(b, "groupId"), J.i(b, "limit", 99));
                out.addProperty("groupId", J.s(b, "groupId"));
                return out;
            }
            case "1.1.1009":
                return J.o("cleared", st.takeQueued(me.id, queued("1.2.1001", "sendUserId", J.s(b, "sendUserId")), Integer.MAX_VALUE).size());
            case "1.1.2007":
                return J.o("cleared", st.takeQueued(me.id, queued("1.2.2001", "groupId", J.s(b, "groupId")), Integer.MAX_VALUE).size());
            default:
                return Router.UNKNOWN;
        }
    }

    private static JsonObject content(JsonObject b) {
        JsonObject content = J.obj(b, "content").deepCopy();
        JsonArray sections = J.has(content, "sections") && content.get("sections").isJsonArray() ? content.getAsJsonArray("sections") : null;
        JsonObject first = sections != null && sections.size() > 0 && sections.get(0).isJsonObject() ? sections.get(0).getAsJsonObject() : null;
        if (first == null || !J.has(first, "items") || !first.get("items").isJsonArray() || first.getAsJsonArray("items").size() == 0) {
            throw new Fail("Empty message");
        }
        if (!J.has(content, "timestamp")) content.addProperty("timestamp", System.currentTimeMillis());
        if (!J.has(content, "triggerType")) content.addProperty("triggerType", 0);
        if (!J.has(content, "anonymous")) content.addProperty("anonymous", false);
        return content;
    }

    private Msg store(User me, JsonObject content) {
        Msg m = new Msg();
        m.key = UUID.randomUUID().toString().replace("-", "");
        m.sendUserId = me.id;
        m.content = content;
        m.time = System.currentTimeMillis();
        st.messages.put(m.key, m);
        return m;
    }

    private static Predicate<JsonObject> queued(String method, String field, String value) {
        return f -> method.equals(J.s(J.obj(f, "head"), "method")) && value != null && value.equals(J.s(J.obj(f, "body"), field));
    }

    /** Per conversation: how many messages wait, and the latest of them. */
    private JsonObject summaries(User me, String method, String field) {
        Map<String, JsonObject> by = new LinkedHashMap<>();
        List<JsonObject> q = st.queues.get(me.id);
        if (q != null) {
            for (JsonObject f : q) {
                if (!method.equals(J.s(J.obj(f, "head"), "method"))) continue;
                JsonObject body = J.obj(f, "body");
                JsonObject content = J.obj(body, "content");
                JsonObject row = by.get(J.s(body, field));
                int count = row == null ? 0 : J.i(row, "count", 0);
                row = field.equals("groupId")
                        ? J.o("groupId", J.s(body, "groupId"), "groupName", J.s(body, "groupName"), "groupHead", J.s(body, "groupAvatar"))
                        : J.o("sendUserId", J.s(body, "sendUserId"), "sendUserName", J.s(body, "sendUserName"), "sendUserHead", J.s(body, "sendUserAvatar"));
                row.addProperty("count", count + 1);
                row.addProperty("latestMessage", State.brief(content));
                row.add("timestamp", content.get("timestamp"));
                by.put(J.s(body, field), row);
            }
        }
        return J.o("officeMap", J.arr(by.values()));
    }

    /** A conversation's undelivered messages, oldest first; they count as delivered once fetched. */
    private JsonObject fetch(User me, String method, String field, String value, int limit) {
        List<JsonObject> taken = st.takeQueued(me.id, queued(method, field, value), Math.max(0, limit));
        JsonArray contents = new JsonArray();
        for (JsonObject f : taken) contents.add(J.obj(f, "body"));
        int residual = 0;
        List<JsonObject> q = st.queues.get(me.id);
        if (q != null) for (JsonObject f : q) if (queued(method, field, value).test(f)) residual++;
        return J.o("contents", contents, "residualTotal", residual, "currentTotal", taken.size());
    }
}
