// Replacement for the app's backend server, written for tests and local runs: life endpoints
// (shared/API.md §3.5): GET_LIFE_HOME (the Life tab: hot / new / recommended merchants).
//
// Tables: "merchants" {hopsid, hops_type (1 food, 2 supermarket, 3 other goods), hops_title, hops_img,
// hops_score, hops_sendprice, hops_address, hops_tel, shop_time, send_time, shop_starttime, stop_endtime
// ("HH:mm:ss"), is_gift, gift, new_tags, spe_tags, is_stick, sort, schoolid, schoolareaid, status,
// create_time}; "goods" {goodsid, hopsid, hops_type, goryid, title, priceone, pricetwo, smallpics,
// bigpics, monthnum, residuenum, tags, renum, status} (foods of type-1 merchants and goods of the others);
// "goods_categories" {goryid, gory_pid, hopsid, gory_title}; "carts" {cartid, userid, hopsid, type, mixid,
// number}.
package campusserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LifeEndpoints {

    /** Merchants in the "hot" pager and in the "new" list of the Life tab. */
    static final int HOT = 8;
    static final int NEW = 3;

    private LifeEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("/api/Life/getLifeListInfo", LifeEndpoints::home);
    }

    /**
     * GET_LIFE_HOME: in —. out: data{hot_hops[SHOP] (best monthly sales first, up to 8), new_hops[SHOP]
     * (newest first, up to 3), stick_hops[SHOP] (is_stick "1", by sort)} from the open merchants of the
     * user's campus.
     */
    static Reply home(ApiRequest req, State.User u) {
        State st = req.state();
        List<Map<String, Object>> shops = new ArrayList<>();
        for (JsonObject m : st.table("merchants")) {
            if ("1".equals(Rows.str(m, "status")) && Rows.forUsersSchool(m, u)) {
                shops.add(shopRow(st, m, u));
            }
        }
        List<Map<String, Object>> hot = new ArrayList<>(shops);
        hot.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("month_num")).reversed());
        List<Map<String, Object>> fresh = new ArrayList<>(shops);
        fresh.sort(Comparator.comparingLong((Map<String, Object> m) -> Rows.num((String) m.get("create_time"), 0))
                .thenComparingLong(m -> Rows.num((String) m.get("hopsid"), 0)).reversed());
        List<Map<String, Object>> stick = new ArrayList<>();
        for (Map<String, Object> m : shops) {
            if ("1".equals(m.get("is_stick"))) {
                stick.add(m);
            }
        }
        stick.sort(Comparator.comparingLong(m -> Rows.num((String) m.get("sort"), 0)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hot_hops", hot.subList(0, Math.min(HOT, hot.size())));
        data.put("new_hops", fresh.subList(0, Math.min(NEW, fresh.size())));
        data.put("stick_hops", stick);
        return Reply.ok(data);
    }

    /**
     * A merchant as SHOP: the stored fields (text), hops_type/is_gift/new_tags/spe_tags (n), hops_score and
     * hops_sendprice (n float), month_num (n, the monthly sales of its goods) and cartCount (n, the
     * viewer's items in its cart).
     */
    static Map<String, Object> shopRow(State st, JsonObject m, State.User viewer) {
        String id = Rows.str(m, "hopsid");
        Map<String, Object> r = Rows.strings(m, "hopsid", "hops_title", "hops_img", "hops_address", "hops_tel",
                "shop_time", "send_time", "shop_starttime", "stop_endtime", "gift", "schoolid", "schoolareaid",
                "is_stick", "sort", "create_time");
        r.put("hops_type", Rows.integer(m, "hops_type"));
        r.put("hops_score", Rows.dbl(m, "hops_score"));
        r.put("hops_sendprice", Rows.dbl(m, "hops_sendprice"));
        r.put("is_gift", Rows.integer(m, "is_gift"));
        r.put("new_tags", Rows.integer(m, "new_tags"));
        r.put("spe_tags", Rows.integer(m, "spe_tags"));
        int sales = 0;
        for (JsonObject g : Rows.where(st.table("goods"), "hopsid", id)) {
            sales += Rows.integer(g, "monthnum");
        }
        r.put("month_num", sales);
        int inCart = 0;
        if (viewer != null) {
            for (JsonObject c : Rows.where(st.table("carts"), "hopsid", id)) {
                if (Rows.str(c, "userid").equals(viewer.id())) {
                    inCart += Rows.integer(c, "number");
                }
            }
        }
        r.put("cartCount", inCart);
        return r;
    }
}
