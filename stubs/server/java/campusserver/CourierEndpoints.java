// Replacement for the app's backend server, written for tests and local runs: courier side
// (shared/API.md §3.9): DELIVERORDERLIST, DELIVERYCONFIRMORDER, UPDATEDELIVERORDER, ADDUSERSIGINGO,
// GETSONGHUO, GETQUHUO, GETCOURIERDATALISTINFO.
//
// A courier is a user whose roleInfo holds "5"; the user field "issign" ("1" on duty, else off) is set by
// ADDUSERSIGINGO. Orders: table "orders" (fields and statuses in OrderEndpoints' header): status 7 orders of
// the courier's campus (schoolareaid) wait for a courier; an on-duty courier takes one (7 → 9, touserid,
// kjiedan_time), picks it up (9 → 10, kdeedao_time) and delivers it (10 → 11, ksongda_time).
// Drop points are the orders' addressoneid / addresstwoid, named from the "addresses" row of their
// addressid (addressone_name, addresstwo_name; fields in OrderEndpoints' header); pickup points are the
// merchants of the orders. Statistics count the courier's delivered orders (status 11, 12, 13) by the day of
// create_time (server time zone): totalnumber orders, totalprice their delivery fees (order_postage).
package campusserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CourierEndpoints {

    private static final List<String> IN_PROGRESS = Arrays.asList("9", "10", "11");
    private static final List<String> FINISHED = Arrays.asList("12", "13");
    private static final List<String> DELIVERED = Arrays.asList("11", "12", "13");

    private CourierEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/order/getCourierApiOrderListInfo", CourierEndpoints::orders);
        s.routeLoggedIn("api/order/receivingCourierOrderOneInfo", CourierEndpoints::take);
        s.routeLoggedIn("api/order/updateCourierOrderOneInfo", CourierEndpoints::update);
        s.routeLoggedIn("api/user/addUserSignInfo", CourierEndpoints::sign);
        // GETSONGHUO (api/address/getApiAddressListInfo, ishead=1) is routed by WifiEndpoints, whose GETSCHOOLADDLIST shares the path.
        s.routeLoggedIn("api/ordercount/getCourierCategoryListInfo", CourierEndpoints::pickupPoints);
        s.routeLoggedIn("api/ordercount/getCourierDataListInfo", CourierEndpoints::statistics);
    }

    private static boolean isCourier(State.User u) {
        return u.get("roleInfo").contains("5");
    }

    private static Reply notCourier() {
        return Reply.fail("您还不是配送员，请先进行配送员认证");
    }

    /** The courier's own orders (touserid), oldest first. */
    private static List<JsonObject> mine(State st, State.User u) {
        return Rows.where(st.table("orders"), "touserid", u.id());
    }

    /**
     * DELIVERORDERLIST: in type (1 waiting for a courier on the caller's campus = status 7, 2 the caller's in
     * progress = 9/10/11, 3 the caller's finished = 12/13), page. out: data{orderList[ORDER] (newest first, 10
     * a page), orderCount, orderPrice (delivery fees summed), issign (n)}.
     */
    static Reply orders(ApiRequest req, State.User u) {
        State st = req.state();
        if (!isCourier(u)) {
            return notCourier();
        }
        String type = req.param("type", "1");
        List<JsonObject> all = "1".equals(type)
                ? Rows.filter(st.table("orders"), o -> "7".equals(Rows.str(o, "status"))
                        && Rows.str(o, "schoolareaid").equals(u.get("schoolareaid")))
                : Rows.filter(mine(st, u), o -> ("2".equals(type) ? IN_PROGRESS : FINISHED).contains(Rows.str(o, "status")));
        List<JsonObject> newest = new ArrayList<>();
        BigDecimal fees = BigDecimal.ZERO;
        for (int i = all.size() - 1; i >= 0; i--) {
            newest.add(all.get(i));
            fees = fees.add(MerchantEndpoints.money(Rows.str(all.get(i), "order_postage")));
        }
        return MerchantEndpoints.orderList(req, newest, fees, "1".equals(u.get("issign")) ? 1 : 0);
    }

    /** DELIVERYCONFIRMORDER: in orderid → an on-duty courier takes a status 7 order of his campus (7 → 9). */
    static Reply take(ApiRequest req, State.User u) {
        State st = req.state();
        if (!isCourier(u)) {
            return notCourier();
        }
        if (!"1".equals(u.get("issign"))) {
            return Reply.fail("请先上班签到");
        }
        JsonObject o = Rows.first(st.table("orders"), "orderid", req.param("orderid", ""));
        if (o == null || !Rows.str(o, "schoolareaid").equals(u.get("schoolareaid"))) {
            return Reply.fail("订单不存在");
        }
        if (!"7".equals(Rows.str(o, "status"))) {
            return Reply.fail("该订单已被抢走");
        }
        String now = State.now();
        o.addProperty("status", "9");
        o.addProperty("touserid", u.id());
        o.addProperty("kjiedan_time", now);
        o.addProperty("update_time", now);
        return Reply.ok("接单成功", null);
    }

    /** UPDATEDELIVERORDER: in orderid, handle (1 picked up 9 → 10, 2 delivered 10 → 11) for the caller's order. */
    static Reply update(ApiRequest req, State.User u) {
        State st = req.state();
        if (!isCourier(u)) {
            return notCourier();
        }
        JsonObject o = Rows.first(mine(st, u), "orderid", req.param("orderid", ""));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String handle = req.param("handle", "");
        String from = "1".equals(handle) ? "9" : "2".equals(handle) ? "10" : null;
        if (from == null) {
            return Reply.fail("操作类型错误");
        }
        if (!from.equals(Rows.str(o, "status"))) {
            return Reply.fail("1".equals(handle) ? "订单不是待取货状态" : "请先取货");
        }
        String now = State.now();
        o.addProperty("status", "1".equals(handle) ? "10" : "11");
        o.addProperty("1".equals(handle) ? "kdeedao_time" : "ksongda_time", now);
        o.addProperty("update_time", now);
        return Reply.ok("1".equals(handle) ? "取货成功" : "送达成功", null);
    }

    /** ADDUSERSIGINGO: in — → toggles the courier's duty. out: message, data{issign (n, 1 on duty)}. */
    static Reply sign(ApiRequest req, State.User u) {
        if (!isCourier(u)) {
            return notCourier();
        }
        boolean on = !"1".equals(u.get("issign"));
        u.set("issign", on ? "1" : "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("issign", on ? 1 : 0);
        return Reply.ok(on ? "上班签到成功" : "下班签退成功", data);
    }

    /**
     * GETSONGHUO (ishead=1): in —. out: data[]{addressid, address_title, child[]{address_pid (the second-level
     * point's own id, which the app sends back as addresstwoid), address_title}}: first "全部", then the drop
     * points of the courier's orders.
     */
    static Reply dropPoints(ApiRequest req, State.User u) {
        State st = req.state();
        if (!isCourier(u)) {
            return notCourier();
        }
        Map<String, Map<String, Object>> ones = new LinkedHashMap<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("addressid", "0");
        all.put("address_title", "全部");
        all.put("child", new ArrayList<>());
        ones.put("0", all);
        for (JsonObject o : mine(st, u)) {
            String one = Rows.str(o, "addressoneid");
            if (one.isEmpty()) {
                continue;
            }
            JsonObject addr = Rows.first(st.table("addresses"), "addressid", Rows.str(o, "addressid"));
            Map<String, Object> row = ones.computeIfAbsent(one, k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("addressid", k);
                m.put("address_title", addr == null ? k : Rows.str(addr, "addressone_name"));
                m.put("child", new ArrayList<Map<String, Object>>());
                return m;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> child = (List<Map<String, Object>>) row.get("child");
            String two = Rows.str(o, "addresstwoid");
            if (!two.isEmpty() && child.stream().noneMatch(c -> two.equals(c.get("address_pid")))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("address_pid", two);
                c.put("address_title", addr == null ? two : Rows.str(addr, "addresstwo_name"));
                child.add(c);
            }
        }
        return Reply.ok(new ArrayList<>(ones.values()));
    }

    /**
     * GETQUHUO (ishead=1): in —. out: data[]{title, type (0 all, 1 food, 2 supermarket and other shops),
     * list[]{hopsid, hops_title}}: "全部", "美食", "超市", each with the merchants of the courier's orders.
     */
    static Reply pickupPoints(ApiRequest req, State.User u) {
        State st = req.state();
        if (!isCourier(u)) {
            return notCourier();
        }
        List<Map<String, Object>> food = new ArrayList<>();
        List<Map<String, Object>> market = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject o : mine(st, u)) {
            JsonObject shop = Rows.first(st.table("merchants"), "hopsid", Rows.str(o, "hopsid"));
            if (shop == null || seen.contains(Rows.str(shop, "hopsid"))) {
                continue;
            }
            seen.add(Rows.str(shop, "hopsid"));
            ("1".equals(Rows.str(shop, "hops_type")) ? food : market).add(Rows.strings(shop, "hopsid", "hops_title"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(group("全部", 0, new ArrayList<>()));
        out.add(group("美食", 1, food));
        out.add(group("超市", 2, market));
        return Reply.ok(out);
    }

    private static Map<String, Object> group(String title, int type, List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("type", String.valueOf(type));
        m.put("list", list);
        return m;
    }

    /**
     * GETCOURIERDATALISTINFO: in act_starttime, act_endtime ("yyyy-MM-dd"), type (0 all, 1 food, 2 the other
     * shops), hopsid, addressoneid, addresstwoid (absent or "0" = any). out: data{totalnumber, totalprice}.
     */
    static Reply statistics(ApiRequest req, State.User u) {
        State st = req.state();
        if (!isCourier(u)) {
            return notCourier();
        }
        long[] range = MerchantEndpoints.dayRange(req);
        if (range == null) {
            return Reply.fail("请选择正确的时间");
        }
        String type = req.param("type", "0");
        String hopsid = req.param("hopsid", "");
        String one = req.param("addressoneid", "0");
        String two = req.param("addresstwoid", "0");
        long number = 0;
        BigDecimal fees = BigDecimal.ZERO;
        for (JsonObject o : mine(st, u)) {
            long created = Rows.lng(o, "create_time", 0);
            JsonObject shop = Rows.first(st.table("merchants"), "hopsid", Rows.str(o, "hopsid"));
            boolean food = shop != null && "1".equals(Rows.str(shop, "hops_type"));
            if (!DELIVERED.contains(Rows.str(o, "status")) || created < range[0] || created >= range[1]
                    || "1".equals(type) && !food || "2".equals(type) && food
                    || !hopsid.isEmpty() && !hopsid.equals(Rows.str(o, "hopsid"))
                    || !"0".equals(one) && !one.equals(Rows.str(o, "addressoneid"))
                    || !"0".equals(two) && !two.equals(Rows.str(o, "addresstwoid"))) {
                continue;
            }
            number++;
            fees = fees.add(MerchantEndpoints.money(Rows.str(o, "order_postage")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalnumber", String.valueOf(number));
        data.put("totalprice", fees.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return Reply.ok(data);
    }
}
