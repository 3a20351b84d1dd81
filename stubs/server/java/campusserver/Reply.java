// Replacement for the app's backend server, written for tests and local runs: the reply envelope.
//
// Every JSON reply is {"code": "...", "message": "...", "data": ...}. The app treats code "1000" as success,
// "-1" as "logged in elsewhere / log in again" and shows `message` for anything else (see shared/API.md §0).
// Raw replies (HTML pages, files) bypass the envelope.
package campusserver;

import java.nio.charset.StandardCharsets;

public final class Reply {

    /** Success: the app's NetConstants.SUCCESS_CODE. */
    public static final String SUCCESS = "1000";
    /** A refused request (wrong password, bad SMS code, ...): any code other than "1000" is an error for the app. */
    public static final String FAIL = "0";
    /** Token missing/unknown: the app's NetConstants.LOGIN_BY_OTHERS, which opens the re-login dialog. */
    public static final String RELOGIN = "-1";
    /** Path that has no handler (yet). */
    public static final String UNKNOWN = "-1000";

    final String code;
    final String message;
    final Object data;

    /** Set only for raw replies; transient so Gson never writes them. */
    transient byte[] rawBody;
    transient String rawContentType;
    transient int httpStatus = 200;

    private Reply(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Reply ok() {
        return new Reply(SUCCESS, "操作成功", null);
    }

    public static Reply ok(Object data) {
        return new Reply(SUCCESS, "操作成功", data);
    }

    public static Reply ok(String message, Object data) {
        return new Reply(SUCCESS, message, data);
    }

    public static Reply fail(String message) {
        return new Reply(FAIL, message, null);
    }

    public static Reply relogin() {
        return new Reply(RELOGIN, "登录已失效，请重新登录", null);
    }

    public static Reply of(String code, String message, Object data) {
        return new Reply(code, message, data);
    }

    /** A non-JSON reply (HTML page, image, APK...). */
    public static Reply raw(String contentType, byte[] body) {
        Reply r = new Reply(SUCCESS, "", null);
        r.rawContentType = contentType;
        r.rawBody = body;
        return r;
    }

    public static Reply html(String html) {
        return raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain HTTP error (only for file/page GETs; JSON endpoints must always answer 200). */
    public static Reply httpError(int status, String text) {
        Reply r = raw("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        r.httpStatus = status;
        return r;
    }

    public String code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Object data() {
        return data;
    }
}
