package com.example.ooq;

import com.blankj.utilcode.util.EncryptUtils;
import com.example.ooq.net.HttpURL;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Another user on another device: a second socket client of the server, speaking the app's frames. */
public final class Peer {
    public final String id;
    /** The account logged in with, and the token the login reply gave (for the HTTP API). */
    public final String account, token;
    public final List<JSONObject> frames = new CopyOnWriteArrayList<>();
    private final WebSocket socket;

    /** Connects and logs in; the account must exist on the server. */
    public Peer(String account, String password) {
        socket = new OkHttpClient.Builder().pingInterval(1, TimeUnit.SECONDS).build()
                .newWebSocket(new Request.Builder().url(HttpURL.WEB_URL).build(), new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        try {
                            frames.add(new JSONObject(text));
                        } catch (JSONException e) {
                            throw new AssertionError(e);
                        }
                    }
                });
        JSONObject reply = send("1.100", "1.1.0001", "{\"loginData\":{\"account\":\"" + account + "\",\"password\":\""
                + EncryptUtils.encryptMD5ToString(password).toLowerCase() + "\",\"status\":1,\"clientId\":\"peer-" + account + "\"}}");
        id = reply.optJSONObject("body").optJSONObject("userData").optString("id");
        this.account = account;
        token = reply.optJSONObject("body").optString("token");
    }

    /** Sends a request and waits for its reply (the frame with the same key). */
    public JSONObject send(String action, String method, String body) {
        String key = UUID.randomUUID().toString();
        socket.send("{\"head\":{\"action\":\"" + action + "\",\"method\":\"" + method + "\",\"key\":\"" + key + "\"},\"body\":" + body + "}");
        return await("the reply to " + method, frame -> key.equals(frame.optJSONObject("head").optString("key")));
    }

    /** Waits for a frame pushed to this user with the given method. */
    public JSONObject push(String method) {
        return await("a push of " + method, frame -> method.equals(frame.optJSONObject("head").optString("method")));
    }

    private JSONObject await(String what, java.util.function.Predicate<JSONObject> match) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (JSONObject frame : frames) if (match.test(frame)) return frame;
            Ui.settle();
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public void close() {
        socket.close(1000, "bye");
    }
}
