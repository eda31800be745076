// Stand-in server (part of the replacement for the app's own backend): one WebSocket
// connection at /oim/websocket. It reads the app's text frames, answers each through the
// Router, and is bound to a user by login, by the heartbeat's loginData or by the OOQ_TOKEN
// header of its handshake.
package server;

import com.google.gson.JsonObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class Conn extends WebSocketListener {
    private final Router router;
    private final State state;
    private final String token;
    private volatile WebSocket ws;
    private volatile boolean open;
    /** The bound user and the client id it logged in with; guarded by the state's lock. */
    String userId, clientId;

    Conn(Router router, String token) {
        this.router = router;
        this.state = router.state;
        this.token = token;
    }

    boolean isOpen() {
        return open;
    }

    boolean isClosed() {
        return ws != null && !open;
    }

    void send(JsonObject frame) {
        WebSocket w = ws;
        if (open && w != null) w.send(frame.toString());
    }

    void close() {
        WebSocket w = ws;
        if (w != null && open) w.close(1001, "server stopping");
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        ws = webSocket;
        open = true;
        synchronized (state) {
            String uid = token == null || token.isEmpty() ? null : state.tokens.get(token);
            User u = uid == null ? null : state.users.get(uid);
            if (u != null) {
                state.bind(this, u, null, false);
                state.flush(this);
            }
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject frame = J.parse(text);
        if (frame == null) return;
        JsonObject head = J.obj(frame, "head");
        synchronized (state) {
            JsonObject reply = router.handle(this, J.s(head, "action"), J.s(head, "method"), J.s(head, "key"), J.obj(frame, "body"));
            if (reply != null) send(reply);
            state.flush(this);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
        gone();
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        gone();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        gone();
    }

    private void gone() {
        open = false;
        synchronized (state) {
            state.unbind(this);
        }
    }
}
