// Replacement for the app's backend server, written for tests and local runs: life endpoints
// (shared/API.md §3.5): GET_LIFE_HOME (the Life tab: hot / new / recommended merchants),
// GET_LIFE_FOOD_MARKET_INFO (a channel's merchants, sorted, and its best sellers), GET_LIFE_HOT_LIST,
// GET_LIFE_OTHER_TAG_LIST, GET_LIFE_GIFT_LIST (themed lists), GET_FOOD_MECHANT_DETAIL,
// GET_LIFE_OTHER_MERCHANT_DETAIL, SUPERMAKELIST, SUPERGOODSLIST (a merchant's menu by category), FOODSINFO,
// GOODSINFO, GET_LIFE_OTHER_GOOD_DETAIL (one product), FOODSCOMMENTLIST, GOODSCOMMENTLIST,
// GET_LIFE_OTHER_GOOD_COMMENT (its reviews), GET_MERCHANT_SEARCH, GET_GOODS_SEARCH (channel search), and the
// older search page's HOTSEARCHLIST, FOODSSEARCH, GOODSSEARCH.
//
// Tables: "merchants" {hopsid, hops_type (1 food, 2 supermarket, 3 other goods), hops_title, hops_img,
// hops_score, hops_sendprice (minimum order), hops_postage (delivery fee), hops_boxprice (packing fee of an
// order), hops_address, hops_tel, shop_time, send_time, shop_starttime, stop_endtime ("HH:mm:ss"), is_gift,
// gift, new_tags, spe_tags, is_stick, sort, schoolid, schoolareaid, status, create_time, userid (the merchant
// user running the shop, see OrderEndpoints)}; "goods" {goodsid, hopsid, hops_type, goryid (a category or a
// sub-category of the merchant), title, priceone (original), pricetwo (price), smallpics, bigpics, monthnum,
// residuenum (stock), tags (1 normal, 2 special price with the purchase limit renum, 3 new), renum, status
// ("1" on sale)} (foods of type-1 merchants and goods of the others); "goods_categories" {goryid, gory_pid
// ("0" first level, else the parent goryid), hopsid, gory_title}; "goods_comments" {commentid, goodsid,
// orderid, userid, star_score (1-5), com_content, create_time} (written by ORDEREVALUATE); "hot_words"
// {config_type (1 food, 2 goods), config_name, sort}; "carts" (fields in OrderEndpoints).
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
        s.routeLoggedIn("/api/Life/getGoodsFoodsListInfo", LifeEndpoints::channel);
        s.routeLoggedIn("/api/Life/getGoodsFoodsTagsListInfo", LifeEndpoints::hotList);
        s.routeLoggedIn("/api/Life/getGoodsFoodsTagsPageListInfo", LifeEndpoints::tagList);
        s.routeLoggedIn("/api/Life/getGoodsFoodsIsGiftShopsListInfo", LifeEndpoints::giftShops);
        s.routeLoggedIn("/api/foods/getApiFoodsInfo", (req, u) -> menu(req, u, "foods_"));
        s.routeLoggedIn("api/OthersGoods/getApigoodsListInfo", (req, u) -> menu(req, u, "goods_"));
        s.routeLoggedIn("api/goods/getApigoodsListInfo", LifeEndpoints::marketCategories);
        s.routeLoggedIn("api/goods/getApiCategoryGoodsListInfo", LifeEndpoints::marketGoods);
        s.routeLoggedIn("api/foods/getApiFoodsOneInfo", (req, u) -> product(req, u, "foodsid", "foods_"));
        s.routeLoggedIn("api/goods/getApiGoodsOneInfo", (req, u) -> product(req, u, "goodsid", "goods_"));
        s.routeLoggedIn("/api/OthersGoods/getApiGoodsOneInfo", (req, u) -> product(req, u, "goodsid", "goods_"));
        s.routeLoggedIn("api/foods/getApiFoodsOneCommentListInfo", (req, u) -> comments(req, "foodsid"));
        s.routeLoggedIn("api/goods/getApiGoodsOneCommentListInfo", (req, u) -> comments(req, "goodsid"));
        s.routeLoggedIn("/api/OthersGoods/getApiGoodsOneCommentListInfo", (req, u) -> comments(req, "goodsid"));
        s.routeLoggedIn("/api/Life/getSearGoodsFoodsShopsListInfo", LifeEndpoints::searchShops);
        s.routeLoggedIn("/api/Life/getSearFoodsOthersGoodsList", LifeEndpoints::searchGoods);
        s.routeLoggedIn("api/index/getHotFoodsOrGoodsListInfo", LifeEndpoints::hotWords);
        s.routeLoggedIn("api/foods/getApiMoreFoodsListInfo", (req, u) -> oldSearch(req, u, "1", "foods_"));
        s.routeLoggedIn("api/goods/getApiMoreGoodsListInfo", (req, u) -> oldSearch(req, u, "2", "goods_"));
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

    // ================================================================== channels and themed lists

    /** The open merchants of the user's campus, of one hops_type ("" = all). */
    static List<JsonObject> shops(State st, State.User u, String type) {
        return Rows.filter(st.table("merchants"), m -> "1".equals(Rows.str(m, "status")) && Rows.forUsersSchool(m, u)
                && (type.isEmpty() || type.equals(Rows.str(m, "hops_type"))));
    }

    /** The goods on sale of the given merchants. */
    static List<JsonObject> goodsOf(State st, List<JsonObject> shops) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : shops) {
            ids.add(Rows.str(m, "hopsid"));
        }
        return Rows.filter(st.table("goods"), g -> "1".equals(Rows.str(g, "status")) && ids.contains(Rows.str(g, "hopsid")));
    }

    static List<Map<String, Object>> shopRows(State st, List<JsonObject> rows, State.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : rows) {
            out.add(shopRow(st, m, u));
        }
        return out;
    }

    static final Comparator<JsonObject> BEST_SELLERS = Comparator.comparingLong((JsonObject g) -> Rows.lng(g, "monthnum", 0)).reversed();

    /**
     * GET_LIFE_FOOD_MARKET_INFO: in hops_type, sort (score_/month_/send_ + desc/asc; absent = recommended
     * order), page (absent = 1). out: data{shops[SHOP] (10 a page), stick_goods[GOODS-short] (the channel's 6
     * best sellers)}.
     */
    static Reply channel(ApiRequest req, State.User u) {
        State st = req.state();
        List<JsonObject> rows = shops(st, u, req.param("hops_type", ""));
        List<Map<String, Object>> all = shopRows(st, rows, u);
        String sort = req.param("sort", "");
        Comparator<Map<String, Object>> c = Comparator.comparingLong(m -> Rows.num((String) m.get("sort"), 0));
        if (sort.startsWith("score")) {
            c = Comparator.comparingDouble(m -> (Double) m.get("hops_score"));
        } else if (sort.startsWith("month")) {
            c = Comparator.comparingInt(m -> (Integer) m.get("month_num"));
        } else if (sort.startsWith("send")) {
            c = Comparator.comparingDouble(m -> (Double) m.get("hops_sendprice"));
        }
        all.sort(sort.endsWith("_desc") ? c.reversed() : c);
        List<JsonObject> best = goodsOf(st, rows);
        best.sort(BEST_SELLERS);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shops", Rows.page(all, req.intParam("page", 1), Rows.PAGE_SIZE));
        data.put("stick_goods", shortGoods(st, best.subList(0, Math.min(6, best.size()))));
        return Reply.ok(data);
    }

    /** GET_LIFE_HOT_LIST: in hops_type, hops_tags=1. out: data[GOODS-short]: the type's 10 best sellers. */
    static Reply hotList(ApiRequest req, State.User u) {
        List<JsonObject> g = goodsOf(req.state(), shops(req.state(), u, req.param("hops_type", "")));
        g.sort(BEST_SELLERS);
        return Reply.ok(shortGoods(req.state(), g.subList(0, Math.min(Rows.PAGE_SIZE, g.size()))));
    }

    /** GET_LIFE_OTHER_TAG_LIST: in hops_type, hops_tags (2 special, 3 new), page. out: data[GOODS-short] with that tag. */
    static Reply tagList(ApiRequest req, State.User u) {
        String tag = req.param("hops_tags", "");
        List<JsonObject> g = Rows.filter(goodsOf(req.state(), shops(req.state(), u, req.param("hops_type", ""))),
                r -> Rows.str(r, "tags").equals(tag));
        g.sort(BEST_SELLERS);
        return Reply.ok(shortGoods(req.state(), Rows.page(g, req.intParam("page", 1), Rows.PAGE_SIZE)));
    }

    /** GET_LIFE_GIFT_LIST: in hops_type, page. out: data[SHOP]: the merchants that give a gift (is_gift 1). */
    static Reply giftShops(ApiRequest req, State.User u) {
        List<JsonObject> rows = Rows.filter(shops(req.state(), u, req.param("hops_type", "")), m -> Rows.integer(m, "is_gift") == 1);
        return Reply.ok(shopRows(req.state(), Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE), u));
    }

    /** GOODS-short (GoodsEntity): goodsid, hopsid, goryoneid, goods_title, pictures, prices, goods_monthnum, goods_residuenum (n), goods_tags (n), goods_renum (n). */
    static List<Map<String, Object>> shortGoods(State st, List<JsonObject> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsid", Rows.str(g, "goodsid"));
            m.put("hopsid", Rows.str(g, "hopsid"));
            m.put("goryoneid", topCategory(st, Rows.str(g, "goryid")));
            m.put("goods_title", Rows.str(g, "title"));
            m.put("goods_smallpics", Rows.str(g, "smallpics"));
            m.put("goods_priceone", Rows.str(g, "priceone"));
            m.put("goods_pricetwo", Rows.str(g, "pricetwo"));
            m.put("goods_monthnum", Rows.str(g, "monthnum"));
            m.put("goods_residuenum", Rows.integer(g, "residuenum"));
            m.put("goods_tags", Rows.integer(g, "tags"));
            m.put("goods_renum", Rows.integer(g, "renum"));
            out.add(m);
        }
        return out;
    }

    // ================================================================== a merchant's menu

    static JsonObject openShop(ApiRequest req) {
        JsonObject m = Rows.first(req.state().table("merchants"), "hopsid", req.param("hopsid", ""));
        return m != null && "1".equals(Rows.str(m, "status")) ? m : null;
    }

    /** The first-level category above a category (itself when first level). */
    static String topCategory(State st, String goryid) {
        JsonObject c = Rows.first(st.table("goods_categories"), "goryid", goryid);
        String pid = Rows.str(c, "gory_pid");
        return c == null || pid.isEmpty() || "0".equals(pid) ? goryid : topCategory(st, pid);
    }

    static List<JsonObject> categories(State st, String hopsid, String parent) {
        return Rows.filter(st.table("goods_categories"), c -> Rows.str(c, "hopsid").equals(hopsid)
                && (Rows.str(c, "gory_pid").isEmpty() ? "0" : Rows.str(c, "gory_pid")).equals(parent));
    }

    /** One category with the goods on sale directly in it: {goryid, hopsid, gory_pid, gory_title, goodsList[FOOD|GOODS]}. */
    static Map<String, Object> group(State st, JsonObject c, String prefix, State.User u) {
        Map<String, Object> m = Rows.strings(c, "goryid", "hopsid", "gory_pid", "gory_title");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : Rows.where(st.table("goods"), "goryid", Rows.str(c, "goryid"))) {
            if ("1".equals(Rows.str(g, "status"))) {
                list.add(product(st, g, prefix, u));
            }
        }
        m.put("goodsList", list);
        return m;
    }

    /**
     * GET_FOOD_MECHANT_DETAIL (FOOD rows) and GET_LIFE_OTHER_MERCHANT_DETAIL (GOODS rows): in hopsid. out:
     * data{shopsList SHOP, categoryList[]{goryid, gory_title, goodsList[]}} (every category of the merchant
     * that has goods on sale, sub-categories after their parent).
     */
    static Reply menu(ApiRequest req, State.User u, String prefix) {
        State st = req.state();
        JsonObject shop = openShop(req);
        if (shop == null) {
            return Reply.fail("店铺不存在或已关闭");
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonObject top : categories(st, Rows.str(shop, "hopsid"), "0")) {
            List<JsonObject> cs = new ArrayList<>();
            cs.add(top);
            cs.addAll(categories(st, Rows.str(shop, "hopsid"), Rows.str(top, "goryid")));
            for (JsonObject c : cs) {
                Map<String, Object> g = group(st, c, prefix, u);
                if (!((List<?>) g.get("goodsList")).isEmpty()) {
                    groups.add(g);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shopsList", shopRow(st, shop, u));
        data.put("categoryList", groups);
        return Reply.ok(data);
    }

    /** SUPERMAKELIST: in hopsid. out: data{shopsList SHOP, categoryList[CATEGORY]} (first level, childList = its sub-categories). */
    static Reply marketCategories(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = openShop(req);
        if (shop == null) {
            return Reply.fail("店铺不存在或已关闭");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject top : categories(st, Rows.str(shop, "hopsid"), "0")) {
            Map<String, Object> m = Rows.strings(top, "goryid", "hopsid", "gory_pid", "gory_title");
            List<Map<String, Object>> children = new ArrayList<>();
            for (JsonObject c : categories(st, Rows.str(shop, "hopsid"), Rows.str(top, "goryid"))) {
                Map<String, Object> cm = Rows.strings(c, "goryid", "hopsid", "gory_pid", "gory_title");
                cm.put("childList", new ArrayList<>());
                children.add(cm);
            }
            m.put("childList", children);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shopsList", shopRow(st, shop, u));
        data.put("categoryList", list);
        return Reply.ok(data);
    }

    /**
     * SUPERGOODSLIST: in hopsid, goryoneid. out: data[]{goryid, gory_title, goodsList[GOODS]}: the goods
     * directly in goryoneid (when any), then one group per sub-category.
     */
    static Reply marketGoods(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject top = Rows.first(categories(st, req.param("hopsid", ""), "0"), "goryid", req.param("goryoneid", ""));
        if (top == null) {
            return Reply.fail("分类不存在");
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> own = group(st, top, "goods_", u);
        if (!((List<?>) own.get("goodsList")).isEmpty()) {
            groups.add(own);
        }
        for (JsonObject c : categories(st, req.param("hopsid", ""), Rows.str(top, "goryid"))) {
            groups.add(group(st, c, "goods_", u));
        }
        return Reply.ok(groups);
    }

    // ================================================================== one product and its reviews

    /**
     * A product as FOOD (prefix "foods_", id foodsid) or GOODS ("goods_", goodsid): prices, pictures,
     * X_monthnum, X_residuenum (n), X_tags (n), goods_renum (n), the review count, mean score and share of
     * good (4-5 star) reviews, cart_number (n, in the viewer's cart), goryoneid/gorytwoid.
     */
    static Map<String, Object> product(State st, JsonObject g, String prefix, State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = Rows.str(g, "goodsid");
        m.put("foods_".equals(prefix) ? "foodsid" : "goodsid", id);
        m.put("hopsid", Rows.str(g, "hopsid"));
        m.put("type", Rows.str(g, "hops_type"));
        String top = topCategory(st, Rows.str(g, "goryid"));
        m.put("goryoneid", top);
        m.put("gorytwoid", top.equals(Rows.str(g, "goryid")) ? "" : Rows.str(g, "goryid"));
        m.put(prefix + "title", Rows.str(g, "title"));
        m.put(prefix + "tags", Rows.integer(g, "tags"));
        m.put("goods_renum", Rows.integer(g, "renum"));
        m.put(prefix + "priceone", Rows.str(g, "priceone"));
        m.put(prefix + "pricetwo", Rows.str(g, "pricetwo"));
        m.put(prefix + "smallpics", Rows.str(g, "smallpics"));
        m.put(prefix + "bigpics", Rows.str(g, "bigpics"));
        m.put(prefix + "monthnum", Rows.str(g, "monthnum"));
        m.put(prefix + "residuenum", Rows.integer(g, "residuenum"));
        List<JsonObject> reviews = Rows.where(st.table("goods_comments"), "goodsid", id);
        double sum = 0;
        int good = 0;
        for (JsonObject c : reviews) {
            sum += Rows.dbl(c, "star_score");
            good += Rows.integer(c, "star_score") >= 4 ? 1 : 0;
        }
        m.put(prefix + "commentnum", String.valueOf(reviews.size()));
        m.put(prefix + "commentscore", reviews.isEmpty() ? "0" : String.format("%.1f", sum / reviews.size()));
        m.put(prefix + "evaluate", reviews.isEmpty() ? "100" : String.valueOf(good * 100 / reviews.size()));
        int inCart = 0;
        for (JsonObject c : Rows.where(st.table("carts"), "mixid", id)) {
            if (u != null && Rows.str(c, "userid").equals(u.id())) {
                inCart += Rows.integer(c, "number");
            }
        }
        m.put("cart_number", inCart);
        m.put("status", Rows.str(g, "status"));
        return m;
    }

    /** FOODSINFO (in foodsid), GOODSINFO / GET_LIFE_OTHER_GOOD_DETAIL (in goodsid). out: data{FOOD|GOODS + commentList[COMMENT] (newest 3)}. */
    static Reply product(ApiRequest req, State.User u, String idParam, String prefix) {
        JsonObject g = Rows.first(req.state().table("goods"), "goodsid", req.param(idParam, ""));
        if (g == null || !"1".equals(Rows.str(g, "status"))) {
            return Reply.fail("商品不存在或已下架");
        }
        Map<String, Object> m = product(req.state(), g, prefix, u);
        m.put("commentList", commentRows(req.state(), Rows.str(g, "goodsid"), 1, 3));
        return Reply.ok(m);
    }

    static List<Map<String, Object>> commentRows(State st, String goodsid, int page, int size) {
        List<JsonObject> rows = Rows.where(st.table("goods_comments"), "goodsid", goodsid);
        rows.sort(Comparator.comparingLong((JsonObject c) -> Rows.lng(c, "create_time", 0))
                .thenComparingLong(c -> Rows.lng(c, "commentid", 0)).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : Rows.page(rows, page, size)) {
            Map<String, Object> m = Rows.strings(c, "commentid", "userid", "com_content", "create_time");
            State.User w = st.userById(Rows.str(c, "userid"));
            m.put("user_nickname", w == null ? "" : w.get("user_nickname"));
            m.put("user_pics", w == null ? "" : w.get("user_pics"));
            out.add(m);
        }
        return out;
    }

    /** FOODSCOMMENTLIST (in foodsid), GOODSCOMMENTLIST / GET_LIFE_OTHER_GOOD_COMMENT (in goodsid), page. out: data[COMMENT], newest first. */
    static Reply comments(ApiRequest req, String idParam) {
        return Reply.ok(commentRows(req.state(), req.param(idParam, ""), req.intParam("page", 1), Rows.PAGE_SIZE));
    }

    // ================================================================== search

    static boolean matches(String text, String keyword) {
        return !keyword.trim().isEmpty() && text.toLowerCase().contains(keyword.trim().toLowerCase());
    }

    /** GET_MERCHANT_SEARCH: in hops_type, keyword, page. out: data[SHOP] whose title holds the keyword. */
    static Reply searchShops(ApiRequest req, State.User u) {
        String key = req.param("keyword", "");
        List<JsonObject> rows = Rows.filter(shops(req.state(), u, req.param("hops_type", "")), m -> matches(Rows.str(m, "hops_title"), key));
        return Reply.ok(shopRows(req.state(), Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE), u));
    }

    /** GET_GOODS_SEARCH: in keyword, hops_type, page. out: data[GOODS-short] whose title holds the keyword, best sellers first. */
    static Reply searchGoods(ApiRequest req, State.User u) {
        String key = req.param("keyword", "");
        List<JsonObject> rows = Rows.filter(goodsOf(req.state(), shops(req.state(), u, req.param("hops_type", ""))),
                g -> matches(Rows.str(g, "title"), key));
        rows.sort(BEST_SELLERS);
        return Reply.ok(shortGoods(req.state(), Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)));
    }

    /** HOTSEARCHLIST: in config_type (1 food, 2 goods). out: data[]{config_name}, by sort. */
    static Reply hotWords(ApiRequest req, State.User u) {
        List<JsonObject> rows = Rows.where(req.state().table("hot_words"), "config_type", req.param("config_type", ""));
        rows.sort(Comparator.comparingLong(w -> Rows.lng(w, "sort", 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject w : rows) {
            out.add(Rows.strings(w, "config_name"));
        }
        return Reply.ok(out);
    }

    /**
     * FOODSSEARCH (in foods_title, or goods_title from the food search fragment; page; FOOD rows of the food
     * merchants) and GOODSSEARCH (in goods_title, page; GOODS rows of the supermarkets) of the user's campus.
     */
    static Reply oldSearch(ApiRequest req, State.User u, String type, String prefix) {
        String key = req.param("foods_".equals(prefix) && req.has("foods_title") ? "foods_title" : "goods_title", "");
        List<JsonObject> rows = Rows.filter(goodsOf(req.state(), shops(req.state(), u, type)), g -> matches(Rows.str(g, "title"), key));
        rows.sort(BEST_SELLERS);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            out.add(product(req.state(), g, prefix, u));
        }
        return Reply.ok(out);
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
