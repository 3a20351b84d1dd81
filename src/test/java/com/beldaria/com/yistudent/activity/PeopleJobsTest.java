/*
 * Runs the community people screens under Robolectric against the test server: the follow feed,
 * recommended classmates, personal space, people search and another user's zone. Each test logs a
 * seeded user in by mobile, drives views with clicks and Enter key events, and waits for server
 * replies with idleFor or waitFor. It then checks both the texts shown, through CommunityUi.texts,
 * and the server's follows and affiches tables. The helpers at the end find rows by the text they
 * contain among laid-out children, which is why the class asks for a tall screen. The same helpers
 * read the server's tables while holding the state object's monitor.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.CommunityUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.bean.GuanzhuGridviewbean;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import campusserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs B9–B12: the follow feed and recommended classmates, personal space, people search, a user's zone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp") // a tall screen: every row of these short lists is laid out
public class PeopleJobsTest {

    // Seeded in stubs/server/data/campus-data-people.json.
    static final String ZHOU = "13812000001";   // 1201: posts, follows 1202/1204/1208, fans 1203/1204
    static final String LIN = "13812000005";    // 1205: follows 吉他社 (1202) and 机器人协会 (1208)
    static final String ZHAO = "13812000006";   // 1206: follows nobody, searches
    static final String SUN = "13812000007";    // 1207: follows 机器人协会 (1208)
    static final String LIU = "13812000009";    // 1209: follows nobody

    /**
     * This user follows two accounts; the feed must hold exactly four items from them and no post
     * from anyone unfollowed, such as 出二手教材.
     */
    @Test
    public void followTabShowsThePostsOfTheUsersIFollow() {
        MainActivity main = TestApp.logIn(LIN);
        main.findViewById(R.id.school_guanzhu).performClick();
        TestServer.idleFor(1000);

        RecyclerView feed = main.findViewById(R.id.guanzhu_recycle);
        assertEquals(4, feed.getAdapter().getItemCount());
        String shown = texts(feed);
        assertTrue(shown, shown.contains("吉他社冬季草坪音乐会"));
        assertTrue(shown, shown.contains("机器人协会RoboMaster备赛队员招募"));
        assertFalse(shown, shown.contains("出二手教材"));
    }

    @Test
    public void withNoFollowsAUserPicksRecommendedClassmatesAndFollowsThem() {
        // A user who follows nobody sees the empty layout, whose button leads to the
        // recommended-classmates grid.
        MainActivity main = TestApp.logIn(LIU);
        main.findViewById(R.id.school_guanzhu).performClick();
        TestServer.idleFor(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.guanzhu_nodata_layout).getVisibility());

        main.findViewById(R.id.guanzhu_go_btn).performClick();
        GuanzhuActivity pick = TestApp.next(main, GuanzhuActivity.class);
        AdapterView<?> grid = pick.findViewById(R.id.follow_gridview);
        assertTrue(texts(grid).contains("吉他社"));
        // 换一批 loads another group of classmates into the same grid, so the names checked before it
        // may no longer be shown.
        pick.findViewById(R.id.follow_refesh_layout).performClick(); // 换一批
        TestServer.idleFor(800);

        // The school's other seeded users fill more than one group, so the two picked are whoever this group shows.
        String first = ((GuanzhuGridviewbean.DataBean) grid.getAdapter().getItem(0)).getUserid();
        // The user ids are read before clicking, because after a successful follow the grid drops
        // those users: both must then report position -1.
        String second = ((GuanzhuGridviewbean.DataBean) grid.getAdapter().getItem(1)).getUserid();
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        pick.findViewById(R.id.follow_guanzhu_btn).performClick();
        TestServer.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.idleFor(800);

        // follows() is directional: here 1209 is the follower and the picked users are followed.
        assertTrue(follows("1209", first));
        assertTrue(follows("1209", second));
        assertEquals(-1, position(grid, first));
        assertEquals(-1, position(grid, second));
    }

    @Test
    public void personalSpaceDeletesAPostUnfollowsAndFollowsAFanBack() {
        MainActivity main = TestApp.logIn(ZHOU);
        main.findViewById(R.id.school_geren).performClick();
        GerenActivity geren = TestApp.next(main, GerenActivity.class);

        RecyclerView posts = geren.findViewById(R.id.fabu_fragment_recycle);
        String shown = texts(posts);
        assertTrue(shown, shown.contains("寒假留校同学聚餐")); // my own pending activity is listed to me
        // An activity offers delete only once ended (or rejected): the ended one does, the pending one not.
        assertEquals(View.VISIBLE, row(posts, "软件工程2302班读书分享会").findViewById(R.id.shequ_huodong_dele).getVisibility());
        assertEquals(View.GONE, row(posts, "寒假留校同学聚餐").findViewById(R.id.shequ_huodong_dele).getVisibility());

        // The notice is deleted through a confirm popup rather than a dialog. Success is checked
        // by the toast, by the server no longer holding an affiches row with icheid 1204, and by
        // the row leaving the list.
        row(posts, "寻找羽毛球搭子").findViewById(R.id.shequ_gonggao_dele).performClick();
        TestServer.idleFor(300);
        latestPopup().getContentView().findViewById(R.id.tv_delete_address_confirm).performClick();
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(has("affiches", "icheid", "1204"));
        assertFalse(texts(posts).contains("寻找羽毛球搭子"));

        // The follows tab loads its list from the server; unfollowing there removes both the
        // 1201→1208 row and the list row.
        geren.findViewById(R.id.ll_geren_guanzhu).performClick();
        TestServer.idleFor(1000);
        ListView followed = ((PullToRefreshListView) geren.findViewById(R.id.guanzhu_fragment_listview)).getRefreshableView();
        assertTrue(texts(followed).contains("机器人协会"));
        listRow(followed, "机器人协会").findViewById(R.id.geren_guanzhu_itm_btn).performClick();
        TestServer.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.idleFor(300);
        assertFalse(follows("1201", "1208"));
        assertFalse(texts(followed).contains("机器人协会"));

        geren.findViewById(R.id.ll_geren_fensi).performClick();
        TestServer.idleFor(1000);
        ListView fans = ((PullToRefreshListView) geren.findViewById(R.id.fensi_fragment_listview)).getRefreshableView();
        // In the fans list, a fan not yet followed back shows +关注 and one already followed shows
        // 已关注. Tapping +关注 makes 1201 follow 1203.
        TextView back = listRow(fans, "芳芳").findViewById(R.id.geren_fensi_itm_btn);
        assertEquals("+关注", back.getText().toString());
        assertEquals("已关注", ((TextView) listRow(fans, "石头").findViewById(R.id.geren_fensi_itm_btn)).getText().toString());
        back.performClick();
        // Waits on the server's state rather than a toast, then idles so the button can be
        // relabelled before it is read again.
        TestServer.waitFor(() -> follows("1201", "1203"));
        TestServer.idleFor(300);
        assertEquals("已关注", ((TextView) listRow(fans, "芳芳").findViewById(R.id.geren_fensi_itm_btn)).getText().toString());
    }

    @Test
    public void searchFindsPeopleByOrganisationTagOrKeywordAndFollowsThem() {
        MainActivity main = TestApp.logIn(ZHAO);
        main.findViewById(R.id.school_geren).performClick();
        GerenActivity geren = TestApp.next(main, GerenActivity.class);
        geren.findViewById(R.id.title_right_img).performClick();
        SearchUserActivity search = TestApp.next(geren, SearchUserActivity.class);

        ViewGroup tags = search.findViewById(R.id.user_search_tip);
        assertTrue(texts(tags).contains("机器人协会"));
        // Tapping an organisation tag runs a search for it; the result row of that club offers +关注
        // until it is followed.
        child(tags, "吉他社").performClick();
        TestServer.idleFor(800);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.user_search_listview)).getRefreshableView();
        View guitar = listRow(found, "北辰理工大学吉他社");
        assertEquals("+关注", ((TextView) guitar.findViewById(R.id.geren_fensi_itm_btn)).getText().toString());
        guitar.findViewById(R.id.geren_fensi_itm_btn).performClick();
        TestServer.waitFor(() -> follows("1206", "1202"));
        TestServer.idleFor(300);
        assertEquals("已关注", ((TextView) listRow(found, "北辰理工大学吉他社").findViewById(R.id.geren_fensi_itm_btn)).getText().toString());

        // 取消 leaves the tag search; tapping the hint text, as a user would, comes before typing a
        // keyword.
        search.findViewById(R.id.user_search_text).performClick(); // 取消
        search.findViewById(R.id.user_search_hint_text).performClick();
        typeAndEnter(search, "王芳");
        TestServer.idleFor(800);
        String shown = texts(found);
        // A keyword search for a person must list them with their class and no longer list the
        // club.
        assertTrue(shown, shown.contains("王芳") && shown.contains("软件工程2302班"));
        assertFalse(shown, shown.contains("吉他社"));
    }

    @Test
    public void searchRulesAKeywordIsNeededAndNoMatchShowsTheEmptyView() {
        MainActivity main = TestApp.logIn(ZHAO);
        main.findViewById(R.id.school_geren).performClick();
        GerenActivity geren = TestApp.next(main, GerenActivity.class);
        geren.findViewById(R.id.title_right_img).performClick();
        SearchUserActivity search = TestApp.next(geren, SearchUserActivity.class);
        search.findViewById(R.id.user_search_hint_text).performClick();

        // An empty keyword only raises a toast; a keyword with no match shows the
        // ll_search_user_no view.
        typeAndEnter(search, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        typeAndEnter(search, "不存在的社团");
        TestServer.idleFor(800);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_user_no).getVisibility());
    }

    @Test
    public void anotherUsersZoneShowsTheirPublishedPostsAndTogglesFollowing() {
        MainActivity main = TestApp.logIn(SUN);
        main.findViewById(R.id.school_guanzhu).performClick();
        TestServer.idleFor(1000);
        RecyclerView feed = main.findViewById(R.id.guanzhu_recycle);
        // Tapping the avatar on a feed row opens that poster's zone.
        row(feed, "机器人协会RoboMaster备赛队员招募").findViewById(R.id.shequ_gonggao_toux).performClick();
        CommunityPeopleDetailsActivity zone = TestApp.next(main, CommunityPeopleDetailsActivity.class);

        String shown = texts(zone.findViewById(R.id.lv_list));
        // The zone counts and lists only published posts, so 全部(1) holds while the pending open
        // day stays hidden from other users.
        assertTrue(shown, shown.contains("机器人协会") && shown.contains("全部(1)"));
        assertFalse(shown, shown.contains("机器人协会开放日")); // still pending review: not shown to others
        TextView button = zone.findViewById(R.id.user_zoom_btn);
        assertEquals("取消关注", button.getText().toString());
        // Each tap flips the label and the server row. The wait is on the label, and the follows
        // row is checked after it.
        button.performClick();
        TestServer.waitFor(() -> "+关注".contentEquals(button.getText()));
        assertFalse(follows("1207", "1208"));
        button.performClick();
        TestServer.waitFor(() -> "取消关注".contentEquals(button.getText()));
        assertTrue(follows("1207", "1208"));
    }

    @Test
    public void zoneRulesOneCannotFollowOneselfAndTheOlderUserPageOpensByIntent() {
        TestApp.logIn(SUN);
        // Opening one's own zone through the uid extra: the follow button refuses with a toast,
        // and no self-follow row is written.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), CommunityPeopleDetailsActivity.class)
                .putExtra("uid", "1207");
        CommunityPeopleDetailsActivity zone = Robolectric.buildActivity(CommunityPeopleDetailsActivity.class, own).setup().get();
        TestServer.idleFor(800);
        zone.findViewById(R.id.user_zoom_btn).performClick();
        TestServer.waitFor(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(follows("1207", "1207"));

        // UserzoomActivity: nothing in the program opens it; its extra is the user id.
        Intent old = new Intent(RuntimeEnvironment.getApplication(), UserzoomActivity.class).putExtra("userid", "1202");
        // UserzoomActivity takes the user id in a "userid" extra and lists that user's posts under
        // 全部发布 with their count.
        UserzoomActivity page = Robolectric.buildActivity(UserzoomActivity.class, old).setup().get();
        TestServer.idleFor(1000);
        RecyclerView list = page.findViewById(R.id.user_zoom_recycle);
        assertNotNull(list.getAdapter());
        String shown = texts(list);
        assertTrue(shown, shown.contains("全部发布(3)") && shown.contains("吉他社冬季草坪音乐会") && shown.contains("吉他社活动室开放时间调整"));
    }

    // ------------------------------------------------------------------ helpers

    static State state() {
        // Every helper reads the server's tables through this object; follows() and has()
        // synchronize on it while iterating.
        return TestServer.get().state();
    }

    static boolean follows(String userId, String toUserId) {
        // The scan holds the state object's monitor, so code synchronizing on the same object
        // cannot change the table mid-iteration.
        synchronized (state()) {
            for (JsonObject f : state().table("follows")) {
                if (userId.equals(f.get("userid").getAsString()) && toUserId.equals(f.get("touserid").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The direct child of a group whose texts contain the given one. */
    static View child(ViewGroup group, String text) {
        // Only direct children are searched, matched by substring over all their texts, and the
        // first match wins. For example, "吉他社" would also match a row showing 北辰理工大学吉他社.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        // The failure message carries the whole group's text, so a missing row can be diagnosed
        // from the test report.
        throw new AssertionError("no row showing " + text + " in:\n" + texts(group));
    }

    static View row(RecyclerView list, String text) {
        // A RecyclerView's children are only its laid-out rows, so a row off-screen is not found;
        // the tall-screen qualifier keeps these short lists fully laid out.
        return child(list, text);
    }

    static View listRow(ListView list, String text) {
        return child(list, text);
    }

    /** Position in the recommended-classmates grid of a user, or -1. */
    static int position(AdapterView<?> grid, String userId) {
        // Scans adapter items rather than views, so it also sees users whose cells are not laid
        // out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (userId.equals(((GuanzhuGridviewbean.DataBean) grid.getAdapter().getItem(i)).getUserid())) {
                return i;
            }
        }
        return -1;
    }

    static PopupWindow latestPopup() {
        // Fails at once when no popup has been shown, instead of returning null to the caller.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        return p;
    }

    static void typeAndEnter(SearchUserActivity search, String text) {
        // Sets the search text and sends the Enter key's ACTION_UP, which starts the search; an
        // empty string exercises the keyword rule.
        EditText edit = search.findViewById(R.id.user_search_edit);
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static boolean has(String table, String field, String value) {
        synchronized (state()) {
            for (JsonObject r : state().table(table)) {
                // Rows without the field are skipped, so get() is only called on fields that
                // exist.
                if (r.has(field) && value.equals(r.get(field).getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
