// Replacement for the app's backend server, written for tests and local runs: "My" endpoints
// (shared/API.md §3.1, §3.6): GET_COUPON_NUMBER (the coupon badge on the My tab), UPDATEUSERINFO (avatar,
// personal data), GET_MYCOUPON_LIST, GET_WIFI_COUPON_LIST, MESSAGE_LIST, ADDAPIUSERFEEDBACKINFO,
// GETAPIUSERFEEDBACKLISTINFO.
//
// Table "coupons": the coupons users hold, one row each {ucid, user_id (owner), coupon_name, coupon_money,
// apply_txt, start_time, end_time ("yyyy-MM-dd", last day of use), bg_img, type (1 shops, 2 Wi-Fi recharge),
// status (1 usable, 2 used, 3 unavailable, 4 expired), hopsid ("" = any merchant), min_price}. A new user
// holds none.
// Table "messages": {messageid, userid (addressee), mess_title, mess_content, create_time (ts), status (1 unread,
// 2 read)}. Table "feedbacks": {feedbackid, userid, typeid (1 教务, 2 社区, 3 美食, 4 超市, 5 其他), content,
// create_time (ts)}.
package campusserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

final class MyEndpoints {

    private MyEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("/api/coupon/getMyCouponMessage", MyEndpoints::couponNumber);
        s.routeLoggedIn("api/user/updateUserInfo", MyEndpoints::updateUserInfo);
        s.routeLoggedIn("api/coupon/getMyCouponList", MyEndpoints::myCoupons);
        s.routeLoggedIn("/api/coupon/getUserWifiCouponListInfo", MyEndpoints::wifiCoupons);
        s.routeLoggedIn("api/message/getMessageListInfo", MyEndpoints::messages);
        s.routeLoggedIn("api/user/addApiUserFeedbackInfo", MyEndpoints::addFeedback);
        s.routeLoggedIn("api/user/getApiUserFeedbackListInfo", MyEndpoints::feedbacks);
    }

    /** The personal-data fields UPDATEUSERINFO stores when sent. */
    private static final String[] PROFILE_FIELDS = {"user_nickname", "user_sex", "user_birthday",
            "user_now_provinceid", "user_now_cityid", "user_now_areaid",
            "user_now_provincename", "user_now_cityname", "user_now_areaname"};

    /**
     * UPDATEUSERINFO: in file user_pics (the new avatar, stored and exposed as user_pics) | user_nickname (required)
     * [+ user_sex, user_birthday ("yyyy-MM-dd"), user_now_province/city/area id + name]: stores the fields sent.
     */
    static Reply updateUserInfo(ApiRequest req, State.User u) {
        String pics = req.saveFile("user_pics");
        if (pics != null) {
            u.set("user_pics", pics).set("update_time", State.now());
            return Reply.ok("修改成功", null);
        }
        if (!req.has("user_nickname")) {
            return Reply.fail("请输入昵称");
        }
        String birthday = req.param("user_birthday", "");
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.fail("出生日期格式不正确");
        }
        for (String f : PROFILE_FIELDS) {
            if (req.has(f)) {
                u.set(f, req.param(f, ""));
            }
        }
        u.set("update_time", State.now());
        return Reply.ok("保存成功", null);
    }

    /** A COUPON row as the app reads it (status 1 past its end_time reads 4, expired). */
    static Map<String, Object> couponRow(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ucid", Rows.lng(c, "ucid", 0));
        m.putAll(Rows.strings(c, "user_id", "coupon_name", "coupon_money", "apply_txt", "start_time", "end_time",
                "bg_img"));
        m.put("type", Rows.integer(c, "type"));
        int status = Rows.integer(c, "status");
        m.put("status", status == 1 && !usable(c) ? 4 : status);
        return m;
    }

    private static List<Map<String, Object>> couponRows(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject c) -> Rows.str(c, "end_time")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : rows) {
            out.add(couponRow(c));
        }
        return out;
    }

    /**
     * GET_MYCOUPON_LIST: in — (CouponActivity: the caller's usable coupons, all of them) | page, status=1
     * (HistroyCouponActivity: the coupons no longer usable — used, unavailable, expired — 10 a page).
     */
    static Reply myCoupons(ApiRequest req, State.User u) {
        boolean history = req.has("page");
        List<JsonObject> mine = Rows.filter(req.state().table("coupons"),
                c -> Rows.str(c, "user_id").equals(u.id()) && usable(c) != history);
        List<Map<String, Object>> rows = couponRows(mine);
        return Reply.ok(history ? Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE) : rows);
    }

    /** GET_WIFI_COUPON_LIST: in status=1, wifiid, page. out: data[COUPON] = the caller's usable Wi-Fi coupons (type 2). */
    static Reply wifiCoupons(ApiRequest req, State.User u) {
        return Reply.ok(Rows.page(couponRows(wifiCouponsOf(req.state(), u)), req.intParam("page", 1), Rows.PAGE_SIZE));
    }

    /** The user's usable Wi-Fi recharge coupons (type 2). */
    static List<JsonObject> wifiCouponsOf(State st, State.User u) {
        return Rows.filter(st.table("coupons"),
                c -> Rows.str(c, "user_id").equals(u.id()) && "2".equals(Rows.str(c, "type")) && usable(c));
    }

    /**
     * MESSAGE_LIST: in page. out: data[]{messageid (n), mess_title, mess_content, create_time (n ts), status (n)}:
     * the caller's messages, newest first, 10 a page. Listed messages count as read (status 2), and the caller's
     * unread-message red dot (red_dots.notic_2) is cleared.
     */
    static Reply messages(ApiRequest req, State.User u) {
        List<JsonObject> mine = Rows.where(req.state().table("messages"), "userid", u.id());
        mine.sort(Comparator.comparingLong((JsonObject m) -> Rows.lng(m, "create_time", 0)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject m : Rows.page(mine, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("messageid", Rows.lng(m, "messageid", 0));
            row.putAll(Rows.strings(m, "userid", "mess_title", "mess_content"));
            row.put("create_time", Rows.lng(m, "create_time", 0));
            row.put("status", Rows.integer(m, "status"));
            data.add(row);
            m.addProperty("status", "2");
        }
        JsonObject dots = Rows.first(req.state().table("red_dots"), "userid", u.id());
        if (dots != null) {
            dots.addProperty("notic_2", 0);
        }
        return Reply.ok(data);
    }

    /** ADDAPIUSERFEEDBACKINFO: in typeid (1..5), content (required) → a new row of "feedbacks". */
    static Reply addFeedback(ApiRequest req, State.User u) {
        String content = req.param("content", "");
        if (content.isEmpty()) {
            return Reply.fail("请填写反馈内容");
        }
        String type = req.param("typeid", "");
        if (!type.matches("[1-5]")) {
            return Reply.fail("请选择反馈类型");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userid", u.id());
        row.addProperty("typeid", type);
        row.addProperty("content", content);
        row.addProperty("create_time", State.now());
        req.state().insert("feedbacks", "feedbackid", row);
        return Reply.ok("提交成功", null);
    }

    /**
     * GETAPIUSERFEEDBACKLISTINFO: in page. out: data[]{typeid, content, create_time (ts)}: the caller's feedback,
     * newest first, 10 a page; data null when there is none (the app then says so).
     */
    static Reply feedbacks(ApiRequest req, State.User u) {
        List<JsonObject> mine = Rows.where(req.state().table("feedbacks"), "userid", u.id());
        mine.sort(Comparator.comparingLong((JsonObject f) -> Rows.lng(f, "feedbackid", 0)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject f : Rows.page(mine, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(Rows.strings(f, "typeid", "content", "create_time"));
        }
        return Reply.ok(data.isEmpty() ? null : data);
    }

    /** GET_COUPON_NUMBER: in —. out: data (n) = the caller's usable coupons (status 1, not past end_time). */
    static Reply couponNumber(ApiRequest req, State.User u) {
        int n = Rows.count(req.state().table("coupons"), c -> Rows.str(c, "user_id").equals(u.id()) && usable(c));
        return Reply.ok(n);
    }

    /** Status 1 and end_time (a date, or unix seconds) not passed. */
    static boolean usable(JsonObject c) {
        if (!"1".equals(Rows.str(c, "status"))) {
            return false;
        }
        String end = Rows.str(c, "end_time").trim();
        if (end.isEmpty()) {
            return true;
        }
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        try {
            return !LocalDate.parse(end.length() > 10 ? end.substring(0, 10) : end).isBefore(today);
        } catch (DateTimeParseException e) {
            long ts = Rows.num(end, -1);
            return ts < 0 || ts >= Long.parseLong(State.now());
        }
    }
}
