/*
 * Robolectric tests drive the party-building screen's three tabs against an in-process test
 * server. They cover signing up for an activity and cancelling, the detail screen's closed states,
 * a refusal caused by a join made while the screen is open, downloading a study attachment and its
 * server-side counter, an attachment removed meanwhile, and a post's photo preview and video
 * player. Each test reaches a screen through openParty or detail, then finds a row by its title
 * with listOf, position and item. It checks both the views and the server's tables. joinOf,
 * downNum and row read those tables while holding the server state's monitor, the same monitor the
 * tests take when they change rows behind an open screen.
 */
package com.beldaria.com.yistudent.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.ImageViewPreviewActivity;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.home.entity.AttchEntity;
import com.beldaria.com.yistudent.home.entity.DStudyEntity;
import com.beldaria.com.yistudent.home.fragment.DActivityFragment;
import com.beldaria.com.yistudent.home.fragment.DElegantFragment;
import com.beldaria.com.yistudent.home.fragment.DStudyFragment;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import campusserver.State;

import java.io.File;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs D1–D3: party-building activities, study materials and 'elegance' posts (shared/JOBS.md §D). */
@RunWith(RobolectricTestRunner.class)
public class PartyJobsTest {

    private static final String MEMBER = "13813000006";   // teacher, signs up for activity 1301
    private static final String READER = "13813000007";   // teacher, reads and downloads

    @Test
    public void d1_openAnActivitySignUpAndCancel() {
        // Tab 0 is the activities tab. The row is found by its title rather than a fixed position,
        // so the list's order does not matter.
        DangJActivity party = openParty(MEMBER, 0);
        RecyclerView list = listOf(party, DActivityFragment.class);
        int at = position(list, "重温入党誓词主题党日");
        View row = item(list, at);
        assertEquals("行政楼三楼会议室", text(row, R.id.tv_address));
        // A join count of 0 here is what the later 已参与0人 and 已参与1人 checks on the detail screen
        // build on.
        assertEquals("0", text(row, R.id.tv_join_number));
        row.performClick();

        // The detail screen is taken as the next activity started from party, so the row click
        // must come first.
        DangActivityDetailActivity detail = TestApp.next(party, DangActivityDetailActivity.class);
        Button join = detail.findViewById(R.id.btn_join);
        // The detail loads asynchronously, so waiting on the participant text lets its data arrive
        // before the title and button are read.
        TestServer.waitFor(() -> "已参与0人".equals(text(detail, R.id.tv_number)));
        assertEquals("重温入党誓词主题党日", text(detail, R.id.tv_title));
        assertEquals("报名", join.getText().toString());
        assertTrue(join.isEnabled());

        // The first click signs up. The count, the toast, the button label and a party_joins row
        // must all change together.
        join.performClick();
        TestServer.waitFor(() -> "已参与1人".equals(text(detail, R.id.tv_number)));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名", join.getText().toString());
        // joinOf reads the server's table directly, so this checks that the sign-up reached the
        // server and not only the screen.
        assertNotNull(joinOf("1301", "1306"));

        // The same button now cancels. The join row for activity 1301 and user id 1306 must be
        // gone afterwards, so a second click toggles rather than adding another row.
        join.performClick();
        TestServer.waitFor(() -> "已参与0人".equals(text(detail, R.id.tv_number)));
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("报名", join.getText().toString());
        assertNull(joinOf("1301", "1306"));
    }

    @Test
    public void signUpIsClosedWhenFullOrOverAndTheServersRefusalIsShown() {
        // Each detail here is opened directly by id through detail rather than from the list, so
        // only the detail screen's handling of each activity's state is exercised.
        TestApp.logIn(READER);
        DangActivityDetailActivity full = detail("1302"); // one place, taken
        assertEquals("人数已满", text(full, R.id.btn_join));
        assertFalse(full.findViewById(R.id.btn_join).isEnabled());
        // An activity that is over is disabled the same way but with a different label from a full
        // one.
        DangActivityDetailActivity over = detail("1303");
        assertEquals("已结束", text(over, R.id.btn_join));
        assertFalse(over.findViewById(R.id.btn_join).isEnabled());

        // The last place of 1304 goes to another member while this screen is open.
        DangActivityDetailActivity last = detail("1304");
        assertEquals("报名", text(last, R.id.btn_join));
        // The insert holds the state's monitor, as row does when reading. It adds a join for user
        // id 3 and names joinid as the key column.
        State st = TestServer.get().state();
        synchronized (st) {
            JsonObject other = new JsonObject();
            other.addProperty("activityid", "1304");
            other.addProperty("userid", "3");
            st.insert("party_joins", "joinid", other);
        }
        // The screen still shows 报名 from its earlier load, so the click reaches the server. The
        // server refuses, its message appears as a toast, and no join is written for user id 1307.
        last.findViewById(R.id.btn_join).performClick();
        TestServer.waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(joinOf("1304", "1307"));
    }

    @Test
    public void d2_downloadAStudyMaterialCountedOnTheServer() {
        // Tab 1 is the study tab. READER only reads and downloads here.
        DangJActivity party = openParty(READER, 1);
        RecyclerView list = listOf(party, DStudyFragment.class);
        int at = position(list, "党章学习资料");
        View row = item(list, at);
        // The row's download label must match the server counter before any download, and before
        // is taken from that same counter.
        assertEquals("下载： " + downNum("1301"), text(row, R.id.tv_down_time));
        long before = downNum("1301");
        ListView files = row.findViewById(R.id.listView);
        // The attachments sit in a ListView inside the row. getView builds the first attachment's
        // view straight from the adapter, without laying out the ListView.
        View file = files.getAdapter().getView(0, null, files);
        assertEquals("中国共产党章程.pdf", text(file, R.id.tv_item_ke_jian_name));
        assertEquals("下载", text(file, R.id.bt_item_ke_jian_statue));

        file.findViewById(R.id.bt_item_ke_jian_statue).performClick();
        // The entity at the same adapter position supplies the attachment's file name. The
        // expected saved path is that name under FileUtils.SDPATH with a .pdf suffix.
        AttchEntity attach = ((DStudyEntity) adapter(list).getData().get(at)).getAttach_list().get(0);
        File saved = new File(FileUtils.SDPATH + attach.getFileName() + ".pdf");
        // The wait ends only when the file has content and a freshly built view shows 查看, so both
        // the download and the adapter's changed state are confirmed. The counter must then have
        // grown by exactly one.
        TestServer.waitFor(() -> saved.length() > 0 && "查看".equals(text(files.getAdapter().getView(0, null, files), R.id.bt_item_ke_jian_statue)));
        assertEquals(before + 1, downNum("1301"));
    }

    @Test
    public void aStudyFileRemovedMeanwhileIsNotDownloaded() {
        DangJActivity party = openParty(READER, 1);
        RecyclerView list = listOf(party, DStudyFragment.class);
        View row = item(list, position(list, "支部工作手册"));
        // Emptying attach_list on the server while the row still shows the old attachment makes
        // the next tap ask for an attachment the server no longer lists.
        State st = TestServer.get().state();
        synchronized (st) {
            for (JsonObject s : st.table("party_studies")) {
                if (s.get("studyid").getAsString().equals("1302")) {
                    s.add("attach_list", new JsonArray());
                }
            }
        }
        ListView files = row.findViewById(R.id.listView);
        files.getAdapter().getView(0, null, files).findViewById(R.id.bt_item_ke_jian_statue).performClick();
        TestServer.waitFor(() -> "附件不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh view still reading 下载 shows that no downloaded state was recorded after the
        // refusal.
        assertEquals("下载", text(files.getAdapter().getView(0, null, files), R.id.bt_item_ke_jian_statue));
    }

    @Test
    public void d3_viewThePhotosOfAPostAndPlayAVideo() {
        DangJActivity party = openParty(READER, 2);
        RecyclerView list = listOf(party, DElegantFragment.class);
        View photos = item(list, position(list, "七一表彰大会剪影"));
        // A photo post hides the video block and shows its pictures in the grid, three for this
        // post.
        assertEquals(View.GONE, photos.findViewById(R.id.rl_video).getVisibility());
        MyGridView grid = photos.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking the picture at position 1 must open the preview on that same page, with all
        // three image paths passed in the imgs extra.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        ImageViewPreviewActivity preview = TestApp.next(party, ImageViewPreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.imgs_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The preview receives paths relative to the server, while the player check below expects
        // the video path joined to baseUrl.
        assertEquals("uploads/party/zone-2.png", preview.getIntent().getStringArrayListExtra("imgs").get(1));

        View video = item(list, position(list, "优秀党员事迹分享"));
        assertEquals("03:20", text(video, R.id.tv_video_time));
        video.findViewById(R.id.iv_play).performClick();
        PlayVideoActivity player = TestApp.next(party, PlayVideoActivity.class);
        VideoView view = player.findViewById(R.id.vv_video);
        // The player must receive the full URL, baseUrl followed by the post's relative path, and
        // must not be finishing after it starts.
        assertEquals(TestServer.get().baseUrl() + "uploads/party/story.mp4", shadowOf(view).getVideoPath());
        assertFalse(player.isFinishing());
    }

    // ================================================================== helpers

    /** Logs in as a teacher, taps the School tab's 党建 tile and shows the given tab of the party screen. */
    private static DangJActivity openParty(String mobile, int tab) {
        MainActivity main = TestApp.logIn(mobile);
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // The current tab's fragment is looked up by its tag. Right after logIn this is taken to
        // be the tab that holds gv_role.
        Fragment school = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        MyGridView grid = school.getView().findViewById(R.id.gv_role);
        // The party tile is the sixth of six (index 5), so a change in the tiles' count or order
        // fails here instead of opening the wrong screen.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        DangJActivity party = TestApp.next(main, DangJActivity.class);
        android.support.design.widget.TabLayout tabLayout = party.findViewById(R.id.tablayout);
        // After the tab is selected, the 500 ms idle gives its fragment time to start loading.
        // listOf then waits for the data itself.
        tabLayout.getTabAt(tab).select();
        TestServer.idleFor(500);
        return party;
    }

    /** The list of the party screen's tab shown by that fragment, once its first page has arrived. */
    private static RecyclerView listOf(DangJActivity party, Class<? extends Fragment> page) {
        for (Fragment f : party.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(R.id.recycleView);
                // More than one item is required, so a list with zero items or a single item keeps
                // the wait going.
                TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
                return list;
            }
        }
        // Reached when the party screen holds no fragment of that class, for example when its tab
        // was never created.
        throw new AssertionError("no " + page.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Object, ?> adapter(RecyclerView list) {
        // The cast drops the item type, so callers read getData() as plain Objects and cast
        // entries themselves, as d2 does to DStudyEntity.
        return (BaseQuickAdapter<Object, ?>) list.getAdapter();
    }

    /** Position of the row whose tv_title reads {@code title}. */
    private static int position(RecyclerView list, String title) {
        // The scan runs over the adapter's data size and lays out each row through item. The first
        // row with a matching title wins.
        for (int i = 0; i < adapter(list).getData().size(); i++) {
            if (title.equals(text(item(list, i), R.id.tv_title))) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The row on screen at that position (the list is laid out as the screen draws it). */
    private static View item(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // For a row that is not laid out, the list is measured 1080 wide and at most 20000 tall,
        // then laid out at its measured height so every row within that height gets a holder. A
        // row beyond it stays null and fails the assertion below.
        if (h == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            h = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** Opens an activity's detail as the list does, after logging in. */
    private static DangActivityDetailActivity detail(String activityId) {
        // The intent carries only the id extra. Robolectric's setup() takes the activity through
        // create, start and resume.
        Intent it = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DangActivityDetailActivity.class);
        it.putExtra("id", activityId);
        DangActivityDetailActivity d = org.robolectric.Robolectric.buildActivity(DangActivityDetailActivity.class, it).setup().get();
        // Waiting for the 已参与 prefix means the detail's data has arrived before the callers read
        // its join button.
        TestServer.waitFor(() -> text(d, R.id.tv_number).startsWith("已参与"));
        return d;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as the View overload, but through the activity's own findViewById.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject joinOf(String activityId, String userId) {
        // Returns null when no such join exists, which is what the cancel and refusal checks
        // assert.
        return row("party_joins", r -> r.get("activityid").getAsString().equals(activityId) && r.get("userid").getAsString().equals(userId));
    }

    private static long downNum(String studyId) {
        // down_num is read as a long from the study's server row. d2 reads it before and after a
        // download to check that it grew by one.
        return row("party_studies", r -> r.get("studyid").getAsString().equals(studyId)).get("down_num").getAsLong();
    }

    /**
     * The whole scan holds the state's monitor and returns the first row the predicate accepts, or
     * null when none does.
     */
    private static JsonObject row(String table, Predicate<JsonObject> p) {
        State st = TestServer.get().state();
        synchronized (st) {
            for (JsonObject r : st.table(table)) {
                if (p.test(r)) {
                    return r;
                }
            }
            return null;
        }
    }
}
