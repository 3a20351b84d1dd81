/*
 * Robolectric tests of the school home tab, its feeds and the two publish screens. Each test logs
 * in a seeded user through TestApp, then checks both the UI and the rows held by the TestServer
 * State. Views are reached through the CommunityUi helpers and through the steps at the end:
 * openPublish opens a publish screen, takePhoto answers the camera request with a JPEG, and
 * pickTime turns pickers in the time dialog. Server checks read tables directly with rowWhere,
 * field and praised. Counters such as share numbers are therefore read before an action and
 * expected to be one higher afterwards. FileUriImageView is installed as a shadow for every test
 * in the class.
 */
package com.beldaria.com.yistudent.fragment;

import static com.beldaria.com.yistudent.CommunityUi.dialog;
import static com.beldaria.com.yistudent.CommunityUi.row;
import static com.beldaria.com.yistudent.CommunityUi.swipeUp;
import static com.beldaria.com.yistudent.CommunityUi.tap;
import static com.beldaria.com.yistudent.CommunityUi.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.FileUriImageView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.AboutUsActivity;
import com.beldaria.com.yistudent.activity.ActivityBannerInfoUrl;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.IssueGonggaoActivity;
import com.beldaria.com.yistudent.activity.IssueHuodongActivity;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.activity.MyApproveActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The school home (B1), its school tile (B15), the feeds (B2) and publishing (B7, B8). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileUriImageView.class)
public class SchoolCommunityJobsTest {

    /** Users of 江城职业技术学院 seeded in campus-data-community.json. */
    static final String STUDENT = "13811000001";
    /**
     * Further seeded logins used below; a follower of the organisation (13811000004) is logged in
     * inline in one test.
     */
    static final String ORGANISATION = "13811000002";
    static final String UNVERIFIED = "13811000003";
    static final String TEACHER = "13811000005";

    /**
     * The school tab is looked up by the fragment tag "1" in the activity's support fragment
     * manager. The cast assumes that tag holds a SchoolFragment.
     */
    private static SchoolFragment school(MainActivity main) {
        return (SchoolFragment) main.getSupportFragmentManager().findFragmentByTag("1");
    }

    @Test
    public void b1TheSchoolHomeShowsBannersCoursesAndTilesAndABannerOpensWhatItsTypeSays() {
        MainActivity main = TestApp.logIn(STUDENT);
        SchoolFragment school = school(main);

        // Today's lessons of the student's timetable (two a day are seeded, every weekday).
        LinearLayout courses = school.getView().findViewById(R.id.ll_course);
        // Exactly two course rows are expected, one of them containing "08:30".
        assertEquals(2, courses.getChildCount());
        assertTrue(texts(courses), texts(courses).contains("08:30"));
        GridView tiles = school.getView().findViewById(R.id.gv_role);
        // tileTitles joins each tile title with a trailing newline, so four tiles give four lines.
        assertEquals("通知\n公告\n学校\n课件\n", tileTitles(tiles));
        // The notice line shows the titles of the school's notices only.
        String notices = text(school.getView(), R.id.tv_notice);
        assertTrue(notices, notices.contains("关于2027年寒假放假时间的通知") && notices.contains("期末考试诚信教育的通知"));
        assertFalse(notices, notices.contains("2026-2027学年第一学期期末考试安排"));

        // Each banner of the school opens the screen its type names.
        RollPagerView banner = school.getView().findViewById(R.id.school_view_pager);
        // getRealCount gives the number of real banner pages rather than the looping count, so
        // each banner is clicked once.
        int count = ((LoopPagerAdapter) banner.getViewPager().getAdapter()).getRealCount();
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < count; i++) {
            banner.performItemClick(i);
            Intent it = shadowOf(main).getNextStartedActivity();
            // The greedy regex strips everything up to the last dot, for example
            // ".activity.ActivityDetailsActivity" becomes "ActivityDetailsActivity". Two banners
            // opening the same screen would overwrite one entry.
            opened.put(it.getComponent().getShortClassName().replaceAll(".*\\.", ""), it);
        }
        assertEquals("1102", opened.get("ActivityDetailsActivity").getStringExtra("activityid"));
        assertEquals("1101", opened.get("GongGaoDetailsActivity").getStringExtra("icheid"));
        assertNotNull(opened.get("MyWifiActivity"));

        // The captured intent is replayed into a real ActivityDetailsActivity, and the test idles
        // 800 ms for its detail request before reading the name.
        ActivityDetailsActivity activity = Robolectric.buildActivity(ActivityDetailsActivity.class,
                opened.get("ActivityDetailsActivity")).setup().get();
        TestServer.idleFor(800);
        assertEquals("2030创新创业大赛宣讲会", ((TextView) activity.findViewById(R.id.activity_details_name)).getText().toString());

        ActivityBannerInfoUrl page = Robolectric.buildActivity(ActivityBannerInfoUrl.class,
                opened.get("ActivityBannerInfoUrl")).setup().get();
        // The banner page must load base URL plus the uploaded HTML path followed by a query
        // string. The file's bytes on the server are then decoded as UTF-8 and checked for its
        // heading.
        String url = shadowOf((WebView) page.findViewById(R.id.wb_banner_info)).getLastLoadedUrl();
        String base = TestServer.get().baseUrl();
        assertTrue(url, url.startsWith(base + "uploads/community/open-day.html?"));
        String html = new String(TestServer.get().state().file("uploads/community/open-day.html").bytes, StandardCharsets.UTF_8);
        assertTrue(html.contains("校园开放日"));
    }

    @Test
    public void b1ATeacherGetsTheOfficeAndPartyTilesToo() {
        MainActivity main = TestApp.logIn(TEACHER);
        // The same four tiles as a student, plus two more for a teacher.
        assertEquals("通知\n公告\n学校\n课件\n办公\n党建\n", tileTitles(school(main).getView().findViewById(R.id.gv_role)));
    }

    @Test
    public void b15TheSchoolTileOpensTheSchoolIntroduction() {
        MainActivity main = TestApp.logIn(STUDENT);
        GridView tiles = school(main).getView().findViewById(R.id.gv_role);
        // Position 2 is the third tile. The opened AboutUsActivity must carry the int extra "id" =
        // 2, and 0 is the default when the extra is absent.
        tiles.performItemClick(tiles.getChildAt(2), 2, 2);
        AboutUsActivity about = TestApp.next(main, AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_content_text)).getText().toString());
        assertEquals(2, about.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void b2TheFeedsListPostsAndAnItemIsLikedAndShared() {
        MainActivity main = TestApp.logIn(STUDENT);
        View home = school(main).getView();

        RecyclerView recommend = main.findViewById(R.id.tuijian_recycle);
        View volunteer = row(recommend, "社区敬老院志愿服务");
        assertNotNull(row(recommend, "图书馆寒假开放安排"));
        // Liking a recommended activity must add a praises row (userid 1101, type "1", id 1103)
        // and show "1" in the row's like count.
        tap(volunteer.findViewById(R.id.shequ_huodong_like_img));
        assertTrue(praised("1101", "1", "1103"));
        assertEquals("1", text(row(recommend, "社区敬老院志愿服务"), R.id.shequ_huodong_like_text));
        // The share count is read from the server before sharing, so the assertion after the
        // WeChat share checks an increase of exactly one.
        long postShares = Long.parseLong(field("affiches", "icheid", "1101", "iche_share_num"));
        tap(row(recommend, "图书馆寒假开放安排").findViewById(R.id.shequ_gonggao_share_img));
        tap(dialog().findViewById(R.id.share_dialog_weixin));
        assertEquals(String.valueOf(postShares + 1), field("affiches", "icheid", "1101", "iche_share_num"));

        tap(home.findViewById(R.id.school_huodong));
        RecyclerView activities = main.findViewById(R.id.huodong_recycle);
        // The activity feed's share must raise act_share_num on the server and also show the new
        // number in the row's share text.
        long shares = Long.parseLong(field("activities", "activityid", "1102", "act_share_num"));
        tap(row(activities, "2030创新创业大赛宣讲会").findViewById(R.id.shequ_huodong_share_img));
        tap(dialog().findViewById(R.id.share_dialog_weixin));
        assertEquals(String.valueOf(shares + 1), field("activities", "activityid", "1102", "act_share_num"));
        assertEquals(String.valueOf(shares + 1), text(row(activities, "2030创新创业大赛宣讲会"), R.id.shequ_huodong_share_text));

        tap(home.findViewById(R.id.school_gonggao));
        RecyclerView posts = main.findViewById(R.id.gonggao_recycle);
        postShares = Long.parseLong(field("affiches", "icheid", "1103", "iche_share_num"));
        tap(row(posts, "校园摄影大赛获奖作品").findViewById(R.id.shequ_gonggao_share_img));
        tap(dialog().findViewById(R.id.share_dialog_qq));
        assertEquals(String.valueOf(postShares + 1), field("affiches", "icheid", "1103", "iche_share_num"));
        // Tapping like twice toggles it. The first tap adds a type "2" praise and shows "1"; the
        // second removes that praise and shows "0".
        tap(row(posts, "校园摄影大赛获奖作品").findViewById(R.id.shequ_gonggao_like_img));
        assertTrue(praised("1101", "2", "1103"));
        assertEquals("1", text(row(posts, "校园摄影大赛获奖作品"), R.id.shequ_gonggao_like_text));
        tap(row(posts, "校园摄影大赛获奖作品").findViewById(R.id.shequ_gonggao_like_img));
        assertFalse(praised("1101", "2", "1103"));
        assertEquals("0", text(row(posts, "校园摄影大赛获奖作品"), R.id.shequ_gonggao_like_text));
    }

    @Test
    public void b2FollowersOnlyAndPendingActivitiesStayOutAndAFeedEndsWithNoMore() {
        MainActivity main = TestApp.logIn(STUDENT);
        tap(school(main).getView().findViewById(R.id.school_huodong));
        RecyclerView activities = main.findViewById(R.id.huodong_recycle);
        assertNotNull(row(activities, "2030创新创业大赛宣讲会"));
        // Two seeded activities must be missing from the student's feed while the public one
        // shows.
        assertNull(row(activities, "团委委员内部培训"));
        assertNull(row(activities, "冬季长跑打卡"));

        // Scrolling to the end asks for page 2, which is empty.
        swipeUp(activities);
        assertEquals("没有更多数据了!!", ShadowToast.getTextOfLatestToast());

        // A follower of the organisation sees its followers-only activity.
        MainActivity follower = TestApp.logIn("13811000004");
        tap(school(follower).getView().findViewById(R.id.school_huodong));
        assertNotNull(row(follower.findViewById(R.id.huodong_recycle), "团委委员内部培训"));
    }

    @Test
    public void b7AnOrganisationPublishesAnActivityWithACoverAndItShowsInTheFeed() throws Exception {
        MainActivity main = TestApp.logIn(ORGANISATION);
        IssueHuodongActivity issue = openPublish(main, R.id.popu_fabuhuodong, IssueHuodongActivity.class);

        // The cover photo goes through takePhoto; the wait for the cover layout to turn visible
        // shows the picture was taken in before the form is filled.
        takePhoto(issue, () -> issue.findViewById(R.id.huodong_add_backage_img).performClick());
        TestServer.waitFor(() -> issue.findViewById(R.id.huodong_bg_layout).getVisibility() == View.VISIBLE);
        type(issue, R.id.huodong_name, "新年长跑接力赛");
        type(issue, R.id.huodong_address, "本部校区田径场");
        type(issue, R.id.huodong_nummber, "40");
        type(issue, R.id.huodong_content_edit, "五人一队，每人跑两圈。");
        // Each pickTime call sets only the year and hour columns; the other columns keep whatever
        // the dialog preset.
        pickTime(issue.findViewById(R.id.huodong_starttime_layput), 2031, 9);
        pickTime(issue.findViewById(R.id.huodong_endtime_layput), 2031, 17);
        pickTime(issue.findViewById(R.id.huodong_baoming_layput), 2030, 18);
        // Records the start and end texts joined with "~", which the feed row's time field must
        // match exactly after publishing.
        String picked = text(issue.getWindow().getDecorView(), R.id.huodong_starttime_text) + "~"
                + text(issue.getWindow().getDecorView(), R.id.huodong_endtime_text);
        tap(issue.findViewById(R.id.title_right_text));
        TestServer.waitFor(issue::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new row must belong to user 1102, keep the typed count "40" and point act_pic at a
        // file that the server stored.
        JsonObject added = rowWhere("activities", "act_title", "新年长跑接力赛");
        assertEquals("1102", added.get("userid").getAsString());
        assertEquals("40", added.get("act_number").getAsString());
        assertNotNull(TestServer.get().state().file(added.get("act_pic").getAsString()));

        tap(school(main).getView().findViewById(R.id.school_huodong));
        assertEquals(picked, text(row(main.findViewById(R.id.huodong_recycle), "新年长跑接力赛"), R.id.shequ_huodong_time));
    }

    @Test
    public void b7OnlyAnOrganisationMayPublishACoverIsNeededAndTheServerRefusesAPastStart() throws Exception {
        MainActivity student = TestApp.logIn(STUDENT);
        tap(school(student).getView().findViewById(R.id.school_fabu));
        tap(popup().getContentView().findViewById(R.id.popu_fabuhuodong));
        TestServer.idleFor(500);
        Dialog certify = dialog();
        // A student choosing to publish an activity gets the certification dialog, and confirming
        // it starts MyApproveActivity.
        assertEquals("请进入我的>我的认证>组织认证,", ((TextView) certify.findViewById(R.id.zuzhi_content)).getText().toString());
        tap(certify.findViewById(R.id.zuzhi_confirm));
        assertEquals(MyApproveActivity.class.getName(), shadowOf(student).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = TestApp.logIn(ORGANISATION);
        IssueHuodongActivity issue = openPublish(main, R.id.popu_fabuhuodong, IssueHuodongActivity.class);
        type(issue, R.id.huodong_name, "没有封面的活动");
        tap(issue.findViewById(R.id.title_right_text));
        // Without a cover the screen refuses with a toast before anything reaches the server.
        assertEquals("请添加背景", ShadowToast.getTextOfLatestToast());

        takePhoto(issue, () -> issue.findViewById(R.id.huodong_add_backage_img).performClick());
        TestServer.waitFor(() -> issue.findViewById(R.id.huodong_bg_layout).getVisibility() == View.VISIBLE);
        type(issue, R.id.huodong_address, "操场");
        type(issue, R.id.huodong_nummber, "10");
        type(issue, R.id.huodong_content_edit, "开始时间已过");
        // The title typed earlier is kept, and a start in 2020 is sent to the server, which
        // refuses it with a toast. The screen stays open, and rowWhere returning null shows
        // neither attempt stored a row.
        pickTime(issue.findViewById(R.id.huodong_starttime_layput), 2020, 9);
        pickTime(issue.findViewById(R.id.huodong_endtime_layput), 2020, 17);
        pickTime(issue.findViewById(R.id.huodong_baoming_layput), 2020, 8);
        tap(issue.findViewById(R.id.title_right_text));
        TestServer.waitFor(() -> "开始时间须晚于当前时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(issue.isFinishing());
        assertNull(rowWhere("activities", "act_title", "没有封面的活动"));
    }

    @Test
    public void b8ATeacherPublishesAnAnnouncementWithAPictureAndItShowsInTheAnnouncements() throws Exception {
        MainActivity main = TestApp.logIn(TEACHER);
        IssueGonggaoActivity issue = openPublish(main, R.id.popu_fabugonggao, IssueGonggaoActivity.class);
        type(issue, R.id.gonggao_title_edit, "实训楼停电通知");
        type(issue, R.id.gonggao_content_edit, "周六8:00-12:00实训楼检修停电。");
        GridView pictures = issue.findViewById(R.id.gonggao_gridview);
        // Grid position 0 is taken as the add-picture cell; after the photo the adapter count must
        // reach 2.
        takePhoto(issue, () -> pictures.performItemClick(null, 0, 0));
        TestServer.waitFor(() -> pictures.getAdapter().getCount() == 2);
        tap(issue.findViewById(R.id.title_right_text));
        TestServer.waitFor(issue::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject added = rowWhere("affiches", "iche_title", "实训楼停电通知");
        assertEquals("1105", added.get("userid").getAsString());
        // The announcement row must belong to user 1105, and its first picsList entry's
        // pics_bigurl must name a stored file.
        JsonObject pic = added.getAsJsonArray("picsList").get(0).getAsJsonObject();
        assertNotNull(TestServer.get().state().file(pic.get("pics_bigurl").getAsString()));

        tap(school(main).getView().findViewById(R.id.school_gonggao));
        assertNotNull(row(main.findViewById(R.id.gonggao_recycle), "实训楼停电通知"));
    }

    @Test
    public void b8AnUnverifiedUserIsSentToCertificationAndATitleIsNeeded() {
        MainActivity visitor = TestApp.logIn(UNVERIFIED);
        tap(school(visitor).getView().findViewById(R.id.school_fabu));
        tap(popup().getContentView().findViewById(R.id.popu_fabugonggao));
        TestServer.idleFor(500);
        // An unverified user gets a certification message that names personal and organisation
        // certification.
        assertEquals("请进入我的>我的认证>个人/组织认证,", ((TextView) dialog().findViewById(R.id.zuzhi_content)).getText().toString());

        MainActivity teacher = TestApp.logIn(TEACHER);
        IssueGonggaoActivity issue = openPublish(teacher, R.id.popu_fabugonggao, IssueGonggaoActivity.class);
        // With only content typed, submitting must toast a missing title and leave the screen
        // open.
        type(issue, R.id.gonggao_content_edit, "没有标题");
        tap(issue.findViewById(R.id.title_right_text));
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        assertFalse(issue.isFinishing());
    }

    // ------------------------------------------------------------------ steps

    /** 发布(+) on the school home, then the popup entry; the role check lets the publish screen open. */
    private static <T extends Activity> T openPublish(MainActivity main, int entry, Class<T> screen) {
        tap(school(main).getView().findViewById(R.id.school_fabu));
        tap(popup().getContentView().findViewById(entry));
        // Idles 500 ms before TestApp.next takes the screen started from main.
        TestServer.idleFor(500);
        return TestApp.next(main, screen);
    }

    private static PopupWindow popup() {
        // Returns the most recent popup shown in the application, so it must be called after the
        // tap that shows it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the picture button, 拍照 in the sheet, and returns a photo from the camera app. */
    private static void takePhoto(Activity screen, Runnable pictureButton) throws Exception {
        // Permissions are granted and the pictures directory created before the button is pressed,
        // so the screen can go on to request a capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        pictureButton.run();
        tap(dialog().findViewById(R.id.touxiang_paizhao));
        // getNextStartedActivityForResult keeps the request that receiveResult needs to route the
        // answer back to this screen.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 320x240 RGB image, black because nothing is drawn, is written as JPEG with ImageIO to
        // the EXTRA_OUTPUT path. The result carries no data Intent, so the picture reaches the
        // screen only through that file.
        BufferedImage photo = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(photo, "jpg", new File(out.getPath()));
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Opens the time picker, turns the year and hour columns and taps 确定. */
    private static void pickTime(View field, int year, int hour) {
        tap(field);
        Dialog picker = dialog();
        List<NumberPicker> columns = new ArrayList<>();
        // Pickers are collected in depth-first order. The code needs at least four, and only index
        // 0 (year) and index 3 (hour) are turned.
        findPickers(picker.getWindow().getDecorView(), columns);
        turn(columns.get(0), year);
        turn(columns.get(3), hour);
        // The confirm button is found by its exact text, since findText accepts any TextView,
        // buttons included.
        tap(findText(picker.getWindow().getDecorView(), "确定"));
    }

    private static void turn(NumberPicker column, int value) {
        int old = column.getValue();
        // NumberPicker.setValue does not notify the change listener, so the listener is called by
        // hand with the old and new values.
        column.setValue(value);
        shadowOf(column).getOnValueChangeListener().onValueChange(column, old, value);
    }

    /**
     * Pre-order, depth-first walk. A NumberPicker is added without descending into it, even though
     * it is a ViewGroup.
     */
    private static void findPickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findPickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given text exactly, or
     * null if none does. contentEquals compares styled CharSequences by their characters.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the text directly, so no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Scans the whole praises table. All three fields are compared as strings, so numeric and
     * string JSON values both match.
     */
    static boolean praised(String userId, String type, String id) {
        for (JsonObject p : TestServer.get().state().table("praises")) {
            if (p.get("userid").getAsString().equals(userId) && p.get("type").getAsString().equals(type)
                    && p.get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first row whose key is present and whose value as a string equals the given
     * value. Rows without the key are skipped, and null means no match.
     */
    static JsonObject rowWhere(String table, String key, String value) {
        for (JsonObject r : TestServer.get().state().table(table)) {
            JsonElement e = r.get(key);
            if (e != null && e.getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Fails with a NullPointerException, rather than returning null, when no row matches or the
     * row lacks the field.
     */
    static String field(String table, String key, String value, String field) {
        return rowWhere(table, key, value).get(field).getAsString();
    }

    /**
     * Each title comes from a fresh adapter view built with no convertView, so the result does not
     * depend on which grid children are on screen. Two tiles A and B give "A\nB\n".
     */
    private static String tileTitles(GridView tiles) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            sb.append(((TextView) tiles.getAdapter().getView(i, null, tiles).findViewById(R.id.tv_tab_title)).getText()).append('\n');
        }
        return sb.toString();
    }
}
