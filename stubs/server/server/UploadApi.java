// Stand-in server (part of the replacement for the app's own backend): the upload port of
// HttpURL.UPLOAD_IMAGE_HEAD, UPLOAD_GROUP_IMAGE and UPLOAD_IMAGE. Every file part of a
// multipart POST (or a plain body) is kept under a new id and a relative url, served on the
// files port; the reply is {ids, idToUrl:[{id, url}]}, also inside data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class UploadApi extends Dispatcher {
    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";\r\n]*)", Pattern.CASE_INSENSITIVE);
    private static final Pattern TYPE = Pattern.compile("^content-type:\\s*(\\S+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    private final State st;

    UploadApi(State st) {
        this.st = st;
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath().replaceAll("/+", "/");
        String kind = path.equals("/head/user/upload.do") ? "head" : path.equals("/head/group/upload.do") ? "group"
                : path.equals("/image/upload.do") ? "image" : null;
        if (kind == null) return json(404, J.o("code", 404, "success", false, "message", "Not found"));
        List<FilePart> parts = parts(r.getHeader("Content-Type"), r.getBody().readByteArray());
        if (parts.isEmpty()) return json(400, J.o("code", 400, "success", false, "message", "No file in the upload"));
        JsonArray ids = new JsonArray(), idToUrl = new JsonArray();
        synchronized (st) {
            for (FilePart part : parts) {
                String id = st.nextId();
                String url = "upload/" + kind + "/" + id + "." + extension(part);
                st.files.put(url, part.data);
                st.fileTypes.put(url, part.type != null ? part.type : FileApi.typeOf(url));
                st.uploads.put(id, url);
                ids.add(id);
                idToUrl.add(J.o("id", id, "url", url));
            }
        }
        return json(200, J.o("code", 200, "success", true, "message", "ok", "ids", ids, "idToUrl", idToUrl,
                "data", J.o("ids", ids, "idToUrl", idToUrl)));
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** The parts with a file name or a content type of a multipart body, or the whole body as one file. */
    static List<FilePart> parts(String contentType, byte[] body) {
        List<FilePart> out = new ArrayList<>();
        Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (bm == null || !contentType.toLowerCase().startsWith("multipart/") || !bm.find()) {
            if (body.length > 0) out.add(new FilePart(null, contentType, body));
            return out;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, gap, start);
            if (headEnd > 0 && headEnd < next) {
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher name = FILENAME.matcher(headers), type = TYPE.matcher(headers);
                String fileName = name.find() ? name.group(1) : null, fileType = type.find() ? type.group(1) : null;
                int end = Math.max(headEnd + 4, next - 2);
                if (fileName != null || fileType != null) {
                    out.add(new FilePart(fileName, fileType, Arrays.copyOfRange(body, headEnd + 4, end)));
                }
            }
            at = next;
        }
        return out;
    }

    private static String extension(FilePart part) {
        if (part.name != null && part.name.lastIndexOf('.') >= 0) {
            String ext = part.name.substring(part.name.lastIndexOf('.') + 1).toLowerCase();
            if (ext.matches("[a-z0-9]{1,5}")) return ext;
        }
        if (part.type != null && part.type.contains("/")) {
            String sub = part.type.substring(part.type.indexOf('/') + 1).toLowerCase().replace("jpeg", "jpg");
            if (sub.matches("[a-z0-9]{1,5}")) return sub;
        }
        return "bin";
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
