/*
 * Robolectric tests that run the courier side end to end. Order requests go straight to the test
 * server through SideSteps.call, and the detail and statistics screens are opened by intent and
 * read back through their views. The first test follows one order from the waiting list through
 * sign-in, taking, pickup and delivery, checking the server's refusal at each out-of-order step
 * and the stored status at the end. The second narrows the statistics screen by date range, then
 * pickup point, then drop-off point. The helpers open, text and listed come from MerchantJobsTest,
 * and the server answers for whichever account TestApp.logIn set last.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.activity.MerchantJobsTest.listed;
import static com.beldaria.com.yistudent.activity.MerchantJobsTest.open;
import static com.beldaria.com.yistudent.activity.MerchantJobsTest.text;
import static com.beldaria.com.yistudent.activity.SideSteps.call;
import static com.beldaria.com.yistudent.activity.SideSteps.pickDate;
import static com.beldaria.com.yistudent.activity.SideSteps.pickOptions;
import static com.beldaria.com.yistudent.activity.SideSteps.status;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.bean.OrderListBean;
import com.beldaria.com.yistudent.bean.WorkStateBean;
import com.beldaria.com.yistudent.protocol.ApiType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs J1–J3, the courier side. DeliveryFragment (sign-in and order lists) has no host in the app: its
 * requests are sent as it would send them, and the screens it opens are started by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {

    /**
     * Courier account used for every courier step; the final switch to another account shows that
     * a non-courier is refused the list.
     */
    private static final String COURIER = "13817000002";

    /**
     * Opens the detail screen with the bean under the "info" extra, as a list tap would; open then
     * waits 800 ms of server idle time so the screen has loaded before its views are read.
     */
    static DeliveryOrderInfoActivity openDetail(OrderInfoBean info) {
        return open(DeliveryOrderInfoActivity.class, new Intent().putExtra("info", info));
    }

    @Test
    public void courierTakesPicksUpAndDeliversAnOrder() {
        TestApp.logIn(COURIER);
        // Type 1 with page 1 asks for the first page of waiting orders; listed fails the test with
        // an AssertionError if the order id is absent.
        OrderListBean waiting = call(ApiType.DELIVERORDERLIST, "type", "1", "page", "1");
        DeliveryOrderInfoActivity detail = openDetail(listed(waiting, "1704"));
        assertEquals("订单编号:2026121704", text(detail, R.id.tv_indent_details_order_num));
        assertEquals("学生公寓区5号楼312", text(detail, R.id.tv_indent_details_receipt_address));
        assertEquals("13817000008", text(detail, R.id.tv_indent_details_receipt_phone));
        assertEquals("待接单", text(detail, R.id.tv_indent_details_order_status));
        // Called only for its check: order 1705 must also be on the waiting list.
        listed(waiting, "1705");

        // Off duty no order may be taken; 上班 signs in.
        assertEquals("请先上班签到", call(ApiType.DELIVERYCONFIRMORDER, "orderid", "1704").getMessage());
        // A call with no parameters signs the courier in; before it, taking an order is refused,
        // and afterwards the returned state carries issign 1.
        WorkStateBean signed = call(ApiType.ADDUSERSIGINGO);
        assertEquals("上班签到成功", signed.getMessage());
        assertEquals(1, signed.getData().getIssign());

        // The first take succeeds with code 1000, and repeating the same take gets the
        // already-taken message, so one order cannot be taken twice.
        assertEquals("1000", call(ApiType.DELIVERYCONFIRMORDER, "orderid", "1704").getCode());
        assertEquals("该订单已被抢走", call(ApiType.DELIVERYCONFIRMORDER, "orderid", "1704").getMessage());
        // Handle 2 is refused until handle 1 has been sent; meanwhile the order sits on the type 2
        // list and its detail still reads as waiting for pickup.
        assertEquals("请先取货", call(ApiType.UPDATEDELIVERORDER, "orderid", "1704", "handle", "2").getMessage());
        detail = openDetail(listed(call(ApiType.DELIVERORDERLIST, "type", "2", "page", "1"), "1704"));
        assertEquals("待取货", text(detail, R.id.tv_indent_details_order_status));

        // Handle 1 and then handle 2 both return 1000; after that the stored status reads 11 and
        // the reopened detail's time list has seven entries.
        assertEquals("1000", call(ApiType.UPDATEDELIVERORDER, "orderid", "1704", "handle", "1").getCode());
        assertEquals("1000", call(ApiType.UPDATEDELIVERORDER, "orderid", "1704", "handle", "2").getCode());
        assertEquals("11", status("1704"));
        detail = openDetail(listed(call(ApiType.DELIVERORDERLIST, "type", "2", "page", "1"), "1704"));
        assertEquals("待收货", text(detail, R.id.tv_indent_details_order_status));
        ListView times = detail.findViewById(R.id.lv_order_details_times);
        assertEquals(7, times.getAdapter().getCount());

        // Someone who is not a courier sees no courier orders.
        TestApp.logIn("13817000001");
        // The same list request, now made as a non-courier, comes back with the
        // courier-verification message instead of orders.
        assertEquals("您还不是配送员，请先进行配送员认证", call(ApiType.DELIVERORDERLIST, "type", "1", "page", "1").getMessage());
    }

    @Test
    public void deliveryStatisticsByDateAndPickupPoint() {
        TestApp.logIn(COURIER);
        // Opened by intent; each search below needs idle time for the server's reply before the
        // totals are read.
        IndentStatisticsPeisongyuanActivity stats = open(IndentStatisticsPeisongyuanActivity.class, new Intent());
        stats.findViewById(R.id.psy_indent_start_time).performClick();
        pickDate(2026, 12, 1);
        stats.findViewById(R.id.psy_indent_end_time).performClick();
        pickDate(2026, 12, 2);
        stats.findViewById(R.id.psy_indent_search_btn).performClick();
        TestServer.idleFor(800);
        // From 1 Dec to 2 Dec 2026 there are two orders worth ￥7.00 in all.
        assertEquals("2份", text(stats, R.id.psy_indent_nummber));
        assertEquals("￥7.00", text(stats, R.id.psy_indent_all_money));

        // The pickup picker loads its options from the server, hence the wait before pickOptions
        // takes the second top entry and its first child.
        stats.findViewById(R.id.psy_indent_quhuo).performClick();
        TestServer.idleFor(800);
        pickOptions(1, 0); // 美食 ▸ 江城小厨
        // The field shows both chosen names joined with no separator; the search then narrows the
        // result to one order of ￥3.00.
        assertEquals("美食江城小厨", text(stats, R.id.psy_indent_quhuo));
        stats.findViewById(R.id.psy_indent_search_btn).performClick();
        TestServer.idleFor(800);
        assertEquals("1份", text(stats, R.id.psy_indent_nummber));
        assertEquals("￥3.00", text(stats, R.id.psy_indent_all_money));

        stats.findViewById(R.id.psy_indent_songhuo).performClick();
        TestServer.idleFor(800);
        // With a drop-off point also chosen, the search finds no orders, so the count falls to 0份.
        pickOptions(2, 0); // 教学区 ▸ 图书馆: no food order went there
        assertEquals("教学区图书馆", text(stats, R.id.psy_indent_songhuo));
        stats.findViewById(R.id.psy_indent_search_btn).performClick();
        TestServer.idleFor(800);
        assertEquals("0份", text(stats, R.id.psy_indent_nummber));
    }
}
