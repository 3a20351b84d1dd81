/*
 * Drives the order-history screens in Robolectric against the in-process TestServer, then checks
 * both what the screens show and the JSON rows the server keeps. Each test logs in through TestApp
 * with its own mobile number. It then opens MyIndentActivity through myOrders, reads list rows
 * through rows, and taps buttons inside those rows. After each tap it idles or waits so the
 * request and the list reload can finish, then looks up the live server row through order. The
 * server tables are shared by every test in the JVM, so the seeded rows read here are the same
 * objects the server changes, and assertions on them see its updates.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.activity.CheckoutJobsTest.checkout;
import static com.beldaria.com.yistudent.activity.CheckoutJobsTest.orders;
import static com.beldaria.com.yistudent.activity.CheckoutJobsTest.str;
import static com.beldaria.com.yistudent.life.Screens.field;
import static com.beldaria.com.yistudent.life.Screens.popup;
import static com.beldaria.com.yistudent.life.Screens.text;
import static com.beldaria.com.yistudent.life.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.life.Screens;
import com.beldaria.com.yistudent.view.StarBar;
import com.beldaria.com.yistudent.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Jobs G3 (my orders: list by status, detail, pay, cancel, delete, confirm receipt, call) and G4 (rate an order). */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobsTest {

    /** Opens My orders from the 我的 tab by one of its entries (my_myIndent, rl_my_order_no_pay, …). */
    static MyIndentActivity myOrders(MainActivity main, int entry) {
        // Tab index 3 of the main screen holds the order entries; the clicked entry decides which
        // list tab the orders screen shows first, and each test then reads the matching list id.
        Screens.tab(main, 3).getView().findViewById(entry).performClick();
        // TestApp.next returns the activity of the given class that the main screen just started.
        return TestApp.next(main, MyIndentActivity.class);
    }

    /** The order rows a tab's list shows (without the pull-to-refresh header). */
    static List<View> rows(MyIndentActivity orders, int listId) {
        // PullToRefreshListView wraps a real ListView, and the adapter seen through
        // getRefreshableView counts the refresh header as a header view.
        ListView list = ((PullToRefreshListView) orders.findViewById(listId)).getRefreshableView();
        List<View> out = new ArrayList<>();
        // Before the first load finishes the adapter is still null, so an empty list is returned
        // and callers can assert isEmpty instead of failing.
        if (list.getAdapter() == null) {
            return out;
        }
        // Header views at the start and footer views at the end are skipped; with 1 header, 0
        // footers and an adapter count of 4, indexes 1 to 3 give three rows. Each row is inflated
        // fresh with a null convertView, and its buttons still act on the orders screen through
        // the adapter's listeners.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    /**
     * A linear scan of the server's orders table that returns the live row, so later server
     * changes show through it. It throws AssertionError when no row has that id.
     */
    static JsonObject order(String id) {
        for (JsonObject o : TestServer.get().state().table("orders")) {
            if (str(o, "orderid").equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void myOrdersListOpenTheDetailCallTheShopDeleteAndConfirmReceipt() {
        MainActivity main = TestApp.logIn("13815000002");
        MyIndentActivity orders = myOrders(main, R.id.my_myIndent);
        List<View> all = rows(orders, R.id.lv_my_order_all);
        // This user's seeded orders come in this order: awaiting receipt, completed and cancelled.
        assertEquals(3, all.size());
        assertEquals("校园生活超市", text(all.get(0), R.id.all_item_address));
        assertEquals("待收货", text(all.get(0), R.id.tv_order_status));
        assertEquals("已完成", text(all.get(1), R.id.tv_order_status));
        assertEquals("已取消", text(all.get(2), R.id.tv_order_status));

        // The detail with its timeline.
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_my_order_all)).getRefreshableView();
        // The position passed to performItemClick is an adapter position, so the header count is
        // added to reach the first order.
        list.performItemClick(all.get(0), list.getHeaderViewsCount(), 0);
        MyOrderDetailsActivity detail = TestApp.next(orders, MyOrderDetailsActivity.class);
        assertEquals("学生公寓区 3栋 410室", text(detail.getWindow().getDecorView(), R.id.tv_indent_details_receipt_address));
        assertEquals("￥27.90", text(detail.getWindow().getDecorView(), R.id.tv_indent_details_sj_price));
        // The detail's timeline list holds one entry per status step of this seeded order, seven
        // in all.
        assertEquals(7, ((ListView) detail.findViewById(R.id.lv_order_details_times)).getAdapter().getCount());

        // Call the shop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The call button starts a dial intent, which is read back from the orders screen that
        // owns the row.
        all.get(0).findViewById(R.id.merchant_item_lxsj_btn).performClick();
        Intent dial = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000103", dial.getData().toString());

        // Delete the cancelled order.
        all.get(2).findViewById(R.id.merchant_item_delete_btn).performClick();
        popup(orders, "courseDeletePopup").findViewById(R.id.tv_delete_address_confirm).performClick();
        // Gives the delete request and the list reload time to finish before the row count is read
        // again.
        TestServer.idleFor(800);
        assertEquals(2, rows(orders, R.id.lv_my_order_all).size());
        assertEquals("1", str(order("1503"), "is_udelete"));

        // Confirm receipt in 待收货: the order is completed and the rating screen opens.
        orders.findViewById(R.id.myindent_Dshouhuo).performClick();
        TestServer.idleFor(800);
        List<View> waiting = rows(orders, R.id.lv_my_order_no_receipt);
        assertEquals(1, waiting.size());
        waiting.get(0).findViewById(R.id.merchant_item_confirm_receipt_btn).performClick();
        TestServer.idleFor(1000);
        // Confirming receipt moves order 1501 to status "12", and the awaiting-receipt tab then
        // has no rows.
        assertEquals("12", str(order("1501"), "status"));
        assertTrue(rows(orders, R.id.lv_my_order_no_receipt).isEmpty());
        assertEquals("评价", title(TestApp.next(orders, OrderEvaluateActivity.class)));
    }

    @Test
    public void confirmingReceiptInAllOrdersOpensTheRating() {
        // A deep copy leaves seeded order 1501 untouched. The copy is handed to user 1505 with
        // status "11", the state whose row shows a confirm-receipt button. The later assertion
        // reads delivered itself, so the server's update has to land on this inserted object.
        JsonObject delivered = order("1501").deepCopy();
        delivered.addProperty("userid", "1505");
        delivered.addProperty("status", "11");
        TestServer.get().state().insert("orders", "orderid", delivered);
        MyIndentActivity orders = myOrders(TestApp.logIn("13815000005"), R.id.my_myIndent);
        // Unlike the first test, this confirms from the All tab; row 0 is the only order this user
        // has.
        rows(orders, R.id.lv_my_order_all).get(0).findViewById(R.id.merchant_item_confirm_receipt_btn).performClick();
        TestServer.idleFor(1000);
        assertEquals("12", str(delivered, "status"));
        assertEquals("评价", title(TestApp.next(orders, OrderEvaluateActivity.class)));
    }

    @Test
    public void payAnUnpaidOrderAgainThenCancelItAndAnExpiredOneCannotBePaid() {
        String mobile = "13815000007";
        MainActivity main = TestApp.logIn(mobile);
        // Both checkouts buy the same dish with pickup chosen. Each waits until
        // payResultPopupWindow exists, which shows the order was placed and a payment was tried.
        for (int i = 0; i < 2; i++) {                       // two unpaid orders, as F10 places them
            SubmitIndentActivity checkout = checkout(main, "招牌麻辣香锅（单人份）");
            checkout.findViewById(R.id.submit_indent_ziqu).performClick();     // pickup: no address needed
            checkout.findViewById(R.id.submit_indent_confirm).performClick();
            popup(checkout, "mPopupWindow").findViewById(R.id.tv_confirm_indent_submint).performClick();
            TestServer.waitFor(() -> field(checkout, "payResultPopupWindow") != null);
        }
        // orders(mobile) lists this user's server rows; index 0 is taken as the first order placed
        // and index 1 as the second.
        List<JsonObject> mine = orders(mobile);
        JsonObject older = mine.get(0);
        JsonObject newer = mine.get(1);
        // The first goods row's stock is recorded so the cancel step can show one unit coming
        // back.
        int stock = TestServer.get().state().table("goods").get(0).get("residuenum").getAsInt();

        MyIndentActivity orders = myOrders(main, R.id.rl_my_order_no_pay);
        List<View> unpaid = rows(orders, R.id.lv_my_order_no_pay);
        assertEquals(2, unpaid.size());
        // The unpaid list shows the newest order first.
        unpaid.get(0).findViewById(R.id.merchant_item_pay_btn).performClick();   // the newer one
        ActivityGoPay pay = TestApp.next(orders, ActivityGoPay.class);
        assertEquals("￥26.00", text(pay.getWindow().getDecorView(), R.id.tv_go_pay_price));
        pay.findViewById(R.id.tv_go_pay_submit).performClick();                 // Alipay
        TestServer.waitFor(() -> field(pay, "payResultPopupWindow") != null);
        // The payment in this environment ends as cancelled, so the order stays at status "1",
        // unpaid.
        assertEquals("已取消支付", text(popup(pay, "payResultPopupWindow"), R.id.tv_pay_result));
        assertEquals("1", str(newer, "status"));

        // The same row view is reused; its cancel button still acts on the newer order.
        unpaid.get(0).findViewById(R.id.merchant_item_cancle_btn).performClick();
        TestServer.idleFor(800);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", str(newer, "status"));
        // Cancelling returns the unit to stock; for example, 40 before the cancel becomes 41.
        assertEquals(stock + 1, TestServer.get().state().table("goods").get(0).get("residuenum").getAsInt());
        assertEquals(1, rows(orders, R.id.lv_my_order_no_pay).size());

        // Fifteen minutes pass: the other order has expired and is refused for payment.
        older.addProperty("create_time", String.valueOf(Long.parseLong(str(older, "create_time")) - 16 * 60));
        // After the cancel, the only unpaid row left is the older order.
        rows(orders, R.id.lv_my_order_no_pay).get(0).findViewById(R.id.merchant_item_pay_btn).performClick();
        ActivityGoPay late = TestApp.next(orders, ActivityGoPay.class);
        late.findViewById(R.id.tv_go_pay_submit).performClick();
        TestServer.idleFor(800);
        assertEquals("订单已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("3", str(older, "status"));
    }

    @Test
    public void anOrderPaidWithWeChatAwaitsTheMerchantOnceThePaymentServiceConfirmsIt() throws Exception {
        String mobile = "13815000008";
        MainActivity main = TestApp.logIn(mobile);
        SubmitIndentActivity checkout = checkout(main, "招牌麻辣香锅（单人份）");
        checkout.findViewById(R.id.submit_indent_ziqu).performClick();
        checkout.findViewById(R.id.rl_submit_indent_pay_wx).performClick();
        checkout.findViewById(R.id.submit_indent_confirm).performClick();
        popup(checkout, "mPopupWindow").findViewById(R.id.tv_confirm_indent_submint).performClick();
        // With WeChat pay chosen, the checkout screen finishes itself rather than showing the
        // result popup, so the test waits on isFinishing.
        TestServer.waitFor(checkout::isFinishing);
        JsonObject order = orders(mobile).get(0);

        // Here the test pays: WeChat reports success to its entry screen and notifies the server.
        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        answer.onResp(resp);
        TestServer.idleFor(100);
        assertEquals("支付成功", text(answer.getWindow().getDecorView(), R.id.tv_wx_pay_result));
        // Posts a form body to the server's notify endpoint the way a payment service would. The
        // order's trade_sn ties the notice to it, and the server then sets status "4".
        HttpURLConnection notify = (HttpURLConnection) new URL(TestServer.get().baseUrl() + "api/pay/notify").openConnection();
        notify.setDoOutput(true);
        notify.getOutputStream().write(("trade_sn=" + str(order, "trade_sn") + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, notify.getResponseCode());
        assertEquals("4", str(order, "status"));

        MyIndentActivity orders = myOrders(main, R.id.rl_my_order_no_receipt);
        List<View> waiting = rows(orders, R.id.lv_my_order_no_receipt);
        assertEquals(1, waiting.size());
        // An order at status "4" appears in the awaiting-receipt tab with the awaiting-acceptance
        // label.
        assertEquals("待接单", text(waiting.get(0), R.id.tv_order_status));
    }

    /** Taps a star bar at its left end (1 star) or right end (5 stars). */
    static void rate(StarBar bar, boolean full) {
        // x = 10_000 lies past the right edge of any bar, so the touch lands on the last star; x =
        // 0 lands on the first. y = 5 stays inside the bar.
        float x = full ? 10_000 : 0;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart with the same down time make one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void rateAFinishedOrderItsGoodsShopAndDelivery() {
        MainActivity main = TestApp.logIn("13815000003");
        MyIndentActivity orders = myOrders(main, R.id.rl_my_order_complete);
        List<View> done = rows(orders, R.id.lv_my_order_complete);
        assertEquals(2, done.size());
        done.get(0).findViewById(R.id.merchant_item_evaluate_btn).performClick();
        OrderEvaluateActivity rating = TestApp.next(orders, OrderEvaluateActivity.class);

        // Submitting with nothing rated names the missing shop rating first. Once the shop is
        // rated, the next submit names the delivery rating.
        rating.findViewById(R.id.tv_order_evaluate_submit).performClick();
        assertEquals("请对商家服务进行评分", ShadowToast.getTextOfLatestToast());
        rate(rating.findViewById(R.id.rb_order_evaluate_shops_service), true);
        rating.findViewById(R.id.tv_order_evaluate_submit).performClick();
        assertEquals("请对配送服务进行评分", ShadowToast.getTextOfLatestToast());
        rate(rating.findViewById(R.id.rb_order_evaluate_ps_service), false);
        ListView goods = rating.findViewById(R.id.lv_order_evaluate_goods_list);
        // A null convertView makes the adapter inflate a new row for goods 0.
        View firstRow = goods.getAdapter().getView(0, null, goods);
        ((EditText) firstRow.findViewById(R.id.et_order_evaluate_desc)).setText("很好吃");
        // The row handed on to the second goods shows that goods' own, empty description.
        View second = goods.getAdapter().getView(1, firstRow, goods);
        assertEquals("", ((EditText) second.findViewById(R.id.et_order_evaluate_desc)).getText().toString());
        rating.findViewById(R.id.tv_order_evaluate_submit).performClick();
        // The rating screen finishes itself once the server accepts the rating.
        TestServer.waitFor(rating::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        JsonObject order = order("1504");
        // Status "13" marks a rated order. sstar_score is 5 from the full shop tap and kstar_score
        // is 1 from the single delivery star. The first goods' star was never tapped, yet it is
        // stored as 5.
        assertEquals("13", str(order, "status"));
        assertEquals("5", str(order, "sstar_score"));
        assertEquals("1", str(order, "kstar_score"));
        JsonObject first = order.getAsJsonArray("detailList").get(0).getAsJsonObject();
        assertEquals("5", str(first, "star_score"));
        assertEquals("很好吃", str(first, "star_desc"));
        // The flags are OR-ed together, so a single comment row matching both the order and the
        // text is enough.
        boolean review = false;
        for (JsonObject c : TestServer.get().state().table("goods_comments")) {
            review |= str(c, "orderid").equals("1504") && str(c, "com_content").equals("很好吃");
        }
        assertTrue(review);
    }
}
