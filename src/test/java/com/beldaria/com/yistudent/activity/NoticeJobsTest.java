/*
 * Tests the School tab's notification and announcement screens for one teacher, against the
 * in-process TestServer. openTile logs in and taps a grid tile. openNotice taps a row found by its
 * title. savedName asks the app's own NoticeSubEntity for the local file name of an attachment
 * URL. count reads an announcement's counters from the server. Rows that tests add or change are
 * touched inside synchronized(state()), the same lock count takes, and a notification added by a
 * test is removed again in a finally block. The tall screen qualifier gives the lists room to lay
 * out many rows at once.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.activity.PeopleJobsTest.child;
import static com.beldaria.com.yistudent.activity.PeopleJobsTest.state;
import static com.beldaria.com.yistudent.CommunityUi.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.bean.NoticeSubEntity;
import com.beldaria.com.yistudent.home.activity.AfficheDetailActivity;
import com.beldaria.com.yistudent.home.activity.AfficheListActivity;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs B13 (school notifications and their attachments) and B14 (school announcements: list, web page, share). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NoticeJobsTest {

    /**
     * The teacher's login, shared with PeopleJobsTest.
     */
    private static final String LIU = PeopleJobsTest.LIU; // 1209, teacher of school 1

    @Test
    public void aNotificationsAttachmentIsDownloadedFromTheServerAndOpened() throws Exception {
        // FileUtils.SDPATH is fixed when the class loads, in whichever test comes first; each test has its own
        // files directory, and FileProvider shares files of this one only.
        FileUtils.SDPATH = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "yistudent") + "/";
        TongzhiListActivity list = openTile(0, TongzhiListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.tongzhi_list_listview)).getRefreshableView();
        // texts joins the visible text of every row into one string; it is passed as the assertion
        // message so a failure prints what the list showed.
        String shown = texts(rows);
        assertTrue(shown, shown.contains("关于开展冬季宿舍安全检查的通知") && shown.contains("附件1个"));
        // Notifications are filtered by school, so a notification of another school must not be
        // listed.
        assertFalse(shown, shown.contains("南山师范学院寒假离校须知")); // another school's

        NoticelDetailsActivity detail = openNotice(list, rows, "2026-2027学年第一学期期末考试安排");
        assertEquals("2026-2027学年第一学期期末考试安排", ((TextView) detail.findViewById(R.id.noticel_details_title)).getText().toString());
        // child returns the list row that contains the given text; the button inside it shows the
        // attachment's state.
        TextView button = child(detail.findViewById(R.id.listView), "期末考试安排表.xlsx").findViewById(R.id.bt_item_ke_jian_statue);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // The expected path is SDPATH plus the name the app derives from the URL plus the
        // extension, so the test follows the app's naming instead of fixing it.
        File saved = new File(FileUtils.SDPATH + savedName("uploads/notice/exam-2026-1.xlsx") + ".xlsx");
        // Waits for both the label change and a non-empty file, then idles so writing can finish
        // before the bytes are compared with the file the server holds.
        TestServer.waitFor(() -> "查看".contentEquals(button.getText()) && saved.length() > 0);
        TestServer.idleFor(500);
        assertArrayEquals(state().file("uploads/notice/exam-2026-1.xlsx").bytes, Files.readAllBytes(saved.toPath()));

        // The label now shows the view state, so a second tap opens the saved file with
        // ACTION_VIEW and the spreadsheet MIME type.
        button.performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", open.getType());

        // Coming back later, the download is remembered: the attachment opens at once.
        NoticelDetailsActivity again = openNotice(list, rows, "2026-2027学年第一学期期末考试安排");
        assertEquals("查看", ((TextView) child(again.findViewById(R.id.listView), "期末考试安排表.xlsx")
                .findViewById(R.id.bt_item_ke_jian_statue)).getText().toString());
    }

    @Test
    public void anAttachmentMissingOnTheServerCanBeDownloadedAgain() {
        // The added notification belongs to school 1 and is active, so the teacher's list shows
        // it. Its attachment URL has no file stored on the server.
        JsonObject notice = new JsonObject();
        notice.addProperty("ticeid", "1290");
        notice.addProperty("schoolid", "1");
        notice.addProperty("status", "1");
        notice.addProperty("tice_title", "旧通知：附件已撤下");
        notice.addProperty("tice_keyword", "附件已从服务器撤下。");
        notice.addProperty("create_time", "1700000000");
        JsonObject file = new JsonObject();
        file.addProperty("subjoinid", 1290);
        file.addProperty("subjoin_name", "撤下的附件.doc");
        file.addProperty("subjoin_url", "uploads/notice/withdrawn-1290.doc");
        JsonArray files = new JsonArray();
        files.add(file);
        notice.add("subjectlist", files);
        // Added under the state lock; the finally block below removes it again, so later tests in
        // the same JVM do not see it.
        synchronized (state()) {
            state().table("notices").add(notice);
        }
        try {
            TongzhiListActivity list = openTile(0, TongzhiListActivity.class);
            ListView rows = ((PullToRefreshListView) list.findViewById(R.id.tongzhi_list_listview)).getRefreshableView();
            NoticelDetailsActivity detail = openNotice(list, rows, "旧通知：附件已撤下");
            TextView button = child(detail.findViewById(R.id.listView), "撤下的附件.doc").findViewById(R.id.bt_item_ke_jian_statue);
            button.performClick();
            // A failed download leaves the label at the download state and writes no file at the
            // expected path, so the user can tap again.
            TestServer.idleFor(1500);
            assertEquals("下载", ((TextView) child(detail.findViewById(R.id.listView), "撤下的附件.doc")
                    .findViewById(R.id.bt_item_ke_jian_statue)).getText().toString());
            assertFalse(new File(FileUtils.SDPATH + savedName("uploads/notice/withdrawn-1290.doc") + ".doc").exists());
        } finally {
            synchronized (state()) {
                state().table("notices").remove(notice);
            }
        }
    }

    @Test
    public void anAnnouncementOpensItsWebPageCountsTheViewAndIsShared() throws Exception {
        AfficheListActivity list = openTile(1, AfficheListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("关于评选2026年度优秀学生干部的公示") && shown.contains("图书馆数据库试用通知"));
        assertFalse(shown, shown.contains("南山师范学院寒假安全教育告知书"));
        // Both counters are read before the tap, so each later check waits for exactly one more.
        long views = count("2", "view_num");
        long shares = count("2", "forward_num");

        child(rows, "关于评选2026年度优秀学生干部的公示").performClick();
        AfficheDetailActivity detail = TestApp.next(list, AfficheDetailActivity.class);
        assertEquals("关于评选2026年度优秀学生干部的公示", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Opening the detail raises view_num by one.
        TestServer.waitFor(() -> count("2", "view_num") == views + 1);
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view loads an HTML page from the server's uploads with a token query; fetching
        // that URL directly checks that the page content is served.
        assertTrue(page, page.startsWith(TestServer.get().baseUrl() + "uploads/schoolnotice/2.html?token="));
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("拟评选优秀学生干部42名"));
        }

        // The title's right image opens the share dialog, and choosing WeChat raises forward_num
        // by one.
        detail.findViewById(R.id.title_right_img).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_dialog_weixin).performClick();
        TestServer.waitFor(() -> count("2", "forward_num") == shares + 1);
    }

    @Test
    public void aWithdrawnAnnouncementSaysSoWhenOpened() {
        // Added with status "1" so the list shows it. The status is set to "0" after the list has
        // loaded but before the tap, so the detail request finds it withdrawn.
        JsonObject n = new JsonObject();
        n.addProperty("noticeid", "1291");
        n.addProperty("schoolid", "1");
        n.addProperty("status", "1");
        n.addProperty("title", "即将撤回的公告");
        n.addProperty("desc", "此公告发布后被撤回。");
        n.addProperty("create_time", "1700000000");
        synchronized (state()) {
            state().table("school_notices").add(n);
        }
        AfficheListActivity list = openTile(1, AfficheListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        View row = child(rows, "即将撤回的公告");
        synchronized (state()) {
            n.addProperty("status", "0");
        }
        row.performClick();
        TestApp.next(list, AfficheDetailActivity.class);
        TestServer.waitFor(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        // count returns 0 for a missing field, so a notice that was never viewed reads 0.
        assertEquals(0L, count("1291", "view_num"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as the teacher and taps a tile of the School tab's grid (0 通知, 1 公告). */
    private static <T extends android.app.Activity> T openTile(int position, Class<T> screen) {
        // Each call logs in afresh and starts from a new main screen.
        MainActivity main = TestApp.logIn(LIU);
        AdapterView<?> grid = main.findViewById(R.id.gv_role);
        // No row view is needed; the position alone picks the tile.
        grid.performItemClick(null, position, 0);
        return TestApp.next(main, screen);
    }

    private static NoticelDetailsActivity openNotice(TongzhiListActivity list, ListView rows, String title) {
        View row = child(rows, title);
        // getPositionForView already gives the adapter position including the header, so no offset
        // is added.
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        return TestApp.next(list, NoticelDetailsActivity.class);
    }

    /**
     * Builds a throwaway entity only to ask it for the file name it derives from the URL.
     */
    private static String savedName(String url) {
        NoticeSubEntity e = new NoticeSubEntity();
        e.setSubjoin_url(url);
        return e.getFileName();
    }

    /**
     * Reads under the state lock. It returns 0 when the row lacks the field and throws when no
     * announcement has that id.
     */
    private static long count(String noticeId, String field) {
        synchronized (state()) {
            for (JsonObject r : state().table("school_notices")) {
                if (noticeId.equals(r.get("noticeid").getAsString())) {
                    return r.has(field) ? r.get(field).getAsLong() : 0;
                }
            }
        }
        throw new AssertionError("no school notice " + noticeId);
    }
}
