/*
 * Exercises the OA screens a teacher opens from the OA home: tasks, work logs, projects and
 * messages. Every test enters through OfficeSteps.oaHome for one of three logins. open taps a grid
 * entry of the home. items reads a list's data beans rather than its views, and taskTitles and
 * openTask find the task-list fragment for a tab by its "type" argument. pickPeople drives the
 * person picker and its confirm screen. After each action the tests wait for the screen or toast,
 * then check the server's oa_* rows through row and executor. The server state is shared for the
 * whole JVM, and screens opened for earlier logins stay alive in the same process.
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
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.oa.OAConfirmPersonActivity;
import com.beldaria.com.yistudent.activity.oa.OACreateLogActivity;
import com.beldaria.com.yistudent.activity.oa.OACreateProgramActivity;
import com.beldaria.com.yistudent.activity.oa.OACreateTaskActivity;
import com.beldaria.com.yistudent.activity.oa.OADiscussEditActivity;
import com.beldaria.com.yistudent.activity.oa.OAIndexPageActivity;
import com.beldaria.com.yistudent.activity.oa.OALogDetailActivity;
import com.beldaria.com.yistudent.activity.oa.OAMessageActivity;
import com.beldaria.com.yistudent.activity.oa.OAProgramDetailActivity;
import com.beldaria.com.yistudent.activity.oa.OAProgramListActivity;
import com.beldaria.com.yistudent.activity.oa.OARelativeProjectActivity;
import com.beldaria.com.yistudent.activity.oa.OASelectPersonActivity;
import com.beldaria.com.yistudent.activity.oa.OATaskActivity;
import com.beldaria.com.yistudent.activity.oa.OATaskDetailActivity;
import com.beldaria.com.yistudent.activity.oa.OATaskFinishActivity;
import com.beldaria.com.yistudent.activity.oa.OATaskFinishResultActivity;
import com.beldaria.com.yistudent.activity.oa.OAWorkLogActivity;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.bean.OAProgramListBean;
import com.beldaria.com.yistudent.bean.OATaskFinishResultBean;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.fragment.oa.OAWorkLogReceivedFragment;
import com.beldaria.com.yistudent.fragment.oa.OAWorkLogSendFragment;
import com.beldaria.com.yistudent.fragment.oa.OAWorkLogUnsendFragment;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.beldaria.com.yistudent.bean.OAMessageBean;
import com.beldaria.com.yistudent.bean.OATaskListBean;
import com.beldaria.com.yistudent.fragment.oa.OATaskListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import campusserver.State;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs K14–K19: OA tasks, work logs, projects and messages, from the OA home a teacher opens. */
@RunWith(RobolectricTestRunner.class)
public class OaWorkJobsTest {

    /**
     * Mobile numbers used to log in; the trailing comments give each user's id, which server rows
     * record in their userid fields.
     */
    private static final String TEACHER = "13800000003"; // 张伟, userid 3
    private static final String CHEN = "13818000004";    // 陈静, userid 1804
    private static final String LIU = "13818000005";     // 刘洋, userid 1805

    /**
     * The live server state; rows read through it change as the server handles requests.
     */
    private static State state() {
        return TestServer.get().state();
    }

    /** Taps an entry of one of the OA home's grids and opens the screen it starts. */
    private static <T extends Activity> T open(OAIndexPageActivity home, int gridId, int position, Class<T> screen) {
        // gridId chooses between the home's top grid and its quick-action grid, and position
        // chooses the entry. No row view is passed.
        GridView grid = home.findViewById(gridId);
        grid.performItemClick(null, position, 0);
        return TestApp.next(home, screen);
    }

    private static List<Object> items(ListView list) {
        List<Object> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // A null adapter is checked in the loop condition and yields an empty list. Header and
        // footer views are excluded, and getItem returns the bound beans, which callers cast to
        // the bean type of that list.
        for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
            out.add(a.getItem(i));
        }
        return out;
    }

    private static ListView list(View root, int pullId) {
        // Unwraps the real ListView inside a pull-to-refresh list found under root.
        return ((PullToRefreshListView) root.findViewById(pullId)).getRefreshableView();
    }

    /** The task titles a tab of the task screen lists. */
    private static List<String> taskTitles(OATaskActivity tasks, int type) {
        // The task screen holds one OATaskListFragment per tab, told apart by the int "type" in
        // its arguments. Items are cast to OATaskListBean.ItemBean. A missing tab fails with
        // AssertionError instead of returning an empty list.
        for (Fragment f : tasks.getSupportFragmentManager().getFragments()) {
            if (f instanceof OATaskListFragment && f.getArguments().getInt("type") == type) {
                List<String> out = new ArrayList<>();
                for (Object o : items(list(f.getView(), R.id.fragment_oa_task_list_plistview))) {
                    out.add(((OATaskListBean.ItemBean) o).task_title);
                }
                return out;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static String toast() {
        // Only the latest toast is returned; earlier toasts are not seen here.
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonObject row(String table, String key, String value) {
        // Returns the first live row whose key field equals value, or null when none does; the
        // null case lets a waitFor detect a deleted row.
        for (JsonObject r : state().table(table)) {
            if (r.get(key).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }


    /** In the person picker just opened from {@code from}: taps the named people (one for a single pick). */
    private static void pickPeople(Activity from, boolean single, String... names) {
        // The picker is the activity just started from the caller; its list loads asynchronously,
        // so the loop waits for the first items.
        OASelectPersonActivity picker = TestApp.next(from, OASelectPersonActivity.class);
        ListView lv = list(picker.getWindow().getDecorView(), R.id.activity_oa_select_person_plistview);
        TestServer.waitFor(() -> !items(lv).isEmpty());
        for (String name : names) {
            int index = -1;
            List<Object> people = items(lv);
            // The scan does not stop early, so with two people of the same name the later one is
            // tapped.
            for (int i = 0; i < people.size(); i++) {
                if (((OALogPersonListBean.UserInfo) people.get(i)).username.equals(name)) {
                    index = i;
                }
            }
            assertTrue(name + " is listed", index >= 0);
            // The data index is turned into an adapter position by adding the header count.
            lv.performItemClick(null, index + lv.getHeaderViewsCount(), 0);
        }
        // A single pick returns as soon as the row is tapped. A multi-pick needs the picker's
        // button and then the confirm screen's title action to send the choice back.
        if (!single) {
            picker.findViewById(R.id.activity_oa_select_person_btn).performClick();
            OAConfirmPersonActivity confirm = TestApp.next(picker, OAConfirmPersonActivity.class);
            confirm.findViewById(R.id.title_right_text).performClick();
        }
        // Lets the chosen people reach the calling screen and any request it sends.
        TestServer.idleFor(300);
    }

    /** Taps the row of a list whose item's toString or title field matches, and opens the screen it starts. */
    private static void tapRow(ListView lv, int index) {
        // index is a data index from items; the header count turns it into the adapter position
        // that performItemClick expects.
        lv.performItemClick(null, index + lv.getHeaderViewsCount(), 0);
    }

    private static OATaskDetailActivity openTask(OATaskActivity tasks, int type, String title) {
        // Taps the row in the fragment for that tab, at the title's index in taskTitles.
        for (Fragment f : tasks.getSupportFragmentManager().getFragments()) {
            if (f instanceof OATaskListFragment && f.getArguments().getInt("type") == type) {
                tapRow(list(f.getView(), R.id.fragment_oa_task_list_plistview), taskTitles(tasks, type).indexOf(title));
            }
        }
        OATaskDetailActivity detail = TestApp.next(tasks, OATaskDetailActivity.class);
        // The detail loads the task from the server, so it is returned only once its title view
        // shows the requested title.
        TestServer.waitFor(() -> title.equals(((TextView) detail.findViewById(R.id.oa_task_detail_title_value)).getText().toString()));
        return detail;
    }

    private static OATaskActivity taskScreen(String mobile) {
        // Position 1 of the top grid opens the task screen. The wait ends once any of the create,
        // receive or doing tabs has loaded rows; the finished tab is not checked.
        OATaskActivity tasks = open(OfficeSteps.oaHome(mobile), R.id.activity_oa_index_top_gridview, 1, OATaskActivity.class);
        TestServer.waitFor(() -> !taskTitles(tasks, OATaskListFragment.TYPE_MY_CREATE).isEmpty()
                || !taskTitles(tasks, OATaskListFragment.TYPE_RECEIVE).isEmpty() || !taskTitles(tasks, OATaskListFragment.TYPE_DOING).isEmpty());
        return tasks;
    }

    private static JsonObject executor(String taskid, String userid) {
        // oa_task_users links a task to each executor. Its state field is "0" once assigned, "1"
        // once received and "2" once a result is submitted, as these tests assert; null means the
        // user is not an executor.
        for (JsonObject r : state().table("oa_task_users")) {
            if (r.get("taskid").getAsString().equals(taskid) && r.get("userid").getAsString().equals(userid)) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject task(String title) {
        return row("oa_tasks", "task_title", title);
    }

    // ------------------------------------------------------------------ K14

    @Test
    public void k14_myTasksByState() {
        OATaskActivity tasks = open(OfficeSteps.oaHome(TEACHER), R.id.activity_oa_index_top_gridview, 1, OATaskActivity.class);
        // Waiting on the created tab alone is taken as enough for the other tabs to have loaded as
        // well.
        TestServer.waitFor(() -> !taskTitles(tasks, OATaskListFragment.TYPE_MY_CREATE).isEmpty());

        assertTrue(taskTitles(tasks, OATaskListFragment.TYPE_RECEIVE).containsAll(List.of("提交课程教学大纲", "整理期末考试安排")));
        assertTrue(taskTitles(tasks, OATaskListFragment.TYPE_DOING).containsAll(List.of("迎评材料汇总", "办公室网络检修统计")));
        assertTrue(taskTitles(tasks, OATaskListFragment.TYPE_FINISHED).containsAll(List.of("期中教学检查", "新生入学教育")));
        assertTrue(taskTitles(tasks, OATaskListFragment.TYPE_MY_CREATE).containsAll(List.of("实验室安全检查", "教研室工作总结")));
        // A task already received appears in the doing tab, not in the receive tab.
        assertFalse(taskTitles(tasks, OATaskListFragment.TYPE_RECEIVE).contains("迎评材料汇总"));

        // Starting the main screen with messageType 21, as a notification would, makes it forward
        // straight to the task screen.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("messageType", 21);
        MainActivity fromPush = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals(OATaskActivity.class.getName(), shadowOf(fromPush).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ K15

    @Test
    public void k15_createATaskWithLeaderMembersProjectAndDeadline() {
        OAIndexPageActivity home = OfficeSteps.oaHome(TEACHER);
        OACreateTaskActivity create = open(home, R.id.activity_oa_index_fast_gridview, 0, OACreateTaskActivity.class);
        // Submitting with no title is refused first, before any other field is checked.
        create.findViewById(R.id.title_right_text).performClick();
        assertEquals("请输入任务名称", toast());

        ((TextView) create.findViewById(R.id.oa_create_task_title_value)).setText("准备学期教学总结会");
        create.findViewById(R.id.oa_create_task_deadline_layout).performClick();
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_time_default_accomplish).getRootView();
        ((WheelView) wheel.findViewById(R.id.year)).setCurrentItem(0); // next year
        wheel.findViewById(R.id.tv_select_time_default_accomplish).performClick();
        create.findViewById(R.id.oa_create_task_leader_layout).performClick();
        // The leader is a single pick and shows in the leader field; the members are a multi-pick
        // through the confirm screen.
        pickPeople(create, true, "陈静");
        assertEquals("陈静", ((TextView) create.findViewById(R.id.oa_create_task_leader_value)).getText().toString());
        create.findViewById(R.id.oa_create_task_members_layout).performClick();
        pickPeople(create, false, "刘洋", "赵明");
        create.findViewById(R.id.oa_create_task_relative_layout).performClick();
        OARelativeProjectActivity projects = TestApp.next(create, OARelativeProjectActivity.class);
        ListView lv = list(projects.getWindow().getDecorView(), R.id.oa_relative_project_plistview);
        TestServer.waitFor(() -> !items(lv).isEmpty());
        int index = -1;
        for (int i = 0; i < items(lv).size(); i++) {
            if (((OAProgramListBean.ItemBean) items(lv).get(i)).project_title.equals("本科教学评估")) {
                index = i;
            }
        }
        tapRow(lv, index);
        // Robolectric does not hand results back on its own, so the project picker's result intent
        // is delivered to the create screen as the answer to its pending startActivityForResult.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(projects).getResultIntent());
        ((TextView) create.findViewById(R.id.oa_create_task_describe_edittext)).setText("汇总本学期各教研室的教学工作。");
        create.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(create::isFinishing);
        assertEquals("新建任务成功", toast());

        JsonObject t = task("准备学期教学总结会");
        // The server records the creator (3), the leader (1804) and project 1. Both members (1805,
        // 1803) become executors, and the leader gets an executor row too, at state "0".
        assertEquals("3", t.get("create_userid").getAsString());
        assertEquals("1804", t.get("leader_userid").getAsString());
        assertEquals("1", t.get("projectid").getAsString());
        assertTrue(Long.parseLong(t.get("end_time").getAsString()) > Long.parseLong(State.now()));
        String id = t.get("taskid").getAsString();
        assertNotNull(executor(id, "1805"));
        assertNotNull(executor(id, "1803"));
        assertEquals("0", executor(id, "1804").get("state").getAsString());
    }

    // ------------------------------------------------------------------ K16

    @Test
    public void k16_receiveDiscussAssignAndReportATask() {
        // 刘洋 receives 实验室安全检查 (created by 张伟, led by 周杰).
        OATaskActivity liuTasks = taskScreen(LIU);
        // The LIU login sees task 7 in its receive tab. Receiving finishes the detail screen and
        // sets that user's executor state to "1".
        OATaskDetailActivity toReceive = openTask(liuTasks, OATaskListFragment.TYPE_RECEIVE, "实验室安全检查");
        toReceive.findViewById(R.id.fragment_oa_task_detail_log_receive_btn).performClick();
        TestServer.waitFor(toReceive::isFinishing);
        assertEquals("1", executor("7", "1805").get("state").getAsString());

        // He discusses it; assigning 陈静 is refused: only the creator or the leader may assign.
        TestServer.waitFor(() -> taskTitles(liuTasks, OATaskListFragment.TYPE_DOING).contains("实验室安全检查"));
        OATaskDetailActivity detail = openTask(liuTasks, OATaskListFragment.TYPE_DOING, "实验室安全检查");
        detail.findViewById(R.id.oa_task_detail_discuss_bottom_layout_discuss_btn).performClick();
        OADiscussEditActivity discuss = TestApp.next(detail, OADiscussEditActivity.class);
        ((TextView) discuss.findViewById(R.id.oa_discuss_content_edit)).setText("二号楼的灭火器已更换。");
        discuss.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(discuss::isFinishing);
        JsonObject forum = row("oa_task_forums", "forum_content", "二号楼的灭火器已更换。");
        assertEquals("1805", forum.get("userid").getAsString());
        detail.findViewById(R.id.oa_task_detail_discuss_bottom_layout_point_btn).performClick();
        pickPeople(detail, false, "陈静");
        // This user is neither the task's creator nor its leader, so the server refuses the
        // assignment and no executor row is made for 1804.
        TestServer.waitFor(() -> "只有任务创建人或负责人可以指派".equals(toast()));
        assertNull(executor("7", "1804"));

        // He submits his result with a photo.
        detail.findViewById(R.id.oa_task_detail_discuss_bottom_layout_finish_btn).performClick();
        OATaskFinishActivity finish = TestApp.next(detail, OATaskFinishActivity.class);
        finish.findViewById(R.id.oa_task_finish_send_btn).performClick();
        // Sending with no remark is refused before the photo is checked.
        assertEquals("请填写备注", toast());
        OfficeSteps.pickPhoto(finish, R.id.oa_task_finis_image_gridview);
        ((TextView) finish.findViewById(R.id.oa_task_finish_content)).setText("检查了12间实验室，均合格。");
        finish.findViewById(R.id.oa_task_finish_send_btn).performClick();
        TestServer.waitFor(finish::isFinishing);
        JsonObject mine = executor("7", "1805");
        assertEquals("2", mine.get("state").getAsString());
        // The photo is uploaded with the result, and its stored path begins with uploads/.
        assertTrue(mine.get("attach").getAsString().startsWith("uploads/"));

        // The creator assigns 陈静 and reads the results.
        OATaskDetailActivity created = openTask(taskScreen(TEACHER), OATaskListFragment.TYPE_MY_CREATE, "实验室安全检查");
        created.findViewById(R.id.oa_task_detail_discuss_bottom_layout_point_btn).performClick();
        pickPeople(created, false, "陈静");
        // 刘洋's screens are still open in this process and hear the same picker broadcast; the server refuses him again.
        TestServer.waitFor(() -> ShadowToast.showedToast("指派成功"));
        // Assignment by the creator makes an executor row for 1804 at state "0".
        assertEquals("0", executor("7", "1804").get("state").getAsString());
        created.findViewById(R.id.oa_task_detail_finish_result).performClick();
        OATaskFinishResultActivity results = TestApp.next(created, OATaskFinishResultActivity.class);
        ListView lv = list(results.getWindow().getDecorView(), R.id.activity_oa_task_finish_result_listview);
        // Waits until three result rows have loaded before searching them.
        TestServer.waitFor(() -> items(lv).size() == 3);
        boolean reported = false;
        for (Object o : items(lv)) {
            OATaskFinishResultBean.ItemBean r = (OATaskFinishResultBean.ItemBean) o;
            // OR-ed so that any result row from the LIU user with that remark and status "2" is
            // enough.
            reported |= r.username.equals("刘洋") && r.remark.equals("检查了12间实验室，均合格。") && "2".equals(r.status);
        }
        assertTrue(reported);
    }

    // ------------------------------------------------------------------ K17

    @Test
    public void k17_writeEditAndSendAWorkLogThatIsReceived() {
        OAIndexPageActivity home = OfficeSteps.oaHome(CHEN);
        OACreateLogActivity create = open(home, R.id.activity_oa_index_fast_gridview, 2, OACreateLogActivity.class);
        // Saving with no title is refused before the content is checked.
        create.findViewById(R.id.title_right_text).performClick();
        assertEquals("请输入标题", toast());
        ((TextView) create.findViewById(R.id.oa_create_log_title_edittext)).setText("第17周工作日志");
        ((TextView) create.findViewById(R.id.oa_create_log_content_edittext)).setText("完成期末试卷审核。");
        create.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(() -> "新增日志成功".equals(toast()));
        // The create screen finishes only after the main looper has run on, so one second of
        // looper time passes before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(create.isFinishing());
        JsonObject draft = row("oa_blogs", "blog_title", "第17周工作日志");
        // A saved log that has not been sent yet has an empty send_time.
        assertEquals("", draft.get("send_time").getAsString());

        OAWorkLogActivity logs = open(home, R.id.activity_oa_index_top_gridview, 2, OAWorkLogActivity.class);
        OAWorkLogUnsendFragment unsent = fragment(logs, OAWorkLogUnsendFragment.class);
        ListView drafts = list(unsent.getView(), R.id.fragment_work_log_base_pulllistview);
        TestServer.waitFor(() -> !items(drafts).isEmpty());
        // Sending with no log checked asks for one to be selected.
        unsent.getView().findViewById(R.id.fragment_work_log_unsend_send).performClick();
        assertEquals("请选择要发送的日志", toast());
        // Tapping a draft's row reopens it for editing in the same create screen.
        tapRow(drafts, titleIndex(drafts, "第17周工作日志"));
        OACreateLogActivity edit = TestApp.next(logs, OACreateLogActivity.class);
        ((TextView) edit.findViewById(R.id.oa_create_log_content_edittext)).setText("完成期末试卷审核和成绩录入。");
        edit.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(() -> "日志编辑成功".equals(toast()));
        assertEquals("完成期末试卷审核和成绩录入。", draft.get("blog_content").getAsString());
        // The edit reaches the server first; the draft list reloads later, so the wait covers both
        // the row being present and its new content.
        TestServer.waitFor(() -> titleIndex(drafts, "第17周工作日志") >= 0 && ((OAWorkLogListItemBean.DataBean) items(drafts)
                .get(titleIndex(drafts, "第17周工作日志"))).blog_content.equals("完成期末试卷审核和成绩录入。"));
        // The row is rendered at its adapter position, and tapping its check area marks that draft
        // for sending.
        View row = drafts.getAdapter().getView(titleIndex(drafts, "第17周工作日志") + drafts.getHeaderViewsCount(), null, drafts);
        row.findViewById(R.id.item_work_log_list_checklayout).performClick();
        unsent.getView().findViewById(R.id.fragment_work_log_unsend_send).performClick();
        // The picker is started by the log screen itself, so it is looked up from logs.
        pickPeople(logs, false, "张伟");
        TestServer.waitFor(() -> "日志发送成功".equals(toast()));
        // Sending stores the chosen receiver's userid and sets send_time.
        assertEquals("3", draft.get("acceper_userids").getAsString());
        assertFalse(draft.get("send_time").getAsString().isEmpty());
        ListView sent = list(fragment(logs, OAWorkLogSendFragment.class).getView(), R.id.fragment_work_log_base_pulllistview);
        TestServer.waitFor(() -> titleIndex(sent, "第17周工作日志") >= 0);

        // The teacher's received tab lists the log. Row 0 is then opened, which need not be this
        // log; the check here is only that a detail opens.
        OAWorkLogActivity received = open(OfficeSteps.oaHome(TEACHER), R.id.activity_oa_index_top_gridview, 2, OAWorkLogActivity.class);
        OAWorkLogReceivedFragment inbox = fragment(received, OAWorkLogReceivedFragment.class);
        ListView lv = list(inbox.getView(), R.id.fragment_work_log_base_pulllistview);
        TestServer.waitFor(() -> items(lv).stream().anyMatch(o -> ((OAWorkLogListItemBean.DataBean) o).blog_title.equals("第17周工作日志")));
        tapRow(lv, 0);
        OALogDetailActivity detail = TestApp.next(received, OALogDetailActivity.class);
        assertNotNull(detail);
    }

    /**
     * Data index of the first log with that title, or -1 when none is listed.
     */
    private static int titleIndex(ListView logs, String title) {
        List<Object> rows = items(logs);
        for (int i = 0; i < rows.size(); i++) {
            if (((OAWorkLogListItemBean.DataBean) rows.get(i)).blog_title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(Activity host, Class<F> type) {
        // Returns the first fragment of that class in the activity's support fragment manager and
        // fails when none is attached.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // ------------------------------------------------------------------ K18

    @Test
    public void k18_createAProjectAndOpenItsDetail() {
        OAIndexPageActivity home = OfficeSteps.oaHome(TEACHER);
        // Position 3 of the top grid opens the project list.
        OAProgramListActivity projects = open(home, R.id.activity_oa_index_top_gridview, 3, OAProgramListActivity.class);
        ListView lv = list(projects.getWindow().getDecorView(), R.id.activity_oa_program_listview);
        TestServer.waitFor(() -> !items(lv).isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object o : items(lv)) {
            titles.add(((OAProgramListBean.ItemBean) o).project_title);
        }
        assertTrue(titles.containsAll(List.of("本科教学评估", "智慧校园建设")));
        // A project that is not open and belongs to others is left out of the list.
        assertFalse("a private project of others is hidden", titles.contains("学院内部课题"));

        projects.findViewById(R.id.title_right_img_parent).performClick();
        OACreateProgramActivity create = TestApp.next(projects, OACreateProgramActivity.class);
        ((TextView) create.findViewById(R.id.oa_create_program_title_value)).setText("课程思政示范建设");
        create.findViewById(R.id.title_right_text).performClick();
        // Saving without a leader is refused after the title has been filled in.
        assertEquals("请选择负责人", toast());
        create.findViewById(R.id.oa_create_program_response_layout).performClick();
        pickPeople(create, true, "赵明");
        create.findViewById(R.id.oa_create_program_participant_layout).performClick();
        pickPeople(create, false, "陈静", "刘洋");
        create.findViewById(R.id.oa_create_program_open_layout).performClick();
        // The open-setting dialog reuses a two-choice layout; choosing its second option stores
        // is_open "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_nv).performClick();
        ((TextView) create.findViewById(R.id.oa_create_program_descripe_edittext)).setText("建设三门课程思政示范课。");
        create.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(create::isFinishing);
        JsonObject p = row("oa_projects", "project_title", "课程思政示范建设");
        assertEquals("0", p.get("is_open").getAsString());
        assertEquals("1803", p.get("leader_userid").getAsString());
        // Members are stored as their userids joined by commas, in the order they were picked.
        assertEquals("1804,1805", p.get("member_userids").getAsString());
        TestServer.waitFor(() -> items(lv).stream().anyMatch(o -> ((OAProgramListBean.ItemBean) o).project_title.equals("课程思政示范建设")));

        // index defaults to 0; the loop keeps the last row with the matching title.
        int index = 0;
        for (int i = 0; i < items(lv).size(); i++) {
            if (((OAProgramListBean.ItemBean) items(lv).get(i)).project_title.equals("本科教学评估")) {
                index = i;
            }
        }
        tapRow(lv, index);
        OAProgramDetailActivity detail = TestApp.next(projects, OAProgramDetailActivity.class);
        TestServer.waitFor(() -> "本科教学评估".equals(((TextView) detail.findViewById(R.id.oa_program_detail_task_name_value)).getText().toString()));
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.oa_program_detail_task_leader_value)).getText().toString());
        ListView related = detail.findViewById(R.id.oa_program_detail_relative_task_listview);
        // The detail loads the project's related tasks separately; the wait requires at least two
        // of them.
        TestServer.waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() >= 2);
    }

    // ------------------------------------------------------------------ K19

    @Test
    public void k19_readAndDeleteOaMessages() {
        OAIndexPageActivity home = OfficeSteps.oaHome(LIU);
        // A notice for 刘洋 arrives.
        JsonObject m = new JsonObject();
        m.addProperty("userid", "1805");
        m.addProperty("message_type", "24");
        m.addProperty("message_content", "明天下午三点全院教职工大会");
        m.addProperty("create_time", State.now());
        // insert returns the stored row, and the messageid read from it is the one the server
        // assigned.
        String id = state().insert("oa_messages", "messageid", m).get("messageid").getAsString();

        home.findViewById(R.id.title_right_img).performClick();
        OAMessageActivity messages = TestApp.next(home, OAMessageActivity.class);
        RecyclerView rv = messages.findViewById(R.id.activity_oa_message_recylerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        TestServer.waitFor(() -> !adapter.getData().isEmpty());
        assertEquals("明天下午三点全院教职工大会", ((OAMessageBean.ItemBean) adapter.getItem(0)).message_content);

        // A RecyclerView has no child views until it is measured and laid out, so it is given a
        // fixed 480 by 800 size to make child 0 exist for the long click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该消息?", ((TextView) confirm.findViewById(R.id.tv_delete_remind)).getText().toString());
        confirm.findViewById(R.id.tv_delete_address_confirm).performClick();
        // Waits for the server row to go, then idles so the adapter's data can update before it is
        // checked.
        TestServer.waitFor(() -> row("oa_messages", "messageid", id) == null);
        TestServer.idleFor(200);
        for (Object o : adapter.getData()) {
            assertFalse(((OAMessageBean.ItemBean) o).messageid.equals(id));
        }
    }
}
