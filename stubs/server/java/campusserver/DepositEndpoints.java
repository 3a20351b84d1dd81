// Replacement for the app's backend server, written for tests and local runs: balance and bank card endpoints
// (shared/API.md §3.10): GETUSERWITHDRAWDEPOSITLISTINFO (type 1 income, type 2 withdrawals), GEUSERWITHDRAWDEPOSITINFO,
// ADDUSERWITHDRAWDEPOSITINFO, GETUSERAPIUSERCARDLISTINFO, UPDATEUSERAPIBANKISDEAULTONEINFO, DELETEBANK,
// ADDORUPDATEUSERBANKONEINFO, GETAPIBANKLISTINFO.
//
// The balance is the user's field user_money. Tables:
// "banks" {id, bank_title};
// "bank_cards" {cardid, userid, kahao (card number), kaihuhangid (bank id), chikaren (holder: the user's real name),
//   is_default ("2" default, "1" not: the app's card list reads it so)};
// "incomes" {incomeid, userid, trade_sn, order_postages (money earned), uconfirm_time (ts)};
// "withdrawals" {drawid, userid, trade_sn, draw_money, cardid, draw_bandcard, draw_bandname, refund_status ("-1"
//   reviewing, "1" paid out, "2" rejected), refund_note, create_time (ts)}: a new one is "-1" and its money leaves
//   the balance at once.
package campusserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DepositEndpoints {

    private DepositEndpoints() {
    }

    static void register(CampusServer s) {
        s.routeLoggedIn("api/Deposit/getUserWithdrawDepositListInfo", DepositEndpoints::moneyList);
        s.routeLoggedIn("api/Deposit/getUserWithdrawDepositInfo", DepositEndpoints::balance);
        s.routeLoggedIn("api/Deposit/addUserWithdrawDepositInfo", DepositEndpoints::withdraw);
        s.routeLoggedIn("api/Deposit/getUserApiUserCardListInfo", DepositEndpoints::cards);
        s.routeLoggedIn("api/Deposit/updateUserApiBankIsDefaultOneInfo", DepositEndpoints::setDefault);
        s.routeLoggedIn("api/Deposit/delUserApiUserCardOneInfo", DepositEndpoints::deleteCard);
        s.routeLoggedIn("api/Deposit/addOrUpdateUserApiBankOneInfo", DepositEndpoints::addCard);
        s.routeLoggedIn("api/deposit/getApiBankListInfo", (req, u) -> Reply.ok(req.state().table("banks")));
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /**
     * GETUSERWITHDRAWDEPOSITLISTINFO: in type (1 income, 2 withdrawals), page. out data{user_money, moneyList[]}:
     * type 1 rows {trade_sn, order_postages, uconfirm_time}, type 2 rows {trade_sn, draw_money, create_time,
     * draw_bandcard, draw_bandname, refund_status, refund_note}; newest first, 10 a page.
     */
    static Reply moneyList(ApiRequest req, State.User u) {
        boolean income = !"2".equals(req.param("type", "1"));
        List<JsonObject> rows = Rows.where(req.state().table(income ? "incomes" : "withdrawals"), "userid", u.id());
        String time = income ? "uconfirm_time" : "create_time";
        rows.sort(Comparator.comparingLong((JsonObject r) -> Rows.lng(r, time, 0)).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject r : Rows.page(rows, req.intParam("page", 1), Rows.PAGE_SIZE)) {
            list.add(income ? Rows.strings(r, "trade_sn", "order_postages", "uconfirm_time")
                    : Rows.strings(r, "drawid", "trade_sn", "draw_money", "cardid", "create_time", "draw_bandcard",
                    "draw_bandname", "refund_status", "refund_note"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_money", money(u.get("user_money")).toPlainString());
        data.put("moneyList", list);
        return Reply.ok(data);
    }

    /** GEUSERWITHDRAWDEPOSITINFO: out data{user_money} = what the caller may withdraw. */
    static Reply balance(ApiRequest req, State.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_money", money(u.get("user_money")).toPlainString());
        return Reply.ok(data);
    }

    private static JsonObject ownCard(ApiRequest req, State.User u) {
        JsonObject c = Rows.first(req.state().table("bank_cards"), "cardid", req.param("cardid", ""));
        return c != null && Rows.str(c, "userid").equals(u.id()) ? c : null;
    }

    private static String bankTitle(State st, JsonObject card) {
        return Rows.str(Rows.first(st.table("banks"), "id", Rows.str(card, "kaihuhangid")), "bank_title");
    }

    /**
     * ADDUSERWITHDRAWDEPOSITINFO: in draw_money (> 0, at most the balance), cardid (one of the caller's cards) →
     * a withdrawal under review; the money leaves the balance.
     */
    static Reply withdraw(ApiRequest req, State.User u) {
        State st = req.state();
        JsonObject card = ownCard(req, u);
        if (card == null) {
            return Reply.fail("请选择银行卡");
        }
        String text = req.param("draw_money", "");
        if (!text.matches("\\d+(\\.\\d{1,2})?") || money(text).signum() <= 0) {
            return Reply.fail("请输入正确的金额");
        }
        BigDecimal amount = money(text);
        BigDecimal have = money(u.get("user_money"));
        if (amount.compareTo(have) > 0) {
            return Reply.fail("提现金额不能大于可提现金额");
        }
        u.set("user_money", have.subtract(amount).toPlainString());
        String now = State.now();
        JsonObject w = new JsonObject();
        w.addProperty("userid", u.id());
        w.addProperty("trade_sn", "T" + now + u.id() + (st.table("withdrawals").size() + 1));
        w.addProperty("draw_money", amount.toPlainString());
        w.addProperty("cardid", Rows.str(card, "cardid"));
        w.addProperty("draw_bandcard", Rows.str(card, "kahao"));
        w.addProperty("draw_bandname", bankTitle(st, card));
        w.addProperty("refund_status", "-1");
        w.addProperty("refund_note", "");
        w.addProperty("create_time", now);
        st.insert("withdrawals", "drawid", w);
        return Reply.ok("提现申请已提交", null);
    }

    /** GETUSERAPIUSERCARDLISTINFO: out data[]{cardid, kahao, chikaren, is_default, bank_title}; null when the caller has none. */
    static Reply cards(ApiRequest req, State.User u) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject c : Rows.where(req.state().table("bank_cards"), "userid", u.id())) {
            Map<String, Object> m = Rows.strings(c, "cardid", "kahao", "chikaren", "is_default");
            m.put("bank_title", bankTitle(req.state(), c));
            data.add(m);
        }
        return Reply.ok(data.isEmpty() ? null : data);
    }

    /** UPDATEUSERAPIBANKISDEAULTONEINFO: in cardid (one of the caller's) → it becomes the only default card. */
    static Reply setDefault(ApiRequest req, State.User u) {
        JsonObject card = ownCard(req, u);
        if (card == null) {
            return Reply.fail("银行卡不存在");
        }
        for (JsonObject c : Rows.where(req.state().table("bank_cards"), "userid", u.id())) {
            c.addProperty("is_default", c == card ? "2" : "1");
        }
        return Reply.ok("设置成功", null);
    }

    /** DELETEBANK: in cardid (one of the caller's) → removed; if it was the default, the first card left becomes it. */
    static Reply deleteCard(ApiRequest req, State.User u) {
        JsonObject card = ownCard(req, u);
        if (card == null) {
            return Reply.fail("银行卡不存在");
        }
        List<JsonObject> all = req.state().table("bank_cards");
        all.remove(card);
        List<JsonObject> left = Rows.where(all, "userid", u.id());
        if ("2".equals(Rows.str(card, "is_default")) && !left.isEmpty()) {
            left.get(0).addProperty("is_default", "2");
        }
        return Reply.ok("删除成功", null);
    }

    /**
     * ADDORUPDATEUSERBANKONEINFO: in kahao (12–19 digits, not already added), kaihuhangid (a bank id) → a card of the
     * caller, holder = the caller's real name (else nickname); the first card is the default.
     */
    static Reply addCard(ApiRequest req, State.User u) {
        State st = req.state();
        if (Rows.first(st.table("banks"), "id", req.param("kaihuhangid", "")) == null) {
            return Reply.fail("请选择银行");
        }
        String kahao = req.param("kahao", "");
        if (!kahao.matches("\\d{12,19}")) {
            return Reply.fail("银行卡号有误,请核实");
        }
        List<JsonObject> mine = Rows.where(st.table("bank_cards"), "userid", u.id());
        if (Rows.first(mine, "kahao", kahao) != null) {
            return Reply.fail("该银行卡已添加");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userid", u.id());
        c.addProperty("kahao", kahao);
        c.addProperty("kaihuhangid", req.param("kaihuhangid", ""));
        c.addProperty("chikaren", u.name());
        c.addProperty("is_default", mine.isEmpty() ? "2" : "1");
        st.insert("bank_cards", "cardid", c);
        return Reply.ok("添加成功", null);
    }
}
