// Stand-in server (part of the replacement for the app's own backend): the WebSocket port.
// Upgrades requests for the app's socket path to a Conn; anything else is not found.
package server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class SocketDispatcher extends Dispatcher {
    private final Router router;
    private final String path;
    final List<Conn> conns = new CopyOnWriteArrayList<>();

    SocketDispatcher(Router router, String path) {
        this.router = router;
        this.path = path;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String p = request.getPath() == null ? "" : request.getPath();
        if (p.split("\\?")[0].equals(path) && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            conns.removeIf(Conn::isClosed);
            Conn c = new Conn(router, request.getHeader("OOQ_TOKEN"));
            conns.add(c);
            return new MockResponse().withWebSocketUpgrade(c);
        }
        return new MockResponse().setResponseCode(404).setBody("not found");
    }
}
