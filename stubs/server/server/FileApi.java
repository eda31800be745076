// Stand-in server (part of the replacement for the app's own backend): the file port of
// HttpURL.IMAGE_URL. Serves uploaded files at their relative urls and the two agreement pages
// the app opens (app-protocol/user.html, app-protocol/privacy.html).
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class FileApi extends Dispatcher {
    private final State st;

    FileApi(State st) {
        this.st = st;
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
        String path;
        try {
            path = URLDecoder.decode(r.getRequestUrl().encodedPath(), "UTF-8").replaceAll("/+", "/").replaceAll("^/", "");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (path.equals("app-protocol/user.html")) return page("User Agreement",
                "By registering you agree to use this chat service lawfully, to keep your password to yourself, "
                        + "and not to send others unwanted or harmful content. Accounts that break these terms may be closed.");
        if (path.equals("app-protocol/privacy.html")) return page("Privacy Policy",
                "We keep your mobile number, profile, contacts and messages only to run the service. "
                        + "We do not sell them. You may delete your account in the settings at any time.");
        byte[] data;
        String type;
        synchronized (st) {
            data = st.files.get(path);
            type = st.fileTypes.get(path);
        }
        if (data == null) return new MockResponse().setResponseCode(404).setBody("not found");
        return new MockResponse().setHeader("Content-Type", type == null ? typeOf(path) : type).setBody(new Buffer().write(data));
    }

    private static MockResponse page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    static String typeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".m4a") || p.endsWith(".aac")) return "audio/mp4";
        if (p.endsWith(".wav")) return "audio/wav";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
