// Stand-in server (part of the replacement for the app's own backend): a refused request,
// answered with info.success=false, resultCode and resultMessage, and a JSON-object body.
package server;

import com.google.gson.JsonObject;

class Fail extends RuntimeException {
    final JsonObject body;

    Fail(String message) {
        this(message, new JsonObject());
    }

    Fail(String message, JsonObject body) {
        super(message);
        this.body = body;
    }
}
