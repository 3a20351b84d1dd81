/*
 * Drives the shop screens end to end under Robolectric. Each test logs a user in through TestApp
 * and opens a merchant from one of the three home entries with openShop. It then taps rows found
 * by their visible text. Each test checks both what the screen shows and what the server stored,
 * using inCart with the user's mobile and a product id. Three tests cover the food, market and
 * other merchant menus with their cart bar, one covers a product page with its reviews, and two
 * cover the cart screen and the limits applied when adding and confirming.
 */
package com.beldaria.com.yistudent.life;

import static com.beldaria.com.yistudent.life.Screens.count;
import static com.beldaria.com.yistudent.life.Screens.inCart;
import static com.beldaria.com.yistudent.life.Screens.openShop;
import static com.beldaria.com.yistudent.life.Screens.row;
import static com.beldaria.com.yistudent.life.Screens.tap;
import static com.beldaria.com.yistudent.life.Screens.text;
import static com.beldaria.com.yistudent.life.Screens.texts;
import static com.beldaria.com.yistudent.life.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.ActivityMenuComment;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.activity.MenuDetailsActivity;
import com.beldaria.com.yistudent.activity.ShoppingCartActivity;
import com.beldaria.com.yistudent.activity.SubmitIndentActivity;
import com.beldaria.com.yistudent.life.activity.FoodActivity;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarketActivity;
import com.beldaria.com.yistudent.life.activity.OtherActivity;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs F5-F9: a merchant's menu and the cart bar (food, market, other), a product's page, the cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopAndCartJobsTest {

    /**
     * Mobile used to log in for the menu and product-page tests; inCart takes the same value to
     * read the stored cart quantities.
     */
    static final String SHOPPER = "13815000005";

    /**
     * Quantities are set by tapping the add and subtract buttons inside the menu row named by its
     * visible text.
     */
    @Test
    public void orderFoodAtARestaurantByCategoryAndTheCartBarCounts() {
        MainActivity main = TestApp.logIn(SHOPPER);
        FoodMerchantDetailActivity shop = openShop(main, R.id.tv_food, FoodActivity.class, "一食堂·麻辣香锅", FoodMerchantDetailActivity.class);
        RecyclerView menu = shop.findViewById(R.id.recycleView);
        // The menu recycler shows these two category headers, and the separate side list must hold
        // two entries as well.
        assertEquals(Arrays.asList("招牌香锅", "饮品"), texts(menu, R.id.tv_time_goods_one_name));
        assertEquals(2, ((ListView) shop.findViewById(R.id.listView)).getAdapter().getCount());

        // Net quantities here are one pot, and the drink added twice then removed once. So the
        // drink's row shows 1 and the cart bar counts 2 items totalling ￥30.0. The store must
        // agree, holding quantity 1 for each of products 1 and 2.
        tap(menu, "招牌麻辣香锅（单人份）", R.id.cate_listview_item_add);
        tap(menu, "冰镇酸梅汤", R.id.cate_listview_item_add);
        tap(menu, "冰镇酸梅汤", R.id.cate_listview_item_add);
        tap(menu, "冰镇酸梅汤", R.id.cate_listview_item_subtract);
        assertEquals("1", count(menu, "冰镇酸梅汤"));
        assertEquals("2", text(shop.findViewById(R.id.shopCarView), R.id.tv_shop_cart_num));
        assertEquals("￥30.0", text(shop.findViewById(R.id.shopCarView), R.id.tv_shop_cart_money));
        assertEquals(Integer.valueOf(1), inCart(SHOPPER, "1"));
        assertEquals(Integer.valueOf(1), inCart(SHOPPER, "2"));
    }

    @Test
    public void shopAtAMarketByCategoryWithTheStockChecked() {
        MainActivity main = TestApp.logIn(SHOPPER);
        MarkMerchantDetailActivity shop = openShop(main, R.id.tv_market, MarketActivity.class, "校园生活超市", MarkMerchantDetailActivity.class);
        RecyclerView goods = shop.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("乐事薯片原味 70g", "品客薯片 原味 110g", "上好佳鲜虾片 40g", "奥利奥夹心饼干 116g"),
                texts(goods, R.id.cate_listview_item_name));

        // The second add for the same snack hits the stock limit: the toast 库存不足 appears and the
        // stored quantity of product 1502 stays at 1, not 2.
        tap(goods, "上好佳鲜虾片 40g", R.id.cate_listview_item_add);
        tap(goods, "上好佳鲜虾片 40g", R.id.cate_listview_item_add); // only one left
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), inCart(SHOPPER, "1502"));

        // Selects the second category (group 1) by converting its packed group position into the
        // flat list position that performItemClick needs. The pause lets the goods list reload for
        // that category before its names are read.
        ExpandableListView categories = shop.findViewById(R.id.expandableListView);
        categories.performItemClick(categories, categories.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        TestServer.idleFor(800);
        assertEquals(Arrays.asList("维达抽纸 3包装", "心相印手帕纸 10包"), texts(goods, R.id.cate_listview_item_name));
        tap(goods, "心相印手帕纸 10包", R.id.cate_listview_item_add);
        assertEquals(Integer.valueOf(1), inCart(SHOPPER, "1504"));
        // The cart bar counts across categories: one snack plus one tissue pack gives 2.
        assertEquals("2", text(shop.findViewById(R.id.shopCarView), R.id.tv_shop_cart_num));
    }

    @Test
    public void shopAtAnOtherMerchant() {
        MainActivity main = TestApp.logIn(SHOPPER);
        OtherMerchantDetailActivity shop = openShop(main, R.id.tv_other, OtherActivity.class, "校园打印店", OtherMerchantDetailActivity.class);
        RecyclerView goods = shop.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("打印复印", "办公用品"), texts(goods, R.id.tv_time_goods_one_name));
        // Two adds give a row count of 2 and a total of ￥0.6, that is ￥0.3 per page, with quantity
        // 2 stored for product 1505.
        tap(goods, "黑白打印 A4（每页）", R.id.cate_listview_item_add);
        tap(goods, "黑白打印 A4（每页）", R.id.cate_listview_item_add);
        assertEquals("2", count(goods, "黑白打印 A4（每页）"));
        assertEquals("￥0.6", text(shop.findViewById(R.id.shopCarView), R.id.tv_shop_cart_money));
        assertEquals(Integer.valueOf(2), inCart(SHOPPER, "1505"));
    }

    @Test
    public void aProductsPageShowsItsReviewsAndAddsItToTheCart() {
        MainActivity main = TestApp.logIn(SHOPPER);
        MarkMerchantDetailActivity shop = openShop(main, R.id.tv_market, MarketActivity.class, "校园生活超市", MarkMerchantDetailActivity.class);
        // Tapping the row itself, not its add button, opens the product page. Its header reads the
        // review count 评价(2), and the embedded list holds those same two reviews.
        row(shop.findViewById(R.id.recycleView), R.id.cate_listview_item_name, "乐事薯片原味 70g").performClick();
        MenuDetailsActivity product = TestApp.next(shop, MenuDetailsActivity.class);
        assertEquals("乐事薯片原味 70g", text(product.getWindow().getDecorView(), R.id.tv_menu_details_name));
        assertEquals("评价(2)", text(product.getWindow().getDecorView(), R.id.tv_menu_details_pj_num));
        assertEquals(2, ((ListView) product.findViewById(R.id.lv_menu_details_conmment_list)).getAdapter().getCount());

        // The page's own add button stores quantity 1 of product 5; the pause lets that round trip
        // finish before the counter is read.
        product.findViewById(R.id.menu_details_add).performClick();
        TestServer.idleFor(800);
        assertEquals("1", text(product.getWindow().getDecorView(), R.id.menu_details_count));
        assertEquals(Integer.valueOf(1), inCart(SHOPPER, "5"));

        // Tapping the review count opens the full review list. The pull-to-refresh widget wraps an
        // inner ListView whose adapter also counts header and footer views, so those are
        // subtracted to leave the 2 reviews.
        product.findViewById(R.id.tv_menu_details_pj_num).performClick();
        ActivityMenuComment reviews = TestApp.next(product, ActivityMenuComment.class);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) reviews.findViewById(R.id.lv_menu_comment_list)).getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void reviewAndChangeTheCartThenGoToCheckout() {
        // Uses its own mobile, so the quantities checked here come only from this test's taps.
        String mobile = "13815000004";
        MainActivity main = TestApp.logIn(mobile);
        FoodMerchantDetailActivity shop = openShop(main, R.id.tv_food, FoodActivity.class, "北门煎饼果子", FoodMerchantDetailActivity.class);
        RecyclerView menu = shop.findViewById(R.id.recycleView);
        // After one add each, tapping the shop image opens the cart screen, which must list both
        // items as two rows.
        tap(menu, "经典煎饼果子（加蛋）", R.id.cate_listview_item_add);
        tap(menu, "里脊煎饼果子", R.id.cate_listview_item_add);
        shop.findViewById(R.id.rl_shop_img).performClick();
        ShoppingCartActivity cart = TestApp.next(shop, ShoppingCartActivity.class);
        ListView items = cart.findViewById(R.id.lv_shopping_cart_goods_list);
        assertEquals(2, items.getAdapter().getCount());

        // One more 经典 takes it to 2, and subtracting the single 里脊 removes its row altogether,
        // leaving one row. ￥16.0 for two means ￥8.0 each. A pause follows each tap before the next
        // row is built.
        cartRow(items, "经典煎饼果子（加蛋）").findViewById(R.id.cate_listview_item_add).performClick();
        TestServer.idleFor(800);
        cartRow(items, "里脊煎饼果子").findViewById(R.id.cate_listview_item_subtract).performClick();
        TestServer.idleFor(800);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("2", text(cartRow(items, "经典煎饼果子（加蛋）"), R.id.cate_listview_item_count));
        assertEquals("￥16.0", text(cart.getWindow().getDecorView(), R.id.tv_cart_list_cartMoney));
        // Product 1509 must have no stored quantity, so inCart returns null rather than 0.
        assertNull(inCart(mobile, "1509"));

        // Confirming from the cart opens the order form titled 提交订单.
        cart.findViewById(R.id.shopping_cate_confirm).performClick();
        SubmitIndentActivity checkout = TestApp.next(cart, SubmitIndentActivity.class);
        assertEquals("提交订单", title(checkout));
    }

    /**
     * Finds a cart row by the name it shows. It asks the adapter to build each row with no view to
     * reuse, so its buttons act through the listeners the adapter binds in getView. Callers build
     * a fresh row after every change rather than keeping an old one. The test fails with the name
     * when no row matches.
     */
    static View cartRow(ListView items, String name) {
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View v = items.getAdapter().getView(i, null, items);
            if (name.equals(text(v, R.id.cate_listview_item_name))) {
                return v;
            }
        }
        throw new AssertionError("no cart row " + name);
    }

    @Test
    public void theCartRefusesPastASpecialPriceLimitAndCheckoutNeedsTheMinimumOrder() {
        String mobile = "13815000006";
        MainActivity main = TestApp.logIn(mobile);
        FoodMerchantDetailActivity shop = openShop(main, R.id.tv_food, FoodActivity.class, "北门煎饼果子", FoodMerchantDetailActivity.class);
        RecyclerView menu = shop.findViewById(R.id.recycleView);
        // One 豆浆 at 3.00 is below the merchant's 8.0 minimum, so confirming is refused with the
        // toast 下单最低8.0元.
        tap(menu, "现磨豆浆", R.id.cate_listview_item_add);
        shop.findViewById(R.id.btn_shopCar_confirm).performClick();     // 3.00 of at least 8
        assertEquals("下单最低8.0元", ShadowToast.getTextOfLatestToast());
        // The third add is refused because the special price allows at most 2 portions, and the
        // stored quantity for product 1510 stays 2.
        tap(menu, "现磨豆浆", R.id.cate_listview_item_add);
        tap(menu, "现磨豆浆", R.id.cate_listview_item_add);             // limited to 2
        assertEquals("特价商品限购2份", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(2), inCart(mobile, "1510"));
    }
}
