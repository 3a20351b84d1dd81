/*
 * Drives activities, posts, comments and a user's joined activities through the real screens
 * against the campus server. The helpers openActivity and openPost reach a detail screen through
 * the 校园 tab. List contents are read by rendering each adapter row and collecting its texts.
 * Outcomes are checked in the server's State tables: praises, activity_joins, comments, reports,
 * activities and affiches. In the praises and comments tables a row is keyed by type and id; these
 * tests use type "1" with activity ids and type "2" with the post's id.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.CommunityUi.dialog;
import static com.beldaria.com.yistudent.CommunityUi.row;
import static com.beldaria.com.yistudent.CommunityUi.tap;
import static com.beldaria.com.yistudent.CommunityUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.main.ActivityJoinListActivity;
import com.beldaria.com.yistudent.fragment.SchoolFragment;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An activity (B3), signing up for it (B4), comments (B5), a post (B6) and my joined
 * activities (G8), as users of 江城职业技术学院 seeded in campus-data-community.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    /**
     * Mobiles of seeded users. ORGANISATION is the publisher of the activity that offers 删除,
     * UNVERIFIED is refused commenting, and the rest act as ordinary students.
     */
    static final String STUDENT = "13811000001";
    static final String ORGANISATION = "13811000002";
    static final String UNVERIFIED = "13811000003";
    static final String CLASSMATE = "13811000004";
    static final String JOINER = "13811000006";

    @Test
    public void b3AnActivityIsReadLikedSharedAndReported() {
        MainActivity main = TestApp.logIn(JOINER);
        ActivityDetailsActivity details = openActivity(main, "2030创新创业大赛宣讲会");
        assertEquals("2030创新创业大赛宣讲会", text(details, R.id.activity_details_name));
        assertTrue(text(details, R.id.infofragment_address).contains("图书馆报告厅"));

        tap(details.findViewById(R.id.activity_details_like_img));
        // The like is stored as a praises row of type "1" for this activity, and the label must
        // equal the number of such rows.
        assertTrue(praised("1106", "1", "1102"));
        assertEquals(String.valueOf(count("praises", "1", "1102")), text(details, R.id.activity_details_like_text));

        // Read before sharing so the increment can be checked. For example, 4 stored shares must
        // become "5" in the table and "转发(5)" on the screen.
        long shares = Long.parseLong(field("activities", "activityid", "1102", "act_share_num"));
        tap(details.findViewById(R.id.activity_details_title_right_img));
        // For a user who is not the publisher, this menu item reads 举报.
        assertEquals("举报", ((TextView) dialog().findViewById(R.id.del_jubao_jubao)).getText().toString());
        tap(dialog().findViewById(R.id.del_jubao_fenxiang));
        tap(dialog().findViewById(R.id.share_dialog_qq));
        assertEquals(String.valueOf(shares + 1), field("activities", "activityid", "1102", "act_share_num"));
        assertEquals("转发(" + (shares + 1) + ")", text(details, R.id.activity_details_dianzan_conment_num));

        tap(details.findViewById(R.id.activity_details_title_right_img));
        tap(dialog().findViewById(R.id.del_jubao_jubao));
        Dialog report = dialog();
        tap(report.findViewById(R.id.jubao_confirm));
        // An empty report is refused locally, with no request.
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.jubao_edit)).setText("宣讲会时间写错了");
        tap(report.findViewById(R.id.jubao_confirm));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The report is stored with the activity id as report_mixid and the reporter's user id.
        JsonObject stored = rowWhere("reports", "report_title", "宣讲会时间写错了");
        assertEquals("1102", stored.get("report_mixid").getAsString());
        assertEquals("1106", stored.get("userid").getAsString());
    }

    @Test
    public void b3ThePublisherGetsDeleteButNotWhileTheActivityIsOpen() {
        MainActivity main = TestApp.logIn(ORGANISATION);
        ActivityDetailsActivity details = openActivity(main, "2030创新创业大赛宣讲会");
        // The publisher gets no sign-up button.
        assertEquals(View.GONE, details.findViewById(R.id.activity_details_info_btn).getVisibility());
        tap(details.findViewById(R.id.activity_details_title_right_img));
        assertEquals("删除", ((TextView) dialog().findViewById(R.id.del_jubao_jubao)).getText().toString());
        tap(dialog().findViewById(R.id.del_jubao_jubao));
        // The refusal leaves the activity row in place.
        assertEquals("活动审核中或未结束,不可删除", ShadowToast.getTextOfLatestToast());
        assertNotNull(rowWhere("activities", "activityid", "1102"));
    }

    @Test
    public void b3TheLikeOfAnActivityThatDidNotLoadSendsNothing() {
        MainActivity main = TestApp.logIn(STUDENT);
        // An activity id the server does not know, so loading the details fails with the message
        // awaited below.
        Intent gone = new Intent(main, ActivityDetailsActivity.class).putExtra("activityid", "1199").putExtra("intentid", "2");
        ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class, gone).setup().get();
        TestServer.waitFor(() -> "活动不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        tap(details.findViewById(R.id.activity_details_like_img));
        assertFalse(details.isFinishing());
        // The latest toast is still the load failure, so liking the unloaded activity produced no
        // other message.
        assertEquals("活动不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b4AStudentSignsUpAndCancelsAndThePublisherSeesWhoJoined() {
        // The sign-up button toggles between 报名 and 取消报名, and each tap adds or removes the user's
        // activity_joins row. Three taps leave the user joined, which the publisher's join list
        // relies on below.
        MainActivity main = TestApp.logIn(CLASSMATE);
        ActivityDetailsActivity details = openActivity(main, "2030创新创业大赛宣讲会");
        TextView button = details.findViewById(R.id.activity_details_info_btn);
        assertEquals("报名", button.getText().toString());
        tap(button);
        assertEquals("取消报名", button.getText().toString());
        assertTrue(joined("1104", "1102"));
        tap(button);
        assertEquals("报名", button.getText().toString());
        assertFalse(joined("1104", "1102"));
        tap(button);
        assertTrue(joined("1104", "1102"));

        // The publisher opens the activity from 个人>发布 and taps the joined count.
        TestApp.logIn(ORGANISATION);
        Intent own = new Intent(main, ActivityDetailsActivity.class).putExtra("activityid", "1102")
                .putExtra("intentid", "101").putExtra("isPerson", true);
        ActivityDetailsActivity mine = Robolectric.buildActivity(ActivityDetailsActivity.class, own).setup().get();
        TestServer.idleFor(800);
        tap(mine.findViewById(R.id.infofragment_join_num));
        ActivityJoinListActivity joiners = TestApp.next(mine, ActivityJoinListActivity.class);
        // texts renders a row with its name and mobile on separate lines. The list must contain
        // the rows of both joined users.
        String shown = rows(((PullToRefreshListView) joiners.findViewById(R.id.join_list)).getRefreshableView());
        assertTrue(shown, shown.contains("思雨\n13811000004"));
        assertTrue(shown, shown.contains("一鸣\n13811000006"));
    }

    @Test
    public void b4ASignUpToAnActivityThatFilledMeanwhileIsRefused() {
        MainActivity main = TestApp.logIn(STUDENT);
        ActivityDetailsActivity details = openActivity(main, "社区敬老院志愿服务");
        TextView button = details.findViewById(R.id.activity_details_info_btn);
        assertEquals("报名", button.getText().toString());

        // Its one place goes to someone else while the screen is open.
        JsonObject other = new JsonObject();
        // Added straight into State after the details screen has loaded. The screen still shows
        // 报名, but the server sees the one place taken.
        other.addProperty("activityid", "1103");
        other.addProperty("userid", "1105");
        other.addProperty("create_time", "1797000000");
        TestServer.get().state().table("activity_joins").add(other);

        tap(button);
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
        // The refused sign-up stored no join row, and the button did not switch to 取消报名.
        assertFalse(joined("1101", "1103"));
        assertEquals("报名", button.getText().toString());
    }

    @Test
    public void b5CommentsOnAnEndedActivityAndOnAPostAreAddedAndDeleted() {
        MainActivity main = TestApp.logIn(CLASSMATE);
        ActivityDetailsActivity details = openActivity(main, "2026秋季田径运动会");
        tap(details.findViewById(R.id.activity_details_conment_text));
        tap(details.findViewById(R.id.activity_details_conment_btn));
        CommentActivity comment = TestApp.next(details, CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("明年还想参加4x100接力");
        tap(comment.findViewById(R.id.comment_btn));
        // Sending a comment finishes the comment screen.
        assertTrue(comment.isFinishing());
        JsonObject added = rowWhere("comments", "com_content", "明年还想参加4x100接力");
        assertEquals("1104", added.get("userid").getAsString());
        ListView list = details.findViewById(R.id.activity_details_conment_listview);
        assertTrue(rows(list).contains("明年还想参加4x100接力"));

        // rowView renders a fresh row from the adapter, and its delete button carries the
        // adapter's listener, so tapping it deletes the comment even though the row was never
        // attached to the list.
        tap(rowView(list, "明年还想参加4x100接力").findViewById(R.id.delete_comment));
        assertNull(rowWhere("comments", "com_content", "明年还想参加4x100接力"));
        assertFalse(rows((ListView) details.findViewById(R.id.activity_details_conment_listview)).contains("明年还想参加4x100接力"));

        GongGaoDetailsActivity post = openPost(main, "图书馆寒假开放安排");
        tap(post.findViewById(R.id.ll_iche_one_ping));
        CommentActivity onPost = TestApp.next(post, CommentActivity.class);
        ((EditText) onPost.findViewById(R.id.comment_edit)).setText("考试周也延长吗");
        tap(onPost.findViewById(R.id.comment_btn));
        assertTrue(onPost.isFinishing());
        assertNotNull(rowWhere("comments", "com_content", "考试周也延长吗"));
        // Robolectric does not deliver results on its own. The comment screen's result intent is
        // handed back to the post with request code 222.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, 222,
                shadowOf(onPost).getResultIntent());
        post.onResume(); // back on the post: it reloads
        TestServer.idleFor(800);
        ListView comments = post.findViewById(R.id.iche_one_listview);
        tap(rowView(comments, "考试周也延长吗").findViewById(R.id.delete_comment));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(rowWhere("comments", "com_content", "考试周也延长吗"));
        assertFalse(rows(comments).contains("考试周也延长吗"));
    }

    @Test
    public void b5CommentsWaitForTheEndNeedAuthenticationAndText() {
        MainActivity main = TestApp.logIn(CLASSMATE);
        ActivityDetailsActivity open = openActivity(main, "2030创新创业大赛宣讲会");
        tap(open.findViewById(R.id.activity_details_conment_text));
        tap(open.findViewById(R.id.activity_details_conment_btn));
        assertEquals("活动结束后,才可评论", ShadowToast.getTextOfLatestToast());

        ActivityDetailsActivity ended = openActivity(main, "2026秋季田径运动会");
        tap(ended.findViewById(R.id.activity_details_conment_text));
        tap(ended.findViewById(R.id.activity_details_conment_btn));
        CommentActivity comment = TestApp.next(ended, CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("   ");
        tap(comment.findViewById(R.id.comment_btn));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());

        MainActivity visitor = TestApp.logIn(UNVERIFIED);
        GongGaoDetailsActivity post = openPost(visitor, "图书馆寒假开放安排");
        tap(post.findViewById(R.id.ll_iche_one_ping));
        assertEquals("认证后才可评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b6APostIsReadLikedSharedAndItsPicturesViewed() {
        MainActivity main = TestApp.logIn(JOINER);
        GongGaoDetailsActivity post = openPost(main, "图书馆寒假开放安排");
        assertTrue(text(post, R.id.iche_one_content).contains("二楼自习室"));
        assertTrue(rows((ListView) post.findViewById(R.id.iche_one_listview)).contains("周末也开放吗？"));

        tap(post.findViewById(R.id.ll_iche_one_like));
        assertTrue(praised("1106", "2", "1101"));
        // The like label has the form "(点赞n)", where n is the number of praises rows of type "2"
        // for this post.
        assertEquals("(点赞" + count("praises", "2", "1101") + ")", text(post, R.id.iche_one_like_text));

        long shares = Long.parseLong(field("affiches", "icheid", "1101", "iche_share_num"));
        tap(post.findViewById(R.id.ll_iche_one_share));
        tap(dialog().findViewById(R.id.share_dialog_pengyouquan));
        // Sharing to 朋友圈 raises the post's iche_share_num by one on the server.
        assertEquals(String.valueOf(shares + 1), field("affiches", "icheid", "1101", "iche_share_num"));
        assertEquals("(转发" + (shares + 1) + ")", text(post, R.id.iche_one_share_text));

        GridView pictures = post.findViewById(R.id.iche_one_gridview1);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping the second picture (position 1) opens the preview at that same page.
        pictures.performItemClick(null, 1, 1);
        ImageViewPreviewActivity preview = TestApp.next(post, ImageViewPreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.imgs_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        List<String> imgs = preview.getIntent().getStringArrayListExtra("imgs");
        // The image path passed to the preview must name a file the server holds.
        assertNotNull(TestServer.get().state().file(imgs.get(1)));
    }

    @Test
    public void g8MyJoinedActivitiesAreListedLikedSharedAndCommented() {
        MainActivity main = TestApp.logIn(JOINER);
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        tabs.setCurrentTab(3);
        TestServer.idleFor(1000);
        GridView grid = main.findViewById(R.id.my_gridView);
        // The item at position 2 must open MyActivityActivity, which next() asserts.
        grid.performItemClick(null, 2, 2);
        MyActivityActivity mine = TestApp.next(main, MyActivityActivity.class);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_activity_listview)).getRefreshableView();
        String shown = rows(list);
        assertTrue(shown, shown.contains("2030创新创业大赛宣讲会"));
        assertTrue(shown, shown.contains("2026秋季田径运动会"));
        // Only activities the user joined are listed.
        assertFalse(shown, shown.contains("社区敬老院志愿服务"));

        tap(rowView(list, "2026秋季田径运动会").findViewById(R.id.my_activity_like_img));
        assertTrue(praised("1106", "1", "1101"));
        // Each rowView call renders the row again, so the label reflects the adapter's data after
        // the like.
        assertEquals(String.valueOf(count("praises", "1", "1101")),
                ((TextView) rowView(list, "2026秋季田径运动会").findViewById(R.id.my_activity_like_text)).getText().toString());

        long shares = Long.parseLong(field("activities", "activityid", "1101", "act_share_num"));
        tap(rowView(list, "2026秋季田径运动会").findViewById(R.id.my_activity_share_img));
        tap(dialog().findViewById(R.id.share_dialog_weixin));
        assertEquals(String.valueOf(shares + 1), field("activities", "activityid", "1101", "act_share_num"));

        tap(rowView(list, "2030创新创业大赛宣讲会").findViewById(R.id.my_activity_comment_img));
        assertEquals("活动结束后,才可评论", ShadowToast.getTextOfLatestToast());
        tap(rowView(list, "2026秋季田径运动会").findViewById(R.id.my_activity_comment_img));
        CommentActivity comment = TestApp.next(mine, CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("拿到了第一块奖牌");
        tap(comment.findViewById(R.id.comment_btn));
        assertEquals("1106", rowWhere("comments", "com_content", "拿到了第一块奖牌").get("userid").getAsString());
        // The comment's result is handed back with request code 97, so the list can update the
        // row's comment count.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, 97,
                shadowOf(comment).getResultIntent());
        // The shown comment count must equal the number of comments rows of type "1" for this
        // activity.
        assertEquals(String.valueOf(count("comments", "1", "1101")),
                ((TextView) rowView(list, "2026秋季田径运动会").findViewById(R.id.my_activity_comment_text)).getText().toString());
    }

    // ------------------------------------------------------------------ steps

    /** 校园 > 活动, then the row of that activity. */
    private static ActivityDetailsActivity openActivity(MainActivity main, String title) {
        // The fragment tagged "1" is cast to SchoolFragment; the cast fails if the 校园 tab is not
        // under that tag.
        SchoolFragment school = (SchoolFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        tap(school.getView().findViewById(R.id.school_huodong));
        tap(row(main.findViewById(R.id.huodong_recycle), title));
        return TestApp.next(main, ActivityDetailsActivity.class);
    }

    /** 校园 > 公告, then the row of that post. */
    private static GongGaoDetailsActivity openPost(MainActivity main, String title) {
        SchoolFragment school = (SchoolFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        tap(school.getView().findViewById(R.id.school_gonggao));
        tap(row(main.findViewById(R.id.gonggao_recycle), title));
        return TestApp.next(main, GongGaoDetailsActivity.class);
    }

    /**
     * Pull-to-refresh lists wrap their adapter in a HeaderViewListAdapter. Unwrapping it means
     * positions and counts cover only the data rows, not the header and footer views.
     */
    private static Adapter rowsOf(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The rows of a list as the user reads them. */
    private static String rows(ListView list) {
        // Joins the texts of every rendered row in order. A list with no adapter yields an empty
        // string.
        StringBuilder sb = new StringBuilder();
        Adapter a = rowsOf(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            sb.append(texts(a.getView(i, null, list)));
        }
        return sb.toString();
    }

    /**
     * Returns the first row whose texts contain the text. The view is newly rendered and not
     * attached to the list. On no match it fails and lists all rows.
     */
    private static View rowView(ListView list, String text) {
        Adapter a = rowsOf(list);
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (texts(v).contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean praised(String userId, String type, String id) {
        return rowWhere3("praises", userId, type, id);
    }

    private static boolean joined(String userId, String activityId) {
        for (JsonObject j : TestServer.get().state().table("activity_joins")) {
            if (j.get("userid").getAsString().equals(userId) && j.get("activityid").getAsString().equals(activityId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every row of the table must have userid, type and id. Otherwise get returns null and
     * getAsString throws.
     */
    private static boolean rowWhere3(String table, String userId, String type, String id) {
        for (JsonObject p : TestServer.get().state().table(table)) {
            if (p.get("userid").getAsString().equals(userId) && p.get("type").getAsString().equals(type)
                    && p.get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Likes or comments on one post in the server's state. */
    private static int count(String table, String type, String id) {
        // Counts the rows with the given type and id. For example, two praises rows of type "1"
        // with id "1101" give 2.
        int n = 0;
        for (JsonObject p : TestServer.get().state().table(table)) {
            if (p.get("type").getAsString().equals(type) && p.get("id").getAsString().equals(id)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject rowWhere(String table, String key, String value) {
        for (JsonObject r : TestServer.get().state().table(table)) {
            // Rows without the key are skipped rather than throwing. The first match is returned,
            // or null if none matches.
            if (r.has(key) && r.get(key).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static String field(String table, String key, String value, String field) {
        // The row must exist, or rowWhere returns null and this throws a NullPointerException.
        return rowWhere(table, key, value).get(field).getAsString();
    }
}
