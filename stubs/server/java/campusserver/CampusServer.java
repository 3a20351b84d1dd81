// Replacement for the app's backend server, written for tests and local runs (the real server is not
// available). Serves the JSON API the app calls through protocol/ApiType (contract: shared/API.md) from
// in-memory State, plus the stored files under uploads/. Listens on 127.0.0.1 only.
//
// Run alone:  java -cp <classes>:stubs/server/data:gson-2.8.9.jar campusserver.CampusServer [port]   (default 8765)
// In tests:   CampusServer s = CampusServer.start(0); ... s.baseUrl() ... s.stop();
package campusserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CampusServer {

    public static final int DEFAULT_PORT = 8765;

    /** A handler for one API path. */
    public interface Endpoint {
        Reply handle(ApiRequest req);
    }

    /** A handler for a path that needs a logged-in user (missing/unknown token → code "-1"). */
    public interface UserEndpoint {
        Reply handle(ApiRequest req, State.User user);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private volatile boolean logRequests = true;

    private CampusServer(State state, int port) throws IOException {
        this.state = state;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "campus-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);

        // One line per endpoint group.
        UserEndpoints.register(this);
        AppEndpoints.register(this);
        ApproveEndpoints.register(this);
        CommunityEndpoints.register(this);
        ActivityEndpoints.register(this);
        CourseEndpoints.register(this);
        PartyEndpoints.register(this);
        CompanyEndpoints.register(this);
        ResumeEndpoints.register(this);
        LifeEndpoints.register(this);
        MyEndpoints.register(this);
        WifiEndpoints.register(this);
        DepositEndpoints.register(this);
        OrderEndpoints.register(this);
        OfficeEndpoints.register(this);
        MerchantEndpoints.register(this);
        CourierEndpoints.register(this);
        OaEndpoints.register(this);
        ApprovalEndpoints.register(this);
        PeopleEndpoints.register(this);
    }

    // ================================================================== lifecycle

    /** Starts on 127.0.0.1:port (0 = any free port) with the state seeded from campus-data.json. */
    public static CampusServer start(int port) {
        return start(port, State.fromClasspath());
    }

    /** Starts with a given state (e.g. State.fromJson(...) in a test). */
    public static CampusServer start(int port, State state) {
        try {
            CampusServer s = new CampusServer(state, port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" — what ApiType's host, image and downFile are set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Turns the one-line-per-request log on stdout on or off (on by default). */
    public CampusServer logRequests(boolean on) {
        logRequests = on;
        return this;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        CampusServer s = start(port);
        System.out.println("Campus replacement server running at " + s.baseUrl());
        // The HttpServer dispatcher thread is not a daemon, so the JVM keeps running.
    }

    // ================================================================== routing

    /** Registers a handler under an ApiType path (any case, leading/trailing '/' allowed). */
    public void route(String apiPath, Endpoint e) {
        routes.put(normalise(apiPath), e);
    }

    /** Registers a handler that runs only for a logged-in user; otherwise replies Reply.relogin(). */
    public void routeLoggedIn(String apiPath, UserEndpoint e) {
        route(apiPath, req -> {
            State.User u = req.user();
            return u == null ? Reply.relogin() : e.handle(req, u);
        });
    }

    /** "//Api/user/logout/" → "api/user/logout": collapse '//', drop leading and trailing '/', lower case. */
    public static String normalise(String path) {
        String p = path == null ? "" : path.replaceAll("/{2,}", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }

    /**
     * The request path as sent. URI.getPath() cannot be used: for a target like "//api/user/logout"
     * (host + a path with a leading '/') it reads "api" as an authority.
     */
    static String rawPath(URI uri) {
        String s = uri.toString();
        int scheme = s.indexOf("://");
        if (scheme > 0 && s.substring(0, scheme).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
            int slash = s.indexOf('/', scheme + 3);
            s = slash < 0 ? "/" : s.substring(slash); // absolute-form target: drop scheme and host
        }
        int cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf('#');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private void dispatch(HttpExchange ex) {
        String path = normalise(ex.getRequestURI().getRawPath());
        Reply reply;
        try {
            path = normalise(rawPath(ex.getRequestURI()));
            ApiRequest req = ApiRequest.parse(ex, path, state);
            Endpoint e = routes.get(path);
            if (e != null) {
                synchronized (state) {
                    reply = e.handle(req);
                }
            } else if (path.startsWith("uploads/") && ("GET".equals(req.method()) || "HEAD".equals(req.method()))) {
                State.StoredFile f = state.file(path);
                reply = f == null ? Reply.httpError(404, "not found: " + path) : Reply.raw(f.contentType, f.bytes);
            } else {
                reply = Reply.of(Reply.UNKNOWN, "未知接口 " + path, null);
            }
        } catch (Exception err) {
            err.printStackTrace();
            reply = Reply.fail("服务器内部错误: " + err);
        }
        if (logRequests) {
            System.out.println("[campus-server] " + ex.getRequestMethod() + " " + path + " -> "
                    + (reply.rawBody != null ? reply.httpStatus + " " + reply.rawContentType : reply.code + " " + reply.message));
        }
        try {
            send(ex, reply);
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] body;
        String type;
        if (reply.rawBody != null) {
            body = reply.rawBody;
            type = reply.rawContentType;
        } else {
            body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.httpStatus, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Gson used for replies (HTML escaping off, so URLs and '=' stay readable). */
    public static Gson gson() {
        return GSON;
    }
}
