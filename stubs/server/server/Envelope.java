// Stand-in server (part of the replacement for the app's own backend): the frame envelope of
// the app's WebSocket protocol, {head, body, info}, for replies, failures and pushes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class Envelope {
    private Envelope() {
    }

    static JsonObject reply(String action, String method, String key, JsonObject body) {
        JsonObject head = J.o("action", action, "method", method, "key", key, "resultCode", 0, "resultMessage", "");
        JsonObject info = J.o("success", true, "errors", new JsonArray(), "warnings", new JsonArray());
        return J.o("head", head, "body", body == null ? new JsonObject() : body, "info", info);
    }

    static JsonObject failure(String action, String method, String key, String text, JsonObject body) {
        JsonObject head = J.o("action", action, "method", method, "key", key, "resultCode", 1, "resultMessage", text);
        JsonArray errors = new JsonArray();
        errors.add(J.o("code", "1", "text", text, "type", "error"));
        JsonObject info = J.o("success", false, "errors", errors, "warnings", new JsonArray());
        return J.o("head", head, "body", body == null ? new JsonObject() : body, "info", info);
    }

    /** A server-initiated frame: a fresh key that no request of the app is waiting on. */
    static JsonObject push(String action, String method, JsonObject body) {
        return reply(action, method, UUID.randomUUID().toString(), body);
    }
}
