// Replacement for the app's backend server, written for tests and local runs: user / login endpoints
// (shared/API.md §3.1): SMS + SENDSMS, CHOOSESCHOOL, REGIST, LOGIN, LOGINOUT, AUTOPORTAL, GETUSERINFO,
// GET_RED_DOT_LIST, FINDUSERPASSWORDINFO, UPDATEPHONE, UPDATEPWD.
// Every reply is computed from State and from earlier calls (the SMS code sent, the users registered).
package campusserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class UserEndpoints {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private UserEndpoints() {
    }

    static void register(CampusServer s) {
        // SMS (type 1 register, 4 change phone) and SENDSMS (type 2 forgot password) share this path.
        s.route("api/index/sms", UserEndpoints::sms);
        s.route("api/index/getSchoolListInfo", req -> Reply.ok(req.state().schools()));
        s.route("api/user/reg", UserEndpoints::regist);
        s.route("api/user/login", UserEndpoints::login);
        s.route("/api/user/logout", UserEndpoints::logout);
        s.routeLoggedIn("api/wifi/autoPortal", UserEndpoints::autoPortal);
        s.routeLoggedIn("api/user/getUserInfo", UserEndpoints::userInfo);
        s.routeLoggedIn("/api/user/getUserNoticInfo", UserEndpoints::redDots);
        s.route("Api/user/findUserPasswordInfo", UserEndpoints::findPassword);
        s.routeLoggedIn("api/user/updateUserMobileInfo", UserEndpoints::updateMobile);
        s.routeLoggedIn("api/user/editUserPasswordInfo", UserEndpoints::updatePassword);
    }

    /** SMS / SENDSMS: in mobile, type → issues a 6-digit code kept in State (State.smsCode(mobile)). */
    static Reply sms(ApiRequest req) {
        State st = req.state();
        String mobile = req.param("mobile", "");
        String type = req.param("type", "1");
        if (!MOBILE.matcher(mobile).matches()) {
            return Reply.fail("手机号格式不正确");
        }
        boolean taken = st.userByMobile(mobile) != null;
        if (("1".equals(type) || "4".equals(type)) && taken) {
            return Reply.fail("该手机号已注册");
        }
        if ("2".equals(type) && !taken) {
            return Reply.fail("该手机号尚未注册");
        }
        String code = st.newSmsCode(mobile);
        System.out.println("[campus-server] SMS code for " + mobile + " (type " + type + "): " + code);
        return Reply.ok("验证码已发送", null);
    }

    /** REGIST: in mobile, schoolid, schoolareaid, code, password, user_apptype, user_regtype → user + token. */
    static Reply regist(ApiRequest req) {
        State st = req.state();
        String mobile = req.param("mobile", "");
        String password = req.param("password", "");
        if (!MOBILE.matcher(mobile).matches()) {
            return Reply.fail("手机号格式不正确");
        }
        State.School school = st.school(req.param("schoolid", ""));
        if (school == null) {
            return Reply.fail("请选择学校");
        }
        String areaId = req.param("schoolareaid", "");
        if (!school.areaList.isEmpty() && school.area(areaId) == null) {
            return Reply.fail("请选择校区");
        }
        if (st.userByMobile(mobile) != null) {
            return Reply.fail("该手机号已注册，请直接登录");
        }
        if (password.isEmpty()) {
            return Reply.fail("请输入密码");
        }
        if (!st.useSmsCode(mobile, req.param("code", ""))) {
            return Reply.fail("验证码错误或已失效");
        }
        String now = State.now();
        State.User u = new State.User()
                .set("user_mobile", mobile)
                .set("user_password", password)
                .set("user_nickname", "用户" + mobile.substring(mobile.length() - 4))
                .set("user_money", "0.00")
                .set("user_activitynum", "0")
                .set("user_affichenum", "0")
                .set("user_wifitime", "0")
                .set("user_is_auth", "0")
                .set("roleInfo", "")
                .set("is_tissue", "0")
                .set("user_apptype", req.param("user_apptype", "1"))
                .set("user_regtype", req.param("user_regtype", "0"))
                .set("user_type", req.param("user_type", ""))
                .set("user_version", req.param("version_name", ""))
                .set("user_deviceinfo", req.param("deviceinfo", ""))
                .set("user_login_ip", req.remoteIp())
                .set("user_login_time", now)
                .set("user_login_count", "1")
                .set("status", "1")
                .set("create_time", now)
                .set("update_time", now);
        st.placeUser(u, school.schoolid, areaId);
        st.addUser(u);
        return Reply.ok("注册成功", withToken(u, st.issueToken(u)));
    }

    /** LOGIN: in mobile, password → user + token (one session per user). */
    static Reply login(ApiRequest req) {
        State st = req.state();
        String mobile = req.param("mobile", "");
        String password = req.param("password", "");
        if (mobile.isEmpty() || password.isEmpty()) {
            return Reply.fail("请输入账号或密码");
        }
        State.User u = st.userByMobile(mobile);
        if (u == null || !u.passwordIs(password)) {
            return Reply.fail("账号或密码错误");
        }
        int count;
        try {
            count = Integer.parseInt(u.get("user_login_count"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        u.set("user_login_count", String.valueOf(count + 1))
                .set("user_login_time", State.now())
                .set("user_login_ip", req.remoteIp())
                .set("user_type", req.param("user_type", u.get("user_type")))
                .set("user_version", req.param("version_name", u.get("user_version")))
                .set("user_deviceinfo", req.param("deviceinfo", u.get("user_deviceinfo")));
        return Reply.ok("登录成功", withToken(u, st.issueToken(u)));
    }

    /** FINDUSERPASSWORDINFO: in mobile, password (new), code (SENDSMS type 2) → sets the new password. */
    static Reply findPassword(ApiRequest req) {
        State st = req.state();
        String mobile = req.param("mobile", "");
        String password = req.param("password", "");
        State.User u = st.userByMobile(mobile);
        if (u == null) {
            return Reply.fail("该手机号尚未注册");
        }
        if (password.length() < 6) {
            return Reply.fail("密码长度至少为6位");
        }
        if (!st.useSmsCode(mobile, req.param("code", ""))) {
            return Reply.fail("验证码错误或已失效");
        }
        u.set("user_password", password).set("update_time", State.now());
        return Reply.ok("密码已重置", null);
    }

    /** UPDATEPHONE: in user_mobile (new), code (SMS type 4 sent to it), user_password → binds the new mobile. */
    static Reply updateMobile(ApiRequest req, State.User u) {
        State st = req.state();
        String mobile = req.param("user_mobile", "");
        if (!MOBILE.matcher(mobile).matches()) {
            return Reply.fail("手机号格式不正确");
        }
        if (!u.passwordIs(req.param("user_password", ""))) {
            return Reply.fail("密码错误");
        }
        if (st.userByMobile(mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!st.useSmsCode(mobile, req.param("code", ""))) {
            return Reply.fail("验证码错误或已失效");
        }
        u.set("user_mobile", mobile).set("update_time", State.now());
        return Reply.ok("修改成功", null);
    }

    /** UPDATEPWD: in password (old), newpassword → sets the new password when the old one matches. */
    static Reply updatePassword(ApiRequest req, State.User u) {
        String password = req.param("newpassword", "");
        if (!u.passwordIs(req.param("password", ""))) {
            return Reply.fail("原密码错误");
        }
        if (password.isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        u.set("user_password", password).set("update_time", State.now());
        return Reply.ok("密码修改成功，请重新登录", null);
    }

    /** LOGINOUT: drops the caller's token. Succeeds even for an unknown token, so the app can always clear its login. */
    static Reply logout(ApiRequest req) {
        req.state().dropToken(req.token());
        return Reply.ok("退出成功", null);
    }

    /**
     * AUTOPORTAL (fired by the app right after LOGIN/REGIST): records the campus-portal login of the user
     * in table "portal_logins" (one row per user: login_ip, login_time, login_count).
     */
    static Reply autoPortal(ApiRequest req, State.User u) {
        JsonObject row = req.state().userRow("portal_logins", u);
        row.addProperty("login_ip", req.remoteIp());
        row.addProperty("login_time", State.now());
        row.addProperty("login_count", String.valueOf(Rows.lng(row, "login_count", 0) + 1));
        return Reply.ok("认证成功", null);
    }

    /** Order statuses counted as "awaiting receipt" on the My tab: paid and not yet received. */
    private static final Set<String> DELIVERY_STATUSES = Set.of("4", "6", "7", "8", "9", "10", "11");

    /**
     * GETUSERINFO: the stored user (as LOGIN, without token) plus paymentNum (n, my orders with status 1
     * unpaid), deliveryNum (n, my orders paid but not received) from table "orders", and courseid of my
     * timetable ("0" when none).
     */
    static Reply userInfo(ApiRequest req, State.User u) {
        State st = req.state();
        Map<String, Object> data = new LinkedHashMap<>(u.view());
        int payment = 0;
        int delivery = 0;
        for (JsonObject o : Rows.where(st.table("orders"), "userid", u.id())) {
            String status = Rows.str(o, "status");
            if ("1".equals(status)) {
                payment++;
            } else if (DELIVERY_STATUSES.contains(status)) {
                delivery++;
            }
        }
        data.put("paymentNum", payment);
        data.put("deliveryNum", delivery);
        JsonObject timetable = CourseEndpoints.timetableOf(st, u);
        data.put("courseid", timetable == null ? "0" : Rows.str(timetable, "courseid"));
        return Reply.ok(data);
    }

    /** The red-dot counters the app reads (RedDotEntity.notic_1..notic_11). */
    static final int RED_DOTS = 11;

    /**
     * GET_RED_DOT_LIST: data{notic_1..notic_11 (n)} = the counters stored for the user in table
     * "red_dots" (one row per user; absent counters and users without a row read 0).
     */
    static Reply redDots(ApiRequest req, State.User u) {
        JsonObject row = Rows.first(req.state().table("red_dots"), "userid", u.id());
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 1; i <= RED_DOTS; i++) {
            data.put("notic_" + i, row == null ? 0 : Rows.integer(row, "notic_" + i));
        }
        return Reply.ok(data);
    }

    static Map<String, String> withToken(State.User u, String token) {
        Map<String, String> v = u.view();
        v.put("token", token);
        return v;
    }
}
