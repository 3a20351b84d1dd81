// Replacement for the app's backend server, written for tests and local runs: "My" endpoints
// (shared/API.md §3.6): GET_COUPON_NUMBER (the coupon badge on the My tab).
//
// Table "coupons": the coupons users hold, one row each {ucid, user_id (owner), coupon_name, coupon_money,
// apply_txt, start_time, end_time ("yyyy-MM-dd", last day of use), bg_img, type, status (1 usable, 2 used,
// 3 unavailable, 4 expired), hopsid ("" = any merchant), min_price}. A new user holds none.
package campusserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

final class MyEndpoints {

    private MyEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("/api/coupon/getMyCouponMessage", MyEndpoints::couponNumber);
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
