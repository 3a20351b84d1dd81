// Replacement for the app's backend server, written for tests and local runs: merchant side
// (shared/API.md §3.8): MERCHANTOEDERLIST, UPDATEMERCHANTORDER, CANCELLIST, GETSHOPSONEINFO,
// UPDATESHOPSINFO, GOOD_GETCATEGORY, GETSHOPSGOODSORFOODSLISTINFO, UPDATESHOPSGOODSORFOODSONEINFO,
// GETCOMMERCIALCATEGORYLISTINFO, GETCOMMERCIALDATALISTINFO.
//
// The caller's shop is the row of "merchants" (fields in LifeEndpoints) whose "userid" is the caller (the
// merchant user running it); it also has hops_way ("1"/"2" self-delivery on / off), hops_waytime (minutes),
// hops_reset ("1"/"2" free delivery outside the area on / off) and restrict_num (kinds of goods one order may
// hold). Its goods are the "goods" rows of its hopsid (fields in LifeEndpoints; tags 0/1 normal, 2 special,
// 3 new; renum = purchase limit, residuenum_config = stock the daily reset restores, "0" none), its
// categories the "goods_categories" rows of its hopsid (gory_pid "0" = first level).
// Orders: table "orders" (fields and statuses in OrderEndpoints' header); the merchant's "to handle" list
// holds statuses 4 and 6, "handled" the later ones (5, 7…14). Table "cancel_reasons" {back_title}: the
// reasons a merchant may give.
// Statistics count the goods of the shop's orders that were paid and not cancelled or refunded (status 4
// and 6…13), by the day of create_time (server time zone).
package campusserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MerchantEndpoints {

    /** Statuses of a paid order that counts as sold. */
    static final List<String> SOLD = Arrays.asList("4", "6", "7", "8", "9", "10", "11", "12", "13");
    private static final List<String> TO_HANDLE = Arrays.asList("4", "6");
    private static final String[][] TAGS = {{"0", "全部"}, {"1", "普通"}, {"2", "特价"}, {"3", "新品"}};

    private MerchantEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/order/getMerchantApiOrderListInfo", MerchantEndpoints::orders);
        s.routeLoggedIn("api/order/updateMerchantOrderOneInfo", MerchantEndpoints::updateOrder);
        s.routeLoggedIn("api/index/getCancelListInfo", (req, u) -> Reply.ok(req.state().table("cancel_reasons")));
        s.routeLoggedIn("api/shops/getShopsOneInfo", MerchantEndpoints::shop);
        s.routeLoggedIn("api/shops/updateShopsInfo", MerchantEndpoints::updateShop);
        s.routeLoggedIn("api/shops/getFoodsGoodsCategoryTags", MerchantEndpoints::categoriesAndTags);
        s.routeLoggedIn("api/shops/getShopsGoodsOrFoodsListInfo", MerchantEndpoints::goods);
        s.routeLoggedIn("api/shops/updateShopsGoodsOrFoodsOneInfo", MerchantEndpoints::updateGoods);
        s.routeLoggedIn("api/ordercount/getCommercialCategoryListInfo", MerchantEndpoints::statCategories);
        s.routeLoggedIn("api/ordercount/getCommercialDataListInfo", MerchantEndpoints::statistics);
    }

    /** The shop the user runs, or null. */
    static JsonObject shopOf(State st, State.User u) {
        return Rows.first(st.table("merchants"), "userid", u.id());
    }

    private static Reply notMerchant() {
        return Reply.fail("您还不是商户，请先进行商户认证");
    }

    /**
     * MERCHANTOEDERLIST: in type (1 to handle / 2 handled), page. out: data{orderList[ORDER] (newest first,
     * 10 a page), orderCount (orders in that list), orderPrice (their order_actualprice summed), issign}.
     */
    static Reply orders(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = shopOf(st, u);
        if (shop == null) {
            return notMerchant();
        }
        boolean toHandle = !"2".equals(req.param("type", "1"));
        List<JsonObject> mine = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> all = Rows.where(st.table("orders"), "hopsid", Rows.str(shop, "hopsid"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            String status = Rows.str(o, "status");
            if ("1".equals(Rows.str(o, "is_sdelete")) || !SOLD.contains(status) && !"5".equals(status) && !"14".equals(status)) {
                continue;
            }
            if (TO_HANDLE.contains(status) == toHandle) {
                mine.add(o);
                total = total.add(money(Rows.str(o, "order_actualprice")));
            }
        }
        return orderList(req, mine, total, 0);
    }

    /** An order list reply (merchant and courier): data{orderList[ORDER] (page param, 10 a page), orderCount, orderPrice, issign}. */
    static Reply orderList(ApiRequest req, List<JsonObject> orders, BigDecimal price, int issign) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (JsonObject o : Rows.page(orders, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            page.add(OrderEndpoints.orderRow(req.state(), o));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderList", page);
        data.put("orderCount", String.valueOf(orders.size()));
        data.put("orderPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.put("issign", issign);
        return Reply.ok(data);
    }

    /**
     * UPDATEMERCHANTORDER: in orderid, handle (1 cancel 4/6 → 5 with scancel_desc, 2 accept 4 → 6,
     * 3 delete a closed order (2, 3, 5, 12, 13, 14) from the merchant's lists, 4 ship 6 → 7 for delivery or
     * 8 for self-pickup).
     */
    static Reply updateOrder(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = shopOf(st, u);
        if (shop == null) {
            return notMerchant();
        }
        JsonObject o = Rows.first(st.table("orders"), "orderid", req.param("orderid", ""));
        if (o == null || !Rows.str(o, "hopsid").equals(Rows.str(shop, "hopsid")) || "1".equals(Rows.str(o, "is_sdelete"))) {
            return Reply.fail("订单不存在");
        }
        String status = Rows.str(o, "status");
        String now = State.now();
        switch (req.param("handle", "")) {
            case "1":
                if (!TO_HANDLE.contains(status)) {
                    return Reply.fail("订单状态已变化，不能取消");
                }
                if (!req.has("scancel_desc")) {
                    return Reply.fail("请选择取消原因");
                }
                o.addProperty("status", "5");
                o.addProperty("scancel_desc", req.param("scancel_desc", ""));
                o.addProperty("scancel_time", now);
                break;
            case "2":
                if (!"4".equals(status)) {
                    return Reply.fail("订单状态已变化，不能接单");
                }
                o.addProperty("status", "6");
                o.addProperty("sjiedan_time", now);
                break;
            case "3":
                if (!Arrays.asList("2", "3", "5", "12", "13", "14").contains(status)) {
                    return Reply.fail("订单未完成，不能删除");
                }
                o.addProperty("is_sdelete", "1");
                break;
            case "4":
                if (!"6".equals(status)) {
                    return Reply.fail("请先接单");
                }
                o.addProperty("status", "1".equals(Rows.str(o, "order_mode")) ? "7" : "8");
                o.addProperty("schuhuo_time", now);
                break;
            default:
                return Reply.fail("操作类型错误");
        }
        o.addProperty("update_time", now);
        return Reply.ok("更新成功", null);
    }

    /**
     * GETSHOPSONEINFO: in —. out: data{hopsid, hops_title, hops_tel, hops_address, shop_starttime,
     * stop_endtime, hops_way, hops_waytime, hops_reset, hops_sendprice, restrict_num, status} of the
     * caller's shop; data {} (no hopsid) when the caller runs none.
     */
    static Reply shop(ApiRequest req, State.User u) {
        JsonObject shop = shopOf(req.state(), u);
        if (shop == null) {
            return Reply.ok(new JsonObject());
        }
        return Reply.ok(Rows.strings(shop, "hopsid", "userid", "schoolid", "schoolareaid", "hops_type", "hops_title",
                "hops_tel", "hops_address", "shop_starttime", "stop_endtime", "hops_way", "hops_waytime", "hops_reset",
                "hops_sendprice", "restrict_num", "status"));
    }

    /**
     * UPDATESHOPSINFO: in shop_starttime, stop_endtime ("HH:mm:ss", start before end), hops_way (1/2),
     * hops_waytime (minutes), hops_reset (1/2), hops_sendprice, restrict_num (≥ 1) → stored; shop_time
     * ("HH:mm-HH:mm", shown to buyers) follows the hours.
     */
    static Reply updateShop(ApiRequest req, State.User u) {
        JsonObject shop = shopOf(req.state(), u);
        if (shop == null) {
            return notMerchant();
        }
        String start = req.param("shop_starttime", "");
        String end = req.param("stop_endtime", "");
        if (!start.matches("\\d{2}:\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}:\\d{2}") || start.compareTo(end) >= 0) {
            return Reply.fail("请设置正确的营业时间");
        }
        String way = req.param("hops_way", "");
        String reset = req.param("hops_reset", "");
        if (!way.matches("[12]") || !reset.matches("[12]")) {
            return Reply.fail("参数错误");
        }
        if (Rows.num(req.param("restrict_num", ""), 0) < 1) {
            return Reply.fail("限购种类数量必须大于0");
        }
        if ("1".equals(way) && Rows.num(req.param("hops_waytime", ""), -1) < 0) {
            return Reply.fail("请输入自配送时间");
        }
        shop.addProperty("shop_starttime", start);
        shop.addProperty("stop_endtime", end);
        shop.addProperty("shop_time", start.substring(0, 5) + "-" + end.substring(0, 5));
        shop.addProperty("hops_way", way);
        shop.addProperty("hops_waytime", req.param("hops_waytime", Rows.str(shop, "hops_waytime")));
        shop.addProperty("hops_reset", reset);
        shop.addProperty("restrict_num", String.valueOf(Rows.num(req.param("restrict_num", ""), 1)));
        return Reply.ok("保存成功", null);
    }

    /**
     * GOOD_GETCATEGORY: in —. out: data{category[]{id (n), title, gory_two[]{id, title}} (first "全部", id 0,
     * then the shop's first-level categories), tags[]{id (n), title} (全部 0, 普通 1, 特价 2, 新品 3)}.
     */
    static Reply categoriesAndTags(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = shopOf(st, u);
        if (shop == null) {
            return notMerchant();
        }
        List<Map<String, Object>> category = new ArrayList<>();
        category.add(idTitle("0", "全部", new ArrayList<>()));
        for (JsonObject one : firstLevel(st, shop)) {
            List<Map<String, Object>> two = new ArrayList<>();
            for (JsonObject c : children(st, shop, one)) {
                two.add(idTitle(Rows.str(c, "goryid"), Rows.str(c, "gory_title"), null));
            }
            category.add(idTitle(Rows.str(one, "goryid"), Rows.str(one, "gory_title"), two));
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String[] t : TAGS) {
            tags.add(idTitle(t[0], t[1], null));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("category", category);
        data.put("tags", tags);
        return Reply.ok(data);
    }

    private static Map<String, Object> idTitle(String id, String title, List<Map<String, Object>> two) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Rows.num(id, 0));
        m.put("title", title);
        if (two != null) {
            m.put("gory_two", two);
        }
        return m;
    }

    private static List<JsonObject> firstLevel(State st, JsonObject shop) {
        return Rows.filter(st.table("goods_categories"), c -> Rows.str(c, "hopsid").equals(Rows.str(shop, "hopsid"))
                && Rows.lng(c, "gory_pid", 0) == 0);
    }

    private static List<JsonObject> children(State st, JsonObject shop, JsonObject parent) {
        return Rows.filter(st.table("goods_categories"), c -> Rows.str(c, "hopsid").equals(Rows.str(shop, "hopsid"))
                && Rows.str(c, "gory_pid").equals(Rows.str(parent, "goryid")));
    }

    /** The goods' first-level category id (its own goryid, or its category's parent). */
    private static String firstLevelOf(State st, JsonObject goods) {
        JsonObject c = Rows.first(st.table("goods_categories"), "goryid", Rows.str(goods, "goryid"));
        return c == null || Rows.lng(c, "gory_pid", 0) == 0 ? Rows.str(goods, "goryid") : Rows.str(c, "gory_pid");
    }

    private static String tagOf(JsonObject goods) {
        String t = Rows.str(goods, "tags");
        return t.matches("[23]") ? t : "1";
    }

    /**
     * GETSHOPSGOODSORFOODSLISTINFO: in page, goryoneid, gorytwoid, tagsid (0 = any). out: data[]{id, title,
     * smallpics, priceone, pricetwo, residuenum, residuenum_config, goods_renum, tags ("1"/"2"/"3"),
     * status} of the caller's shop, 10 a page.
     */
    static Reply goods(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = shopOf(st, u);
        if (shop == null) {
            return notMerchant();
        }
        String one = req.param("goryoneid", "0");
        String two = req.param("gorytwoid", "0");
        String tag = req.param("tagsid", "0");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : Rows.where(st.table("goods"), "hopsid", Rows.str(shop, "hopsid"))) {
            if (!"0".equals(one) && !firstLevelOf(st, g).equals(one) || !"0".equals(two) && !Rows.str(g, "goryid").equals(two)
                    || !"0".equals(tag) && !tagOf(g).equals(tag)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Rows.str(g, "goodsid"));
            row.put("title", Rows.str(g, "title"));
            row.put("smallpics", Rows.str(g, "smallpics"));
            row.put("priceone", Rows.str(g, "priceone"));
            row.put("pricetwo", Rows.str(g, "pricetwo"));
            row.put("residuenum", Rows.str(g, "residuenum"));
            row.put("residuenum_config", String.valueOf(Rows.lng(g, "residuenum_config", 0)));
            row.put("goods_renum", String.valueOf(Rows.lng(g, "renum", 0)));
            row.put("tags", tagOf(g));
            row.put("status", "2".equals(Rows.str(g, "status")) ? "2" : "1");
            out.add(row);
        }
        return Reply.ok(Rows.page(out, req.intParam("page", 1), Rows.PAGE_SIZE));
    }

    /**
     * UPDATESHOPSGOODSORFOODSONEINFO: in id, tags (1/2/3), status (1 on / 2 off sale), residuenum,
     * residuenum_config (≥ 1), priceone (> 0), pricetwo (special price, needed for tags 2; else the price
     * is priceone), goods_renum (purchase limit) → stored on the goods row.
     */
    static Reply updateGoods(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = shopOf(st, u);
        if (shop == null) {
            return notMerchant();
        }
        JsonObject g = Rows.first(st.table("goods"), "goodsid", req.param("id", ""));
        if (g == null || !Rows.str(g, "hopsid").equals(Rows.str(shop, "hopsid"))) {
            return Reply.fail("商品不存在");
        }
        String tags = req.param("tags", "");
        String status = req.param("status", "");
        BigDecimal price = money(req.param("priceone", ""));
        BigDecimal special = money(req.param("pricetwo", ""));
        if (!tags.matches("[123]") || !status.matches("[12]")) {
            return Reply.fail("参数错误");
        }
        if (Rows.num(req.param("residuenum", ""), -1) < 0 || Rows.num(req.param("residuenum_config", ""), 0) < 1) {
            return Reply.fail("请设置正确的库存数量");
        }
        if (price.signum() <= 0 || "2".equals(tags) && (special.signum() <= 0 || special.compareTo(price) >= 0)) {
            return Reply.fail("2".equals(tags) ? "特价必须大于0且低于原价" : "商品价格必须大于0");
        }
        g.addProperty("tags", tags);
        g.addProperty("status", status);
        g.addProperty("residuenum", Rows.num(req.param("residuenum", ""), 0));
        g.addProperty("residuenum_config", String.valueOf(Rows.num(req.param("residuenum_config", ""), 0)));
        g.addProperty("priceone", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        g.addProperty("pricetwo", ("2".equals(tags) ? special : price).setScale(2, RoundingMode.HALF_UP).toPlainString());
        g.addProperty("renum", "2".equals(tags) ? Rows.num(req.param("goods_renum", ""), 1) : 0);
        return Reply.ok("保存成功", null);
    }

    /**
     * GETCOMMERCIALCATEGORYLISTINFO: in —. out: data[]{goryid, hopsid, gory_pid, gory_title, child[]{same}}:
     * first "全部商品" (goryid "0"), then the shop's first-level categories with their children.
     */
    static Reply statCategories(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = shopOf(st, u);
        if (shop == null) {
            return notMerchant();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("goryid", "0");
        all.put("hopsid", Rows.str(shop, "hopsid"));
        all.put("gory_pid", "0");
        all.put("gory_title", "全部商品");
        all.put("child", new ArrayList<>());
        out.add(all);
        for (JsonObject one : firstLevel(st, shop)) {
            Map<String, Object> row = Rows.strings(one, "goryid", "hopsid", "gory_pid", "gory_title");
            List<Map<String, Object>> child = new ArrayList<>();
            for (JsonObject c : children(st, shop, one)) {
                child.add(Rows.strings(c, "goryid", "hopsid", "gory_pid", "gory_title"));
            }
            row.put("child", child);
            out.add(row);
        }
        return Reply.ok(out);
    }

    /**
     * GETCOMMERCIALDATALISTINFO: in act_starttime, act_endtime ("yyyy-MM-dd", both days included),
     * goryoneid, gorytwoid (absent = all goods), spec_mode (0 all / 1 delivery / 2 self-pickup). out:
     * data{totalnumber (goods sold), totalprice (their spec_totalprice), packprice, postageprice (of the
     * orders holding them)}.
     */
    static Reply statistics(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = shopOf(st, u);
        if (shop == null) {
            return notMerchant();
        }
        long[] range = dayRange(req);
        if (range == null) {
            return Reply.fail("请选择正确的时间");
        }
        String mode = req.param("spec_mode", "0");
        String one = req.param("goryoneid", "0");
        String two = req.param("gorytwoid", "0");
        long number = 0;
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal pack = BigDecimal.ZERO;
        BigDecimal postage = BigDecimal.ZERO;
        for (JsonObject o : Rows.where(st.table("orders"), "hopsid", Rows.str(shop, "hopsid"))) {
            long created = Rows.lng(o, "create_time", 0);
            if (!SOLD.contains(Rows.str(o, "status")) || created < range[0] || created >= range[1]
                    || !"0".equals(mode) && !mode.equals(Rows.str(o, "order_mode"))) {
                continue;
            }
            boolean counted = false;
            for (JsonElement e : Rows.arr(o, "detailList")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject g = Rows.first(st.table("goods"), "goodsid", Rows.str(d, "specid"));
                if (!"0".equals(one) && (g == null || !firstLevelOf(st, g).equals(one))
                        || !"0".equals(two) && (g == null || !Rows.str(g, "goryid").equals(two))) {
                    continue;
                }
                number += Rows.lng(d, "spec_number", 0);
                goods = goods.add(money(Rows.str(d, "spec_totalprice")));
                counted = true;
            }
            if (counted) {
                pack = pack.add(money(Rows.str(o, "order_packmoney")));
                postage = postage.add(money(Rows.str(o, "order_postage")));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalnumber", String.valueOf(number));
        data.put("totalprice", goods.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.put("packprice", pack.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.put("postageprice", postage.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return Reply.ok(data);
    }

    /** [start, end) in unix seconds of the days act_starttime … act_endtime, or null if unreadable or reversed. */
    static long[] dayRange(ApiRequest req) {
        try {
            ZoneId zone = ZoneId.systemDefault();
            LocalDate from = LocalDate.parse(req.param("act_starttime", ""));
            LocalDate to = LocalDate.parse(req.param("act_endtime", ""));
            if (to.isBefore(from)) {
                return null;
            }
            return new long[]{from.atStartOfDay(zone).toEpochSecond(), to.plusDays(1).atStartOfDay(zone).toEpochSecond()};
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
