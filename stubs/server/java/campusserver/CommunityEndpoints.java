// Replacement for the app's backend server, written for tests and local runs: community endpoints
// (shared/API.md §3.2): GETAPINOTICELISTINFO (school notices with attachments) and GETRCEOMMENDLISTINFO
// (the recommended feed of activities and affiches on the School tab).
//
// Tables used: "notices", "activities", "affiches" (seeded), and the interaction tables "praises"
// {userid, type 1 activity / 2 affiche, id}, "comments" {commentid, type, id, userid, com_content,
// create_time}, "activity_joins" {activityid, userid, create_time}, "follows" {userid, touserid}.
// Counts (praise, comment, join) are computed from those tables; share/view counts are stored on the post.
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommunityEndpoints {

    private CommunityEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/index/getApiNoticeListInfo", CommunityEndpoints::notices);
        s.routeLoggedIn("api/activity/getRecommendListInfo", CommunityEndpoints::recommend);
    }

    // ================================================================== notices

    /**
     * GETAPINOTICELISTINFO: in bann_posit (always 1), page. out: data[]{ticeid, tice_title, tice_keyword
     * (the text), create_time (ts), subjectlist[]{subjoinid (n), ticeid (n), subjoin_name, subjoin_url,
     * subjoin_ext, subjoin_savename, create_time (n)}}: the notices of the caller's school, newest first,
     * 10 a page.
     */
    static Reply notices(ApiRequest req, State.User u) {
        List<JsonObject> rows = Rows.filter(req.state().table("notices"),
                n -> !"0".equals(Rows.str(n, "status")) && Rows.forUsersSchool(n, u));
        rows.sort(newestFirst("ticeid"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject n : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> m = Rows.strings(n, "ticeid", "tice_title", "tice_keyword", "create_time");
            List<Map<String, Object>> files = new ArrayList<>();
            for (JsonElement e : Rows.arr(n, "subjectlist")) {
                JsonObject f = e.getAsJsonObject();
                Map<String, Object> fm = new LinkedHashMap<>();
                fm.put("subjoinid", Rows.lng(f, "subjoinid", 0));
                fm.put("ticeid", Rows.lng(n, "ticeid", 0));
                fm.putAll(Rows.strings(f, "subjoin_name", "subjoin_url", "subjoin_ext", "subjoin_savename"));
                fm.put("create_time", Rows.lng(f, "create_time", Rows.lng(n, "create_time", 0)));
                files.add(fm);
            }
            m.put("subjectlist", files);
            data.add(m);
        }
        return Reply.ok(data);
    }

    // ================================================================== recommended feed

    /**
     * GETRCEOMMENDLISTINFO: in page. out: data[FEED] = the published activities (status "1") and affiches
     * (status "1") of the caller's school, newest first, 10 a page; each row as activityRow / afficheRow.
     */
    static Reply recommend(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject a : st.table("activities")) {
            if ("1".equals(Rows.str(a, "status")) && Rows.forUsersSchool(a, u)) {
                posts.add(a);
            }
        }
        for (JsonObject i : st.table("affiches")) {
            if ("1".equals(Rows.str(i, "status")) && Rows.forUsersSchool(i, u)) {
                posts.add(i);
            }
        }
        posts.sort(Comparator.comparingLong((JsonObject p) -> Rows.lng(p, "create_time", 0)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject p : Rows.page(posts, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(p.has("activityid") ? activityRow(st, p, u) : afficheRow(st, p, u));
        }
        return Reply.ok(data);
    }

    /** An activity as a FEED/ACT row (type 1) seen by {@code viewer}. */
    static Map<String, Object> activityRow(State st, JsonObject a, State.User viewer) {
        String id = Rows.str(a, "activityid");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 1);
        m.putAll(Rows.strings(a, "activityid", "userid", "schoolid", "schoolareaid"));
        m.putAll(author(st, Rows.str(a, "userid")));
        m.putAll(Rows.strings(a, "act_title", "act_content", "act_pic", "act_starttime", "act_endtime",
                "act_endapplytime", "act_address", "act_number", "act_cost", "act_tags", "act_is_open_number",
                "shareulr", "create_time", "update_time"));
        m.put("act_join_number", String.valueOf(joins(st, id)));
        m.put("act_praise_num", String.valueOf(praises(st, "1", id)));
        m.put("act_share_num", String.valueOf(Rows.lng(a, "act_share_num", 0)));
        m.put("act_comment_num", String.valueOf(comments(st, "1", id)));
        m.put("act_view_num", Rows.integer(a, "act_view_num"));
        m.put("iche_view_num", 0);
        m.put("ispraise", praised(st, viewer, "1", id) ? 1 : 0);
        m.put("isfollow", follows(st, viewer, Rows.str(a, "userid")) ? 1 : 0);
        m.put("isJoin", joined(st, viewer, id) ? 1 : 0);
        m.put("status", activityStatus(st, a, viewer));
        m.put("picsList", new ArrayList<>());
        return m;
    }

    /** An affiche as a FEED/ICHE row (type 2) seen by {@code viewer}. */
    static Map<String, Object> afficheRow(State st, JsonObject i, State.User viewer) {
        String id = Rows.str(i, "icheid");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 2);
        m.putAll(Rows.strings(i, "icheid", "userid", "schoolid", "schoolareaid"));
        m.putAll(author(st, Rows.str(i, "userid")));
        m.putAll(Rows.strings(i, "iche_title", "iche_content", "shareulr", "create_time", "update_time", "status"));
        m.put("iche_view_num", Rows.integer(i, "iche_view_num"));
        m.put("iche_praise_num", String.valueOf(praises(st, "2", id)));
        m.put("iche_share_num", String.valueOf(Rows.lng(i, "iche_share_num", 0)));
        m.put("iche_comment_num", String.valueOf(comments(st, "2", id)));
        m.put("act_view_num", 0);
        m.put("ispraise", praised(st, viewer, "2", id) ? 1 : 0);
        m.put("isfollow", follows(st, viewer, Rows.str(i, "userid")) ? 1 : 0);
        List<Map<String, Object>> pics = new ArrayList<>();
        JsonArray stored = Rows.arr(i, "picsList");
        for (JsonElement e : stored) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> pm = Rows.strings(p, "picsid");
            pm.put("icheid", id);
            pm.put("userid", Rows.str(i, "userid"));
            String big = Rows.str(p, "pics_bigurl");
            pm.put("pics_bigurl", big);
            pm.put("pics_smallurl", Rows.str(p, "pics_smallurl").isEmpty() ? big : Rows.str(p, "pics_smallurl"));
            pics.add(pm);
        }
        m.put("picsList", pics);
        return m;
    }

    /**
     * The activity status a viewer sees: the stored "-1" (pending) / "2" (rejected) as is; otherwise from
     * the times (unix seconds) and joins: "6" ended, "5" running, "3" I signed up, "4" sign-up closed
     * (past act_endapplytime or full), "1" open for sign-up.
     */
    static String activityStatus(State st, JsonObject a, State.User viewer) {
        String stored = Rows.str(a, "status");
        if ("-1".equals(stored) || "2".equals(stored)) {
            return stored;
        }
        long now = Long.parseLong(State.now());
        String id = Rows.str(a, "activityid");
        long start = Rows.lng(a, "act_starttime", 0);
        long end = Rows.lng(a, "act_endtime", 0);
        long applyEnd = Rows.lng(a, "act_endapplytime", 0);
        long limit = Rows.lng(a, "act_number", 0);
        if (end > 0 && now >= end) {
            return "6";
        }
        if (start > 0 && now >= start) {
            return "5";
        }
        if (joined(st, viewer, id)) {
            return "3";
        }
        if ((applyEnd > 0 && now >= applyEnd) || (limit > 0 && joins(st, id) >= limit)) {
            return "4";
        }
        return "1";
    }

    /** user_pics, user_nickname, school_name of a post's author ("" for an unknown user). */
    static Map<String, Object> author(State st, String userId) {
        State.User a = st.userById(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_pics", a == null ? "" : a.get("user_pics"));
        m.put("user_nickname", a == null ? "" : a.get("user_nickname"));
        m.put("school_name", a == null ? "" : a.get("school_name"));
        return m;
    }

    static int praises(State st, String type, String id) {
        return Rows.count(st.table("praises"), p -> Rows.str(p, "type").equals(type) && Rows.str(p, "id").equals(id));
    }

    static boolean praised(State st, State.User u, String type, String id) {
        return u != null && Rows.count(st.table("praises"), p -> Rows.str(p, "type").equals(type)
                && Rows.str(p, "id").equals(id) && Rows.str(p, "userid").equals(u.id())) > 0;
    }

    static int comments(State st, String type, String id) {
        return Rows.count(st.table("comments"), c -> Rows.str(c, "type").equals(type) && Rows.str(c, "id").equals(id));
    }

    static int joins(State st, String activityId) {
        return Rows.where(st.table("activity_joins"), "activityid", activityId).size();
    }

    static boolean joined(State st, State.User u, String activityId) {
        return u != null && Rows.count(st.table("activity_joins"), j -> Rows.str(j, "activityid").equals(activityId)
                && Rows.str(j, "userid").equals(u.id())) > 0;
    }

    static boolean follows(State st, State.User u, String toUserId) {
        return u != null && Rows.count(st.table("follows"), f -> Rows.str(f, "userid").equals(u.id())
                && Rows.str(f, "touserid").equals(toUserId)) > 0;
    }

    /** Newest create_time first, then the higher id first. */
    static Comparator<JsonObject> newestFirst(String idField) {
        return Comparator.comparingLong((JsonObject r) -> Rows.lng(r, "create_time", 0))
                .thenComparingLong(r -> Rows.lng(r, idField, 0)).reversed();
    }
}
