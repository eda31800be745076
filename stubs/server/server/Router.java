// Stand-in server (part of the replacement for the app's own backend): dispatches a WebSocket
// request on its (action, method) pair and wraps the result in the envelope. Replies echo the
// request's head; failures carry resultCode, resultMessage and a JSON-object body.
package server;

import com.google.gson.JsonObject;

class Router {
    /** Returned by a handler that does not know the method. */
    static final JsonObject UNKNOWN = new JsonObject();

    final State state;
    private final AccountApi account;
    private final UserApi users;
    private final CollectApi collects;
    private final GroupApi groups;
    private final ChatApi chat;

    Router(State state) {
        this.state = state;
        account = new AccountApi(state);
        users = new UserApi(state);
        collects = new CollectApi(state);
        groups = new GroupApi(state);
        chat = new ChatApi(state);
    }

    /** The reply frame, or null where the app expects none. */
    JsonObject handle(Conn c, String action, String method, String key, JsonObject body) {
        try {
            JsonObject out = route(c, String.valueOf(action), String.valueOf(method), body);
            if (out == UNKNOWN) throw new Fail("Unknown request " + action + "/" + method);
            if (out == null) return null;
            // A sent group message is answered in the group layout that the app stores (method 1.2.2001).
            String replyMethod = "1.500".equals(action) && "1.1.2001".equals(method) ? "1.2.2001" : method;
            return Envelope.reply(action, replyMethod, key, out);
        } catch (Fail f) {
            System.out.println("[stand-in server] " + action + "/" + method + " refused: " + f.getMessage());
            return Envelope.failure(action, method, key, f.getMessage(), f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Envelope.failure(action, method, key, "Server error: " + e, new JsonObject());
        }
    }

    private JsonObject route(Conn c, String action, String method, JsonObject b) {
        switch (action) {
            case "1.100":
                return account.handle(c, method, b);
            case "1.101": {
                JsonObject out = users.handle(c, action, method, b);
                return out == UNKNOWN ? collects.handle(c, method, b) : out;
            }
            case "1.102":
            case "1.103":
                return users.handle(c, action, method, b);
            case "1.201":
                return groups.handle(c, method, b);
            case "1.500":
                return chat.handle(c, method, b);
            default:
                return UNKNOWN;
        }
    }
}
