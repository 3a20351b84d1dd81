// Replacement for the app's backend server, written for tests and local runs: campus Wi-Fi endpoints
// (shared/API.md §3.6): GETWIFIINFO, AGGRE_WIFI_ARRGEMENT, ADDAPIWIFIINFO (+ its payment notice at notify_url),
// GETWIFILISTINFO, GET_WIFI_STATUS, WIFI_ONLINE, WIFI_OFFLINE, and the repair issues GET_WIFI_ISSUE_LIST,
// GET_WIFI_ISSUE_CATEGORY, GETSCHOOLADDLIST, ADD_WIFI_ISSUE, GET_WIFI_ISSUE_DETAIL, SUMBIT_ISSUE_COMMENT.
//
// Tables:
// "wifi_packages" {wifiid, schoolid ("" = every school), wifi_name, wifi_price, wifi_oprice, wifi_days (days per card)};
// "wifi_areas" {schoolareaid, wifi_names (network name), wifi_noticone, school_agreement_title,
//   school_agreement_content, login_url, logout_url (portal pages, only where the school has one)};
// "wifi_users" (one row per user) {userid, wifi_time (ts the paid time ends), user_agreement ("1" accepted),
//   online ("1"/"0"), mac, ip};
// "wifi_orders" {orderid, userid, trade_sn, wifiid, wifi_name, order_number, order_unitprice, order_totalprice,
//   coupon_money, ucid, paymentid (1 WeChat, 2 Alipay), status (1 unpaid, 2 pay failed, 3 recharging, 4 done,
//   5 failed), create_time}: a paid notice at notify_url sets status 4, uses the coupon and adds the days;
// "wifi_issue_types" {typeid, type_name, child[]{typeid, type_name}};
// "school_addresses" (OrderEndpoints, which also answers GETSCHOOLADDLIST) {addressid, address_pid, address_title, schoolid, schoolareaid};
// "wifi_issues" {issueid, userid, trade_sn, typeone_id, typeone_name, typetwo_id, typetwo_name, issue_name,
//   issue_mobile, addr_detail, issue_desc, addressoneid, addresstwoid, status (1 待受理, 2 维修中, 3 已完成,
//   4 已撤销, 5 已关闭), is_comment (1 not rated, 2 rated), admin_name, admin_mobile, admin_desc, create_time,
//   timeArr[]{order_time, order_title}, comment_service, comment_worders, comment_efficiency, comment_content}.
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WifiEndpoints {

    /** The path handed out as notify_url; the payment service posts out_trade_no and trade_status there. */
    static final String NOTIFY_PATH = "api/wifi/payNotify";
    private static final long DAY = 24 * 3600;

    private WifiEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/wifi/getUserWifiOneInfo", WifiEndpoints::info);
        s.routeLoggedIn("api/wifi/addUserConsentAgreementInfo", WifiEndpoints::agree);
        s.routeLoggedIn("api/wifi/addApiWifiInfo", WifiEndpoints::buy);
        s.route(NOTIFY_PATH, WifiEndpoints::payNotify);
        s.routeLoggedIn("api/wifi/getUserWifiListInfo", WifiEndpoints::recharges);
        s.routeLoggedIn("api/wifi/checkUserIsLineInfo", WifiEndpoints::status);
        s.routeLoggedIn("api/wifi/onLineUserInfo", (req, u) -> online(req, u, true));
        s.routeLoggedIn("api/wifi/offLineUserInfo", (req, u) -> online(req, u, false));
        s.routeLoggedIn("api/wifiissue/getApiWifiIssueListInfo", WifiEndpoints::issues);
        s.routeLoggedIn("api/Wifiissue/getApiWifiIssueTypeListInfo", (req, u) -> Reply.ok(req.state().table("wifi_issue_types")));
        s.routeLoggedIn("api/Wifiissue/addApiWifiIssueInfo", WifiEndpoints::addIssue);
        s.routeLoggedIn("api/wifiissue/getApiWifiIssueOneInfo", WifiEndpoints::issue);
        s.routeLoggedIn("api/wifiissue/addApiWifiIssueCommentInfo", WifiEndpoints::comment);
    }

    // ================================================================== Wi-Fi time

    private static List<JsonObject> packagesFor(State st, State.User u) {
        return Rows.filter(st.table("wifi_packages"), p -> Rows.forUsersSchool(p, u));
    }

    /**
     * GETWIFIINFO: out data{wifi_days (whole days left), wifi_names, wifi_noticone, wifi_date (end of the paid time),
     * wifi_time (n ts), coupon_number (n usable Wi-Fi coupons), login_url, logout_url, agreementInfo{user_agreement (n),
     * school_agreement_title, school_agreement_content}, wifiList[]{wifiid, wifi_name, wifi_price, wifi_oprice}}.
     */
    static Reply info(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject w = st.userRow("wifi_users", u);
        JsonObject area = Rows.first(st.table("wifi_areas"), "schoolareaid", u.get("schoolareaid"));
        long end = Rows.lng(w, "wifi_time", 0);
        long left = Math.max(0, end - Long.parseLong(State.now()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wifi_days", String.valueOf((left + DAY - 1) / DAY));
        data.put("wifi_names", Rows.str(area, "wifi_names"));
        data.put("wifi_noticone", Rows.str(area, "wifi_noticone"));
        data.put("wifi_date", end == 0 ? "未开通" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(end * 1000)));
        data.put("wifi_time", end);
        data.put("coupon_number", MyEndpoints.wifiCouponsOf(st, u).size());
        data.put("login_url", Rows.str(area, "login_url"));
        data.put("logout_url", Rows.str(area, "logout_url"));
        Map<String, Object> agreement = new LinkedHashMap<>();
        agreement.put("user_agreement", Rows.integer(w, "user_agreement"));
        agreement.put("school_agreement_title", Rows.str(area, "school_agreement_title"));
        agreement.put("school_agreement_content", Rows.str(area, "school_agreement_content"));
        data.put("agreementInfo", agreement);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject p : packagesFor(st, u)) {
            list.add(Rows.strings(p, "wifiid", "wifi_name", "wifi_price", "wifi_oprice"));
        }
        data.put("wifiList", list);
        return Reply.ok(data);
    }

    /** AGGRE_WIFI_ARRGEMENT: the caller accepts the school's Wi-Fi agreement (user_agreement 1). */
    static Reply agree(ApiRequest req, State.User u) {
        req.state().userRow("wifi_users", u).addProperty("user_agreement", "1");
        return Reply.ok("已同意", null);
    }

    /**
     * ADDAPIWIFIINFO: in wifiid, number (cards), paymentid (1 WeChat, 2 Alipay), [ucid (a usable Wi-Fi coupon of
     * the caller)] → an unpaid row of "wifi_orders"; out data PAY{trade_sn, money, subject, body, notify_url; appid,
     * partnerid, prepayid, noncestr, timestamp, sign}.
     */
    static Reply buy(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject w = st.userRow("wifi_users", u);
        if (!"1".equals(Rows.str(w, "user_agreement"))) {
            return Reply.fail("请先同意上网协议");
        }
        JsonObject pack = Rows.first(packagesFor(st, u), "wifiid", req.param("wifiid", ""));
        if (pack == null) {
            return Reply.fail("请选择卡的类型");
        }
        int number = req.intParam("number", 0);
        if (number < 1) {
            return Reply.fail("请选择购买数量");
        }
        String payment = req.param("paymentid", "");
        if (!"1".equals(payment) && !"2".equals(payment)) {
            return Reply.fail("请选择支付方式");
        }
        BigDecimal unit = new BigDecimal(Rows.str(pack, "wifi_price")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = unit.multiply(BigDecimal.valueOf(number));
        BigDecimal couponMoney = BigDecimal.ZERO.setScale(2);
        String ucid = req.param("ucid", "");
        if (!ucid.isEmpty()) {
            JsonObject c = Rows.first(MyEndpoints.wifiCouponsOf(st, u), "ucid", ucid);
            if (c == null) {
                return Reply.fail("优惠券不可用");
            }
            couponMoney = new BigDecimal(Rows.str(c, "coupon_money")).setScale(2, RoundingMode.HALF_UP);
            if (couponMoney.compareTo(total) >= 0) {
                return Reply.fail("优惠金额不能大于订单金额");
            }
        }
        BigDecimal pay = total.subtract(couponMoney);
        String now = State.now();
        String tradeSn = "W" + now + u.id() + (st.table("wifi_orders").size() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("userid", u.id());
        o.addProperty("trade_sn", tradeSn);
        o.addProperty("wifiid", Rows.str(pack, "wifiid"));
        o.addProperty("wifi_name", Rows.str(pack, "wifi_name"));
        o.addProperty("order_number", String.valueOf(number));
        o.addProperty("order_unitprice", unit.toPlainString());
        o.addProperty("order_totalprice", pay.toPlainString());
        o.addProperty("coupon_money", couponMoney.toPlainString());
        o.addProperty("ucid", ucid);
        o.addProperty("paymentid", payment);
        o.addProperty("status", "1");
        o.addProperty("create_time", now);
        st.insert("wifi_orders", "orderid", o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("trade_sn", tradeSn);
        data.put("money", pay.toPlainString());
        data.put("subject", "校园WiFi-" + Rows.str(pack, "wifi_name"));
        data.put("body", Rows.str(pack, "wifi_name") + " x" + number);
        data.put("notify_url", NOTIFY_PATH);
        data.put("appid", "wx-campus");
        data.put("partnerid", "campus");
        data.put("prepayid", tradeSn);
        data.put("noncestr", Long.toHexString(Rows.lng(o, "orderid", 0) * 7919 + Long.parseLong(now)));
        data.put("timestamp", now);
        data.put("sign", "");
        return Reply.ok(data);
    }

    /**
     * The payment service's notice (posted to notify_url): in out_trade_no, trade_status (TRADE_SUCCESS /
     * TRADE_FINISHED = paid, anything else = failed). A paid unpaid order becomes 4, its coupon is used
     * (status 2) and wifi_time grows by wifi_days × number from now or from the paid time still left.
     */
    static Reply payNotify(ApiRequest req) {
        State st = req.state();
        JsonObject o = Rows.first(st.table("wifi_orders"), "trade_sn", req.param("out_trade_no", ""));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!"1".equals(Rows.str(o, "status"))) {
            return Reply.ok("success", null);
        }
        String ts = req.param("trade_status", "");
        if (!"TRADE_SUCCESS".equals(ts) && !"TRADE_FINISHED".equals(ts)) {
            o.addProperty("status", "2");
            return Reply.ok("success", null);
        }
        State.User u = st.userById(Rows.str(o, "userid"));
        JsonObject pack = Rows.first(st.table("wifi_packages"), "wifiid", Rows.str(o, "wifiid"));
        JsonObject w = st.userRow("wifi_users", u);
        long now = Long.parseLong(State.now());
        long from = Math.max(now, Rows.lng(w, "wifi_time", 0));
        w.addProperty("wifi_time", String.valueOf(from + Rows.lng(pack, "wifi_days", 0) * Rows.lng(o, "order_number", 0) * DAY));
        JsonObject c = Rows.first(st.table("coupons"), "ucid", Rows.str(o, "ucid"));
        if (c != null) {
            c.addProperty("status", "2");
        }
        o.addProperty("status", "4");
        return Reply.ok("success", null);
    }

    /** GETWIFILISTINFO: in page. out data[]{wifi_name, order_number, trade_sn, order_unitprice, order_totalprice, coupon_money, create_time, status}. */
    static Reply recharges(ApiRequest req, State.User u) {
        List<JsonObject> mine = Rows.where(req.state().table("wifi_orders"), "userid", u.id());
        mine.sort(Comparator.comparingLong((JsonObject o) -> Rows.lng(o, "orderid", 0)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject o : Rows.page(mine, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(Rows.strings(o, "wifi_name", "order_number", "trade_sn", "order_unitprice", "order_totalprice",
                    "coupon_money", "create_time", "status"));
        }
        return Reply.ok(data);
    }

    private static Map<String, Object> statusOf(int status, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", status);
        data.put("message", message);
        return data;
    }

    /** GET_WIFI_STATUS: in ip. out data{status (n, 1 online / 0 offline), message}. */
    static Reply status(ApiRequest req, State.User u) {
        boolean on = "1".equals(Rows.str(req.state().userRow("wifi_users", u), "online"));
        return Reply.ok(statusOf(on ? 1 : 0, on ? "在线" : "离线"));
    }

    /**
     * WIFI_ONLINE / WIFI_OFFLINE: in mac, ip. Going online needs paid time left; going offline needs to be online.
     * out data{status (n, 1 online / 0 offline), message}.
     */
    static Reply online(ApiRequest req, State.User u, boolean on) {
        JsonObject w = req.state().userRow("wifi_users", u);
        if (!req.has("mac") || !req.has("ip")) {
            return Reply.fail("请连接校园无线网");
        }
        if (on && Rows.lng(w, "wifi_time", 0) <= Long.parseLong(State.now())) {
            return Reply.fail("当前剩余时间不足，请先充值");
        }
        if (!on && !"1".equals(Rows.str(w, "online"))) {
            return Reply.fail("当前未上线");
        }
        w.addProperty("online", on ? "1" : "0");
        w.addProperty("mac", req.param("mac", ""));
        w.addProperty("ip", req.param("ip", ""));
        return Reply.ok(statusOf(on ? 1 : 0, on ? "上线成功" : "下线成功"));
    }

    // ================================================================== repair issues

    private static final String[] STATUS_STR = {"", "待受理", "维修中", "已完成", "已撤销", "已关闭"};

    private static Map<String, Object> issueRow(JsonObject i) {
        Map<String, Object> m = new LinkedHashMap<>(Rows.strings(i, "issueid", "trade_sn", "typeone_id", "typeone_name",
                "typetwo_id", "typetwo_name", "issue_name", "issue_mobile", "addr_detail", "issue_desc",
                "addressoneid", "addresstwoid", "admin_name", "admin_mobile", "admin_desc"));
        int status = Rows.integer(i, "status");
        m.put("status", status);
        m.put("status_str", status > 0 && status < STATUS_STR.length ? STATUS_STR[status] : "");
        m.put("is_comment", Math.max(1, Rows.integer(i, "is_comment")));
        m.put("create_time", Rows.lng(i, "create_time", 0));
        return m;
    }

    /** GET_WIFI_ISSUE_LIST: in page. out data[]{issueid, trade_sn, typeone_name, typetwo_name, status (n), status_str, create_time (n)}. */
    static Reply issues(ApiRequest req, State.User u) {
        List<JsonObject> mine = Rows.where(req.state().table("wifi_issues"), "userid", u.id());
        mine.sort(Comparator.comparingLong((JsonObject i) -> Rows.lng(i, "issueid", 0)).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject i : Rows.page(mine, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            data.add(issueRow(i));
        }
        return Reply.ok(data);
    }

    private static JsonObject child(JsonArray list, String idField, String id) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && Rows.str(e.getAsJsonObject(), idField).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * ADD_WIFI_ISSUE: in typeone_id/_name, typetwo_id/_name (a type and one of its children), issue_name,
     * issue_mobile (11 digits), addr_detail, [issue_desc], addressoneid, addresstwoid (a place of the caller's
     * school and one of its children) → a new issue, status 1, with its first timeline line.
     */
    static Reply addIssue(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject type = Rows.first(st.table("wifi_issue_types"), "typeid", req.param("typeone_id", ""));
        JsonObject sub = type == null ? null : child(Rows.arr(type, "child"), "typeid", req.param("typetwo_id", ""));
        if (sub == null) {
            return Reply.fail("请选择故障类型");
        }
        JsonObject place = Rows.first(st.table("school_addresses"), "addressid", req.param("addresstwoid", ""));
        if (place == null || !Rows.forUsersSchool(place, u) || !Rows.str(place, "address_pid").equals(req.param("addressoneid", ""))) {
            return Reply.fail("请选择地址");
        }
        if (!req.has("issue_name")) {
            return Reply.fail("请输入联系人");
        }
        if (!req.param("issue_mobile", "").matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        if (!req.has("addr_detail")) {
            return Reply.fail("请输入报修地址");
        }
        String now = State.now();
        JsonObject i = new JsonObject();
        i.addProperty("userid", u.id());
        i.addProperty("trade_sn", "B" + now + u.id());
        i.addProperty("typeone_id", Rows.str(type, "typeid"));
        i.addProperty("typeone_name", Rows.str(type, "type_name"));
        i.addProperty("typetwo_id", Rows.str(sub, "typeid"));
        i.addProperty("typetwo_name", Rows.str(sub, "type_name"));
        for (String f : new String[]{"issue_name", "issue_mobile", "addr_detail", "issue_desc", "addressoneid", "addresstwoid"}) {
            i.addProperty(f, req.param(f, ""));
        }
        i.addProperty("schoolid", u.get("schoolid"));
        i.addProperty("schoolareaid", u.get("schoolareaid"));
        i.addProperty("status", "1");
        i.addProperty("is_comment", "1");
        i.addProperty("create_time", now);
        JsonArray times = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("order_time", now);
        t.addProperty("order_title", "已提交报修");
        times.add(t);
        i.add("timeArr", times);
        st.insert("wifi_issues", "issueid", i);
        return Reply.ok("报修已提交", null);
    }

    private static JsonObject ownIssue(ApiRequest req, State.User u) {
        JsonObject i = Rows.first(req.state().table("wifi_issues"), "issueid", req.param("issueid", ""));
        return i != null && Rows.str(i, "userid").equals(u.id()) ? i : null;
    }

    /** GET_WIFI_ISSUE_DETAIL: in issueid (one of the caller's). out data = the issue row with is_comment and timeArr[]{order_time (n), order_title}. */
    static Reply issue(ApiRequest req, State.User u) {
        JsonObject i = ownIssue(req, u);
        if (i == null) {
            return Reply.fail("报修记录不存在");
        }
        Map<String, Object> m = issueRow(i);
        List<Map<String, Object>> times = new ArrayList<>();
        for (JsonElement e : Rows.arr(i, "timeArr")) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("order_time", Rows.lng(e.getAsJsonObject(), "order_time", 0));
            t.put("order_title", Rows.str(e.getAsJsonObject(), "order_title"));
            times.add(t);
        }
        m.put("timeArr", times);
        return Reply.ok(m);
    }

    /**
     * SUMBIT_ISSUE_COMMENT: in issueid (one of the caller's, repaired: status 3, not yet rated), comment_service,
     * comment_worders, comment_efficiency (1–5), [comment_content] → stored on the issue, is_comment 2.
     */
    static Reply comment(ApiRequest req, State.User u) {
        JsonObject i = ownIssue(req, u);
        if (i == null) {
            return Reply.fail("报修记录不存在");
        }
        if (!"3".equals(Rows.str(i, "status"))) {
            return Reply.fail("维修完成后才能评价");
        }
        if ("2".equals(Rows.str(i, "is_comment"))) {
            return Reply.fail("已评价");
        }
        for (String f : new String[]{"comment_service", "comment_worders", "comment_efficiency"}) {
            int v = req.intParam(f, 0);
            if (v < 1 || v > 5) {
                return Reply.fail("请评分");
            }
            i.addProperty(f, String.valueOf(v));
        }
        i.addProperty("comment_content", req.param("comment_content", ""));
        i.addProperty("is_comment", "2");
        JsonArray times = Rows.arr(i, "timeArr");
        JsonObject t = new JsonObject();
        t.addProperty("order_time", State.now());
        t.addProperty("order_title", "用户已评价");
        times.add(t);
        i.add("timeArr", times);
        return Reply.ok("评价成功", null);
    }
}
