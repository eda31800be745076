// Stand-in for the app's own backend, which can't be had: starts and stops, in-process, the
// WebSocket server (/oim/websocket), the HTTP API, the upload server and the file server on
// 127.0.0.1, on the ports the app's HttpURL names, all sharing one in-memory State. Tests and
// the start launcher use this class; the SMS gateway being an outside service, smsCode tells
// a test the code that was "sent".
package server;

import com.example.ooq.net.HttpURL;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;

public final class StandInServer {
    /** Held so that its level stays: MockWebServer logs every request at INFO. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static State state;
    private static SocketDispatcher sockets;
    private static MockWebServer socket, http, upload, files;

    private StandInServer() {
    }

    /**
     * Starts the four servers (once; later calls do nothing while it runs). If the system
     * property ooq.host is unset it is set to 127.0.0.1 first, so the app's HttpURL points here.
     */
    public static synchronized void start() {
        if (state != null) return;
        LOG.setLevel(Level.WARNING);
        if (System.getProperty("ooq.host") == null) System.setProperty("ooq.host", "127.0.0.1");
        State s = new State();
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            HttpUrl ws = HttpUrl.get(HttpURL.WEB_URL.replaceFirst("^ws", "http"));
            sockets = new SocketDispatcher(new Router(s), ws.encodedPath());
            socket = serve(sockets, local, ws.port());
            http = serve(new HttpApi(s), local, HttpUrl.get(HttpURL.BASE_URL).port());
            upload = serve(new UploadApi(s), local, HttpUrl.get(HttpURL.UPLOAD_IMAGE).port());
            files = serve(new FileApi(s), local, HttpUrl.get(HttpURL.IMAGE_URL).port());
        } catch (IOException e) {
            shutdown();
            throw new IllegalStateException("stand-in server could not start", e);
        }
        state = s;
        System.out.println("[stand-in server] listening on 127.0.0.1: socket " + socket.getPort() + ", http " + http.getPort()
                + ", upload " + upload.getPort() + ", files " + files.getPort());
    }

    /** Closes every socket and server and forgets all data; start() begins afresh. */
    public static synchronized void stop() {
        shutdown();
        state = null;
    }

    /** The last SMS code "sent" to a number, given in full ("+8613800000000") or without its area code; null if none. */
    public static String smsCode(String phone) {
        State s = running();
        synchronized (s) {
            if (s.codes.containsKey(phone)) return s.codes.get(phone);
            String found = null;
            for (Map.Entry<String, String> e : s.codes.entrySet()) if (e.getKey().matches("\\+\\d{1,4}" + phone)) found = e.getValue();
            return found;
        }
    }

    /**
     * Creates a user with a complete profile and returns its id. An account starting with "+"
     * is a mobile number (the custom account is then "u" + id); any other is the custom account.
     * The password is the plain text the user types.
     */
    public static String addUser(String account, String password, String nickname) {
        State s = running();
        synchronized (s) {
            boolean phone = account.startsWith("+");
            if ((phone ? s.byMobile(account) : s.byAccount(account)) != null) throw new IllegalArgumentException("account exists: " + account);
            User u = s.newUser(phone ? account : null, J.md5(password));
            u.account = phone ? "u" + u.id : account;
            u.name = nickname;
            u.complete = true;
            return u.id;
        }
    }

    private static State running() {
        State s = state;
        if (s == null) throw new IllegalStateException("stand-in server is not running");
        return s;
    }

    private static MockWebServer serve(Dispatcher d, InetAddress address, int port) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(d);
        server.start(address, port);
        return server;
    }

    private static void shutdown() {
        if (sockets != null) for (Conn c : sockets.conns) c.close();
        for (MockWebServer server : new MockWebServer[]{socket, http, upload, files}) {
            try {
                if (server != null) server.shutdown();
            } catch (IOException ignored) {
            }
        }
        sockets = null;
        socket = http = upload = files = null;
    }
}
