/*
 * Robolectric tests for the merchant side: order detail after each action, refused actions,
 * cancelling with a reason, shop hours and settings, editing goods, and sales statistics. Orders
 * are listed and acted on through SideSteps.call as direct requests, and screens are started by
 * intent through open. The delivery tests reuse open, text and listed. A detail screen shows the
 * bean it was opened with, so after every action the order is listed again and a fresh detail is
 * opened. Results are checked through view text, toasts and rows in the test server's tables.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.activity.SideSteps.call;
import static com.beldaria.com.yistudent.activity.SideSteps.order;
import static com.beldaria.com.yistudent.activity.SideSteps.pickDate;
import static com.beldaria.com.yistudent.activity.SideSteps.pickOptions;
import static com.beldaria.com.yistudent.activity.SideSteps.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.bean.OrderListBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseResult;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs I1–I5, the merchant side. Nothing in the app opens these screens: they are started by their intents,
 * with the extras MerchantFragment (which has no host) would give them; its list and order requests are
 * sent as it would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

    /**
     * Merchant account; its shop is the merchants row with hopsid 1701 that is checked after the
     * settings are saved.
     */
    private static final String MERCHANT = "13817000001";

    /**
     * Sets the target class on the intent, so callers pass only extras. setup runs the activity
     * from create to resume, then 800 ms of server idle time lets the first load finish.
     */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        T shown = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestServer.idleFor(800);
        return shown;
    }

    /**
     * Shared text reader; throws a ClassCastException if the id does not belong to a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the listed orders by id; an absent id fails the test with that id in the
     * message instead of returning null.
     */
    static OrderInfoBean listed(OrderListBean list, String orderid) {
        for (OrderInfoBean o : list.getData().getOrderList()) {
            if (orderid.equals(o.getOrderid())) {
                return o;
            }
        }
        throw new AssertionError("order " + orderid + " not listed");
    }

    /** MerchantFragment's item tap: MerchantOrderInfoActivity with "info" and orderType 1. */
    static MerchantOrderInfoActivity openDetail(OrderInfoBean info) {
        // The bean is passed as listed, so the screen shows the order as it stood when it was
        // listed.
        return open(MerchantOrderInfoActivity.class, new Intent().putExtra("info", info).putExtra("orderType", 1));
    }

    // ------------------------------------------------------------------ I1

    @Test
    public void orderDetailFollowsTheMerchantsActions() {
        TestApp.logIn(MERCHANT);
        // Type 1 with page 1 is the first page of pending orders, and 1701 must be on it.
        OrderListBean pending = call(ApiType.MERCHANTOEDERLIST, "type", "1", "page", "1");
        MerchantOrderInfoActivity detail = openDetail(listed(pending, "1701"));
        assertEquals("订单编号:2026121701", text(detail, R.id.tv_indent_details_order_num));
        assertEquals("吴磊", text(detail, R.id.tv_indent_details_receipt_name));
        assertEquals("学生公寓区5号楼312", text(detail, R.id.tv_indent_details_receipt_address));
        assertEquals("￥24.00", text(detail, R.id.tv_indent_details_goods_zj));
        assertEquals("￥28.00", text(detail, R.id.tv_indent_details_sj_price));
        assertEquals("待接单", text(detail, R.id.tv_indent_details_order_status));
        // This order has two lines of goods.
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_indent_details_goods_list)).getAdapter().getCount());

        // 接单 (handle 2), then 出货 (handle 4): a delivery order goes to the couriers.
        assertEquals("1000", call(ApiType.UPDATEMERCHANTORDER, "orderid", "1701", "handle", "2").getCode());
        // After accepting, the order is still on the type 1 list and its time list has three
        // entries.
        detail = openDetail(listed(call(ApiType.MERCHANTOEDERLIST, "type", "1", "page", "1"), "1701"));
        assertEquals("待出货", text(detail, R.id.tv_indent_details_order_status));
        assertEquals(3, ((ListView) detail.findViewById(R.id.lv_order_details_times)).getAdapter().getCount());

        assertEquals("1000", call(ApiType.UPDATEMERCHANTORDER, "orderid", "1701", "handle", "4").getCode());
        // After shipping, it moves to the type 2 list and its stored status becomes 7.
        detail = openDetail(listed(call(ApiType.MERCHANTOEDERLIST, "type", "2", "page", "1"), "1701"));
        assertEquals("待配送", text(detail, R.id.tv_indent_details_order_status));
        assertEquals("7", status("1701"));
    }

    @Test
    public void orderActionsNeedTheRightStateAndAShopOfOnesOwn() {
        TestApp.logIn(MERCHANT);
        // Order 1706 is already in status 12, so accepting it is refused and the status is
        // unchanged.
        ResponseResult again = call(ApiType.UPDATEMERCHANTORDER, "orderid", "1706", "handle", "2");
        assertEquals("订单状态已变化，不能接单", again.getMessage());
        assertEquals("12", status("1706"));
        ResponseResult ship = call(ApiType.UPDATEMERCHANTORDER, "orderid", "1703", "handle", "4");
        assertEquals("1000", ship.getCode());
        // Shipping 1703 works once; a second ship of the same order is refused with the
        // accept-first message.
        ResponseResult shipAgain = call(ApiType.UPDATEMERCHANTORDER, "orderid", "1703", "handle", "4");
        assertEquals("请先接单", shipAgain.getMessage());

        // The courier account from the delivery tests is no merchant, so the list request returns
        // the merchant-verification message.
        TestApp.logIn("13817000002");
        OrderListBean notMine = call(ApiType.MERCHANTOEDERLIST, "type", "1", "page", "1");
        assertEquals("您还不是商户，请先进行商户认证", notMine.getMessage());
    }

    // ------------------------------------------------------------------ I2

    @Test
    public void cancellingAnOrderSendsTheChosenReason() {
        TestApp.logIn(MERCHANT);
        MerchantOrderCancelActivity cancel = open(MerchantOrderCancelActivity.class, new Intent().putExtra("orderId", "1702"));
        ListView reasons = cancel.findViewById(R.id.lv_merchant_order_cancel_reason_list);
        // There are four listed reasons; the one at position 1 is stored in scancel_desc, and the
        // order's status becomes 5.
        assertEquals(4, reasons.getAdapter().getCount());
        reasons.performItemClick(null, 1, 1);
        TestServer.waitFor(cancel::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = order("1702");
        assertEquals("5", row.get("status").getAsString());
        assertEquals("店铺太忙，暂时无法接单", row.get("scancel_desc").getAsString());

        // A finished order may not be cancelled: the screen stays and shows why.
        MerchantOrderCancelActivity late = open(MerchantOrderCancelActivity.class, new Intent().putExtra("orderId", "1708"));
        ((ListView) late.findViewById(R.id.lv_merchant_order_cancel_reason_list)).performItemClick(null, 0, 0);
        TestServer.idleFor(800);
        assertEquals("订单状态已变化，不能取消", ShadowToast.getTextOfLatestToast());
        assertFalse(late.isFinishing());
        assertEquals("12", status("1708"));
    }

    // ------------------------------------------------------------------ I3

    /** Taps the wheel row {@code rows} below its centre and lets the scroll settle. */
    static void spin(WheelView wheel, int rows) {
        // Gives the wheel a 300 px width and its measured height, so the row arithmetic below
        // works on real sizes.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // Row height is the padded height split into seven rows; for example, a 700 px inner
        // height gives 100 px rows.
        int h = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 7;
        // The tap point is the centre of the padded area shifted by rows times the row height; a
        // negative count goes above the centre.
        float y = (wheel.getPaddingTop() + wheel.getHeight() - wheel.getPaddingBottom()) / 2f + rows * h;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Twenty steps of 50 ms, one second in all, advance the main looper and the wheel's
        // scroller so the scroll ends before any value is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            wheel.computeScroll();
        }
    }

    @Test
    public void shopHoursAndSettingsAreSaved() {
        TestApp.logIn(MERCHANT);
        MerchantInformationActivity info = open(MerchantInformationActivity.class, new Intent());
        assertEquals("09:00:00~21:00:00", text(info, R.id.merchant_info_dobusiness_time));
        assertEquals("30", text(info, R.id.merchant_info_jiedanTime_time));
        assertEquals("5", text(info, R.id.goods_number));

        info.findViewById(R.id.merchant_info_dobusiness_layout).performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = popup.getContentView();
        // Wheels 2, 3 and 4 are moved in turn; the popup title reads 08:00 ~ 22:00 only after all
        // three have settled.
        spin(wheels.findViewById(R.id.wv_course_time_select_time_2), -30); // start 08:00
        spin(wheels.findViewById(R.id.wv_course_time_select_time_3), 14);  // end 22:00
        spin(wheels.findViewById(R.id.wv_course_time_select_time_4), -30);
        assertEquals("08:00 ~ 22:00", ((TextView) wheels.findViewById(R.id.tv_select_time_title)).getText().toString());
        // Finishing writes the chosen range into the field as hh:mm:ss~hh:mm:ss.
        wheels.findViewById(R.id.tv_select_time_accomplish).performClick();
        assertEquals("08:00:00~22:00:00", text(info, R.id.merchant_info_dobusiness_time));

        info.findViewById(R.id.merchant_info_jiedan_self_btn).performClick(); // self-delivery off
        ((TextView) info.findViewById(R.id.goods_number)).setText("");
        // An empty purchase limit is refused on the screen before any save.
        info.findViewById(R.id.merchant_info_save_btn).performClick();
        assertEquals("请输入限购种类数量", ShadowToast.getTextOfLatestToast());
        ((TextView) info.findViewById(R.id.goods_number)).setText("3");
        info.findViewById(R.id.merchant_info_save_btn).performClick();
        // The save goes to the server; the shop row then holds the new hours, hops_way 2 and
        // restrict_num 3.
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject shop = TestServer.get().state().table("merchants").stream()
                .filter(m -> "1701".equals(m.get("hopsid").getAsString())).findFirst().get();
        assertEquals("08:00:00", shop.get("shop_starttime").getAsString());
        assertEquals("22:00:00", shop.get("stop_endtime").getAsString());
        assertEquals("2", shop.get("hops_way").getAsString());
        assertEquals("3", shop.get("restrict_num").getAsString());
    }

    // ------------------------------------------------------------------ I4

    static TextView rowText(MyGoodsActivity goods, int row, int id) {
        // Builds a fresh view for a data row, skipping the header rows the pull-to-refresh list
        // adds, so it reads the adapter's current data.
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.my_goods_listview)).getRefreshableView();
        View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return (TextView) v.findViewById(id);
    }

    @Test
    public void goodsAreFilteredByCategoryAndEdited() {
        TestApp.logIn(MERCHANT);
        MyGoodsActivity goods = open(MyGoodsActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.my_goods_listview)).getRefreshableView();
        // Counts only data rows, leaving out the headers and footers the pull-to-refresh list
        // adds.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        goods.findViewById(R.id.tv_category).performClick();
        // Picks the second top-level category and its second child; the reload needs the wait,
        // after which one goods row remains.
        pickOptions(1, 1); // 主食 ▸ 盖饭
        TestServer.idleFor(800);
        assertEquals("盖饭", ((TextView) goods.findViewById(R.id.tv_category)).getText().toString());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("红烧肉盖饭", rowText(goods, 0, R.id.my_goods_name).getText().toString());

        // 设置 opens the editor for that row.
        ListView rows = list;
        // View for the first data row; its settings button starts the editor for a result.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        row.findViewById(R.id.my_goods_setting_btn).performClick();
        TestServer.idleFor(200);
        // The recorded intent is used both to build the editor and later to pass its result back.
        Intent edit = shadowOf(goods).getNextStartedActivityForResult().intent;
        GoodsSettingActivity setting = Robolectric.buildActivity(GoodsSettingActivity.class, edit).setup().get();
        assertEquals("特价", ((TextView) setting.findViewById(R.id.goods_type_text)).getText().toString());
        ((TextView) setting.findViewById(R.id.goods_tejia)).setText("23");
        setting.findViewById(R.id.goods_save_btn).performClick();
        TestServer.idleFor(800);
        // A special price of 23 is refused with the must-be-above-zero-and-below-original-price
        // message.
        assertEquals("特价必须大于0且低于原价", ShadowToast.getTextOfLatestToast());

        ((TextView) setting.findViewById(R.id.goods_tejia)).setText("16.5");
        ((TextView) setting.findViewById(R.id.goods_nummber)).setText("25");
        setting.findViewById(R.id.goods_state).performClick();
        Dialog state = ShadowDialog.getLatestDialog();
        // Taking 下架 in the state dialog is stored as status "2" on the goods row.
        state.findViewById(R.id.goods_state_xiajia).performClick();
        setting.findViewById(R.id.goods_save_btn).performClick();
        TestServer.waitFor(setting::isFinishing);
        // The editor finishes with result code 204. Passing it back updates the list row with
        // stock 25 and price 16.5, and makes its state label visible.
        assertEquals(204, shadowOf(setting).getResultCode());
        shadowOf(goods).receiveResult(edit, 204, shadowOf(setting).getResultIntent());
        assertEquals("库存:25", rowText(goods, 0, R.id.my_goods_kucun).getText().toString());
        assertEquals("￥16.5", rowText(goods, 0, R.id.my_goods_moeny).getText().toString());
        assertEquals(View.VISIBLE, rowText(goods, 0, R.id.my_goods_state).getVisibility());

        JsonObject saved = TestServer.get().state().table("goods").stream()
                .filter(g -> "1702".equals(g.get("goodsid").getAsString())).findFirst().get();
        // The server stores the price as "16.50" and the stock as a number.
        assertEquals("16.50", saved.get("pricetwo").getAsString());
        assertEquals(25, saved.get("residuenum").getAsInt());
        assertEquals("2", saved.get("status").getAsString());
    }

    // ------------------------------------------------------------------ I5

    @Test
    public void salesStatisticsByDateCategoryAndWay() {
        TestApp.logIn(MERCHANT);
        IndentStatisticsShanghuActivity stats = open(IndentStatisticsShanghuActivity.class, new Intent());
        stats.findViewById(R.id.indent_start_time).performClick();
        pickDate(2026, 12, 1);
        stats.findViewById(R.id.indent_end_time).performClick();
        pickDate(2026, 12, 2);
        // The end date is shown as yyyy-MM-dd.
        assertEquals("2026-12-02", text(stats, R.id.indent_end_time));
        stats.findViewById(R.id.indent_search_btn).performClick();
        TestServer.idleFor(800);
        // From 1 to 2 Dec there are four orders for ￥64.00 in all: ￥58.00 + ￥3.00 + ￥3.00 from the
        // goods, baozhuang and peison fields.
        assertEquals("4份", text(stats, R.id.indent_nummber));
        assertEquals("￥64.00", text(stats, R.id.indent_all_money));
        assertEquals("￥58.00", text(stats, R.id.indent_goods_all_money));
        assertEquals("￥3.00", text(stats, R.id.indent_baozhuang));
        assertEquals("￥3.00", text(stats, R.id.indent_peison));

        // The category picker loads its options from the server, hence the wait before picking.
        stats.findViewById(R.id.indent_select_goods).performClick();
        TestServer.idleFor(800);
        pickOptions(1, 0); // 主食 ▸ 面食
        assertEquals("主食面食", text(stats, R.id.indent_select_goods));
        stats.findViewById(R.id.indent_search_btn).performClick();
        TestServer.idleFor(800);
        // The category filter leaves two orders, with ￥32.00 of goods.
        assertEquals("2份", text(stats, R.id.indent_nummber));
        assertEquals("￥32.00", text(stats, R.id.indent_goods_all_money));

        stats.findViewById(R.id.indent_ps_way).performClick();
        PopupWindow way = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Adding the ziqu way to the filters leaves no orders.
        way.getContentView().findViewById(R.id.peisong_way_ziqu).performClick();
        stats.findViewById(R.id.indent_search_btn).performClick();
        TestServer.idleFor(800);
        assertEquals("0份", text(stats, R.id.indent_nummber));

        // The end may not come before the start.
        stats.findViewById(R.id.indent_end_time).performClick();
        // 30 Nov falls before the 1 Dec start: a toast refuses it and the date dialog stays open
        // for another pick.
        pickDate(2026, 11, 30);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
