/*
 * Drives the course timetable, lesson-time and courseware screens end to end under Robolectric:
 * each test logs in as a fixture user, taps real views and follows the activities started with
 * TestApp.next. It then checks both what the screens draw and the rows the test server holds.
 * Helpers open each screen and wait until its adapter is set, find views in popup windows through
 * the window manager, and drag wheel pickers with synthetic touch events. Server rows are read
 * while holding the state object's monitor, the same lock one test takes when it deletes a row
 * behind the app's back. Download records are read from the local database through DbUtils.
 */
package com.beldaria.com.yistudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.bean.CourseDownListBean;
import com.beldaria.com.yistudent.utils.DbUtils;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.google.gson.JsonObject;

import campusserver.State;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs C1–C5, C7, C8: the course table, lesson times and teachers' courseware (shared/JOBS.md §C). */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Fixture login mobiles; each test picks the one whose data its assertions expect, and the
     * tests that change lessons reuse only VIEWER, EDITOR and TIMER.
     */
    private static final String VIEWER = "13813000001";   // class table 1301
    private static final String EDITOR = "13813000002";   // class table 1302
    private static final String TIMER = "13813000003";    // class table 1303 with its own lesson times
    /**
     * Used only by the access test, which expects the "no timetable" toast for this login.
     */
    private static final String NO_TABLE = "13813000004";
    /**
     * Used only by openCourseware; the two-group courseware list asserted in c7 and c8 is what
     * this login sees.
     */
    private static final String WARE_READER = "13813000005";

    // ================================================================== course table

    @Test
    public void c1_studentOpensTheClassTableAndShowsTheClassrooms() {
        // The table's Monday column is ns_listview_1, and ns_listview_7 is used as Sunday further
        // down, so the seven top-strip items checked below match the seven day columns.
        CourseTableActivity table = openTable(VIEWER).get();

        ListView monday = table.findViewById(R.id.ns_listview_1);
        // Row 0 of a day column is the first lesson. Its room line starts hidden and only appears
        // after the classroom toggle in the title popup.
        View cell = cell(monday, 0);
        assertEquals("程序设计基础", text(cell, R.id.tv_course_table_info));
        assertEquals(View.GONE, cell.findViewById(R.id.tv_course_table_room).getVisibility());
        // A lesson with no course still draws a cell, with empty text.
        assertEquals("", text(cell(monday, 1), R.id.tv_course_table_info));
        assertEquals("08:00", text(cell((ListView) table.findViewById(R.id.ns_listview_number), 0), R.id.tv_course_table_lesson_time));
        assertEquals(7, ((android.support.v7.widget.RecyclerView) table.findViewById(R.id.rl_course_top)).getAdapter().getItemCount());

        table.findViewById(R.id.title_right_img).performClick();
        popupView(R.id.popup_jiaoshi).performClick();

        // The row is fetched again because cell() inflates a fresh view from current adapter data;
        // the old view would still show the room hidden.
        cell = cell(monday, 0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_course_table_room).getVisibility());
        assertEquals("计算机楼201", text(cell, R.id.tv_course_table_room));
    }

    @Test
    public void c2_addACourseFromTheSchoolListIntoAFreeCell() {
        ActivityController<CourseTableActivity> controller = openTable(VIEWER);
        CourseTableActivity table = controller.get();
        ListView tuesday = table.findViewById(R.id.ns_listview_2);
        // List position 3 is the fourth lesson, which is why the add screen reads 周二第4节 and the
        // stored row uses number "4".
        tuesday.performItemClick(cell(tuesday, 3), 3, 3);

        ActivityAddOrUpdateCourse add = TestApp.next(table, ActivityAddOrUpdateCourse.class);
        assertEquals("添加课程", text(add, R.id.title_content_text));
        assertEquals("周二第4节", text(add, R.id.tv_course_info_course_time));
        add.findViewById(R.id.iv_add_or_update_course_name).performClick();

        ActivityCourseSearch search = TestApp.next(add, ActivityCourseSearch.class);
        search.findViewById(R.id.search_layout1).performClick();
        ((TextView) search.findViewById(R.id.search_edit)).setText("离散");
        search.findViewById(R.id.search_text).performClick();
        ListView results = search.findViewById(R.id.lv_course_search_result_list);
        // Three rows are a header, the single matching course and a footer, so position 1 below is
        // that course.
        TestServer.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 3); // header, 1 course, footer
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        assertTrue(search.isFinishing());
        // Robolectric does not route results between activities built separately, so the search
        // screen's result code and intent are handed to the add screen by hand.
        shadowOf(add).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // Picking a school course fills in the name and the room, but not the teacher, which is
        // typed next.
        assertEquals("离散数学", text(add, R.id.et_add_or_update_course_name));
        assertEquals("教一305", text(add, R.id.et_add_or_update_course_room));
        ((TextView) add.findViewById(R.id.et_add_or_update_course_teacher_name)).setText("罗斌");
        add.findViewById(R.id.tv_add_or_update_submit).performClick();
        TestServer.waitFor(add::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // lesson() looks the row up by timetable id, week name and one-based lesson number, all
        // compared as strings.
        JsonObject row = lesson("1301", "周二", "4");
        assertEquals("离散数学", row.get("course_name").getAsString());
        assertEquals("罗斌", row.get("course_teacher").getAsString());
        assertEquals("教一305", row.get("course_room").getAsString());
        // A pause/resume cycle is what the test relies on to make the table show the new course;
        // the wait then polls the rebuilt Tuesday cell.
        controller.pause().resume();
        TestServer.waitFor(() -> "离散数学".equals(text(cell(tuesday, 3), R.id.tv_course_table_info)));
    }

    @Test
    public void c2_aCourseAddedFromTheMenuTakesTheTimeThePickerShows() {
        CourseTableActivity table = openTable(VIEWER).get();
        table.findViewById(R.id.title_right_img).performClick();
        popupView(R.id.popup_tianke).performClick();
        ActivityAddOrUpdateCourse add = TestApp.next(table, ActivityAddOrUpdateCourse.class);
        ((TextView) add.findViewById(R.id.et_add_or_update_course_name)).setText("大学物理");
        ((TextView) add.findViewById(R.id.et_add_or_update_course_teacher_name)).setText("陈立");
        ((TextView) add.findViewById(R.id.et_add_or_update_course_room)).setText("理科楼102");

        // The picker is accepted without turning a wheel: the time it shows is the time stored.
        add.findViewById(R.id.tv_course_info_course_time).performClick();
        // The time picker opens in a popup window, so its accept button is found through popupView
        // rather than on the activity.
        popupView(R.id.tv_select_time_accomplish).performClick();
        // Without turning a wheel the picker shows Friday lesson 14, and that exact slot is then
        // looked up on the server.
        assertEquals("周五 第14节", text(add, R.id.tv_course_info_course_time));
        add.findViewById(R.id.tv_add_or_update_submit).performClick();
        TestServer.waitFor(add::isFinishing);
        assertEquals("大学物理", lesson("1301", "周五", "14").get("course_name").getAsString());
    }

    @Test
    public void c3_openACourseAndEditIt() {
        ActivityController<CourseTableActivity> controller = openTable(EDITOR);
        CourseTableActivity table = controller.get();
        ListView tuesday = table.findViewById(R.id.ns_listview_2);
        // Position 1 is the second lesson, hence 周二第2节 on the info screen and lesson number "2" in
        // the stored row.
        tuesday.performItemClick(cell(tuesday, 1), 1, 1);

        CourseInfoActivity info = TestApp.next(table, CourseInfoActivity.class);
        assertEquals("线性代数", text(info, R.id.tv_course_info_course_name));
        assertEquals("周二第2节", text(info, R.id.tv_course_info_course_time));
        assertEquals("高峰", text(info, R.id.tv_course_info_teacher_name));
        assertEquals("教二201", text(info, R.id.tv_course_info_room));
        info.findViewById(R.id.title_right_img).performClick();
        // The info screen finishes as it hands over to the edit screen, so pressing back from the
        // editor returns to the table.
        assertTrue(info.isFinishing());

        ActivityAddOrUpdateCourse edit = TestApp.next(info, ActivityAddOrUpdateCourse.class);
        assertEquals("修改课程", text(edit, R.id.title_content_text));
        assertEquals("线性代数", text(edit, R.id.et_add_or_update_course_name));
        ((TextView) edit.findViewById(R.id.et_add_or_update_course_name)).setText("线性代数A");
        ((TextView) edit.findViewById(R.id.et_add_or_update_course_room)).setText("教二305");
        edit.findViewById(R.id.tv_add_or_update_submit).performClick();
        TestServer.waitFor(edit::isFinishing);

        // The edit keeps the same slot: the row is still found under Tuesday lesson 2 of table
        // 1302, with only name and room changed.
        JsonObject row = lesson("1302", "周二", "2");
        assertEquals("线性代数A", row.get("course_name").getAsString());
        assertEquals("教二305", row.get("course_room").getAsString());
        controller.pause().resume();
        TestServer.waitFor(() -> "线性代数A".equals(text(cell(tuesday, 1), R.id.tv_course_table_info)));
    }

    @Test
    public void c4_longPressACourseAndDeleteIt() {
        CourseTableActivity table = openTable(EDITOR).get();
        ListView thursday = table.findViewById(R.id.ns_listview_4);
        assertEquals("马克思主义基本原理", text(cell(thursday, 2), R.id.tv_course_table_info));

        // Position 2 is the third lesson, so the deleted row is the one with lesson number "3".
        longPress(thursday, 2);
        assertEquals("您确定要删除此课程吗?", ((TextView) popupView(R.id.tv_delete_remind)).getText().toString());
        popupView(R.id.tv_delete_address_confirm).performClick();

        // The cell is empty once the table has reloaded, and only then is the toast checked.
        TestServer.waitFor(() -> "".equals(text(cell(thursday, 2), R.id.tv_course_table_info)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A null here means no row with that key is left on the server.
        assertNull(lesson("1302", "周四", "3"));
    }

    @Test
    public void c5_setALessonsStartAndEndTime() throws Exception {
        ActivityController<CourseTableActivity> controller = openTable(TIMER);
        CourseTableActivity table = controller.get();
        ListView numbers = table.findViewById(R.id.ns_listview_number);
        // This login's table starts its first lesson at 07:50, not the 08:00 shown for VIEWER, so
        // the lesson-number column reads the table's own times.
        assertEquals("07:50", text(cell(numbers, 0), R.id.tv_course_table_lesson_time));

        ActivityCourseTimeList times = openLessonTimes(table);
        ListView list = times.findViewById(R.id.lv_course_time_list);
        assertEquals("第1节", text(cell(list, 0), R.id.tv_course_time_number));
        assertEquals("07:50 ~ 08:35", text(cell(list, 0), R.id.tv_course_time_time));
        list.performItemClick(cell(list, 0), 0, 0);
        // the wheels open at 08:30 ~ 08:30
        turn(R.id.wv_course_time_select_time_2, 10);
        turn(R.id.wv_course_time_select_time_4, 55);
        assertEquals("08:10 ~ 08:55", ((TextView) popupView(R.id.tv_select_time_title)).getText().toString());
        popupView(R.id.tv_select_time_accomplish).performClick();

        TestServer.waitFor(() -> "08:10 ~ 08:55".equals(text(cell(list, 0), R.id.tv_course_time_time)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server keeps times with seconds, so 08:10 on screen is stored as 08:10:00.
        JsonObject slot = first("course_times", "configid", "1301");
        assertEquals("08:10:00", slot.get("config_starttime").getAsString());
        assertEquals("08:55:00", slot.get("config_endtime").getAsString());
        // Going back to the table and cycling pause/resume is what makes the lesson-number column
        // show the new start time.
        times.findViewById(R.id.title_left_image).performClick();
        controller.pause().resume();
        TestServer.waitFor(() -> "08:10".equals(text(cell(numbers, 0), R.id.tv_course_table_lesson_time)));
    }

    @Test
    public void whoMayOpenTheTableAndCourseware() {
        // An organisation (role 2) gets the certification dialog for both the course block and the courseware tile.
        MainActivity main = TestApp.logIn("13800000002");
        // schoolTab returns whichever tab is current; right after login that is the School tab.
        Fragment school = schoolTab(main);
        school.getView().findViewById(R.id.ll_course).performClick();
        assertCertificationDialog();
        MyGridView grid = school.getView().findViewById(R.id.gv_role);
        // Grid item 3 is the courseware tile, the same tile openCourseware taps.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertCertificationDialog();
        // Neither tap starts an activity; only the dialog is shown.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A student whose class has no table is told so and stays on the School tab.
        main = TestApp.logIn(NO_TABLE);
        schoolTab(main).getView().findViewById(R.id.ll_course).performClick();
        assertEquals("您的班级暂无课表信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void courseFormsRefuseMissingOrWrongValues() throws Exception {
        ActivityController<CourseTableActivity> controller = openTable(TIMER);
        CourseTableActivity table = controller.get();
        // Counted before the refused submit so the test can prove that no lesson was written.
        int lessons = lessonCount("1303");

        // An empty course name is refused before anything is sent.
        ListView sunday = table.findViewById(R.id.ns_listview_7);
        sunday.performItemClick(cell(sunday, 0), 0, 0);
        ActivityAddOrUpdateCourse add = TestApp.next(table, ActivityAddOrUpdateCourse.class);
        ((TextView) add.findViewById(R.id.et_add_or_update_course_teacher_name)).setText("宋晨");
        add.findViewById(R.id.tv_add_or_update_submit).performClick();
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());
        // Gives a request that might wrongly have been sent time to land before the screen and the
        // server count are checked.
        TestServer.idleFor(300);
        assertFalse(add.isFinishing());
        assertEquals(lessons, lessonCount("1303"));

        // A lesson that ends before it starts is refused, and so is accepting the wheels untouched.
        ActivityCourseTimeList times = openLessonTimes(table);
        ListView list = times.findViewById(R.id.lv_course_time_list);
        // Row 1 is the second lesson, whose stored start (configid 1302) must stay 08:45:00 after
        // both refusals.
        list.performItemClick(cell(list, 1), 1, 1);
        // Accepting with no wheel turned is refused with its own toast, before any time
        // comparison.
        popupView(R.id.tv_select_time_accomplish).performClick();
        assertEquals("请先选择时间", ShadowToast.getTextOfLatestToast());
        // Turning only wheel 3 to index 7 makes the end earlier than the start the other wheels
        // show, which the picker also refuses.
        turn(R.id.wv_course_time_select_time_3, 7);
        popupView(R.id.tv_select_time_accomplish).performClick();
        assertEquals("结束时间早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("08:45:00", first("course_times", "configid", "1302").get("config_starttime").getAsString());

        // A course deleted meanwhile on another device: the server's refusal is shown.
        ListView wednesday = table.findViewById(R.id.ns_listview_3);
        // The long press opens the confirm popup first, and the server row is removed only
        // afterwards, so the app still believes the course exists when it sends the delete.
        longPress(wednesday, 0);
        // The test thread holds the state lock while it edits the table; the nested lock taken
        // inside lesson() is the same monitor and Java monitors are reentrant.
        synchronized (TestServer.get().state()) {
            // lesson() returns the instance held in the table, so remove finds that row.
            TestServer.get().state().table("courses").remove(lesson("1303", "周三", "1"));
        }
        popupView(R.id.tv_delete_address_confirm).performClick();
        // Waits for the server's refusal message to show as a toast instead of a success.
        TestServer.waitFor(() -> "该节没有课程".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ================================================================== courseware

    @Test
    public void c7_downloadACoursewareFileOpenAndShareIt() {
        KeJianActivity wares = openCourseware();
        ExpandableListView list = wares.findViewById(R.id.ex_ke_jian_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two groups, one per teacher and course; group 1 is the one whose files are used below.
        assertEquals(2, adapter.getGroupCount()); // the school's courseware only, newest first
        assertEquals("王丽华(计算机网络)", text(adapter.getGroupView(0, true, null, list), R.id.tv_item_ke_jian_group_teacher_name));
        assertEquals("张伟(数据结构)", text(adapter.getGroupView(1, true, null, list), R.id.tv_item_ke_jian_group_teacher_name));
        View file = adapter.getChildView(1, 0, false, null, list);
        assertEquals("第三章 链表.pdf", text(file, R.id.tv_item_ke_jian_name));
        // Before downloading, the row's button shows the download label.
        assertEquals("下载", text(file, R.id.bt_item_ke_jian_statue));

        file.findViewById(R.id.bt_item_ke_jian_statue).performClick();
        // The download is saved under FileUtils.SDPATH with the server's file name, and a record
        // with downid 1301 goes into the local database.
        File saved = new File(FileUtils.SDPATH + "ware1301-linked-list.pdf");
        TestServer.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        assertNotNull(downloaded("1301"));
        // The row is inflated again because the button label comes from the download state at
        // getChildView time; after the download it offers viewing.
        file = adapter.getChildView(1, 0, false, null, list);
        assertEquals("查看", text(file, R.id.bt_item_ke_jian_statue));

        file.findViewById(R.id.bt_item_ke_jian_statue).performClick();
        // Viewing hands the file to another app through an ACTION_VIEW intent whose MIME type
        // follows the file extension, here PDF.
        Intent open = shadowOf(wares).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());

        // Sharing goes through the group row's share icon, then a dialog whose button triggers the
        // share; the wait polls for the success toast.
        adapter.getGroupView(1, true, null, list).findViewById(R.id.iv_item_ke_jian_group_teacher_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_weixin).performClick();
        TestServer.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void c8_openAndDeleteDownloadedCourseware() {
        KeJianActivity wares = openCourseware();
        ExpandableListView list = wares.findViewById(R.id.ex_ke_jian_list);
        // Group 1, child 1 is the second file of that teacher; its download record uses downid
        // 1302.
        list.getExpandableListAdapter().getChildView(1, 1, true, null, list).findViewById(R.id.bt_item_ke_jian_statue).performClick();
        File saved = new File(FileUtils.SDPATH + "ware1302-exercises.txt");
        TestServer.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

        wares.findViewById(R.id.title_right_img).performClick();
        KeJianListActivity local = TestApp.next(wares, KeJianListActivity.class);
        ExpandableListView files = local.findViewById(R.id.ex_ke_jian_local_list);
        // The local list is grouped differently from the online one, so the file is located by its
        // name instead of a fixed position.
        int[] at = find(files, "第三章 习题.txt");
        View row = files.getExpandableListAdapter().getChildView(at[0], at[1], false, null, files);
        assertEquals("删除", text(row, R.id.bt_item_ke_jian_statue));

        // ExpandableListView item clicks take flat positions, so the {group, child} pair is packed
        // and converted before the click.
        int flat = files.getFlatListPosition(ExpandableListView.getPackedPositionForChild(at[0], at[1]));
        files.performItemClick(row, flat, 0);
        Intent open = shadowOf(local).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());

        // Deleting needs the confirm popup. Afterwards the file, its database record and its list
        // row are all gone.
        row.findViewById(R.id.bt_item_ke_jian_statue).performClick();
        popupView(R.id.tv_delete_address_confirm).performClick();
        assertFalse(saved.exists());
        assertNull(downloaded("1302"));
        assertNull(find(files, "第三章 习题.txt"));
    }

    // ================================================================== helpers

    /** Logs in, taps the School tab's course block and opens the table the program starts. */
    private static ActivityController<CourseTableActivity> openTable(String mobile) {
        // Returns the controller rather than the activity so tests can pause and resume the table
        // to make it reload.
        MainActivity main = TestApp.logIn(mobile);
        // The School tab's view is created after login, so the tap waits until it exists.
        TestServer.waitFor(() -> schoolTab(main).getView() != null);
        schoolTab(main).getView().findViewById(R.id.ll_course).performClick();
        // The tap only records the start request; the table is then built from that intent so it
        // gets the same extras the program passed.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseTableActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and making it visible; the wait
        // below lets the first load fill the Monday column.
        ActivityController<CourseTableActivity> c = Robolectric.buildActivity(CourseTableActivity.class, next).setup();
        ListView monday = c.get().findViewById(R.id.ns_listview_1);
        TestServer.waitFor(() -> monday.getAdapter() != null);
        return c;
    }

    private static ActivityCourseTimeList openLessonTimes(CourseTableActivity table) {
        // The lesson-times list is reached through the same title popup as the classroom toggle
        // and adding a course, using its keshi entry.
        table.findViewById(R.id.title_right_img).performClick();
        popupView(R.id.popup_keshi).performClick();
        ActivityCourseTimeList times = TestApp.next(table, ActivityCourseTimeList.class);
        ListView list = times.findViewById(R.id.lv_course_time_list);
        // The list's adapter is set only after the times arrive, so callers can read rows as soon
        // as this returns.
        TestServer.waitFor(() -> list.getAdapter() != null);
        return times;
    }

    private static KeJianActivity openCourseware() {
        MainActivity main = TestApp.logIn(WARE_READER);
        // Taps grid item 3 on the School tab and waits until the courseware list has its adapter.
        MyGridView grid = schoolTab(main).getView().findViewById(R.id.gv_role);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        KeJianActivity wares = TestApp.next(main, KeJianActivity.class);
        ExpandableListView list = wares.findViewById(R.id.ex_ke_jian_list);
        TestServer.waitFor(() -> list.getExpandableListAdapter() != null);
        return wares;
    }

    private static Fragment schoolTab(MainActivity main) {
        // The fragment is found by the tab host's current tag, so this only reaches the School tab
        // while that tab is selected.
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        return main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    private static void assertCertificationDialog() {
        // The check passes only for a showing dialog that contains the geren_confirm view.
        // Dismissing it keeps the screen clear for the next tap in the same test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.geren_confirm));
        dialog.dismiss();
    }

    /** A row as the list draws it. */
    private static View cell(ListView list, int position) {
        // Passing null as the recycled view makes the adapter inflate a new row from its current
        // data on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A long press on a row: the list hands it to its OnItemLongClickListener. */
    private static void longPress(ListView list, int position) {
        // The list's own OnItemLongClickListener is called directly with the row view and its
        // position, with the position also used as the id.
        AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
        l.onItemLongClick(list, cell(list, position), position, position);
    }

    /** The view with that id in the latest popup window on screen. */
    private static View popupView(int id) {
        // Windows are searched from the newest backwards, so the topmost popup holding the id
        // wins. Windows that are still registered but not shown are skipped.
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && windows.get(i).isShown()) {
                return v;
            }
        }
        // Fails the test when no shown window holds the view, instead of returning null.
        throw new AssertionError("no popup shows view " + id);
    }

    /** Drags the wheel in the open popup until {@code index} sits in the middle, then lets go. */
    private static void turn(int wheelId, int index) throws Exception {
        WheelView wheel = (WheelView) popupView(wheelId);
        // getItemHeight is private to WheelView, so it is read through reflection to turn an item
        // distance into pixels.
        Method height = WheelView.class.getDeclaredMethod("getItemHeight");
        height.setAccessible(true);
        // A positive dy drags down, towards lower items. For example, with the wheel on item 30,
        // index 10 and 40-pixel items, dy is (30 − 10) × 40 = 800.
        float dy = (wheel.getCurrentItem() - index) * (int) height.invoke(wheel);
        long t = SystemClock.uptimeMillis();
        // The gesture is one press, two moves to the same offset and a release, 400 ms apart. The
        // assertion after it proves the wheel settled on the wanted item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        assertEquals(index, wheel.getCurrentItem());
    }

    /** {group, child} of the file with that name in an expandable list, or null. */
    private static int[] find(ExpandableListView list, String name) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // A null adapter yields null just like a missing name, which is what c8 uses to prove the
        // row disappeared.
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (name.equals(text(a.getChildView(g, c, false, null, list), R.id.tv_item_ke_jian_name))) {
                    return new int[]{g, c};
                }
            }
        }
        return null;
    }

    private static CourseDownListBean downloaded(String downId) {
        try {
            // Returns null when no download record has that id; c7 and c8 assert on that.
            return DbUtils.getDb().selector(CourseDownListBean.class).where("downid", "=", downId).findFirst();
        } catch (Exception e) {
            // The database call throws a checked exception, so it is rethrown as an AssertionError
            // and fails the test with its cause.
            throw new AssertionError(e);
        }
    }

    private static JsonObject lesson(String courseId, String week, String number) {
        State st = TestServer.get().state();
        // The server state is shared with the server's own threads, so it is only read while
        // holding its lock.
        synchronized (st) {
            for (JsonObject c : st.table("courses")) {
                // All three keys are compared as strings: timetable id, week name and one-based
                // lesson number.
                if (c.get("courseid").getAsString().equals(courseId) && c.get("course_week").getAsString().equals(week)
                        && c.get("course_number").getAsString().equals(number)) {
                    return c;
                }
            }
            // Null when no row matches, as after a deletion.
            return null;
        }
    }

    private static JsonObject first(String table, String key, String value) {
        State st = TestServer.get().state();
        synchronized (st) {
            for (JsonObject r : st.table(table)) {
                // Returns the first row whose column equals the value, compared as strings; rows
                // keep the table's order.
                if (r.get(key).getAsString().equals(value)) {
                    return r;
                }
            }
            return null;
        }
    }

    /** Lessons stored for one timetable. */
    private static int lessonCount(String courseId) {
        State st = TestServer.get().state();
        synchronized (st) {
            int n = 0;
            for (JsonObject c : st.table("courses")) {
                // Counts every row of the courses table that belongs to the given timetable id;
                // rows of other tables are ignored.
                n += c.get("courseid").getAsString().equals(courseId) ? 1 : 0;
            }
            return n;
        }
    }
}
