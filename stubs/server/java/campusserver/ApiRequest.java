// Replacement for the app's backend server, written for tests and local runs: one parsed HTTP request.
//
// The app sends every API call as a POST whose body is application/x-www-form-urlencoded, or
// multipart/form-data when at least one file was added (shared/API.md §0). Both are parsed here into
// string params plus uploaded files; query-string params are merged in too (body wins).
package campusserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiRequest {

    /** One uploaded file part. */
    public static final class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final String remoteIp;
    private final State state;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    /** The Host header the client sent ("127.0.0.1:8765"), "" when absent. */
    private String host = "";

    ApiRequest(String method, String path, String remoteIp, State state) {
        this.method = method;
        this.path = path;
        this.remoteIp = remoteIp;
        this.state = state;
    }

    // ------------------------------------------------------------------ accessors for handlers

    public String method() {
        return method;
    }

    /** The normalised path (no leading/trailing '/', lower case), e.g. "api/user/login". */
    public String path() {
        return path;
    }

    public String remoteIp() {
        return remoteIp;
    }

    public State state() {
        return state;
    }

    /** The value of a param, or null when absent (the app drops empty values, so "" rarely arrives). */
    public String param(String name) {
        return params.get(name);
    }

    /** The trimmed value of a param, or {@code def} when absent or blank. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.trim().isEmpty();
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public Upload file(String field) {
        return files.get(field);
    }

    public Map<String, Upload> files() {
        return Collections.unmodifiableMap(files);
    }

    /** Stores the uploaded file of that field and returns its relative path ("uploads/…"), or null if none was sent. */
    public String saveFile(String field) {
        Upload u = files.get(field);
        return u == null ? null : state.saveUpload(u);
    }

    /** This server's base URL as the client reached it ("http://127.0.0.1:8765/"), for links handed out in replies. */
    public String baseUrl() {
        return "http://" + (host.isEmpty() ? "127.0.0.1" : host) + "/";
    }

    public String token() {
        return param("token", null);
    }

    /** The logged-in user named by the {@code token} param, or null. */
    public State.User user() {
        return state.userByToken(token());
    }

    // ------------------------------------------------------------------ parsing

    static ApiRequest parse(HttpExchange ex, String path, State state) throws IOException {
        String ip = ex.getRemoteAddress() == null ? "" : ex.getRemoteAddress().getAddress().getHostAddress();
        ApiRequest r = new ApiRequest(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, ip, state);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.trim();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            r.parseUrlEncoded(query);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/")) {
                r.parseMultipart(body, boundaryOf(type));
            } else {
                r.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
        return r;
    }

    private void parseUrlEncoded(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IllegalArgumentException("multipart body without boundary");
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return; // closing delimiter
            }
            // skip the rest of the delimiter line
            while (pos < body.length && body[pos] != '\n') {
                pos++;
            }
            pos++;
            int hEnd = indexOf(body, headerEnd, pos);
            if (hEnd < 0) {
                return;
            }
            String headers = new String(body, pos, hEnd - pos, StandardCharsets.UTF_8);
            int start = hEnd + headerEnd.length;
            int end = indexOf(body, nextDelim, start);
            if (end < 0) {
                return;
            }
            byte[] content = java.util.Arrays.copyOfRange(body, start, end);
            addPart(headers, content);
            pos = end + 2; // points at the next "--boundary"
        }
    }

    private void addPart(String headers, byte[] content) {
        String disposition = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String h = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String v = line.substring(colon + 1).trim();
            if (h.equals("content-disposition")) {
                disposition = v;
            } else if (h.equals("content-type")) {
                type = v;
            }
        }
        if (disposition == null) {
            return;
        }
        Matcher n = NAME.matcher(disposition);
        if (!n.find()) {
            return;
        }
        String name = unescapeQuoted(n.group(1));
        Matcher f = FILENAME.matcher(disposition);
        if (f.find()) {
            files.put(name, new Upload(name, unescapeQuoted(f.group(1)), type, content));
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    /** OkHttp writes '"', CR and LF in part names as %22, %0D, %0A. */
    private static String unescapeQuoted(String s) {
        return s.replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
