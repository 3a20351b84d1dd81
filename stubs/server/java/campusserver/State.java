// Replacement for the app's backend server, written for tests and local runs: the in-memory state.
//
// Seeded at start from the plain JSON data file campus-data.json (stubs/server/data, on the class path),
// then changed only by the endpoints. All public methods lock this object; the server also runs every
// handler while holding it, so handlers need no locking of their own.
package campusserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class State {

    // ================================================================== records

    /** A school campus, as CHOOSESCHOOL's areaList rows. */
    public static final class Area {
        public String schoolareaid;
        public String schoolarea_name;
    }

    /** A school, as CHOOSESCHOOL's rows (bean.Schoolbean). */
    public static final class School {
        public String schoolid;
        public String school_name;
        public List<Area> areaList = new ArrayList<>();

        public Area area(String areaId) {
            for (Area a : areaList) {
                if (a.schoolareaid.equals(areaId)) {
                    return a;
                }
            }
            return null;
        }
    }

    /**
     * A user: a flat map of string fields named as in bean.Userbean.DataBean (userid, user_mobile,
     * user_nickname, schoolid, roleInfo, ...). The password is kept under "user_password" and never
     * sent back. Unset fields read as "".
     */
    public static final class User {
        /** Fields the app's Userbean / getUserInfo callers read; view() always emits all of them. */
        static final String[] FIELDS = {
                "userid", "schoolid", "school_name", "schoolareaid", "schoolarea_name",
                "schooltwoid", "schooltwo_name", "schoolthreeid", "schoolthree_name", "schoolfourid", "schoolfour_name",
                "schoolfiveid", "schoolfive_name", "schoolsixid", "schoolsix_name",
                "user_money", "user_username", "user_nickname", "user_sex", "user_birthday", "user_mobile", "user_pics",
                "user_usercode", "user_teachercode", "user_shopscode", "user_couriercode",
                "user_now_provinceid", "user_now_provincename", "user_now_cityid", "user_now_cityname",
                "user_now_areaid", "user_now_areaname",
                "user_login_ip", "user_login_count", "user_login_time", "user_version", "user_type", "user_deviceinfo",
                "user_activitynum", "user_affichenum", "user_wifitime", "status", "create_time", "update_time",
                "user_is_auth", "roleInfo", "is_tissue", "user_apptype", "user_regtype"};

        private final Map<String, String> fields = new LinkedHashMap<>();

        public String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }

        public User set(String key, String value) {
            fields.put(key, value == null ? "" : value);
            return this;
        }

        public String id() {
            return get("userid");
        }

        public String mobile() {
            return get("user_mobile");
        }

        /** The real name (user_username), or the nickname when no real name is known. */
        public String name() {
            return get("user_username").isEmpty() ? get("user_nickname") : get("user_username");
        }

        public boolean passwordIs(String password) {
            return password != null && password.equals(fields.get("user_password"));
        }

        /** The user as the app reads it: every FIELDS entry (default ""), plus any other stored field, never the password. */
        public Map<String, String> view() {
            Map<String, String> out = new LinkedHashMap<>();
            for (String f : FIELDS) {
                out.put(f, get(f));
            }
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (!e.getKey().equals("user_password")) {
                    out.putIfAbsent(e.getKey(), e.getValue());
                }
            }
            return out;
        }

        @Override
        public String toString() {
            return "User" + view();
        }
    }

    /** A stored file (upload or class-path file) served under its relative path. */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    // ================================================================== data

    public static final String DATA_RESOURCE = "campus-data.json";
    /**
     * Seed files beside campus-data.json, one per endpoint group (campus-data-account.json, ...), read when
     * present: an array section is appended to the one of the same name, any other section is added.
     */
    static final String[] SEED_PARTS = {"account", "community", "people", "course", "company", "life", "my",
            "approve", "office", "oa"};
    /** Class-path folder for seeded files (images...): GET uploads/x.jpg falls back to resource campus-files/uploads/x.jpg. */
    public static final String FILES_RESOURCE_DIR = "campus-files/";

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final JsonObject seed;
    private final List<School> schools;
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, StoredFile> uploads = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    private State(JsonObject seed) {
        this.seed = seed;
        JsonElement s = seed.get("schools");
        List<School> parsed = s == null ? null : GSON.fromJson(s, new TypeToken<List<School>>() { }.getType());
        this.schools = parsed == null ? new ArrayList<>() : parsed;
        JsonElement us = seed.get("users");
        if (us != null) {
            for (JsonElement e : us.getAsJsonArray()) {
                User u = new User();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    u.set(f.getKey(), f.getValue().isJsonNull() ? "" : f.getValue().getAsString());
                }
                if (u.id().isEmpty()) {
                    u.set("userid", String.valueOf(nextId("user")));
                } else {
                    noteId("user", u.id());
                }
                placeUser(u, u.get("schoolid"), u.get("schoolareaid"));
                usersById.put(u.id(), u);
            }
        }
    }

    /** The state seeded from the class-path resource campus-data.json and the campus-data-PART.json files present. */
    public static State fromClasspath() {
        JsonObject seed = readSeed(DATA_RESOURCE);
        if (seed == null) {
            throw new IllegalStateException("resource " + DATA_RESOURCE + " not on the class path (stubs/server/data)");
        }
        for (String part : SEED_PARTS) {
            JsonObject more = readSeed("campus-data-" + part + ".json");
            if (more != null) {
                for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                    JsonElement have = seed.get(e.getKey());
                    if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                        have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    } else {
                        seed.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return new State(seed);
    }

    private static JsonObject readSeed(String name) {
        InputStream in = resource(name);
        if (in == null) {
            return null;
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A state seeded from the given JSON text (same structure as campus-data.json). */
    public static State fromJson(String json) {
        return new State(JsonParser.parseString(json).getAsJsonObject());
    }

    private static InputStream resource(String name) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        InputStream in = cl == null ? null : cl.getResourceAsStream(name);
        return in != null ? in : State.class.getClassLoader().getResourceAsStream(name);
    }

    /** A top-level section of the seed file (e.g. "merchants"), as parsed JSON, or an empty array. For later sections. */
    public synchronized JsonElement seed(String section) {
        JsonElement e = seed.get(section);
        return e == null ? new JsonArray() : e.deepCopy();
    }

    // ================================================================== tables

    /**
     * The live rows of a table: a top-level seed section that is an array of objects ("banners",
     * "merchants", "coupons", ...), copied on first use; an empty list when the section is absent.
     * Endpoints read and change these rows in place and add or remove rows, so later calls see the change.
     */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            JsonElement e = seed.get(name);
            if (e != null && e.isJsonArray()) {
                for (JsonElement r : e.getAsJsonArray()) {
                    if (r.isJsonObject()) {
                        t.add(r.getAsJsonObject().deepCopy());
                    }
                }
            }
            tables.put(name, t);
        }
        return t;
    }

    /** Adds a row to a table, giving it the next numeric id (above every id in the table) under {@code idField}. */
    public synchronized JsonObject insert(String name, String idField, JsonObject row) {
        List<JsonObject> t = table(name);
        for (JsonObject r : t) {
            JsonElement id = r.get(idField);
            if (id != null && id.isJsonPrimitive()) {
                noteId(name, id.getAsString());
            }
        }
        row.addProperty(idField, String.valueOf(nextId(name)));
        t.add(row);
        return row;
    }

    /** The row of a per-user table for that user (field "userid"), created empty on first use. */
    public synchronized JsonObject userRow(String name, User u) {
        for (JsonObject r : table(name)) {
            JsonElement id = r.get("userid");
            if (id != null && id.isJsonPrimitive() && id.getAsString().equals(u.id())) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("userid", u.id());
        table(name).add(r);
        return r;
    }

    // ================================================================== ids

    /** Next numeric id of a kind ("user", "activity", ...), above every id seen for it. */
    public synchronized long nextId(String kind) {
        long next = lastIds.getOrDefault(kind, 0L) + 1;
        lastIds.put(kind, next);
        return next;
    }

    /** Records an id loaded from the seed so nextId never hands it out again. */
    public synchronized void noteId(String kind, String id) {
        try {
            long v = Long.parseLong(id.trim());
            if (v > lastIds.getOrDefault(kind, 0L)) {
                lastIds.put(kind, v);
            }
        } catch (NumberFormatException ignored) {
            // non-numeric ids are not counted
        }
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // ================================================================== schools

    public synchronized List<School> schools() {
        return new ArrayList<>(schools);
    }

    public synchronized School school(String schoolId) {
        for (School s : schools) {
            if (s.schoolid.equals(schoolId)) {
                return s;
            }
        }
        return null;
    }

    /** Sets the user's schoolid/schoolareaid and their names from the school list. */
    public synchronized void placeUser(User u, String schoolId, String areaId) {
        School s = school(schoolId);
        u.set("schoolid", schoolId);
        u.set("school_name", s == null ? "" : s.school_name);
        Area a = s == null ? null : s.area(areaId);
        u.set("schoolareaid", areaId);
        u.set("schoolarea_name", a == null ? "" : a.schoolarea_name);
    }

    // ================================================================== users and tokens

    public synchronized List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    public synchronized User userById(String userId) {
        return userId == null ? null : usersById.get(userId);
    }

    public synchronized User userByMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        for (User u : usersById.values()) {
            if (u.mobile().equals(mobile.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Adds a new user, giving it the next userid; returns it. */
    public synchronized User addUser(User u) {
        u.set("userid", String.valueOf(nextId("user")));
        usersById.put(u.id(), u);
        return u;
    }

    /**
     * Issues a fresh random token for the user. One session per user: earlier tokens of the same
     * user stop working (their requests get code "-1", as when the account logs in elsewhere).
     */
    public synchronized String issueToken(User u) {
        usersByToken.values().removeIf(x -> x == u);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        usersByToken.put(token, u);
        return token;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token.trim());
    }

    /** The user's current token, or null when logged out. */
    public synchronized String tokenOf(User u) {
        for (Map.Entry<String, User> e : usersByToken.entrySet()) {
            if (e.getValue() == u) {
                return e.getKey();
            }
        }
        return null;
    }

    public synchronized void dropToken(String token) {
        if (token != null) {
            usersByToken.remove(token.trim());
        }
    }

    // ================================================================== SMS codes

    /** Issues and keeps a new 6-digit code for the mobile (replacing an earlier one). */
    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The last code issued for the mobile and not yet used, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True if the code matches the one issued for the mobile; a matching code is used up. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        String expected = smsCodes.get(mobile);
        if (expected != null && expected.equals(code == null ? null : code.trim())) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    // ================================================================== files

    /** Stores an uploaded file in memory; returns the relative path replies hand out (served by GET). */
    public synchronized String saveUpload(ApiRequest.Upload u) {
        String ext = extensionOf(u.filename);
        if (ext.isEmpty()) {
            ext = sniffExtension(u.bytes);
        }
        String path = "uploads/" + nextId("upload") + (ext.isEmpty() ? "" : "." + ext);
        uploads.put(path, new StoredFile(contentTypeFor(path, u.bytes), u.bytes));
        return path;
    }

    /** The file stored under a relative path ("uploads/3.jpg"): an upload, else class-path resource campus-files/<path>. */
    public synchronized StoredFile file(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        StoredFile f = uploads.get(p.toLowerCase(Locale.ROOT));
        if (f != null) {
            return f;
        }
        InputStream in = resource(FILES_RESOURCE_DIR + p);
        if (in == null) {
            return null;
        }
        try (InputStream i = in) {
            byte[] bytes = i.readAllBytes();
            return new StoredFile(contentTypeFor(p, bytes), bytes);
        } catch (IOException e) {
            return null;
        }
    }

    private static String extensionOf(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.matches("[a-z0-9]{1,5}") ? ext : "";
    }

    private static String sniffExtension(byte[] b) {
        if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (b.length >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length >= 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "gif";
        }
        return "";
    }

    private static String contentTypeFor(String path, byte[] bytes) {
        // The app labels every upload text/x-markdown, so judge by name, then by content.
        String t = URLConnection.guessContentTypeFromName(path);
        if (t == null) {
            String ext = sniffExtension(bytes);
            t = ext.isEmpty() ? null : URLConnection.guessContentTypeFromName("x." + ext);
        }
        return t == null ? "application/octet-stream" : t;
    }
}
