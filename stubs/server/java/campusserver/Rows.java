// Replacement for the app's backend server, written for tests and local runs: small helpers for the
// table rows of State (JSON objects loaded from the seed file, see State.table) and for building replies.
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Rows {

    /** Page size of the app's paged lists (a page with fewer rows is the last one). */
    static final int PAGE_SIZE = 10;

    private Rows() {
    }

    /** A field as text: "" when absent or null; numbers as written ("3", "4.5"). */
    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a long (numbers or numeric strings; decimals are cut), else {@code def}. */
    static long lng(JsonObject row, String key, long def) {
        return num(str(row, key), def);
    }

    /** Text as a long (decimals are cut), else {@code def}. */
    static long num(String text, long def) {
        String s = text == null ? "" : text.trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    static int integer(JsonObject row, String key) {
        return (int) lng(row, key, 0);
    }

    static double dbl(JsonObject row, String key) {
        try {
            return Double.parseDouble(str(row, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field that is a JSON array, as a copy; [] when absent or not an array. */
    static JsonArray arr(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The rows where {@code key} equals {@code value} (as text). */
    static List<JsonObject> where(Collection<JsonObject> rows, String key, String value) {
        return filter(rows, r -> str(r, key).equals(value));
    }

    static List<JsonObject> filter(Collection<JsonObject> rows, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first row where {@code key} equals {@code value}, or null. */
    static JsonObject first(Collection<JsonObject> rows, String key, String value) {
        for (JsonObject r : rows) {
            if (str(r, key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    static int count(Collection<JsonObject> rows, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject r : rows) {
            if (p.test(r)) {
                n++;
            }
        }
        return n;
    }

    /** Page {@code page} (1-based) of {@code size} items; [] past the end. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int p = Math.max(page, 1);
        int from = (p - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A new map with the given fields copied as text ("" when absent), in that order. */
    static Map<String, Object> strings(JsonObject row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, str(row, k));
        }
        return out;
    }

    /**
     * True if a row that may be limited to one school (field "schoolid") or campus ("schoolareaid")
     * applies to the user: an empty field means every school / campus.
     */
    static boolean forUsersSchool(JsonObject row, State.User u) {
        String school = str(row, "schoolid");
        String area = str(row, "schoolareaid");
        return (school.isEmpty() || school.equals(u.get("schoolid")))
                && (area.isEmpty() || area.equals(u.get("schoolareaid")));
    }
}
