// Replacement for the app's backend server, written for tests and local runs: cart, checkout, orders,
// payment and delivery addresses (shared/API.md §3.5, §3.6 coupons): ADDSHOPINGCART, SHOPPINGCARTCOUNT,
// CARTLIST, SUBMITINDENTINFO, GET_COUPON_COUNT, GET_COUPON_LIST, DOWNINDENT, ORDERPAY, MYORDERLIST,
// UPDATEORDERSTATUS, ORDEREVALUATE, GOODSRECEIPTADDLIST, ADDRECEIPTADDRESS, DELETEADD, and the payment
// services' notification (notify_url).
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
//   it happens): create_time, pay_time, ucancel_time, scancel_time, sjiedan_time (merchant accepted),
//   schuhuo_time (shipped), kjiedan_time (courier accepted), kdeedao_time (courier picked up),
//   ksongda_time (delivered), uconfirm_time (buyer confirmed), comment_time, update_time;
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
// Stock: residuenum falls and monthnum rises by the numbers ordered when an order is placed; a coupon used
// (table "coupons", fields in MyEndpoints) gets status 2.
package campusserver;

final class OrderEndpoints {

    private OrderEndpoints() {
    }

    static void register(CampusServer s) {
    }
}
