// Replacement for the app's backend server, written for tests and local runs: activity endpoints
// (shared/API.md §3.2): GETAPIACTIVITYLISTINFO (the 活动 feed), GETACTIVITYINFO (one activity with its
// joiners and comments), APPLYAPIACTIVITYONINFO / CANCELAPIACTIVITY (sign up, cancel), JOIN_LIST (who signed
// up, for the publisher), ADDAPIACTIVITYINFO (publish with a cover photo) and GETUSERJOINACTIVITYLISTINFO
// (my joined activities).
//
// Tables: "activities" (fields in CommunityEndpoints' header), "activity_joins" {activityid, userid,
// create_time}, "comments" and "follows" (read). Rows are shaped by CommunityEndpoints.activityRow; the
// status a viewer sees by CommunityEndpoints.activityStatus.
package campusserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ActivityEndpoints {

    /** The app sends activity times as "yyyyMMdd HH:mm", in the device's zone. */
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");

    private ActivityEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/activity/getApiActivityListInfo", ActivityEndpoints::list);
        s.routeLoggedIn("api/activity/getApiActivityOneInfo", ActivityEndpoints::one);
        s.routeLoggedIn("api/activity/applyApiActivityOneInfo", ActivityEndpoints::apply);
        s.routeLoggedIn("api/activity/cancelApiActivityOneInfo", ActivityEndpoints::cancel);
        s.routeLoggedIn("api/activity/getActivityOneInfoJoinUserListInfo", ActivityEndpoints::joiners);
        s.routeLoggedIn("api/activity/addApiActivityInfo", ActivityEndpoints::add);
        s.routeLoggedIn("api/user/getUserJoinActivityListInfo", ActivityEndpoints::joined);
    }

    /**
     * GETAPIACTIVITYLISTINFO: in page. out: data[ACT] = the published activities of the caller's school open
     * to them (CommunityEndpoints.openTo), newest first, 10 a page.
     */
    static Reply list(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> rows = Rows.filter(st.table("activities"), a -> "1".equals(Rows.str(a, "status"))
                && Rows.forUsersSchool(a, u) && CommunityEndpoints.openTo(st, a, u));
        rows.sort(CommunityEndpoints.newestFirst("activityid"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject a : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(CommunityEndpoints.activityRow(st, a, u));
        }
        return Reply.ok(data);
    }

    /**
     * GETACTIVITYINFO: in activityid, page (comment page), tag (1 info tab: counts a view, 2 comment tab).
     * out: data{ACT fields, joinList[]{userid, user_pics} (newest first), commentList[COMMENT] (that page)}.
     */
    static Reply one(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject a = CommunityEndpoints.post(st, "1", req.param("activityid", ""), u);
        if (a == null) {
            return Reply.fail("活动不存在或已删除");
        }
        if (!"2".equals(req.param("tag", "1"))) {
            a.addProperty("act_view_num", Rows.lng(a, "act_view_num", 0) + 1);
        }
        String id = Rows.str(a, "activityid");
        Map<String, Object> data = CommunityEndpoints.activityRow(st, a, u);
        List<Map<String, Object>> joins = new ArrayList<>();
        for (JsonObject j : joinsOf(st, id)) {
            State.User w = st.userById(Rows.str(j, "userid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", Rows.str(j, "userid"));
            m.put("user_pics", w == null ? "" : w.get("user_pics"));
            joins.add(m);
        }
        data.put("joinList", joins);
        data.put("commentList", CommunityEndpoints.commentPage(st, "1", id, req.intParam("page", 1)));
        return Reply.ok(data);
    }

    /**
     * APPLYAPIACTIVITYONINFO: in activityid. Signs the caller up while the activity is open for sign-up
     * (viewer status "1": before the deadline and the start, not full); not for its publisher.
     */
    static Reply apply(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject a = CommunityEndpoints.post(st, "1", req.param("activityid", ""), u);
        if (a == null || !"1".equals(Rows.str(a, "status"))) {
            return Reply.fail("活动不存在或已删除");
        }
        if (Rows.str(a, "userid").equals(u.id())) {
            return Reply.fail("不能报名自己发布的活动");
        }
        switch (CommunityEndpoints.activityStatus(st, a, u)) {
            case "3":
                return Reply.fail("您已报名该活动");
            case "4":
                long limit = Rows.lng(a, "act_number", 0);
                return Reply.fail(limit > 0 && CommunityEndpoints.joins(st, Rows.str(a, "activityid")) >= limit
                        ? "报名人数已满" : "报名已截止");
            case "5":
            case "6":
                return Reply.fail("活动已开始,不能报名");
            default:
                break;
        }
        JsonObject j = new JsonObject();
        j.addProperty("activityid", Rows.str(a, "activityid"));
        j.addProperty("userid", u.id());
        j.addProperty("create_time", State.now());
        st.table("activity_joins").add(j);
        return Reply.ok("报名成功", null);
    }

    /** CANCELAPIACTIVITY: in activityid. Withdraws the caller's sign-up before the activity starts. */
    static Reply cancel(ApiRequest req, State.User u) {
        State st = req.state();
        String id = req.param("activityid", "");
        JsonObject mine = null;
        for (JsonObject j : st.table("activity_joins")) {
            if (Rows.str(j, "activityid").equals(id) && Rows.str(j, "userid").equals(u.id())) {
                mine = j;
            }
        }
        if (mine == null) {
            return Reply.fail("您还没有报名该活动");
        }
        JsonObject a = Rows.first(st.table("activities"), "activityid", id);
        if (a != null && Rows.lng(a, "act_starttime", 0) <= Rows.num(State.now(), 0)) {
            return Reply.fail("活动已开始,不能取消报名");
        }
        st.table("activity_joins").remove(mine);
        return Reply.ok("已取消报名", null);
    }

    /**
     * JOIN_LIST: in activityid, page. For the activity's publisher only. out: data[]{userid, user_nickname,
     * user_mobile, user_pics, school_name, schoolarea_name, create_time (n, the sign-up time)}, newest first,
     * 10 a page.
     */
    static Reply joiners(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject a = Rows.first(st.table("activities"), "activityid", req.param("activityid", ""));
        if (a == null) {
            return Reply.fail("活动不存在或已删除");
        }
        if (!Rows.str(a, "userid").equals(u.id())) {
            return Reply.fail("只有活动发布者可以查看报名人员");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject j : Rows.page(joinsOf(st, Rows.str(a, "activityid")), req.intParam("page", 1), Rows.PAGE_SIZE)) {
            State.User w = st.userById(Rows.str(j, "userid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", Rows.str(j, "userid"));
            for (String f : new String[]{"user_nickname", "user_mobile", "user_pics", "school_name", "schoolarea_name"}) {
                m.put(f, w == null ? "" : w.get(f));
            }
            m.put("create_time", Rows.lng(j, "create_time", 0));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /**
     * ADDAPIACTIVITYINFO (multipart): in act_title, act_starttime, act_endtime, act_endapplytime
     * ("yyyyMMdd HH:mm"), act_number (digits, "0" = no limit), act_address, act_is_open_number (1 / 2),
     * act_content, file act_pic (the cover). Only an organisation (GETUSERROLELISTINFO isRole: roleInfo
     * with 2) may publish; the start must lie ahead, the end after the start and the sign-up deadline not
     * after the start. The activity goes to the caller's school, published at once. out: data{activityid}.
     */
    static Reply add(ApiRequest req, State.User u) {
        if (!u.get("roleInfo").contains("2")) {
            return Reply.fail("请先进行组织认证");
        }
        String[][] required = {{"act_title", "请输入活动名称"}, {"act_starttime", "请选择开始时间"},
                {"act_endtime", "请选择结束时间"}, {"act_endapplytime", "请选择报名截止时间"},
                {"act_address", "请输入活动地址"}, {"act_number", "请输入活动人数"}, {"act_content", "请填写活动内容"}};
        for (String[] r : required) {
            if (!req.has(r[0])) {
                return Reply.fail(r[1]);
            }
        }
        if (req.file("act_pic") == null) {
            return Reply.fail("请添加背景");
        }
        if (!req.param("act_number", "").matches("\\d{1,6}")) {
            return Reply.fail("活动人数须为数字");
        }
        long start = appTime(req.param("act_starttime", ""));
        long end = appTime(req.param("act_endtime", ""));
        long applyEnd = appTime(req.param("act_endapplytime", ""));
        if (start < 0 || end < 0 || applyEnd < 0) {
            return Reply.fail("时间格式不正确");
        }
        if (start <= Rows.num(State.now(), 0)) {
            return Reply.fail("开始时间须晚于当前时间");
        }
        if (end <= start) {
            return Reply.fail("结束时间须晚于开始时间");
        }
        if (applyEnd > start) {
            return Reply.fail("报名截止时间不能晚于开始时间");
        }
        State st = req.state();
        JsonObject a = new JsonObject();
        a.addProperty("userid", u.id());
        a.addProperty("schoolid", u.get("schoolid"));
        a.addProperty("status", "1");
        a.addProperty("act_title", req.param("act_title", ""));
        a.addProperty("act_content", req.param("act_content", ""));
        a.addProperty("act_pic", req.saveFile("act_pic"));
        a.addProperty("act_starttime", String.valueOf(start));
        a.addProperty("act_endtime", String.valueOf(end));
        a.addProperty("act_endapplytime", String.valueOf(applyEnd));
        a.addProperty("act_address", req.param("act_address", ""));
        a.addProperty("act_number", String.valueOf(Long.parseLong(req.param("act_number", "0"))));
        a.addProperty("act_cost", "0");
        a.addProperty("act_tags", "");
        a.addProperty("act_is_open_number", "2".equals(req.param("act_is_open_number", "1")) ? "2" : "1");
        a.addProperty("act_share_num", "0");
        a.addProperty("act_view_num", 0);
        a.addProperty("create_time", State.now());
        a.addProperty("update_time", State.now());
        st.insert("activities", "activityid", a);
        a.addProperty("shareulr", "share/activity/" + Rows.str(a, "activityid") + ".html");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("activityid", Rows.str(a, "activityid"));
        return Reply.ok("发布成功", data);
    }

    /**
     * GETUSERJOINACTIVITYLISTINFO: in page. out: data[ACT] = the activities the caller signed up for, the
     * latest sign-up first, 10 a page.
     */
    static Reply joined(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> mine = Rows.where(st.table("activity_joins"), "userid", u.id());
        mine.sort(Comparator.comparingLong((JsonObject j) -> Rows.lng(j, "create_time", 0)).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : mine) {
            JsonObject a = Rows.first(st.table("activities"), "activityid", Rows.str(j, "activityid"));
            if (a != null) {
                rows.add(a);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject a : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(CommunityEndpoints.activityRow(st, a, u));
        }
        return Reply.ok(data);
    }

    /** The sign-ups of an activity, the latest first. */
    private static List<JsonObject> joinsOf(State st, String activityId) {
        List<JsonObject> rows = Rows.where(st.table("activity_joins"), "activityid", activityId);
        rows.sort(Comparator.comparingLong((JsonObject j) -> Rows.lng(j, "create_time", 0)).reversed());
        return rows;
    }

    /** "yyyyMMdd HH:mm" in the device's zone as unix seconds, or -1. */
    private static long appTime(String text) {
        try {
            return LocalDateTime.parse(text.trim(), APP_TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }
}
