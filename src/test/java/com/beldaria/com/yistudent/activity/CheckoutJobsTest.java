/*
 * Walks the checkout flow from the cart to payment and also exercises the delivery-address book
 * and the search page. Each test logs in a seeded user through TestApp and drives real screens.
 * The shared Screens helpers open shops, tap list rows, read text and look up popup windows.
 * Results are checked on screen and against the server's orders, coupons and cart state. Screens
 * started for a result don't report back on their own, so returnResult passes their result to the
 * screen that started them.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.life.Screens.field;
import static com.beldaria.com.yistudent.life.Screens.inCart;
import static com.beldaria.com.yistudent.life.Screens.openShop;
import static com.beldaria.com.yistudent.life.Screens.popup;
import static com.beldaria.com.yistudent.life.Screens.tap;
import static com.beldaria.com.yistudent.life.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.life.Screens;
import com.beldaria.com.yistudent.life.activity.FoodActivity;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.me.activity.CouponActivity;
import com.beldaria.com.yistudent.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.google.gson.JsonObject;

import campusserver.CampusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs F10-F12: check out and pay, delivery addresses, the older search page. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /** Puts one dish of 一食堂 in the cart and taps 结算 on the cart bar. */
    static SubmitIndentActivity checkout(MainActivity main, String dish) {
        // Reaches the shop from the main screen's food entry, then through FoodActivity's list by
        // the shop's name.
        FoodMerchantDetailActivity shop = openShop(main, R.id.tv_food, FoodActivity.class, "一食堂·麻辣香锅", FoodMerchantDetailActivity.class);
        // Taps the add button in the row of the recycler view that shows the given dish.
        tap(shop.findViewById(R.id.recycleView), dish, R.id.cate_listview_item_add);
        shop.findViewById(R.id.btn_shopCar_confirm).performClick();
        return TestApp.next(shop, SubmitIndentActivity.class);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        // The first argument is the screen that asked for a result and the second is the one that
        // set it; the request recorded on the first is answered with the second's result code and
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // The short wait lets the receiving screen apply the result, such as a recalculated price,
        // before it is read.
        TestServer.idleFor(300);
    }

    static List<JsonObject> orders(String mobile) {
        CampusServer s = TestServer.get();
        // Orders store a user id rather than a mobile, so the id is found first and used to filter
        // the table.
        String user = s.state().userByMobile(mobile).id();
        // Rows keep the table's order; tests take the last one as the order they just placed.
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.state().table("orders")) {
            if (o.get("userid").getAsString().equals(user)) {
                out.add(o);
            }
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        // Every value is compared as a string, so a numeric field such as status reads as "1", not
        // 1.
        return o.get(key).getAsString();
    }

    @Test
    public void checkOutWithACouponAndAlipayTheOrderShowsInMyOrdersAsUnpaid() {
        // This user has a default address and one usable coupon.
        String mobile = "13815000001";
        MainActivity main = TestApp.logIn(mobile);
        SubmitIndentActivity checkout = checkout(main, "招牌麻辣香锅（单人份）");
        // Reading from the decor view lets the text helper search the whole window.
        View page = checkout.getWindow().getDecorView();
        assertEquals("王小北", text(page, R.id.tv_submit_indent_addres_name));
        assertEquals("学生公寓区 3栋 312室", text(page, R.id.tv_submit_indent_addres_detail));
        assertEquals("1张优惠券可用", text(page, R.id.tv_submit_indent_coupon));
        assertEquals("￥29.00", text(page, R.id.tv_submit_indent_sf));

        checkout.findViewById(R.id.rl_submit_coupon).performClick();
        CouponActivity coupons = TestApp.next(checkout, CouponActivity.class);
        ListView list = coupons.findViewById(R.id.listView);
        // Both of the user's coupons are listed, but only the first is marked usable.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("立即使用", text(list.getAdapter().getView(0, null, list), R.id.tv_coupon_status));
        assertEquals("不可用", text(list.getAdapter().getView(1, null, list), R.id.tv_coupon_status));
        // Picking a coupon finishes the coupon screen at once, so its result is ready to be handed
        // back.
        list.performItemClick(null, 0, 0);
        assertTrue(coupons.isFinishing());
        returnResult(checkout, coupons);
        // The chosen coupon takes the amount due from 29.00 to 24.00.
        assertEquals("￥24.00", text(page, R.id.tv_submit_indent_sf));

        checkout.findViewById(R.id.submit_indent_confirm).performClick();        // Alipay is preselected
        // A confirmation popup comes before the order is sent, and the popup is found by the name
        // of the field that holds it.
        popup(checkout, "mPopupWindow").findViewById(R.id.tv_confirm_indent_submint).performClick();
        // The result popup appears only after the server has answered, so the test waits for the
        // field to be set.
        TestServer.waitFor(() -> field(checkout, "payResultPopupWindow") != null);
        assertEquals("已取消支付", text(popup(checkout, "payResultPopupWindow"), R.id.tv_pay_result));

        List<JsonObject> mine = orders(mobile);
        // The last matching row is the order this test placed.
        JsonObject order = mine.get(mine.size() - 1);
        assertEquals("1", str(order, "status"));
        // The stored actual price is the discounted 24.00, not the cart's 29.00.
        assertEquals("24.00", str(order, "order_actualprice"));
        assertEquals("1", str(order, "order_mode"));
        assertEquals("2", str(order, "paymentid"));
        // After ordering, item 1 no longer has an entry in the user's cart.
        assertNull(inCart(mobile, "1"));
        // Only the coupon with ucid 1501 is checked, and the test expects its status to have
        // changed to 2.
        for (JsonObject c : TestServer.get().state().table("coupons")) {
            if (str(c, "ucid").equals("1501")) {
                assertEquals("2", str(c, "status"));
            }
        }

        popup(checkout, "payResultPopupWindow").findViewById(R.id.tv_par_result_confirm).performClick();
        // Confirming the result popup finishes the checkout screen, so the test goes on from the
        // main screen.
        assertTrue(checkout.isFinishing());
        // Tab 3 is 我的, and its unpaid-orders entry opens the order list.
        Screens.tab(main, 3).getView().findViewById(R.id.rl_my_order_no_pay).performClick();
        MyIndentActivity orders = TestApp.next(main, MyIndentActivity.class);
        ListView unpaid = ((PullToRefreshListView) orders.findViewById(R.id.lv_my_order_no_pay)).getRefreshableView();
        // The pull-to-refresh list puts header views ahead of the data, so the first order sits at
        // index getHeaderViewsCount().
        View first = unpaid.getAdapter().getView(unpaid.getHeaderViewsCount(), null, unpaid);
        assertEquals("一食堂·麻辣香锅", text(first, R.id.all_item_address));
        assertEquals("待付款", text(first, R.id.tv_order_status));
        assertEquals("24.00", text(first, R.id.all_item_paymoney));
    }

    @Test
    public void deliveryNeedsAnAddressPickupWithWeChatDoesNotAndWeChatReportsItsResult() {
        String mobile = "13815000006";                                          // holds no address
        MainActivity main = TestApp.logIn(mobile);
        SubmitIndentActivity checkout = checkout(main, "招牌麻辣香锅（单人份）");
        checkout.findViewById(R.id.submit_indent_confirm).performClick();
        // Delivery is the default mode, so without an address the order isn't sent.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        checkout.findViewById(R.id.submit_indent_ziqu).performClick();         // pickup
        checkout.findViewById(R.id.rl_submit_indent_pay_wx).performClick();
        checkout.findViewById(R.id.submit_indent_confirm).performClick();
        popup(checkout, "mPopupWindow").findViewById(R.id.tv_confirm_indent_submint).performClick();
        // Handing the payment to WeChat finishes the checkout screen, so the test waits for that
        // and not for a result popup.
        TestServer.waitFor(checkout::isFinishing);                             // handed to WeChat
        List<JsonObject> mine = orders(mobile);
        JsonObject order = mine.get(mine.size() - 1);
        // Unlike the first test's order, which stored order_mode 1 and paymentid 2, pickup with
        // WeChat stores 2 and 1.
        assertEquals("2", str(order, "order_mode"));
        assertEquals("1", str(order, "paymentid"));
        assertEquals("0.00", str(order, "order_postage"));
        // Pickup stores no postage and an empty address id.
        assertEquals("", str(order, "addressid"));

        // WeChat answers in its entry screen; here the user cancelled.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel code.
        resp.errCode = -2;
        result.onResp(resp);
        // Waits before reading the screen's result text.
        TestServer.idleFor(100);
        assertEquals("已取消支付", text(result.getWindow().getDecorView(), R.id.tv_wx_pay_result));
    }

    @Test
    public void chooseAddEditDeleteAndSetTheDefaultDeliveryAddress() {
        // This user starts with two saved addresses.
        String mobile = "13815000004";
        MainActivity main = TestApp.logIn(mobile);
        SubmitIndentActivity checkout = checkout(main, "招牌麻辣香锅（单人份）");
        // Tapping the address area opens the address book for a result.
        checkout.findViewById(R.id.ll_submin_select_add).performClick();
        GoodsReceiptAddListActivity book = TestApp.next(checkout, GoodsReceiptAddListActivity.class);
        ListView list = book.findViewById(R.id.lv_goods_receipt_add_list);
        assertEquals(2, list.getAdapter().getCount());

        // Add one: the required fields are checked in form order.
        book.findViewById(R.id.title_right_img).performClick();
        AddGoodsReceiptAddressActivity add = TestApp.next(book, AddGoodsReceiptAddressActivity.class);
        // Saving an empty form reports the first required field, the recipient's name.
        add.findViewById(R.id.btn_add_address_save).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_add_address_name)).setText("赵晨");
        ((EditText) add.findViewById(R.id.et_add_address_mobile)).setText("1381500000");
        add.findViewById(R.id.btn_add_address_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_add_address_mobile)).setText("13815000004");
        add.findViewById(R.id.btn_add_address_save).performClick();
        assertEquals("请选择所在地址", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_add_address_school).performClick();
        // Confirming the wheel without turning it keeps its first choice, 学生公寓区-3栋.
        ShadowDialog.getLatestDialog().findViewById(R.id.oa_select_person_wheel_sure).performClick();
        assertEquals("学生公寓区-3栋", text(add.getWindow().getDecorView(), R.id.tv_add_address_school));
        ((EditText) add.findViewById(R.id.et_add_address_detail)).setText("101室");
        add.findViewById(R.id.btn_add_address_save).performClick();
        // Saving finishes the form only after the server accepts the address.
        TestServer.waitFor(add::isFinishing);
        // Finishing the form doesn't resume the address book here, so the test resumes it by hand
        // to make it load the list again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(book);  // the list shows again
        TestServer.idleFor(500);
        assertEquals(3, list.getAdapter().getCount());
        // The new address is last, and its area is shown with the hyphen turned into spaces before
        // the detail.
        assertEquals("学生公寓区 3栋 101室", text(addressRow(list, 2), R.id.tv_add_list_add));

        // Make it the default: it moves to the top.
        addressRow(list, 2).findViewById(R.id.iv_add_list_checked_default).performClick();
        TestServer.idleFor(500);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(addressRow(list, 0), R.id.tv_add_list_add).contains("101室"));

        // Edit it.
        addressRow(list, 0).findViewById(R.id.iv_add_list_edite).performClick();
        AddGoodsReceiptAddressActivity edit = TestApp.next(book, AddGoodsReceiptAddressActivity.class);
        ((EditText) edit.findViewById(R.id.et_add_address_detail)).setText("102室");
        edit.findViewById(R.id.btn_add_address_save).performClick();
        TestServer.waitFor(edit::isFinishing);
        // As after adding, the book must be resumed by hand before it shows the edit.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(book);  // the list shows again
        TestServer.idleFor(500);
        assertTrue(text(addressRow(list, 0), R.id.tv_add_list_add).contains("102室"));

        // Delete the last one.
        addressRow(list, 2).findViewById(R.id.iv_add_list_delete).performClick();
        popup(book, "mPopupWindow").findViewById(R.id.tv_delete_address_confirm).performClick();
        TestServer.idleFor(500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());

        // Choose one for the order.
        list.performItemClick(addressRow(list, 1), 1, 1);
        returnResult(checkout, book);
        // The checkout screen now shows the recipient name of the address just chosen.
        assertEquals("赵晨", text(checkout.getWindow().getDecorView(), R.id.tv_submit_indent_addres_name));
    }

    static View addressRow(ListView list, int i) {
        // Asks the adapter for a new row view, passing no view to reuse, so the row reflects the
        // current data without the list being laid out; its buttons are tapped on this copy.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void theOlderSearchPageFindsFoodByAHotWordAndGoodsByKeyword() {
        String mobile = "13815000003";
        TestApp.logIn(mobile);
        // Search type 1 searches food; the second search page below uses type 2 for goods.
        SearchActivity food = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        TestServer.idleFor(800);
        ViewGroup tags = food.findViewById(R.id.search_tip);
        // Three hot words are shown, and the one at index 1 is 煎饼.
        assertEquals(3, tags.getChildCount());
        tags.getChildAt(1).performClick();                                    // 煎饼
        TestServer.idleFor(800);
        ListView found = ((PullToRefreshListView) food.findViewById(R.id.lv_search_result_list)).getRefreshableView();
        // Results start after the pull-to-refresh list's header views.
        int first = found.getHeaderViewsCount();
        assertEquals("经典煎饼果子（加蛋）", text(found.getAdapter().getView(first, null, found), R.id.tv_search_goods_name));
        assertEquals("里脊煎饼果子", text(found.getAdapter().getView(first + 1, null, found), R.id.tv_search_goods_name));

        // Tapping the first result opens its dish page.
        found.performItemClick(null, first, 0);
        MenuDetailsActivity dish = TestApp.next(food, MenuDetailsActivity.class);
        dish.findViewById(R.id.menu_details_add).performClick();
        TestServer.idleFor(800);
        // Adding the dish leaves one unit of item 1508 in the user's cart on the server.
        assertEquals(Integer.valueOf(1), inCart(mobile, "1508"));

        SearchActivity goods = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        TestServer.idleFor(800);
        EditText key = goods.findViewById(R.id.search_edit);
        key.setText("纸");
        // Only the key-up of Enter is sent, and the search runs on that event.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestServer.idleFor(800);
        ListView goodsFound = ((PullToRefreshListView) goods.findViewById(R.id.lv_search_result_list)).getRefreshableView();
        assertNotNull(goodsFound.getAdapter());
        // Only the data rows are counted, with the list's header and footer views taken away.
        assertEquals(2, goodsFound.getAdapter().getCount() - goodsFound.getHeaderViewsCount() - goodsFound.getFooterViewsCount());
    }
}
