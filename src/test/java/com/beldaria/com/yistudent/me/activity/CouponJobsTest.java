/*
 * Checks the coupon screens reached from the 我的 grid. A user with coupons sees two usable ones
 * with name, status and expiry. The title bar's right text opens the history of expired and used
 * ones. A user without coupons gets a toast instead. Rows are read through the ListRows helpers by
 * adapter position.
 */
package com.beldaria.com.yistudent.me.activity;

import static com.beldaria.com.yistudent.ListRows.row;
import static com.beldaria.com.yistudent.ListRows.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.fragment.MyFragmentJobsTest;
import com.beldaria.com.yistudent.view.list.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G5: my coupons — the usable ones, and the history of used and expired ones. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Test
    public void myCouponsListTheUsableOnesAndTheHistoryTheUsedAndExpiredOnes() {
        CouponActivity coupons = MyFragmentJobsTest.openFromMyGrid("13816000004", "我的优惠券", CouponActivity.class);
        ListView list = coupons.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("午餐立减券", text(row(list, 0), R.id.tv_coupon_name));
        assertEquals("可使用", text(row(list, 0), R.id.tv_coupon_status));
        assertEquals("限2027-06-30前使用", text(row(list, 1), R.id.tv_coupon_time));
        assertEquals("校园WiFi充值券", text(row(list, 1), R.id.tv_coupon_name));
        // The coupon backgrounds are served by the server.
        assertEquals("image/png", TestServer.get().state().file("uploads/coupon/bg2.png").contentType);

        // The history list sits inside LoadMoreListView, whose adapter includes header and footer
        // views. So real rows start at index headers and the count excludes both. The expired 夜宵券
        // comes first, then the used 超市满减券.
        coupons.findViewById(R.id.title_right_text).performClick();
        HistroyCouponActivity history = TestApp.next(coupons, HistroyCouponActivity.class);
        ListView old = ((LoadMoreListView) history.findViewById(R.id.loadMoreListView)).getListView();
        int headers = old.getHeaderViewsCount();
        assertEquals(2, old.getAdapter().getCount() - headers - old.getFooterViewsCount());
        assertEquals("夜宵券", text(row(old, headers), R.id.tv_coupon_name));
        assertEquals("已过期", text(row(old, headers), R.id.tv_coupon_status));
        assertEquals("超市满减券", text(row(old, headers + 1), R.id.tv_coupon_name));
        assertEquals("已使用", text(row(old, headers + 1), R.id.tv_coupon_status));
    }

    @Test
    public void aUserWithoutCouponsIsToldSo() {
        // User 13816000007 has no coupons; only the toast 暂无优惠券 is checked, not the list.
        MyFragmentJobsTest.openFromMyGrid("13816000007", "我的优惠券", CouponActivity.class);
        assertEquals("暂无优惠券", ShadowToast.getTextOfLatestToast());
    }
}
