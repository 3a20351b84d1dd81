// Replacement for the app's backend server, written for tests and local runs: party-building (党建) endpoints
// (shared/API.md §3.13): GET_DJ_ACTVITY_LIST, GET_DJ_ACTVITY_DETAIL, JOIN_DJ_ACTIVITY (sign up / cancel),
// GET_D_STUDY_LIST, ADD_D_STUDY_DOWN_NUMBER (download count) and GET_DJ_FENGCAI_LIST ('elegance' posts).
//
// Tables: "party_activities" {activityid, schoolid, activity_cover, activity_title, activity_content,
// activity_address, join_time (sign-up deadline), start_time, end_time (ts), max_num, create_time};
// "party_joins" {joinid, activityid, userid, create_time}; "party_studies" {studyid, schoolid, study_title,
// down_num, create_time, attach_list[]{attachid, attach_title, attach_url}}; "party_zones" {zoneid, schoolid,
// zone_title, attach_type "image" | "video", create_time, attach_list[]{attach_url, attach_cover, attach_time}}.
// Files (covers, attachments, videos) are served under uploads/. An activity's status follows the clock:
// 1 sign-up open, 2 sign-up closed (after join_time), 3 running (after start_time), 4 ended (after end_time).
package campusserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PartyEndpoints {

    private PartyEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("/Oa/activity/getCpcActivityListInfo/", PartyEndpoints::activities);
        s.routeLoggedIn("/Oa/activity/getCpcActivityInfo/", PartyEndpoints::activity);
        s.routeLoggedIn("/Oa/activity/addCpcActivityJoin", PartyEndpoints::join);
        s.routeLoggedIn("/Oa/study/getCpcStudyListInfo/", PartyEndpoints::studies);
        s.routeLoggedIn("/Oa/study/getCpcStudyDownload", PartyEndpoints::download);
        s.routeLoggedIn("/Oa/zone/getCpcZoneListInfo/", PartyEndpoints::zones);
    }

    /** GET_DJ_ACTVITY_LIST: in page. out: data[]{activityid, activity_cover, activity_title, start_time, end_time, activity_address, join_num, activity_status}, newest first. */
    static Reply activities(ApiRequest req, State.User u) {
        State st = req.state();
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject a : Rows.page(newestFirst(st, "party_activities", u), req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(activityView(st, a));
        }
        return Reply.ok(data);
    }

    /** GET_DJ_ACTVITY_DETAIL: in activityid. out: data{… list fields, activity_content, max_num, join_status (1 = the user joined), join_list[]{user_pics}}. */
    static Reply activity(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject a = activityOf(st, req, u);
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        Map<String, Object> m = activityView(st, a);
        m.put("activity_content", Rows.str(a, "activity_content"));
        m.put("max_num", Rows.lng(a, "max_num", 0));
        m.put("join_status", joinOf(st, a, u) != null ? 1 : 0);
        List<Map<String, Object>> joined = new ArrayList<>();
        for (JsonObject j : Rows.where(st.table("party_joins"), "activityid", Rows.str(a, "activityid"))) {
            State.User p = st.userById(Rows.str(j, "userid"));
            Map<String, Object> jm = new LinkedHashMap<>();
            jm.put("user_pics", p == null ? "" : p.get("user_pics"));
            joined.add(jm);
        }
        m.put("join_list", joined);
        return Reply.ok(m);
    }

    /** JOIN_DJ_ACTIVITY: in activityid. A toggle while sign-up is open: data 1 = now signed up, 0 = sign-up cancelled. */
    static Reply join(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject a = activityOf(st, req, u);
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        if (status(a) != 1) {
            return Reply.fail("报名已截止");
        }
        JsonObject mine = joinOf(st, a, u);
        if (mine != null) {
            st.table("party_joins").remove(mine);
            return Reply.ok("取消报名成功", 0);
        }
        if (joinCount(st, a) >= Rows.lng(a, "max_num", 0)) {
            return Reply.fail("报名人数已满");
        }
        JsonObject j = new JsonObject();
        j.addProperty("activityid", Rows.str(a, "activityid"));
        j.addProperty("userid", u.id());
        j.addProperty("create_time", State.now());
        st.insert("party_joins", "joinid", j);
        return Reply.ok("报名成功", 1);
    }

    /** GET_D_STUDY_LIST: in page. out: data[]{studyid, study_title, down_num, create_time, attach_list[]{attachid, attach_title, attach_url}}, newest first. */
    static Reply studies(ApiRequest req, State.User u) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject s : Rows.page(newestFirst(req.state(), "party_studies", u), req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> m = Rows.strings(s, "studyid", "study_title");
            m.put("down_num", Rows.lng(s, "down_num", 0));
            m.put("create_time", Rows.lng(s, "create_time", 0));
            List<Map<String, Object>> files = new ArrayList<>();
            for (JsonElement e : Rows.arr(s, "attach_list")) {
                files.add(Rows.strings(e.getAsJsonObject(), "attachid", "attach_title", "attach_url"));
            }
            m.put("attach_list", files);
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** ADD_D_STUDY_DOWN_NUMBER: in attachid. Counts one download of the study material that has this attachment. */
    static Reply download(ApiRequest req, State.User u) {
        String attachId = req.param("attachid", "");
        for (JsonObject s : req.state().table("party_studies")) {
            if (!Rows.forUsersSchool(s, u)) {
                continue;
            }
            for (JsonElement e : Rows.arr(s, "attach_list")) {
                if (!attachId.isEmpty() && Rows.str(e.getAsJsonObject(), "attachid").equals(attachId)) {
                    s.addProperty("down_num", String.valueOf(Rows.lng(s, "down_num", 0) + 1));
                    return Reply.ok();
                }
            }
        }
        return Reply.fail("附件不存在");
    }

    /** GET_DJ_FENGCAI_LIST: in page. out: data[]{zoneid, zone_title, attach_type, create_time, attach_list[]{attach_url, attach_cover, attach_time}}, newest first. */
    static Reply zones(ApiRequest req, State.User u) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject z : Rows.page(newestFirst(req.state(), "party_zones", u), req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> m = Rows.strings(z, "zoneid", "zone_title", "attach_type");
            m.put("create_time", Rows.lng(z, "create_time", 0));
            List<Map<String, Object>> files = new ArrayList<>();
            for (JsonElement e : Rows.arr(z, "attach_list")) {
                files.add(Rows.strings(e.getAsJsonObject(), "attach_url", "attach_cover", "attach_time"));
            }
            m.put("attach_list", files);
            data.add(m);
        }
        return Reply.ok(data);
    }

    // ================================================================== helpers

    /** The rows of a table for the user's school, newest (create_time) first. */
    private static List<JsonObject> newestFirst(State st, String table, State.User u) {
        List<JsonObject> rows = Rows.filter(st.table(table), r -> Rows.forUsersSchool(r, u));
        rows.sort(Comparator.comparingLong((JsonObject r) -> Rows.lng(r, "create_time", 0)).reversed());
        return rows;
    }

    private static JsonObject activityOf(State st, ApiRequest req, State.User u) {
        JsonObject a = Rows.first(st.table("party_activities"), "activityid", req.param("activityid", ""));
        return a != null && Rows.forUsersSchool(a, u) ? a : null;
    }

    private static Map<String, Object> activityView(State st, JsonObject a) {
        Map<String, Object> m = Rows.strings(a, "activityid", "activity_cover", "activity_title");
        m.put("start_time", Rows.lng(a, "start_time", 0));
        m.put("end_time", Rows.lng(a, "end_time", 0));
        m.put("activity_address", Rows.str(a, "activity_address"));
        m.put("join_num", joinCount(st, a));
        m.put("activity_status", status(a));
        return m;
    }

    private static int joinCount(State st, JsonObject a) {
        return Rows.where(st.table("party_joins"), "activityid", Rows.str(a, "activityid")).size();
    }

    private static JsonObject joinOf(State st, JsonObject a, State.User u) {
        for (JsonObject j : Rows.where(st.table("party_joins"), "activityid", Rows.str(a, "activityid"))) {
            if (Rows.str(j, "userid").equals(u.id())) {
                return j;
            }
        }
        return null;
    }

    /** 1 sign-up open, 2 sign-up closed, 3 running, 4 ended — by the server's clock. */
    static int status(JsonObject a) {
        long now = System.currentTimeMillis() / 1000;
        if (now >= Rows.lng(a, "end_time", 0)) {
            return 4;
        }
        if (now >= Rows.lng(a, "start_time", 0)) {
            return 3;
        }
        return now >= Rows.lng(a, "join_time", Long.MAX_VALUE) ? 2 : 1;
    }
}
