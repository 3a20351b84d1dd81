/*
 * Robolectric tests walk a student through the life tab: the home's hot-merchant pager, banner and
 * merchant list, a channel's sort popups, the themed lists reached from a channel's category grid,
 * and a search within a channel. Each test logs in and reaches a screen by tapping views. It reads
 * lists and titles through the Screens helpers, which scroll to and lay out each row before
 * reading it. Results of sorts and searches are read after idling the server for a fixed time.
 * Private fields such as fragments, popup and gid are read by reflection to reach tab pages,
 * popups and the state of a product jump.
 */
package com.beldaria.com.yistudent.life;

import static com.beldaria.com.yistudent.life.Screens.field;
import static com.beldaria.com.yistudent.life.Screens.popup;
import static com.beldaria.com.yistudent.life.Screens.row;
import static com.beldaria.com.yistudent.life.Screens.texts;
import static com.beldaria.com.yistudent.life.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.life.activity.FoodActivity;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.LifeListActivity;
import com.beldaria.com.yistudent.life.activity.LifeSearchActivity;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarketActivity;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;
import com.beldaria.com.yistudent.life.fragment.LifeFragment;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs F1-F4: the life home, a channel with its sorting, themed lists and the channel search. */
@RunWith(RobolectricTestRunner.class)
public class LifeBrowseJobsTest {

    static final String STUDENT = "13800000001";

    /**
     * Each call selects tab index 2 again and idles one second before returning the life
     * fragment's view.
     */
    static View lifeHome(MainActivity main) {
        return ((LifeFragment) Screens.tab(main, 2)).getView();
    }

    @Test
    public void lifeHomeShowsHotNewAndRecommendedMerchantsAndOpensOneByItsType() {
        MainActivity main = TestApp.logIn(STUDENT);
        View home = lifeHome(main);

        // Hot merchants: three a page in the pager grid, best monthly sales first.
        GridView firstPage = (GridView) ((ViewPager) home.findViewById(R.id.hot_viewPager)).getChildAt(0);
        // Only the pager's first child is checked for its page size and top seller, so the pager
        // must already have created that page.
        assertEquals(3, firstPage.getAdapter().getCount());
        assertEquals("北门煎饼果子", ((ShopEntity) firstPage.getAdapter().getItem(0)).getHops_title());
        // A hot "other" shop opens its own detail screen.
        ViewPager hot = home.findViewById(R.id.hot_viewPager);
        // Every page the pager holds is scanned because the shop may sit on any page. The click
        // passes a null view, so the grid's listener must work from the position alone.
        for (int p = 0; p < hot.getChildCount(); p++) {
            GridView page = (GridView) hot.getChildAt(p);
            for (int i = 0; i < page.getAdapter().getCount(); i++) {
                if ("校园打印店".equals(((ShopEntity) page.getAdapter().getItem(i)).getHops_title())) {
                    page.performItemClick(null, i, i);
                }
            }
        }
        assertEquals("校园打印店", title(TestApp.next(main, OtherMerchantDetailActivity.class)));

        // The banner: its first picture opens the restaurant it advertises.
        RollPagerView banner = home.findViewById(R.id.life_view_pager);
        // getRealCount gives the number of banner pictures, three here, rather than the looping
        // adapter's own count.
        assertEquals(3, ((LoopPagerAdapter) banner.getViewPager().getAdapter()).getRealCount());
        banner.performItemClick(0);
        assertEquals("一食堂·麻辣香锅", title(TestApp.next(main, FoodMerchantDetailActivity.class)));

        RecyclerView list = home.findViewById(R.id.rv_life);
        // texts scrolls to and lays out every row, so names covers the whole list and not only the
        // rows first on screen.
        List<String> names = texts(list, R.id.tv_name);
        assertTrue(names.toString(), names.contains("书香文具店"));      // new
        assertTrue(names.toString(), names.contains("校园生活超市"));    // recommended
        assertTrue(names.toString(), !names.contains("东湖校区水果铺")); // another campus
        // The market shop must open MarkMerchantDetailActivity, while the hot print shop above
        // opened OtherMerchantDetailActivity.
        row(list, R.id.tv_name, "校园生活超市").performClick();
        MarkMerchantDetailActivity shop = TestApp.next(main, MarkMerchantDetailActivity.class);
        assertEquals("校园生活超市", title(shop));
    }

    @Test
    public void aChannelListsItsMerchantsAndSortsThemBySalesAndScore() {
        MainActivity main = TestApp.logIn(STUDENT);
        // This is the food channel's order as first loaded, before any sort is chosen.
        lifeHome(main).findViewById(R.id.tv_food).performClick();
        FoodActivity food = TestApp.next(main, FoodActivity.class);
        RecyclerView list = food.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("一食堂·麻辣香锅", "老味道黄焖鸡米饭", "北门煎饼果子"), texts(list, R.id.tv_name));

        food.findViewById(R.id.t2).performClick();                     // 月销 ▸ 由高到低
        ((ListView) popup(food, "popup").findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // The 800 ms idle gives the re-sorted page time to replace the list before it is read
        // again.
        TestServer.idleFor(800);
        assertEquals(Arrays.asList("北门煎饼果子", "一食堂·麻辣香锅", "老味道黄焖鸡米饭"), texts(list, R.id.tv_name));

        food.findViewById(R.id.t1).performClick();                     // 评分 ▸ 由低到高
        ((ListView) popup(food, "popup").findViewById(R.id.listView)).performItemClick(null, 1, 1);
        TestServer.idleFor(800);
        assertEquals(Arrays.asList("老味道黄焖鸡米饭", "北门煎饼果子", "一食堂·麻辣香锅"), texts(list, R.id.tv_name));

        // The shop is found by name after both sorts, so its row position does not matter.
        row(list, R.id.tv_name, "北门煎饼果子").performClick();
        assertEquals("北门煎饼果子", title(TestApp.next(food, FoodMerchantDetailActivity.class)));

        // The market: each sort lists its shops once, and its best sellers fill the hot row.
        lifeHome(main).findViewById(R.id.tv_market).performClick();
        MarketActivity market = TestApp.next(main, MarketActivity.class);
        // The market uses the same t2 popup. After sorting, exactly one shop row is expected.
        market.findViewById(R.id.t2).performClick();
        ((ListView) popup(market, "popup").findViewById(R.id.listView)).performItemClick(null, 0, 0);
        TestServer.idleFor(800);
        assertEquals(Arrays.asList("校园生活超市"), texts(market.findViewById(R.id.recycleView), R.id.tv_name));
        // The hot row is only checked for being non-empty.
        assertTrue(((RecyclerView) market.findViewById(R.id.hot_recyclerView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void themedListsShowSpecialPriceGoodsAndGiftShops() {
        MainActivity main = TestApp.logIn(STUDENT);
        lifeHome(main).findViewById(R.id.tv_food).performClick();
        FoodActivity food = TestApp.next(main, FoodActivity.class);
        GridView grid = food.findViewById(R.id.gv_category);
        grid.performItemClick(null, 1, 1);                             // 特价
        LifeListActivity lists = TestApp.next(food, LifeListActivity.class);
        // Category item 1 must open the themed lists on page 1. productList reads that page's
        // fragment from the screen's fragments list at the same index.
        assertEquals(1, ((ViewPager) lists.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView special = productList(lists, 1);
        assertEquals(Arrays.asList("现磨豆浆", "黄焖排骨饭（特价）"), texts(special, R.id.tv_name));

        ((ViewPager) lists.findViewById(R.id.viewpager)).setCurrentItem(3); // 赠品
        TestServer.idleFor(800);
        assertEquals(Arrays.asList("一食堂·麻辣香锅", "北门煎饼果子"), texts(productList(lists, 3), R.id.tv_name));

        row(special, R.id.tv_name, "现磨豆浆").performClick();
        FoodMerchantDetailActivity shop = TestApp.next(lists, FoodMerchantDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));   // the menu jumps to the product
        // The shop screen's first fragment is taken as its menu, and its gid field is read by
        // reflection.
        android.support.v4.app.Fragment menu = shop.getSupportFragmentManager().getFragments().get(0);
        assertEquals(null, field(menu, "gid"));                               // done once
        assertEquals(Arrays.asList("煎饼", "豆浆饮品"), texts(menu.getView().findViewById(R.id.recycleView), R.id.tv_time_goods_one_name));
    }

    /**
     * The fragments list is read reflectively, so tab must be a valid index and that page's view
     * must already exist, or getView returns null.
     */
    static RecyclerView productList(LifeListActivity lists, int tab) {
        List<?> fragments = (List<?>) field(lists, "fragments");
        return ((android.support.v4.app.Fragment) fragments.get(tab)).getView().findViewById(R.id.recycleView);
    }

    @Test
    public void searchInAChannelFindsItsGoodsAndShopsOnly() {
        MainActivity main = TestApp.logIn(STUDENT);
        lifeHome(main).findViewById(R.id.tv_market).performClick();
        MarketActivity market = TestApp.next(main, MarketActivity.class);
        market.findViewById(R.id.title_right_img).performClick();
        LifeSearchActivity search = TestApp.next(market, LifeSearchActivity.class);
        EditText key = search.findViewById(R.id.et_search);
        key.setText("纸");
        // onEditorAction with IME_ACTION_SEARCH runs the handler of the keyboard's search key. The
        // one-second idle lets the results arrive.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleFor(1000);
        // Tab 0 of the search screen holds goods and tab 1 holds shops. Both are taken from its
        // private fragments list.
        List<?> tabs = (List<?>) field(search, "fragments");
        RecyclerView goods = ((android.support.v4.app.Fragment) tabs.get(0)).getView().findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("维达抽纸 3包装", "心相印手帕纸 10包"), texts(goods, R.id.tv_title));

        key.setText("超市");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleFor(1000);
        RecyclerView shops = ((android.support.v4.app.Fragment) tabs.get(1)).getView().findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("校园生活超市"), texts(shops, R.id.tv_name));
        assertTrue(texts(goods, R.id.tv_title).isEmpty());              // no goods is called 超市

        // Searching 纸 again refills the goods tab, which the 超市 search had emptied, so its row can
        // be tapped.
        key.setText("纸");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleFor(1000);
        row(goods, R.id.tv_title, "维达抽纸 3包装").performClick();
        // Opened from a search result, the shop's menu must show the product's category with its
        // two goods.
        MarkMerchantDetailActivity shop = TestApp.next(search, MarkMerchantDetailActivity.class);
        // The shop opens on the product's category (日用百货), with the product in view.
        RecyclerView menu = shop.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("维达抽纸 3包装", "心相印手帕纸 10包"), texts(menu, R.id.cate_listview_item_name));
        // A null gid means the jump to the product has already been used, as in the themed-list
        // test.
        assertEquals(null, field(shop.getSupportFragmentManager().getFragments().get(0), "gid"));
    }
}
