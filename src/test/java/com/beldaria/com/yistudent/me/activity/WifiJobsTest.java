/*
 * Robolectric tests of the my-Wi-Fi screen open MyWifiActivity for one phone number, click its
 * views and wait for asynchronous replies with TestServer.waitFor or idleFor. They then check both
 * the views and the rows in the server's State. The first test swaps in PaidPayTask so that the
 * Alipay step reports a payment and posts the order's notice the way a real payment would, while
 * the cancelled-payment test keeps the PayTask stub's cancelled answer. Popups, dialogs and toasts
 * are read through Robolectric shadows, and the coupon screen is built by hand from the intent the
 * Wi-Fi screen recorded.
 */
package com.beldaria.com.yistudent.me.activity;

import static com.beldaria.com.yistudent.ListRows.row;
import static com.beldaria.com.yistudent.ListRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.RechargeDetailActivity;
import com.beldaria.com.yistudent.fragment.MyFragmentJobsTest;
import com.beldaria.com.yistudent.view.NoScrollGridView;
import com.google.gson.JsonObject;

import campusserver.State;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** G6: my Wi-Fi — accept the agreement, buy time with a coupon and pay, go online and offline, the history. */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {

    /**
     * The payment service in this test only: the order is paid, and the service sends its notice to the
     * order's notify_url as it would after a real payment.
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Replaces PayTask.pay under this test's Config: it posts the success notice straight to
         * the notify_url named in the order string, then returns a result string unlike the stub's
         * cancelled one, which the test expects to end in the 支付成功 popup.
         */
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) throws Exception {
            // Both the notify URL and the trade number come from the order string the app built,
            // so the notice names the order just created and goes to whatever host the app put in
            // it.
            HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // Form-encoded body: for an order whose out_trade_no is A7, this sends
                // out_trade_no=A7&trade_status=TRADE_SUCCESS.
                out.write(("out_trade_no=" + field(orderInfo, "out_trade_no") + "&trade_status=TRADE_SUCCESS")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response forces the POST to be sent and answered before pay returns, so
            // the server has already recorded the payment when the app handles the result.
            c.getInputStream().close();
            return "resultStatus={9000};result={};memo={}";
        }

        /**
         * Pulls a quoted value out of the order string: out_trade_no="A7" with name out_trade_no
         * gives A7, and a field that is absent gives an empty string. The name goes into the
         * pattern unescaped, so it must hold no regex metacharacters.
         */
        private static String field(String orderInfo, String name) {
            Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo);
            return m.find() ? m.group(1) : "";
        }
    }

    /**
     * Opens the Wi-Fi screen as the user with this phone number through the My grid entry labelled
     * 我的WiFi, the way a user reaches it.
     */
    private static MyWifiActivity openWifi(String mobile) {
        return MyFragmentJobsTest.openFromMyGrid(mobile, "我的WiFi", MyWifiActivity.class);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives an empty string while no popup has been shown, so the waitFor predicates below can
     * poll before the payment result arrives without failing on null.
     */
    private static String popupText() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? "" : ((TextView) p.getContentView().findViewById(R.id.tv_pay_result)).getText().toString();
    }

    /**
     * PayTask is outside the android packages, so com.alipay.sdk must be listed as instrumented
     * for Robolectric to apply the PaidPayTask shadow to it.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void aStudentAcceptsTheAgreementBuysTwoMonthsWithACouponAndPaysByAlipay() {
        State st = TestServer.get().state();
        MyWifiActivity wifi = openWifi("13816000005");
        // The agreement dialog is up as soon as the screen opens. Checking the box and agreeing
        // stores the acceptance, which the wait below sees as user_agreement 1 in the server's
        // wifi_users row.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("北辰理工大学校园网络使用协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        ((CheckBox) agreement.findViewById(R.id.cb_check)).setChecked(true);
        agreement.findViewById(R.id.btn_agree).performClick();
        // Waits on the server state rather than on the UI, so the following checks run only after
        // the agreement was stored.
        TestServer.waitFor(() -> "1".equals(st.userRow("wifi_users", st.userById("1605")).get("user_agreement").getAsString()));
        assertEquals("到期时间 未开通", shown(wifi, R.id.wifi_date));
        assertEquals("可用2张", shown(wifi, R.id.tv_coupon_number));

        ((NoScrollGridView) wifi.findViewById(R.id.wifi_gridView)).performItemClick(null, 1, 1);
        wifi.findViewById(R.id.my_wifi_add).performClick();
        TestServer.idleFor(100);
        assertEquals("50.00元", shown(wifi, R.id.my_wifi_payaccount));

        wifi.findViewById(R.id.my_coupon).performClick();
        // The coupon picker is started for a result, but Robolectric only records the intent. The
        // test therefore builds CouponActivity from that intent and idles so its list can load.
        Intent pick = shadowOf(wifi).getNextStartedActivity();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick).setup().get();
        TestServer.idleFor(800);
        ListView list = coupons.findViewById(R.id.listView);
        assertEquals("立即使用", text(row(list, 0), R.id.tv_coupon_status));
        list.performItemClick(null, 0, 0);
        // Hands the picker's result back to the Wi-Fi screen by hand, since separately built
        // Robolectric activities do not pass results to each other. The 10.00 coupon then takes
        // 50.00 down to 40.00.
        shadowOf(wifi).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("-¥10.00", shown(wifi, R.id.tv_coupon_number));
        assertEquals("40.00元", shown(wifi, R.id.my_wifi_payaccount));

        wifi.findViewById(R.id.my_wifi_zhifubao_btn).performClick();
        wifi.findViewById(R.id.my_wifi_pay_btn).performClick();
        TestServer.waitFor(() -> popupText().startsWith("支付成功"));
        assertEquals("支付成功\n请连接BCLG-WiFi网络", popupText());

        // Finds the order this payment created for user 1605. After PaidPayTask's notice its
        // status must read 4 and its total 40.00, the price after the coupon.
        JsonObject order = st.table("wifi_orders").stream()
                .filter(o -> o.get("userid").getAsString().equals("1605")).findFirst().get();
        assertEquals("4", order.get("status").getAsString());
        assertEquals("40.00", order.get("order_totalprice").getAsString());
        long end = st.userRow("wifi_users", st.userById("1605")).get("wifi_time").getAsLong();
        // wifi_time must land 60 days, or 5184000 seconds, after the server's current time, within
        // 60 seconds for the time the test takes. The user had no time before (未开通), so the period
        // starts now.
        assertTrue(Math.abs(end - Long.parseLong(State.now()) - 60 * 86400L) < 60);
        assertEquals("2", st.table("coupons").stream().filter(c -> c.get("ucid").getAsString().equals("1605"))
                .findFirst().get().get("status").getAsString());

        wifi.findViewById(R.id.tv_history).performClick();
        RechargeDetailActivity history = TestApp.next(wifi, RechargeDetailActivity.class);
        ListView rows = history.findViewById(R.id.rechargeDetail_listview);
        assertEquals("充值成功", text(row(rows, 0), R.id.rechargeDetail_zhifu_state));
        assertEquals("￥40.00", text(row(rows, 0), R.id.rechargeDetail_fukuan));
        assertEquals("优惠券：¥10.00", text(row(rows, 0), R.id.rechargeDetail_coupon));
    }

    /**
     * No PaidPayTask shadow is set here, so the PayTask stub returns its cancelled result and the
     * screen shows 已取消支付. The order made for the attempt stays 待支付 as row 0 of the history.
     */
    @Test
    public void aCancelledPaymentLeavesTheRechargeUnpaid() {
        MyWifiActivity wifi = openWifi("13816000006");
        // Pressing pay before choosing a method is refused with a toast, so Alipay must be chosen
        // first.
        wifi.findViewById(R.id.my_wifi_pay_btn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        wifi.findViewById(R.id.my_wifi_zhifubao_btn).performClick();
        wifi.findViewById(R.id.my_wifi_pay_btn).performClick();
        TestServer.waitFor(() -> "已取消支付".equals(popupText()));

        wifi.findViewById(R.id.tv_history).performClick();
        RechargeDetailActivity history = TestApp.next(wifi, RechargeDetailActivity.class);
        ListView rows = history.findViewById(R.id.rechargeDetail_listview);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("待支付", text(row(rows, 0), R.id.rechargeDetail_zhifu_state));
        assertEquals("周卡  8.00", text(row(rows, 0), R.id.rechargeDetail_type));
    }

    @Test
    public void onCampusWifiAStudentWithPaidTimeGoesOnlineAndOffline() throws Exception {
        // The shadowed ConnectivityManager and WifiManager make the app see a connected Wi-Fi
        // network with this MAC and IP. The server must store both in the user's wifi_users row
        // when the user goes online.
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("3c:a0:67:16:00:06");
        shadowOf(info).setInetAddress(InetAddress.getByName("10.16.0.6"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        State st = TestServer.get().state();

        MyWifiActivity wifi = openWifi("13816000006");
        Button online = wifi.findViewById(R.id.btn_online);
        assertEquals("点击上线", online.getText().toString());
        online.performClick();
        TestServer.waitFor(() -> "点击下线".equals(online.getText().toString()));
        assertEquals("上线成功", ShadowToast.getTextOfLatestToast());
        // row is fetched once, and the online check at the end reads this same object. That check
        // passes only if the server changes the object in place when the user goes offline.
        JsonObject row = st.userRow("wifi_users", st.userById("1606"));
        assertEquals("3c:a0:67:16:00:06", row.get("mac").getAsString());
        assertEquals("10.16.0.6", row.get("ip").getAsString());

        online.performClick();
        TestServer.waitFor(() -> "点击上线".equals(online.getText().toString()));
        assertEquals("下线成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", row.get("online").getAsString());
    }

    @Test
    public void withoutPaidTimeGoingOnlineIsRefusedAndClosingTheAgreementLeaves() {
        MyWifiActivity wifi = openWifi("13816000007");
        Button online = wifi.findViewById(R.id.btn_online);
        // The button is pressed only once it is enabled. For this user, who has no paid time, the
        // press is refused with a toast.
        TestServer.waitFor(online::isEnabled);
        online.performClick();
        assertEquals("当前剩余时间不足，请先充值", ShadowToast.getTextOfLatestToast());

        // The agreement dialog is still open because this user never accepted it, and its close
        // control finishes the whole screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void helpIsOpenedFromTheTitleAndTheAgreementScreenShowsWhatItIsGiven() {
        MyWifiActivity wifi = openWifi("13816000006");
        wifi.findViewById(R.id.title_right_text).performClick();
        WiFiHelperActivity help = TestApp.next(wifi, WiFiHelperActivity.class);
        assertTrue(shown(help, R.id.tv_content).contains("上线与下线"));

        // The protocol screen is built straight from an intent, so it shows only the title and
        // content extras it is given.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WiFiProtocolActivity.class)
                .putExtra("title", "北辰理工大学校园网络使用协议").putExtra("content", "一、本服务仅供本校师生使用");
        WiFiProtocolActivity protocol = Robolectric.buildActivity(WiFiProtocolActivity.class, it).setup().get();
        assertEquals("北辰理工大学校园网络使用协议", shown(protocol, R.id.title_content_text));
        assertEquals("一、本服务仅供本校师生使用", shown(protocol, R.id.tv_content));
    }
}
