/*
 * Robolectric tests for the courier wallet and bank cards: balance, income and withdrawal records,
 * a withdrawal to a chosen card, and adding a card, making it the default and deleting one. Each
 * test logs in, starts its screen by intent, and drives it with clicks and typed text. Results are
 * read from views, from toasts and from the test server's in-memory tables. Screens opened for a
 * result are run by pickIn, which builds them from the recorded intent and passes their result
 * back to the caller. Pausing and resuming the controller makes a screen reload, so later server
 * changes show up in its views.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.ListRows.row;
import static com.beldaria.com.yistudent.ListRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.google.gson.JsonObject;

import campusserver.State;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * G17: balance, income and withdrawals, withdraw to a card (MyAccountActivity, started by its intent: nothing opens
 * it). G18: bank cards — list, add one picking the bank, set the default, delete (BankcardActivity, likewise).
 */
@RunWith(RobolectricTestRunner.class)
public class DepositJobsTest {

    /**
     * Logs in first so the screen's requests are made for that user. setup then runs the activity
     * through create, start and resume, and one second of server idle time lets the first load
     * land before anything is read.
     */
    private static <T extends Activity> ActivityController<T> start(String mobile, Class<T> screen) {
        TestApp.logIn(mobile);
        ActivityController<T> c = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
        TestServer.idleFor(1000);
        return c;
    }

    /**
     * Reads a view's text; a ClassCastException means the id does not belong to a TextView.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen started for a result, lets the given action run in it, and hands its result back. */
    private static <T extends Activity> void pickIn(Activity from, Class<T> screen, java.util.function.Consumer<T> action) {
        // Takes the intent the calling screen started most recently, so the click that opens the
        // picker must come just before this call.
        Intent request = shadowOf(from).getNextStartedActivity();
        T shown = Robolectric.buildActivity(screen, request).setup().get();
        TestServer.idleFor(800);
        action.accept(shown);
        // Robolectric does not route results back by itself, so the picked screen's result code
        // and intent are passed to the caller here; without this the caller never sees the pick.
        shadowOf(from).receiveResult(request, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    /**
     * All rows of one server table that belong to one user id, in table order; a row without a
     * userid field throws a NullPointerException.
     */
    private static List<JsonObject> rowsOf(String table, String userId) {
        return TestServer.get().state().table(table).stream()
                .filter(r -> r.get("userid").getAsString().equals(userId)).collect(Collectors.toList());
    }

    @Test
    public void aCourierSeesBalanceIncomeAndWithdrawalsAndWithdrawsToACard() {
        // The ￥86.50 balance read here is later checked against user 1608 on the server, where it
        // drops by exactly the ￥30 withdrawn.
        ActivityController<MyAccountActivity> c = start("13816000008", MyAccountActivity.class);
        MyAccountActivity account = c.get();
        assertEquals("￥86.50", shown(account, R.id.my_account_data));
        ListView income = account.findViewById(R.id.detail_listview);
        assertEquals(2, income.getAdapter().getCount());
        assertEquals("订单编号:D17650000002", text(row(income, 0), R.id.detail_bianhao));
        assertEquals("￥4.00", text(row(income, 0), R.id.detail_income));

        // The records tab loads withdrawals from the server, hence the wait; its first row is a
        // rejected one that shows its reason.
        account.findViewById(R.id.my_account_record).performClick();
        TestServer.idleFor(800);
        ListView records = account.findViewById(R.id.record_listview);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("驳回原因:卡号与姓名不符", text(row(records, 0), R.id.record_cause));

        account.findViewById(R.id.title_right_text).performClick();
        TiXianActivity withdraw = TestApp.next(account, TiXianActivity.class);
        assertEquals("可提现金额 ￥86.50", shown(withdraw, R.id.tixian_ketixian_text));
        ((EditText) withdraw.findViewById(R.id.tixian_money_edit)).setText("30");
        withdraw.findViewById(R.id.tixian_submit_btn).performClick();
        // The refusal comes before any request, since the toast is read at once without waiting.
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.tixian_card_layout).performClick();
        // Item position 1 picks the second card; the shown number keeps only the first and last
        // four digits.
        pickIn(withdraw, BankcardActivity.class,
                cards -> ((ListView) cards.findViewById(R.id.bankcard_list)).performItemClick(null, 1, 1));
        assertEquals("6217 **** **** 0122", shown(withdraw, R.id.tixian_card_text));
        ((EditText) withdraw.findViewById(R.id.tixian_money_edit)).setText("100");
        withdraw.findViewById(R.id.tixian_submit_btn).performClick();
        // 100 exceeds the ￥86.50 available, so the screen refuses it.
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.tixian_money_edit)).setText("30");
        withdraw.findViewById(R.id.tixian_submit_btn).performClick();
        // A valid submit closes the screen once the server accepts it; waitFor polls until
        // finishing is set.
        TestServer.waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        State.User u = TestServer.get().state().userById("1608");
        // 86.50 − 30 = 56.50, stored as a string; the new withdrawal is this user's third row,
        // with refund_status -1 and the bank name of the chosen card.
        assertEquals("56.50", u.get("user_money"));
        JsonObject draw = rowsOf("withdrawals", "1608").get(2);
        assertEquals("-1", draw.get("refund_status").getAsString());
        assertEquals("中国建设银行", draw.get("draw_bandname").getAsString());
        // After the reload the balance matches the server, and the newest withdrawal, ￥30.00, is
        // the first record row.
        c.pause().resume();
        TestServer.idleFor(800);
        assertEquals("￥56.50", shown(account, R.id.my_account_data));
        assertEquals("￥30.00", text(row((ListView) account.findViewById(R.id.record_listview), 0), R.id.record_money));
    }

    @Test
    public void aCourierAddsACardPickingTheBankMakesItDefaultAndDeletesTheOldOne() {
        // This account starts with one card.
        ActivityController<BankcardActivity> c = start("13816000009", BankcardActivity.class);
        BankcardActivity cards = c.get();
        ListView list = cards.findViewById(R.id.bankcard_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("卫东", text(row(list, 0), R.id.bankcard_bankname));

        cards.findViewById(R.id.title_right_img).performClick();
        AddAccountActivity add = TestApp.next(cards, AddAccountActivity.class);
        // Saving before a bank is chosen is refused on the screen.
        add.findViewById(R.id.add_accout_save_btn).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.add_accout_layout).performClick();
        // Position 1 in the bank list picks the second bank.
        pickIn(add, BankListActivity.class,
                banks -> ((ListView) banks.findViewById(R.id.bank_list_listview)).performItemClick(null, 1, 1));
        assertEquals("中国建设银行", shown(add, R.id.add_accout_bankname));
        ((EditText) add.findViewById(R.id.add_account_edit)).setText("6214831234567890126");
        add.findViewById(R.id.add_accout_save_btn).performClick();
        // This number is rejected at once with no wait, so the check runs on the screen.
        assertEquals("银行卡号有误,请核实", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_account_edit)).setText("6225881234567890120");
        add.findViewById(R.id.add_accout_save_btn).performClick();
        // This number is already on file: the server refuses it and the screen stays open.
        TestServer.waitFor(() -> "该银行卡已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.add_account_edit)).setText("6214831234567890125");
        add.findViewById(R.id.add_accout_save_btn).performClick();
        // The third number is accepted and the screen closes.
        TestServer.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The reload shows the new card second, not yet ticked as default.
        c.pause().resume();
        TestServer.idleFor(800);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.bankcard_state_btn)).isChecked());
        // Ticking the new card makes it the default and unticks the old one, so only one of the
        // two rows is checked.
        row(list, 1).findViewById(R.id.bankcard_state_btn).performClick();
        TestServer.waitFor(() -> ((CheckBox) row(list, 1).findViewById(R.id.bankcard_state_btn)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.bankcard_state_btn)).isChecked());

        // A long press on row 0 opens a confirm popup; confirming deletes the old card and leaves
        // only the new one.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete_address_confirm).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("6214 **** **** 0125", text(row(list, 0), R.id.bankcard_account));
        // The server keeps one row for user 1609, the new card, with is_default "2", kaihuhangid
        // "2" and the same holder name as before.
        List<JsonObject> left = rowsOf("bank_cards", "1609");
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).get("is_default").getAsString());
        assertEquals("2", left.get(0).get("kaihuhangid").getAsString());
        assertEquals("卫东", left.get(0).get("chikaren").getAsString());

        // The last card is removed elsewhere: the next reload leaves no row to pick.
        TestServer.get().state().table("bank_cards").removeAll(left);
        c.pause().resume();
        TestServer.idleFor(800);
        assertEquals("暂无银行卡,请先添加", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aUserWithoutCardsIsAskedToAddOne() {
        // A user with no cards gets the add-a-card toast on the first load.
        start("13816000007", BankcardActivity.class);
        assertEquals("暂无银行卡,请先添加", ShadowToast.getTextOfLatestToast());
    }
}
