// Replacement for the app's backend server, written for tests and local runs: cart, checkout, orders,
// payment and delivery addresses (shared/API.md §3.5, §3.6 coupons): ADDSHOPINGCART, SHOPPINGCARTCOUNT,
// CARTLIST, SUBMITINDENTINFO, GET_COUPON_COUNT, GET_COUPON_LIST, DOWNINDENT, ORDERPAY, MYORDERLIST,
// UPDATEORDERSTATUS, ORDEREVALUATE, GOODSRECEIPTADDLIST, ADDRECEIPTADDRESS, DELETEADD, GETSCHOOLADDLIST (the
// campus buildings an address is picked from), and the payment services' notification (notify_url
// "api/pay/notify": a payment service reports an order paid; the app never calls it).
//
// Table "school_addresses" {addressid, address_pid ("0" a building area, else its area), address_title,
// schoolid, schoolareaid}.
//
// Table "carts" {cartid, userid, hopsid, type (1 food, 2 supermarket, 3 other = the merchant's hops_type),
// mixid (goodsid), number}.
//
// Table "addresses" {addressid, userid, addr_name, addr_mobile, addressoneid, addressone_name, addresstwoid,
// addresstwo_name, addr_detail, is_default ("1" the user's default, else "0")}.
//
// Table "orders": one row per order (a checkout of one merchant's cart), all fields text unless marked:
//   orderid, order_number (pickup number: 1, 2, … per merchant and day), trade_sn (payment number, unique,
//   "yyyyMMddHHmmss" + orderid), type (the merchant's hops_type: "1" food, "2" supermarket, "3" other),
//   hopsid, userid (buyer), schoolid, schoolareaid (the merchant's), status (below), order_mode ("1" delivery
//   to the address, "2" self-pickup), paymentid ("1" WeChat, "2" Alipay), addressid, addr_name, addr_mobile,
//   addr_detail, addressoneid, addresstwoid (copied from the address at checkout; "" for pickup),
//   order_sendtime (ts chosen), order_eatnumber (diners, food), ucid + coupon_price (coupon used, "" / "0"),
//   order_goodsprice, order_packmoney, order_postage, order_totalprice (goods + pack + postage),
//   order_actualprice (total − coupon) — money as "0.00" text; touserid (courier who took it, "" before),
//   is_udelete / is_sdelete ("0"/"1": hidden from the buyer / the merchant), scancel_desc (merchant's
//   reason), sstar_score, kstar_score (shop / courier rating 1–5, "" before), and the times (ts, "" until
//   it happens): create_time, pay_time, ucancel_time, invalid_time (expired), scancel_time, sjiedan_time
//   (merchant accepted), schuhuo_time (shipped), kjiedan_time (courier accepted), kdeedao_time (courier
//   picked up), ksongda_time (delivered), uconfirm_time (buyer confirmed), comment_time, update_time;
//   detailList[] (order goods) {tailid (unique), orderid, specid (goodsid), spec_title, spec_pics
//   (smallpics), spec_nowprice (pricetwo), spec_sourceprice (priceone), spec_number, spec_totalprice,
//   star_score, star_desc (the buyer's rating, "" before)}.
// A reply's ORDER (OrderInfoBean) is the row plus joined fields: hops_title, hops_tel, hops_address (the
// merchant), touser_mobile (the courier's user_mobile, ""), jiedan_time (n: seconds left for the merchant
// to accept, status 4, 15 min from pay_time), inverse_time (n: seconds left to order_sendtime, status 10),
// timeList[]{order_title, order_time (ts)} (one line per time that has happened).
// Order status: 1 unpaid (DOWNINDENT) → 4 awaiting merchant once paid (notify); 1 → 2 cancelled by the
// buyer; 1 → 3 expired (unpaid 15 min after create_time, applied when orders are read); merchant
// (UPDATEMERCHANTORDER) handle 2 accept 4 → 6, handle 4 ship 6 → 7 (delivery) or 6 → 8 (self-pickup),
// handle 1 cancel 4/6 → 5 refunding (scancel_desc, scancel_time; 14 refunded once the payment service
// refunds — nothing here does), handle 3 delete sets is_sdelete; courier: DELIVERYCONFIRMORDER 7 → 9
// (touserid, kjiedan_time), UPDATEDELIVERORDER handle 1 9 → 10 (kdeedao_time), handle 2 10 → 11
// (ksongda_time); buyer (UPDATEORDERSTATUS) handle 3 confirm 8/11 → 12, ORDEREVALUATE 12 → 13, handle 2
// delete (status 2, 3, 13, 14) sets is_udelete. Lists: MYORDERLIST type 2 = status 1, 3 = 4…11,
// 4 = 12/13, 1 = all; the merchant's orders are those of merchants whose "userid" field (the merchant
// user running the shop) is the caller; a courier sees status 7 of his campus and the ones he took.
// Stock: residuenum falls and monthnum rises by the numbers ordered when an order is placed and come back
// when the buyer cancels it or it expires; a coupon used (table "coupons", fields in MyEndpoints; type 1
// orders, 2 Wi-Fi) gets status 2 and is given back likewise.
package campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderEndpoints {

    /** An unpaid order expires this long after it was placed; a paid one waits as long for the merchant. */
    static final long PAY_WINDOW = 15 * 60;
    /** Delivery time slots offered at checkout: every half hour while the shop is open, at most this many. */
    static final int SLOTS = 8;
    static final String NOTIFY_URL = "api/pay/notify";

    private OrderEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/cart/addUserCartInfo", OrderEndpoints::addToCart);
        s.routeLoggedIn("api/cart/getUserCartCountInfo", OrderEndpoints::cartCount);
        s.routeLoggedIn("api/cart/getUserCartListInfo", OrderEndpoints::cartList);
        s.routeLoggedIn("api/order/getCarTConfigInfo", OrderEndpoints::checkout);
        s.routeLoggedIn("api/coupon/getCouponCount", OrderEndpoints::couponCount);
        s.routeLoggedIn("api/coupon/getCouponList", OrderEndpoints::couponList);
        s.routeLoggedIn("api/order/addApiOrderInfo", OrderEndpoints::placeOrder);
        s.routeLoggedIn("api/order/selectPaymentUserOrderOneInfo", OrderEndpoints::payOrder);
        s.route(NOTIFY_URL, OrderEndpoints::paid);
        s.routeLoggedIn("api/order/getUserApiOrderListInfo", OrderEndpoints::myOrders);
        s.routeLoggedIn("api/order/updateUserOrderOneInfo", OrderEndpoints::updateOrder);
        s.routeLoggedIn("api/order/addUserOrderOneCommentInfo", OrderEndpoints::evaluate);
        s.routeLoggedIn("api/address/getUserApiAddressListInfo", OrderEndpoints::addresses);
        s.routeLoggedIn("api/address/addApiUserAddressInfo", OrderEndpoints::saveAddress);
        s.routeLoggedIn("api/address/delApiUserAddressInfo", OrderEndpoints::deleteAddress);
        s.routeLoggedIn("api/address/getApiAddressListInfo", OrderEndpoints::schoolAddresses);
    }

    // ================================================================== cart

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static BigDecimal money(JsonObject row, String key) {
        return money(Rows.str(row, key));
    }

    static List<JsonObject> cart(State st, State.User u, String hopsid) {
        return Rows.filter(st.table("carts"), c -> Rows.str(c, "userid").equals(u.id()) && Rows.str(c, "hopsid").equals(hopsid));
    }

    /**
     * ADDSHOPINGCART: in mixid (a goodsid), type, way ("+" / "-"). One more (or one fewer) of the product in
     * the caller's cart at its merchant; refused past the stock ("库存不足") or the purchase limit of a
     * special-price product, and for a product not on sale.
     */
    static Reply addToCart(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject g = Rows.first(st.table("goods"), "goodsid", req.param("mixid", ""));
        if (g == null || !"1".equals(Rows.str(g, "status"))) {
            return Reply.fail("商品已下架");
        }
        JsonObject row = Rows.first(cart(st, u, Rows.str(g, "hopsid")), "mixid", Rows.str(g, "goodsid"));
        int n = row == null ? 0 : Rows.integer(row, "number");
        if ("+".equals(req.param("way", ""))) {
            if (n + 1 > Rows.integer(g, "residuenum")) {
                return Reply.fail("库存不足");
            }
            if (Rows.integer(g, "tags") == 2 && Rows.integer(g, "renum") > 0 && n + 1 > Rows.integer(g, "renum")) {
                return Reply.fail("特价商品限购" + Rows.integer(g, "renum") + "份");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userid", u.id());
                row.addProperty("hopsid", Rows.str(g, "hopsid"));
                row.addProperty("type", Rows.str(g, "hops_type"));
                row.addProperty("mixid", Rows.str(g, "goodsid"));
                st.insert("carts", "cartid", row);
            }
            row.addProperty("number", n + 1);
        } else if ("-".equals(req.param("way", ""))) {
            if (row == null) {
                return Reply.fail("购物车中没有该商品");
            }
            row.addProperty("number", n - 1);
            if (n - 1 <= 0) {
                st.table("carts").remove(row);
            }
        } else {
            return Reply.fail("参数错误");
        }
        return Reply.ok();
    }

    /** Number and price of the goods in a cart, the fees and the total, as SHOPPINGCARTCOUNT and checkout give them. */
    static final class Sum {
        int number;
        BigDecimal goods = BigDecimal.ZERO.setScale(2);
        BigDecimal postage;
        BigDecimal box;

        Sum(JsonObject shop) {
            postage = money(shop, "hops_postage");
            box = money(shop, "hops_boxprice");
        }

        void add(JsonObject g, int n) {
            number += n;
            goods = goods.add(money(g, "pricetwo").multiply(BigDecimal.valueOf(n)));
        }

        /** Goods + delivery + packing; 0 for an empty cart. */
        BigDecimal total() {
            return number == 0 ? goods : goods.add(postage).add(box);
        }
    }

    static Sum sum(State st, JsonObject shop, List<JsonObject> cartRows) {
        Sum s = new Sum(shop);
        for (JsonObject c : cartRows) {
            JsonObject g = Rows.first(st.table("goods"), "goodsid", Rows.str(c, "mixid"));
            if (g != null) {
                s.add(g, Rows.integer(c, "number"));
            }
        }
        return s;
    }

    /**
     * SHOPPINGCARTCOUNT: in hopsid. out: data{goods_number (n), goods_price (n, the goods), send_pirce
     * (delivery fee), hops_sendprice (minimum order), total_pirce (goods + delivery + packing)}.
     */
    static Reply cartCount(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = Rows.first(st.table("merchants"), "hopsid", req.param("hopsid", ""));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        Sum s = sum(st, shop, cart(st, u, req.param("hopsid", "")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_number", s.number);
        data.put("goods_price", s.goods);
        data.put("send_pirce", s.postage.toPlainString());
        data.put("hops_sendprice", money(shop, "hops_sendprice").toPlainString());
        data.put("total_pirce", s.total().toPlainString());
        return Reply.ok(data);
    }

    /** One cart row as CARTLIST / checkout give it: cart_mixid, cart_number, title, pricetwo, bigpics, residuenum, monthnum, tags (n), goods_renum. */
    static Map<String, Object> cartRow(State st, JsonObject c) {
        JsonObject g = Rows.first(st.table("goods"), "goodsid", Rows.str(c, "mixid"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cart_mixid", Rows.str(c, "mixid"));
        m.put("cart_number", Rows.str(c, "number"));
        m.put("title", Rows.str(g, "title"));
        m.put("pricetwo", Rows.str(g, "pricetwo"));
        m.put("bigpics", Rows.str(g, "bigpics"));
        m.put("residuenum", Rows.str(g, "residuenum"));
        m.put("monthnum", Rows.str(g, "monthnum"));
        m.put("tags", Rows.integer(g, "tags"));
        m.put("goods_renum", Rows.str(g, "renum"));
        return m;
    }

    /** CARTLIST: in hopsid. out: data[cart row] of the caller's cart at that merchant, in the order added. */
    static Reply cartList(ApiRequest req, State.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : cart(req.state(), u, req.param("hopsid", ""))) {
            out.add(cartRow(req.state(), c));
        }
        return Reply.ok(out);
    }

    // ================================================================== checkout

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static long now() {
        return Long.parseLong(State.now());
    }

    /** The delivery / pickup times offered: the next half hours within the shop's hours today, else tomorrow's first ones. */
    static List<Map<String, Object>> sendTimes(JsonObject shop) {
        ZonedDateTime now = ZonedDateTime.now(zone());
        LocalTime open = parseTime(Rows.str(shop, "shop_starttime"), LocalTime.MIN);
        LocalTime close = parseTime(Rows.str(shop, "stop_endtime"), LocalTime.of(23, 59));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int day = 0; day < 2 && out.isEmpty(); day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            ZonedDateTime t = date.atTime(open).atZone(zone());
            ZonedDateTime earliest = now.plusMinutes(30);
            while (t.isBefore(earliest)) {
                t = t.plusMinutes(30);
            }
            while (out.size() < SLOTS && !t.toLocalTime().isAfter(close) && t.toLocalDate().equals(date)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("time", String.valueOf(t.toEpochSecond()));
                m.put("timeStr", (day == 0 ? "今天 " : "明天 ") + t.format(DateTimeFormatter.ofPattern("HH:mm")));
                out.add(m);
                t = t.plusMinutes(30);
            }
        }
        return out;
    }

    static LocalTime parseTime(String s, LocalTime def) {
        try {
            return LocalTime.parse(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static JsonObject defaultAddress(State st, State.User u) {
        List<JsonObject> mine = Rows.where(st.table("addresses"), "userid", u.id());
        for (JsonObject a : mine) {
            if ("1".equals(Rows.str(a, "is_default"))) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /**
     * SUBMITINDENTINFO: in hopsid. out: data{addressInfo ADDR (the default address, {} when none),
     * sendTime[]{time (ts), timeStr}, total_pirce, send_pirce, box_price (n), goods_number,
     * shopsInfo{hops_title}, cartList[cart row]}; refused for an empty cart.
     */
    static Reply checkout(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = Rows.first(st.table("merchants"), "hopsid", req.param("hopsid", ""));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        List<JsonObject> rows = cart(st, u, req.param("hopsid", ""));
        if (rows.isEmpty()) {
            return Reply.fail("购物车是空的");
        }
        Sum s = sum(st, shop, rows);
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject c : rows) {
            items.add(cartRow(st, c));
        }
        JsonObject addr = defaultAddress(st, u);
        Map<String, Object> shopInfo = new LinkedHashMap<>();
        shopInfo.put("hops_title", Rows.str(shop, "hops_title"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("addressInfo", addr == null ? new LinkedHashMap<>() : addressRow(st, addr));
        data.put("sendTime", sendTimes(shop));
        data.put("total_pirce", s.total());
        data.put("send_pirce", s.postage);
        data.put("box_price", s.box);
        data.put("goods_number", String.valueOf(s.number));
        data.put("shopsInfo", shopInfo);
        data.put("cartList", items);
        return Reply.ok(data);
    }

    // ================================================================== coupons

    /** Whether a held coupon (usable, of type 1) applies to an order of that merchant and goods total. */
    static boolean fits(JsonObject c, String hopsid, BigDecimal total) {
        String shop = Rows.str(c, "hopsid");
        return (shop.isEmpty() || shop.equals(hopsid)) && money(c, "min_price").compareTo(total) <= 0;
    }

    static List<JsonObject> orderCoupons(State st, State.User u) {
        return Rows.filter(st.table("coupons"), c -> Rows.str(c, "user_id").equals(u.id())
                && "1".equals(Rows.str(c, "type")) && MyEndpoints.usable(c));
    }

    /** GET_COUPON_COUNT: in hopsid, total_price. out: data (n) = the caller's order coupons that fit this order. */
    static Reply couponCount(ApiRequest req, State.User u) {
        BigDecimal total = money(req.param("total_price", ""));
        return Reply.ok(Rows.count(orderCoupons(req.state(), u), c -> fits(c, req.param("hopsid", ""), total)));
    }

    /**
     * GET_COUPON_LIST: in hopsid, total_price. out: data[]{ucid (n), user_id, coupon_name, coupon_money,
     * apply_txt, start_time, end_time, bg_img, type (n), status (n: 1 fits this order, 3 not for it)}: the
     * caller's usable order coupons, the fitting ones first.
     */
    static Reply couponList(ApiRequest req, State.User u) {
        BigDecimal total = money(req.param("total_price", ""));
        List<Map<String, Object>> fitting = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        for (JsonObject c : orderCoupons(req.state(), u)) {
            boolean fit = fits(c, req.param("hopsid", ""), total);
            Map<String, Object> m = Rows.strings(c, "user_id", "coupon_name", "coupon_money", "apply_txt", "start_time",
                    "end_time", "bg_img");
            m.put("ucid", Rows.integer(c, "ucid"));
            m.put("type", Rows.integer(c, "type"));
            m.put("status", fit ? 1 : 3);
            (fit ? fitting : others).add(m);
        }
        fitting.addAll(others);
        return Reply.ok(fitting);
    }

    // ================================================================== orders

    /**
     * DOWNINDENT: in hopsid, order_mode (1 delivery, 2 pickup), order_sendtime, addressid (delivery),
     * order_eatnumber, paymentid (1 WeChat, 2 Alipay), goodsInfo ([{"objectid","num"}] from the cart),
     * [ucid, coupon_price]. Stores the order (status 1) from the caller's cart at that merchant, takes the
     * goods out of the cart and the stock, uses the coupon. out: data PAY.
     */
    static Reply placeOrder(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject shop = Rows.first(st.table("merchants"), "hopsid", req.param("hopsid", ""));
        if (shop == null || !"1".equals(Rows.str(shop, "status"))) {
            return Reply.fail("店铺不存在或已关闭");
        }
        String mode = req.param("order_mode", "");
        String pay = req.param("paymentid", "");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return Reply.fail("请选择配送方式");
        }
        if (!"1".equals(pay) && !"2".equals(pay)) {
            return Reply.fail("请选择支付方式");
        }
        if (req.param("order_sendtime", "").isEmpty()) {
            return Reply.fail("请选择时间");
        }
        JsonObject addr = Rows.first(Rows.where(st.table("addresses"), "userid", u.id()), "addressid", req.param("addressid", ""));
        if ("1".equals(mode) && addr == null) {
            return Reply.fail("请选择收货地址");
        }
        List<JsonObject> cartRows = cart(st, u, Rows.str(shop, "hopsid"));
        List<JsonObject[]> lines = new ArrayList<>();
        Sum s = new Sum(shop);
        JsonArray info;
        try {
            info = JsonParser.parseString(req.param("goodsInfo", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("请选择商品");
        }
        for (JsonElement e : info) {
            JsonObject item = e.getAsJsonObject();
            JsonObject c = Rows.first(cartRows, "mixid", Rows.str(item, "objectid"));
            JsonObject g = Rows.first(st.table("goods"), "goodsid", Rows.str(item, "objectid"));
            int n = Rows.integer(item, "num");
            if (c == null || g == null || n <= 0 || n != Rows.integer(c, "number")) {
                return Reply.fail("购物车已变化，请重新结算");
            }
            if (!"1".equals(Rows.str(g, "status")) || n > Rows.integer(g, "residuenum")) {
                return Reply.fail(Rows.str(g, "title") + " 库存不足");
            }
            lines.add(new JsonObject[] {c, g});
            s.add(g, n);
        }
        if (lines.isEmpty()) {
            return Reply.fail("请选择商品");
        }
        if (s.goods.compareTo(money(shop, "hops_sendprice")) < 0) {
            return Reply.fail("下单最低" + money(shop, "hops_sendprice") + "元");
        }
        BigDecimal postage = "1".equals(mode) ? s.postage : BigDecimal.ZERO.setScale(2);
        BigDecimal total = s.goods.add(postage).add(s.box);
        JsonObject coupon = null;
        if (!req.param("ucid", "").isEmpty() && !"0".equals(req.param("ucid", ""))) {
            coupon = Rows.first(orderCoupons(st, u), "ucid", req.param("ucid", ""));
            if (coupon == null || !fits(coupon, Rows.str(shop, "hopsid"), total)) {
                return Reply.fail("优惠券不可用");
            }
        }
        BigDecimal off = coupon == null ? BigDecimal.ZERO.setScale(2) : money(coupon, "coupon_money").min(total);
        JsonObject o = new JsonObject();
        String t = State.now();
        o.addProperty("order_number", String.valueOf(1 + Rows.count(st.table("orders"), r -> Rows.str(r, "hopsid")
                .equals(Rows.str(shop, "hopsid")) && sameDay(Rows.lng(r, "create_time", 0), Long.parseLong(t)))));
        o.addProperty("type", Rows.str(shop, "hops_type"));
        o.addProperty("hopsid", Rows.str(shop, "hopsid"));
        o.addProperty("userid", u.id());
        o.addProperty("schoolid", Rows.str(shop, "schoolid"));
        o.addProperty("schoolareaid", Rows.str(shop, "schoolareaid"));
        o.addProperty("status", "1");
        o.addProperty("order_mode", mode);
        o.addProperty("paymentid", pay);
        for (String k : Arrays.asList("addressid", "addr_name", "addr_mobile", "addr_detail", "addressoneid", "addresstwoid")) {
            o.addProperty(k, "1".equals(mode) ? Rows.str(addr, k) : "");
        }
        if ("1".equals(mode)) {
            o.addProperty("addr_detail", (addressTitle(st, Rows.str(addr, "addressoneid")) + " "
                    + addressTitle(st, Rows.str(addr, "addresstwoid")) + " " + Rows.str(addr, "addr_detail")).trim());
        }
        o.addProperty("order_sendtime", req.param("order_sendtime", ""));
        o.addProperty("order_eatnumber", "1".equals(Rows.str(shop, "hops_type")) ? req.param("order_eatnumber", "1") : "");
        o.addProperty("ucid", coupon == null ? "" : Rows.str(coupon, "ucid"));
        o.addProperty("coupon_price", off.toPlainString());
        o.addProperty("order_goodsprice", s.goods.toPlainString());
        o.addProperty("order_packmoney", s.box.toPlainString());
        o.addProperty("order_postage", postage.toPlainString());
        o.addProperty("order_totalprice", total.toPlainString());
        o.addProperty("order_actualprice", total.subtract(off).toPlainString());
        o.addProperty("touserid", "");
        o.addProperty("is_udelete", "0");
        o.addProperty("is_sdelete", "0");
        o.addProperty("scancel_desc", "");
        o.addProperty("sstar_score", "");
        o.addProperty("kstar_score", "");
        for (String k : TIMES) {
            o.addProperty(k, "");
        }
        o.addProperty("create_time", t);
        o.addProperty("update_time", t);
        st.insert("orders", "orderid", o);
        String id = Rows.str(o, "orderid");
        o.addProperty("trade_sn", ZonedDateTime.now(zone()).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
        JsonArray details = new JsonArray();
        for (JsonObject[] line : lines) {
            JsonObject g = line[1];
            int n = Rows.integer(line[0], "number");
            JsonObject d = new JsonObject();
            d.addProperty("tailid", nextTailId(st));
            d.addProperty("orderid", id);
            d.addProperty("specid", Rows.str(g, "goodsid"));
            d.addProperty("spec_title", Rows.str(g, "title"));
            d.addProperty("spec_pics", Rows.str(g, "smallpics"));
            d.addProperty("spec_nowprice", money(g, "pricetwo").toPlainString());
            d.addProperty("spec_sourceprice", money(g, "priceone").toPlainString());
            d.addProperty("spec_number", String.valueOf(n));
            d.addProperty("spec_totalprice", money(g, "pricetwo").multiply(BigDecimal.valueOf(n)).toPlainString());
            d.addProperty("star_score", "");
            d.addProperty("star_desc", "");
            details.add(d);
            g.addProperty("residuenum", Rows.integer(g, "residuenum") - n);
            g.addProperty("monthnum", Rows.integer(g, "monthnum") + n);
            st.table("carts").remove(line[0]);
        }
        o.add("detailList", details);
        if (coupon != null) {
            coupon.addProperty("status", 2);
        }
        return Reply.ok(payInfo(st, o));
    }

    static final List<String> TIMES = Arrays.asList("pay_time", "ucancel_time", "invalid_time", "scancel_time", "sjiedan_time", "schuhuo_time",
            "kjiedan_time", "kdeedao_time", "ksongda_time", "uconfirm_time", "comment_time");

    /** An order goods id above every one stored. */
    static String nextTailId(State st) {
        for (JsonObject o : st.table("orders")) {
            for (JsonElement d : Rows.arr(o, "detailList")) {
                st.noteId("order_tails", Rows.str(d.getAsJsonObject(), "tailid"));
            }
        }
        return String.valueOf(st.nextId("order_tails"));
    }

    static boolean sameDay(long a, long b) {
        return Instant.ofEpochSecond(a).atZone(zone()).toLocalDate().equals(Instant.ofEpochSecond(b).atZone(zone()).toLocalDate());
    }

    static String addressTitle(State st, String id) {
        return Rows.str(Rows.first(st.table("school_addresses"), "addressid", id), "address_title");
    }

    /**
     * PAY of an order for its paymentid: Alipay {trade_sn, money, subject, body, notify_url}; WeChat {appid,
     * partnerid, prepayid, noncestr, timestamp, sign} (what the payment services would be handed).
     */
    static Map<String, Object> payInfo(State st, JsonObject o) {
        JsonObject shop = Rows.first(st.table("merchants"), "hopsid", Rows.str(o, "hopsid"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("trade_sn", Rows.str(o, "trade_sn"));
        m.put("money", Rows.str(o, "order_actualprice"));
        m.put("subject", Rows.str(shop, "hops_title"));
        m.put("body", "订单" + Rows.str(o, "trade_sn"));
        m.put("notify_url", NOTIFY_URL);
        if ("1".equals(Rows.str(o, "paymentid"))) {
            m.put("appid", "WX_APP_ID_PLACEHOLDER");
            m.put("partnerid", "campus");
            m.put("prepayid", "wx" + Rows.str(o, "trade_sn"));
            m.put("noncestr", md5(Rows.str(o, "trade_sn") + State.now()).substring(0, 16));
            m.put("timestamp", State.now());
            m.put("sign", md5(m.get("appid") + "&" + m.get("prepayid") + "&" + m.get("noncestr") + "&" + m.get("timestamp")).toUpperCase());
        }
        return m;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Expires the unpaid orders older than the payment window: status 3, goods and coupon given back. */
    static void expire(State st) {
        long now = now();
        for (JsonObject o : st.table("orders")) {
            if ("1".equals(Rows.str(o, "status")) && Rows.lng(o, "create_time", now) + PAY_WINDOW < now) {
                o.addProperty("status", "3");
                o.addProperty("invalid_time", String.valueOf(now));
                o.addProperty("update_time", String.valueOf(now));
                giveBack(st, o);
            }
        }
    }

    static void giveBack(State st, JsonObject o) {
        for (JsonElement e : Rows.arr(o, "detailList")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject g = Rows.first(st.table("goods"), "goodsid", Rows.str(d, "specid"));
            if (g != null) {
                g.addProperty("residuenum", Rows.integer(g, "residuenum") + Rows.integer(d, "spec_number"));
                g.addProperty("monthnum", Math.max(0, Rows.integer(g, "monthnum") - Rows.integer(d, "spec_number")));
            }
        }
        JsonObject c = Rows.first(st.table("coupons"), "ucid", Rows.str(o, "ucid"));
        if (c != null && !Rows.str(o, "ucid").isEmpty()) {
            c.addProperty("status", 1);
        }
    }

    static JsonObject myOrder(ApiRequest req, State.User u) {
        expire(req.state());
        JsonObject o = Rows.first(req.state().table("orders"), "orderid", req.param("orderid", ""));
        return o != null && Rows.str(o, "userid").equals(u.id()) && !"1".equals(Rows.str(o, "is_udelete")) ? o : null;
    }

    /** ORDERPAY: in paymentid, orderid. out: data PAY for the caller's unpaid order (the method may change). */
    static Reply payOrder(ApiRequest req, State.User u) {
        JsonObject o = myOrder(req, u);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if ("3".equals(Rows.str(o, "status"))) {
            return Reply.fail("订单已过期");
        }
        if (!"1".equals(Rows.str(o, "status"))) {
            return Reply.fail("订单不是待付款状态");
        }
        if (!"1".equals(req.param("paymentid", "")) && !"2".equals(req.param("paymentid", ""))) {
            return Reply.fail("请选择支付方式");
        }
        o.addProperty("paymentid", req.param("paymentid", ""));
        return Reply.ok(payInfo(req.state(), o));
    }

    /**
     * The payment services' notification at notify_url: in trade_sn, trade_status ("TRADE_SUCCESS" paid). An
     * unpaid order becomes paid: status 4, pay_time. Nothing in the app calls it.
     */
    static Reply paid(ApiRequest req) {
        JsonObject o = Rows.first(req.state().table("orders"), "trade_sn", req.param("trade_sn", ""));
        if (o == null || !"TRADE_SUCCESS".equals(req.param("trade_status", ""))) {
            return Reply.fail("fail");
        }
        if ("1".equals(Rows.str(o, "status"))) {
            o.addProperty("status", "4");
            o.addProperty("pay_time", State.now());
            o.addProperty("update_time", State.now());
        }
        return Reply.ok("success", null);
    }

    static final String[][] TIMELINE = {{"create_time", "订单已提交"}, {"pay_time", "支付成功"}, {"ucancel_time", "订单已取消"},
        {"invalid_time", "订单已过期"}, {"sjiedan_time", "商家已接单"}, {"scancel_time", "商家已取消订单"},
        {"schuhuo_time", "商家已出货"}, {"kjiedan_time", "配送员已接单"}, {"kdeedao_time", "配送员已取货"},
        {"ksongda_time", "已送达"}, {"uconfirm_time", "已确认收货"}, {"comment_time", "已评价"}};

    /** An order as ORDER (OrderInfoBean): the row (text) plus the merchant's, the courier's and the computed fields. */
    static Map<String, Object> orderRow(State st, JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!"detailList".equals(e.getKey())) {
                m.put(e.getKey(), Rows.str(o, e.getKey()));
            }
        }
        JsonObject shop = Rows.first(st.table("merchants"), "hopsid", Rows.str(o, "hopsid"));
        m.put("hops_title", Rows.str(shop, "hops_title"));
        m.put("hops_tel", Rows.str(shop, "hops_tel"));
        m.put("hops_address", Rows.str(shop, "hops_address"));
        State.User courier = st.userById(Rows.str(o, "touserid"));
        m.put("touser_mobile", courier == null ? "" : courier.mobile());
        long now = now();
        String status = Rows.str(o, "status");
        m.put("jiedan_time", "4".equals(status) ? Math.max(0, Rows.lng(o, "pay_time", now) + PAY_WINDOW - now) : 0);
        m.put("inverse_time", "10".equals(status) ? Math.max(0, Rows.lng(o, "order_sendtime", now) - now) : 0);
        List<Map<String, Object>> details = new ArrayList<>();
        for (JsonElement e : Rows.arr(o, "detailList")) {
            Map<String, Object> d = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                d.put(f.getKey(), Rows.str(e.getAsJsonObject(), f.getKey()));
            }
            details.add(d);
        }
        m.put("detailList", details);
        List<Map<String, Object>> times = new ArrayList<>();
        for (String[] t : TIMELINE) {
            if (!Rows.str(o, t[0]).isEmpty()) {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("order_title", t[1]);
                line.put("order_time", Rows.str(o, t[0]));
                times.add(line);
            }
        }
        times.sort(Comparator.comparingLong(l -> Rows.num((String) l.get("order_time"), 0)));
        m.put("timeList", times);
        return m;
    }

    /** MYORDERLIST: in type (1 all, 2 unpaid, 3 awaiting receipt = 4…11, 4 completed = 12/13), page. out: data[ORDER], newest first. */
    static Reply myOrders(ApiRequest req, State.User u) {
        State st = req.state();
        expire(st);
        String type = req.param("type", "1");
        List<JsonObject> rows = Rows.filter(st.table("orders"), o -> Rows.str(o, "userid").equals(u.id())
                && !"1".equals(Rows.str(o, "is_udelete")) && inTab(type, Rows.integer(o, "status")));
        rows.sort(Comparator.comparingLong((JsonObject o) -> Rows.lng(o, "create_time", 0))
                .thenComparingLong(o -> Rows.lng(o, "orderid", 0)).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject o : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            out.add(orderRow(st, o));
        }
        return Reply.ok(out);
    }

    static boolean inTab(String type, int status) {
        switch (type) {
            case "2":
                return status == 1;
            case "3":
                return status >= 4 && status <= 11;
            case "4":
                return status == 12 || status == 13;
            default:
                return true;
        }
    }

    /**
     * UPDATEORDERSTATUS: in orderid, handle (1 cancel an unpaid order → 2, goods and coupon given back;
     * 2 delete a cancelled / expired / evaluated / refunded order; 3 confirm receipt of an order awaiting it,
     * 8 or 11 → 12).
     */
    static Reply updateOrder(ApiRequest req, State.User u) {
        JsonObject o = myOrder(req, u);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String status = Rows.str(o, "status");
        String t = State.now();
        switch (req.param("handle", "")) {
            case "1":
                if (!"1".equals(status)) {
                    return Reply.fail("只有待付款的订单可以取消");
                }
                o.addProperty("status", "2");
                o.addProperty("ucancel_time", t);
                giveBack(req.state(), o);
                break;
            case "2":
                if (!Arrays.asList("2", "3", "13", "14").contains(status)) {
                    return Reply.fail("该订单不能删除");
                }
                o.addProperty("is_udelete", "1");
                break;
            case "3":
                if (!"8".equals(status) && !"11".equals(status)) {
                    return Reply.fail("该订单不能确认收货");
                }
                o.addProperty("status", "12");
                o.addProperty("uconfirm_time", t);
                break;
            default:
                return Reply.fail("参数错误");
        }
        o.addProperty("update_time", t);
        return Reply.ok();
    }

    /**
     * ORDEREVALUATE: in orderid, tailinfo ([{"tailid","star_score","star_desc"}], one per order goods),
     * sstar_score, kstar_score (1-5). A completed order (12) gets its ratings and becomes 13; each goods'
     * rating becomes a review of that product (goods_comments).
     */
    static Reply evaluate(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject o = myOrder(req, u);
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!"12".equals(Rows.str(o, "status"))) {
            return Reply.fail("该订单不能评价");
        }
        int shopStars = req.intParam("sstar_score", 0);
        int courierStars = req.intParam("kstar_score", 0);
        if (shopStars < 1 || shopStars > 5 || courierStars < 1 || courierStars > 5) {
            return Reply.fail("请对服务进行评分");
        }
        JsonArray rated;
        try {
            rated = JsonParser.parseString(req.param("tailinfo", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("请对商品进行评价");
        }
        JsonArray details = o.getAsJsonArray("detailList");
        for (JsonElement d : details) {
            JsonObject r = Rows.first(jsonObjects(rated), "tailid", Rows.str(d.getAsJsonObject(), "tailid"));
            int stars = r == null ? 0 : Rows.integer(r, "star_score");
            if (stars < 1 || stars > 5) {
                return Reply.fail("请给商品进行评分");
            }
        }
        String t = State.now();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            JsonObject r = Rows.first(jsonObjects(rated), "tailid", Rows.str(d, "tailid"));
            d.addProperty("star_score", Rows.str(r, "star_score"));
            d.addProperty("star_desc", Rows.str(r, "star_desc"));
            JsonObject c = new JsonObject();
            c.addProperty("goodsid", Rows.str(d, "specid"));
            c.addProperty("orderid", Rows.str(o, "orderid"));
            c.addProperty("userid", u.id());
            c.addProperty("star_score", Rows.str(r, "star_score"));
            c.addProperty("com_content", Rows.str(r, "star_desc"));
            c.addProperty("create_time", t);
            st.insert("goods_comments", "commentid", c);
        }
        o.addProperty("sstar_score", String.valueOf(shopStars));
        o.addProperty("kstar_score", String.valueOf(courierStars));
        o.addProperty("status", "13");
        o.addProperty("comment_time", t);
        o.addProperty("update_time", t);
        return Reply.ok();
    }

    static List<JsonObject> jsonObjects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ================================================================== addresses

    /** ADDR: addressid, addr_name, addr_mobile, addr_detail, addressoneid/-name, addresstwoid/-name, is_default, userid. */
    static Map<String, Object> addressRow(State st, JsonObject a) {
        Map<String, Object> m = Rows.strings(a, "addressid", "userid", "addr_name", "addr_mobile", "addr_detail", "addressoneid",
                "addresstwoid", "is_default");
        m.put("addressone_name", addressTitle(st, Rows.str(a, "addressoneid")));
        m.put("addresstwo_name", addressTitle(st, Rows.str(a, "addresstwoid")));
        m.put("status", "1");
        return m;
    }

    /** GOODSRECEIPTADDLIST: in —. out: data[ADDR]: the caller's addresses, the default first. */
    static Reply addresses(ApiRequest req, State.User u) {
        List<JsonObject> rows = Rows.where(req.state().table("addresses"), "userid", u.id());
        rows.sort(Comparator.comparing((JsonObject a) -> !"1".equals(Rows.str(a, "is_default")))
                .thenComparingLong(a -> Rows.lng(a, "addressid", 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject a : rows) {
            out.add(addressRow(req.state(), a));
        }
        return Reply.ok(out);
    }

    /**
     * ADDRECEIPTADDRESS: in addr_name, addr_mobile (11 digits), addressoneid, [addresstwoid], addr_detail,
     * is_default ("1" makes it the only default), [addressid: update that address of the caller, else add].
     */
    static Reply saveAddress(ApiRequest req, State.User u) {
        State st = req.state();
        if (req.param("addr_name", "").trim().isEmpty()) {
            return Reply.fail("请输入收货人姓名");
        }
        if (!req.param("addr_mobile", "").trim().matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        JsonObject area = Rows.first(st.table("school_addresses"), "addressid", req.param("addressoneid", ""));
        if (area == null) {
            return Reply.fail("请选择所在地址");
        }
        if (req.param("addr_detail", "").trim().isEmpty()) {
            return Reply.fail("请输入详细地址");
        }
        List<JsonObject> mine = Rows.where(st.table("addresses"), "userid", u.id());
        JsonObject a;
        if (req.has("addressid")) {
            a = Rows.first(mine, "addressid", req.param("addressid", ""));
            if (a == null) {
                return Reply.fail("地址不存在");
            }
        } else {
            a = new JsonObject();
            a.addProperty("userid", u.id());
            a.addProperty("is_default", "0");
            st.insert("addresses", "addressid", a);
        }
        a.addProperty("addr_name", req.param("addr_name", "").trim());
        a.addProperty("addr_mobile", req.param("addr_mobile", "").trim());
        a.addProperty("addressoneid", req.param("addressoneid", ""));
        JsonObject building = Rows.first(st.table("school_addresses"), "addressid", req.param("addresstwoid", ""));
        a.addProperty("addresstwoid", building != null && Rows.str(building, "address_pid").equals(req.param("addressoneid", ""))
                ? req.param("addresstwoid", "") : "");
        a.addProperty("addr_detail", req.param("addr_detail", "").trim());
        if ("1".equals(req.param("is_default", ""))) {
            for (JsonObject other : mine) {
                other.addProperty("is_default", "0");
            }
            a.addProperty("is_default", "1");
        } else if (req.has("is_default")) {
            a.addProperty("is_default", "0");
        }
        return Reply.ok();
    }

    /** DELETEADD: in addressid (one of the caller's). */
    static Reply deleteAddress(ApiRequest req, State.User u) {
        JsonObject a = Rows.first(Rows.where(req.state().table("addresses"), "userid", u.id()), "addressid", req.param("addressid", ""));
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        req.state().table("addresses").remove(a);
        return Reply.ok();
    }

    /**
     * GETSCHOOLADDLIST (and the courier's GETSONGHUO, ishead=1, same path): in —. out: data[]{addressid (n),
     * address_title, child[]{addressid (n), address_title, address_pid}}: the building areas of the caller's
     * campus and their buildings.
     */
    static Reply schoolAddresses(ApiRequest req, State.User u) {
        if ("1".equals(req.param("ishead", ""))) {
            return CourierEndpoints.dropPoints(req, u); // GETSONGHUO (ishead=1) shares this path
        }
        List<JsonObject> all = Rows.filter(req.state().table("school_addresses"), a -> Rows.forUsersSchool(a, u));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject area : Rows.where(all, "address_pid", "0")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("addressid", Rows.integer(area, "addressid"));
            m.put("address_title", Rows.str(area, "address_title"));
            List<Map<String, Object>> children = new ArrayList<>();
            for (JsonObject b : Rows.where(all, "address_pid", Rows.str(area, "addressid"))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("addressid", Rows.integer(b, "addressid"));
                c.put("address_title", Rows.str(b, "address_title"));
                c.put("address_pid", Rows.str(b, "address_pid"));
                children.add(c);
            }
            m.put("child", children);
            out.add(m);
        }
        return Reply.ok(out);
    }
}
