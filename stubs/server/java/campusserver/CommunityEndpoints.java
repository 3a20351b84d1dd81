// Replacement for the app's backend server, written for tests and local runs: community endpoints
// (shared/API.md §3.2): GETAPINOTICELISTINFO (school notices with attachments), GETRCEOMMENDLISTINFO
// (the recommended feed of activities and affiches on the School tab), the affiche (公告 post) feed, detail
// and publishing (GETAPIAFFICHELISTINFO, GETAPIAFFICHEONEINFO, ADDAPIAFFICHEINFO) and the interactions on
// both kinds of post: ADDORUPDATEUSERPRAISE (like toggle), ADDSHARONEINFO (share count), ADDCOMMENT,
// DELETE_COMMENT, ADDAPIREPORTINFO. The activity endpoints are in ActivityEndpoints.
//
// Tables used: "notices", "activities", "affiches" (seeded), and the interaction tables "praises"
// {userid, type 1 activity / 2 affiche, id}, "comments" {commentid, type, id, userid, com_content,
// create_time}, "activity_joins" {activityid, userid, create_time}, "follows" {userid, touserid},
// "reports" {reportid, userid, report_type (1 activity), report_mixid, report_title, create_time}.
// Counts (praise, comment, join) are computed from those tables; share/view counts are stored on the post.
// An activity row: {activityid, userid, schoolid, schoolareaid (optional), status ("1" published, "-1"
// pending, "2" rejected), act_title, act_content, act_pic, act_starttime, act_endtime, act_endapplytime
// (unix s), act_address, act_number ("0" = no limit), act_cost, act_tags, act_is_open_number ("1" everyone,
// "2" the author's followers), act_share_num, act_view_num, shareulr, create_time, update_time}. An affiche
// row: {icheid, userid, schoolid, status, iche_title, iche_content, iche_view_num, iche_share_num, shareulr,
// create_time, update_time, picsList[]{picsid, pics_smallurl, pics_bigurl}}. Posts are published at once
// (status "1"): this replacement has no review desk.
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
        s.routeLoggedIn("api/affiche/getApiAfficheListInfo", CommunityEndpoints::affiches);
        s.routeLoggedIn("api/affiche/getApiAfficheOneInfo", CommunityEndpoints::affiche);
        s.routeLoggedIn("api/affiche/addApiAfficheInfo", CommunityEndpoints::addAffiche);
        s.routeLoggedIn("api/user/addOrUpdateUserPraiseInfo", CommunityEndpoints::praise);
        s.routeLoggedIn("api/index/addSharOneInfo", CommunityEndpoints::share);
        s.routeLoggedIn("api/user/addApiUserActivityOrAfficheCommentListInfo", CommunityEndpoints::addComment);
        s.routeLoggedIn("api/user/delApiUserActivityOrAfficheCommentListInfo", CommunityEndpoints::deleteComment);
        s.routeLoggedIn("api/report/addApiReportInfo", CommunityEndpoints::report);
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
     * GETRCEOMMENDLISTINFO: in page. out: data[FEED] = the published activities (status "1", open to the
     * caller: see openTo) and affiches (status "1") of the caller's school, newest first, 10 a page; each row
     * as activityRow / afficheRow.
     */
    static Reply recommend(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject a : st.table("activities")) {
            if ("1".equals(Rows.str(a, "status")) && Rows.forUsersSchool(a, u) && openTo(st, a, u)) {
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

    // ================================================================== affiches

    /**
     * GETAPIAFFICHELISTINFO: in page. out: data[ICHE] = the published affiches of the caller's school, newest
     * first, 10 a page.
     */
    static Reply affiches(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> rows = Rows.filter(st.table("affiches"),
                i -> "1".equals(Rows.str(i, "status")) && Rows.forUsersSchool(i, u));
        rows.sort(newestFirst("icheid"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject i : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(afficheRow(st, i, u));
        }
        return Reply.ok(data);
    }

    /**
     * GETAPIAFFICHEONEINFO: in icheid, page (comment page), loadMore ("1" = only the next comment page).
     * out: data{ICHE fields, commentList[COMMENT] (that page, newest first, 10 a page)}. A first load
     * (loadMore not "1") counts a view. Only the author sees an affiche that is not published.
     */
    static Reply affiche(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject i = Rows.first(st.table("affiches"), "icheid", req.param("icheid", ""));
        if (i == null || !("1".equals(Rows.str(i, "status")) || Rows.str(i, "userid").equals(u.id()))) {
            return Reply.fail("公告不存在或已删除");
        }
        if (!"1".equals(req.param("loadMore", "0"))) {
            i.addProperty("iche_view_num", Rows.lng(i, "iche_view_num", 0) + 1);
        }
        Map<String, Object> data = afficheRow(st, i, u);
        data.put("commentList", commentPage(st, "2", Rows.str(i, "icheid"), req.intParam("page", 1)));
        return Reply.ok(data);
    }

    /**
     * ADDAPIAFFICHEINFO (multipart when pictures are sent): in iche_title, iche_content, files iche_pics[0..].
     * Only a user whose role list allows affiches (GETUSERROLELISTINFO isRoleOne: roleInfo with 1, 2 or 3)
     * may publish. The affiche goes to the caller's school, published at once. out: data{icheid}.
     */
    static Reply addAffiche(ApiRequest req, State.User u) {
        String roles = u.get("roleInfo");
        if (!(roles.contains("1") || roles.contains("2") || roles.contains("3"))) {
            return Reply.fail("请先进行个人或组织认证");
        }
        if (!req.has("iche_title")) {
            return Reply.fail("请输入公告标题");
        }
        if (!req.has("iche_content")) {
            return Reply.fail("请填写公告内容");
        }
        State st = req.state();
        JsonObject row = new JsonObject();
        row.addProperty("userid", u.id());
        row.addProperty("schoolid", u.get("schoolid"));
        row.addProperty("status", "1");
        row.addProperty("iche_title", req.param("iche_title", ""));
        row.addProperty("iche_content", req.param("iche_content", ""));
        row.addProperty("iche_view_num", 0);
        row.addProperty("iche_share_num", "0");
        JsonArray pics = new JsonArray();
        for (int n = 0; req.file("iche_pics[" + n + "]") != null; n++) {
            JsonObject p = new JsonObject();
            p.addProperty("picsid", String.valueOf(st.nextId("affiche_pic")));
            String path = req.saveFile("iche_pics[" + n + "]");
            p.addProperty("pics_smallurl", path);
            p.addProperty("pics_bigurl", path);
            pics.add(p);
        }
        row.add("picsList", pics);
        row.addProperty("create_time", State.now());
        row.addProperty("update_time", State.now());
        st.insert("affiches", "icheid", row);
        row.addProperty("shareulr", "share/affiche/" + Rows.str(row, "icheid") + ".html");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("icheid", Rows.str(row, "icheid"));
        return Reply.ok("发布成功", data);
    }

    // ================================================================== likes, shares, comments, reports

    /**
     * ADDORUPDATEUSERPRAISE: in type (1 activity / 2 affiche), id. A toggle of the caller's like on a post
     * they can see. out: data{result (n): 1 = now liked, 0 = like removed}.
     */
    static Reply praise(ApiRequest req, State.User u) {
        State st = req.state();
        String type = req.param("type", "");
        String id = req.param("id", "");
        if (post(st, type, id, u) == null) {
            return Reply.fail("内容不存在或已删除");
        }
        List<JsonObject> praises = st.table("praises");
        for (JsonObject p : praises) {
            if (Rows.str(p, "type").equals(type) && Rows.str(p, "id").equals(id) && Rows.str(p, "userid").equals(u.id())) {
                praises.remove(p);
                return Reply.ok("已取消点赞", result(0));
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("userid", u.id());
        p.addProperty("type", type);
        p.addProperty("id", id);
        p.addProperty("create_time", State.now());
        praises.add(p);
        return Reply.ok("点赞成功", result(1));
    }

    /** ADDSHARONEINFO: in type (2 activity / 3 affiche), id. Adds one to the post's share count. */
    static Reply share(ApiRequest req, State.User u) {
        String type = req.param("type", "");
        String kind = "2".equals(type) ? "1" : "3".equals(type) ? "2" : "";
        JsonObject p = post(req.state(), kind, req.param("id", ""), u);
        if (p == null) {
            return Reply.fail("内容不存在或已删除");
        }
        String field = "1".equals(kind) ? "act_share_num" : "iche_share_num";
        p.addProperty(field, String.valueOf(Rows.lng(p, field, 0) + 1));
        return Reply.ok("分享成功", null);
    }

    /**
     * ADDCOMMENT: in type (1 activity / 2 affiche), id, com_content. Only an authenticated user (a roleInfo)
     * may comment, and on an activity only once it has ended. out: data{result "1", commentid}.
     */
    static Reply addComment(ApiRequest req, State.User u) {
        State st = req.state();
        String type = req.param("type", "");
        String id = req.param("id", "");
        JsonObject p = post(st, type, id, u);
        if (p == null) {
            return Reply.fail("内容不存在或已删除");
        }
        if (u.get("roleInfo").isEmpty()) {
            return Reply.fail("认证后才可评论");
        }
        if ("1".equals(type) && !"6".equals(activityStatus(st, p, u))) {
            return Reply.fail("活动结束后,才可评论");
        }
        if (!req.has("com_content")) {
            return Reply.fail("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("id", id);
        c.addProperty("userid", u.id());
        c.addProperty("com_content", req.param("com_content", ""));
        c.addProperty("create_time", State.now());
        st.insert("comments", "commentid", c);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", "1");
        data.put("commentid", Rows.str(c, "commentid"));
        return Reply.ok("评论成功", data);
    }

    /** DELETE_COMMENT: in type (1/2), commentid. Only the comment's writer may delete it. */
    static Reply deleteComment(ApiRequest req, State.User u) {
        List<JsonObject> comments = req.state().table("comments");
        JsonObject c = Rows.first(comments, "commentid", req.param("commentid", ""));
        if (c == null || (req.has("type") && !Rows.str(c, "type").equals(req.param("type", "")))) {
            return Reply.fail("评论不存在或已删除");
        }
        if (!Rows.str(c, "userid").equals(u.id())) {
            return Reply.fail("只能删除自己的评论");
        }
        comments.remove(c);
        return Reply.ok("删除成功", null);
    }

    /** ADDAPIREPORTINFO: in report_title (the reason), report_type (1 = activity), report_mixid. Stores the report. */
    static Reply report(ApiRequest req, State.User u) {
        State st = req.state();
        String type = req.param("report_type", "1");
        if (post(st, type, req.param("report_mixid", ""), u) == null) {
            return Reply.fail("内容不存在或已删除");
        }
        if (!req.has("report_title")) {
            return Reply.fail("请输入举报内容");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userid", u.id());
        r.addProperty("report_type", type);
        r.addProperty("report_mixid", req.param("report_mixid", ""));
        r.addProperty("report_title", req.param("report_title", ""));
        r.addProperty("create_time", State.now());
        st.insert("reports", "reportid", r);
        return Reply.ok("举报成功", null);
    }

    /**
     * The post of that kind (type "1" activity, "2" affiche) the user may see: published, of the user's
     * school and open to them, or their own; null otherwise.
     */
    static JsonObject post(State st, String type, String id, State.User u) {
        boolean activity = "1".equals(type);
        if (!activity && !"2".equals(type)) {
            return null;
        }
        JsonObject p = Rows.first(st.table(activity ? "activities" : "affiches"), activity ? "activityid" : "icheid", id);
        if (p == null || Rows.str(p, "userid").equals(u.id())) {
            return p;
        }
        boolean open = "1".equals(Rows.str(p, "status")) && Rows.forUsersSchool(p, u);
        return open && (!activity || openTo(st, p, u)) ? p : null;
    }

    /** An activity limited to followers (act_is_open_number "2") is open to its author and their followers only. */
    static boolean openTo(State st, JsonObject activity, State.User u) {
        return !"2".equals(Rows.str(activity, "act_is_open_number")) || Rows.str(activity, "userid").equals(u.id())
                || follows(st, u, Rows.str(activity, "userid"));
    }

    /** Page {@code page} (newest first, 10 a page) of the comments on a post, as COMMENT rows. */
    static List<Map<String, Object>> commentPage(State st, String type, String id, int page) {
        List<JsonObject> rows = Rows.filter(st.table("comments"),
                c -> Rows.str(c, "type").equals(type) && Rows.str(c, "id").equals(id));
        rows.sort(newestFirst("commentid"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : Rows.page(rows, page, Rows.PAGE_SIZE)) {
            Map<String, Object> m = Rows.strings(c, "commentid", "userid");
            State.User w = st.userById(Rows.str(c, "userid"));
            m.put("user_nickname", w == null ? "" : w.get("user_nickname"));
            m.put("user_pics", w == null ? "" : w.get("user_pics"));
            m.putAll(Rows.strings(c, "com_content", "create_time"));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> result(int value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", value);
        return m;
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
