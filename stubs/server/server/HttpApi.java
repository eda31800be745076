// Stand-in server (part of the replacement for the app's own backend): the HTTP API on the
// port HttpURL.BASE_URL names, for the friend circle (dynamic/*, comment/*,
// collection-agree/*). The Authentication header carries the token a login gave; query
// parameters and JSON or form bodies are all read. Replies are
// {code, success, message, data}, with an object payload's keys also at the top level.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class HttpApi extends Dispatcher {
    private final State st;

    HttpApi(State st) {
        this.st = st;
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath().replaceAll("/+", "/").replaceAll("^/", "");
        JsonObject p = params(r);
        synchronized (st) {
            String token = r.getHeader("Authentication");
            String uid = token == null ? null : st.tokens.get(token.trim());
            User me = uid == null ? null : st.users.get(uid);
            if (me == null) return reply(401, "Please log in again", null);
            try {
                JsonElement data = route(path, me, p);
                return data == null ? reply(404, "Not found: " + path, null) : reply(200, "ok", data);
            } catch (Fail f) {
                System.out.println("[stand-in server] " + path + " refused: " + f.getMessage());
                return reply(400, f.getMessage(), null);
            }
        }
    }

    private JsonElement route(String path, User me, JsonObject p) {
        switch (path) {
            case "dynamic/list": {
                List<Post> found = new ArrayList<>();
                for (Post post : st.posts.values()) if (st.visible(post, me, true)) found.add(0, post);
                return list(found, me, p);
            }
            case "dynamic/list-self":
            case "dynamic/list-other": {
                String author = J.s(p, path.endsWith("self") ? "userId" : "otherUserId");
                if (J.empty(author)) author = me.id;
                List<Post> found = new ArrayList<>();
                for (Post post : st.posts.values()) if (post.userId.equals(author) && st.visible(post, me, false)) found.add(0, post);
                return list(found, me, p);
            }
            case "dynamic/release":
                return release(me, p);
            case "dynamic/delete": {
                Post post = post(p, me);
                if (!post.userId.equals(me.id)) throw new Fail("Only the author may delete this post");
                st.posts.remove(post.id);
                return J.o("id", post.id);
            }
            case "dynamic/find-background-image": {
                String id = J.empty(J.s(p, "userId")) ? me.id : J.s(p, "userId");
                return J.o("userId", id, "mediaUrl", st.user(id).circleBackground);
            }
            case "dynamic/update-background-image": {
                if (J.empty(J.s(p, "mediaUrl"))) throw new Fail("No image given");
                me.circleBackground = J.s(p, "mediaUrl");
                return J.o("userId", me.id, "mediaUrl", me.circleBackground);
            }
            case "collection-agree/to-agree":
            case "collection-agree/cancel-agree": {
                Post post = post(p, me);
                if (path.endsWith("to-agree")) post.agrees.add(me.id);
                else post.agrees.remove(me.id);
                JsonObject view = st.postJson(post, me);
                return J.o("dynamicId", post.id, "agreeFlag", view.get("agreeFlag"), "agreeUserList", view.get("agreeUserList"));
            }
            case "comment/release": {
                Post post = post(p, me);
                String text = J.s(p, "content");
                if (text == null || text.trim().isEmpty()) throw new Fail("Please enter a comment");
                Comment c = new Comment();
                c.userId = me.id;
                c.content = text.trim();
                c.created = System.currentTimeMillis();
                post.comments.add(c);
                return commentJson(post, c);
            }
            case "comment/list": {
                Post post = post(p, me);
                JsonArray list = new JsonArray();
                for (Comment c : post.comments) list.add(commentJson(post, c));
                return list;
            }
            case "comment/listUserComment": {
                List<JsonObject> found = new ArrayList<>();
                for (Post post : st.posts.values()) {
                    if (!post.userId.equals(me.id)) continue;
                    for (Comment c : post.comments) if (!c.userId.equals(me.id)) found.add(commentJson(post, c));
                }
                found.sort((a, b) -> J.s(b, "createAt").compareTo(J.s(a, "createAt")));
                int n = J.i(p, "pageNumber", 1), size = J.i(p, "pageSize", 20);
                JsonObject page = State.page(n, size, found.size());
                return J.o("commentList", J.arr(State.slice(found, n, size)), "totalPage", page.get("totalPage"),
                        "totalCount", found.size(), "pageNumber", n);
            }
            default:
                return null;
        }
    }

    private JsonObject list(List<Post> found, User me, JsonObject p) {
        int n = J.i(p, "pageNumber", 1), size = J.i(p, "pageSize", 20);
        JsonArray items = new JsonArray();
        for (Post post : State.slice(found, n, size)) items.add(st.postJson(post, me));
        JsonObject page = State.page(n, size, found.size());
        return J.o("totalCount", found.size(), "totalPage", page.get("totalPage"), "pageNumber", n, "friendDynamicList", items);
    }

    private JsonObject release(User me, JsonObject p) {
        Post post = new Post();
        post.userId = me.id;
        post.type = String.valueOf(J.i(p, "type", 3));
        post.content = J.s(p, "content") == null ? "" : J.s(p, "content");
        post.permissionType = "1".equals(J.s(p, "permissionType")) ? "1" : "2";
        JsonElement media = p.get("mediaUrlList");
        if (media != null && media.isJsonPrimitive() && media.getAsString().trim().startsWith("[")) media = JsonParser.parseString(media.getAsString());
        if (media != null && media.isJsonArray()) {
            for (JsonElement e : media.getAsJsonArray()) if (!e.isJsonNull() && !e.getAsString().isEmpty()) post.media.add(e.getAsString());
        } else if (media != null && media.isJsonPrimitive() && !media.getAsString().isEmpty()) {
            post.media.add(media.getAsString());
        }
        JsonElement props = p.get("props");
        post.props = props == null || props.isJsonNull() ? "{}" : props.isJsonPrimitive() ? props.getAsString() : props.toString();
        if (post.type.equals("3") && post.content.trim().isEmpty()) throw new Fail("Please write something");
        if (!post.type.equals("3") && post.media.isEmpty() && post.content.trim().isEmpty()) throw new Fail("Nothing to publish");
        post.id = ++st.postSeq;
        post.created = System.currentTimeMillis();
        st.posts.put(post.id, post);
        return J.o("id", post.id, "userId", me.id, "createAt", J.time(post.created, "yyyy-MM-dd'T'HH:mm:ss"));
    }

    private Post post(JsonObject p, User me) {
        Post post = st.posts.get(J.i(p, "dynamicId", -1));
        if (post == null || !st.visible(post, me, false)) throw new Fail("No such post");
        return post;
    }

    private JsonObject commentJson(Post post, Comment c) {
        User u = st.users.get(c.userId);
        return J.o("dynamicId", post.id, "userId", c.userId, "name", u == null ? "" : u.name, "avatar", u == null ? "" : u.avatar,
                "content", c.content, "createAt", J.time(c.created, "yyyy-MM-dd'T'HH:mm:ss"));
    }

    private static MockResponse reply(int code, String message, JsonElement data) {
        JsonObject out = J.o("code", code, "success", code == 200, "message", message);
        if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) out.add(e.getKey(), e.getValue());
        }
        if (data != null) out.add("data", data);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(out.toString());
    }

    /** Query parameters, then a JSON or form body, in one object; a repeated form key becomes a list. */
    private static JsonObject params(RecordedRequest r) {
        JsonObject p = new JsonObject();
        HttpUrl url = r.getRequestUrl();
        for (String name : url.queryParameterNames()) p.addProperty(name, url.queryParameter(name));
        String body = r.getBody().readUtf8().trim();
        if (body.isEmpty()) return p;
        JsonObject json = body.startsWith("{") ? J.parse(body) : null;
        if (json != null) {
            for (Map.Entry<String, JsonElement> e : json.entrySet()) p.add(e.getKey(), e.getValue());
            return p;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String raw = decode(pair.substring(0, eq)), key = raw.replaceAll("\\[\\d*]$", "");
            JsonPrimitive value = new JsonPrimitive(decode(pair.substring(eq + 1)));
            JsonElement old = p.get(key);
            if (old == null && key.equals(raw)) {
                p.add(key, value);
                continue;
            }
            JsonArray a = old != null && old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
            if (old != null && !old.isJsonArray()) a.add(old);
            a.add(value);
            p.add(key, a);
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
