package com.beldaria.com.yistudent.life;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.life.fragment.LifeFragment;
import com.google.gson.JsonObject;

import campusserver.CampusServer;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the life and order tests read off the screens: tabs, list rows, titles, the popups the screens open. */
public final class Screens {

    private Screens() {
    }

    /** Taps a tab of the main screen (2 生活, 3 我的) and returns its fragment. */
    public static Fragment tab(MainActivity main, int index) {
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        TestServer.idleFor(1000);
        return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    /** The texts of a view id in the rows of a list, in order (rows without it are skipped). */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String t = text(holder(list, i).itemView, id);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    /** The row showing a text in a view id. */
    public static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = holder(list, i).itemView;
            if (text.equals(text(v, id))) {
                return v;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /** The row at a position, laid out first. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static String text(View v, int id) {
        View t = v.findViewById(id);
        return t instanceof TextView ? ((TextView) t).getText().toString() : null;
    }

    /** The page title of a screen with the common title bar. */
    public static String title(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.title_content_text);
    }

    /** The content of a popup window a screen keeps in a field. */
    public static View popup(Object screen, String field) {
        PopupWindow p = (PopupWindow) field(screen, field);
        if (p == null || !p.isShowing()) {
            throw new AssertionError("popup " + field + " not showing");
        }
        return p.getContentView();
    }

    /** A field of an object (declared by its class or a superclass). */
    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The fragments shown by a screen, of one class. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type, int index) {
        int i = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && i++ == index) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " #" + index);
    }

    public static View lifeHome(MainActivity main) {
        return ((LifeFragment) Screens.tab(main, 2)).getView();
    }

    /** Opens a merchant of a channel (R.id.tv_food / tv_market / tv_other) from the life tab. */
    public static <T extends Activity> T openShop(MainActivity main, int channel, Class<? extends Activity> channelScreen,
                                           String name, Class<T> shopScreen) {
        lifeHome(main).findViewById(channel).performClick();
        Activity list = TestApp.next(main, channelScreen);
        row(list.findViewById(R.id.recycleView), R.id.tv_name, name).performClick();
        return TestApp.next(list, shopScreen);
    }

    /** Taps + or - on a product row of a merchant's list and lets the cart bar update. */
    public static void tap(RecyclerView menu, String product, int button) {
        row(menu, R.id.cate_listview_item_name, product).findViewById(button).performClick();
        TestServer.idleFor(800);
    }

    public static String count(RecyclerView menu, String product) {
        return text(row(menu, R.id.cate_listview_item_name, product), R.id.cate_listview_item_count);
    }

    /** The caller's quantity of a product in the server's carts (null when absent). */
    public static Integer inCart(String mobile, String goodsid) {
        CampusServer s = TestServer.get();
        String user = s.state().userByMobile(mobile).id();
        for (JsonObject c : s.state().table("carts")) {
            if (c.get("userid").getAsString().equals(user) && c.get("mixid").getAsString().equals(goodsid)) {
                return c.get("number").getAsInt();
            }
        }
        return null;
    }
}
