/*
 * Tests the Wi-Fi fault flow reached through 我的WiFi and its 报修 entry: submitting a report, reading
 * a finished repair and rating it, and the order in which the form refuses incomplete input. Each
 * test opens the issue list with openIssues and drives the submit, detail or comment screen. It
 * then checks the toasts, the screen and the wifi_issues rows held by the test server. Wheel
 * dialogs are confirmed without turning them, so their first rows are picked.
 */
package com.beldaria.com.yistudent.me.activity;

import static com.beldaria.com.yistudent.ListRows.row;
import static com.beldaria.com.yistudent.ListRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.fragment.MyFragmentJobsTest;
import com.beldaria.com.yistudent.view.list.LoadMoreListView;
import com.google.gson.JsonObject;

import campusserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G7: report a Wi-Fi fault, follow it and rate the repair (from 我的WiFi > 报修). */
@RunWith(RobolectricTestRunner.class)
public class WifiIssueJobsTest {

    private static IssueListActivity openIssues(String mobile) {
        MyWifiActivity wifi = MyFragmentJobsTest.openFromMyGrid(mobile, "我的WiFi", MyWifiActivity.class);
        wifi.findViewById(R.id.tv_report).performClick();
        return TestApp.next(wifi, IssueListActivity.class);
    }

    /**
     * The load-more widget wraps a plain ListView, and rows are read from that inner list.
     */
    private static ListView list(IssueListActivity issues) {
        return ((LoadMoreListView) issues.findViewById(R.id.loadMoreListView)).getListView();
    }

    /**
     * Returns the first row whose key holds the value, or null when none does; str turns a missing
     * key into "" so such rows just fail the match.
     */
    private static JsonObject first(java.util.List<JsonObject> rows, String key, String value) {
        return rows.stream().filter(r -> value.equals(str(r, key))).findFirst().orElse(null);
    }

    private static String str(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : "";
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the field's wheel dialog and confirms it unchanged, selecting its first rows.
     */
    private static void pickFirstRows(SubmitIssueActivity submit, int field) {
        submit.findViewById(field).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oa_select_person_wheel_sure).performClick();
    }

    private static void fill(SubmitIssueActivity submit, String name, String phone, String address) {
        ((EditText) submit.findViewById(R.id.et_name)).setText(name);
        ((EditText) submit.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) submit.findViewById(R.id.et_address)).setText(address);
    }

    @Test
    public void aStudentReportsAFaultAndSeesItPendingInTheList() {
        // Row 1 of the existing list is a 网速慢 report. The count is kept so the new report can be
        // awaited as one extra row.
        IssueListActivity issues = openIssues("13816000006");
        assertEquals("网速慢", text(row(list(issues), 1), R.id.tv_type));
        int before = list(issues).getAdapter().getCount();

        issues.findViewById(R.id.btn_report).performClick();
        SubmitIssueActivity submit = TestApp.next(issues, SubmitIssueActivity.class);
        // First rows pick the type 无法连接-搜不到信号 and the place 学生公寓区-3栋, stored as typetwo_id 11 and
        // addresstwoid 1502.
        pickFirstRows(submit, R.id.type_one);
        assertEquals("无法连接-搜不到信号", shown(submit, R.id.type_one));
        pickFirstRows(submit, R.id.tv_address);
        assertEquals("学生公寓区-3栋", shown(submit, R.id.tv_address));
        fill(submit, "冯雪", "13816000006", "3栋305");
        ((EditText) submit.findViewById(R.id.et_issue_mark)).setText("房间里搜不到信号");
        submit.findViewById(R.id.btn_report).performClick();

        // Submitting finishes the form with 添加成功. The list then grows by one and shows the new
        // report on top as 待受理. The stored row is found by its detail address and belongs to user
        // 1606.
        TestServer.waitFor(submit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> list(issues).getAdapter().getCount() == before + 1);
        assertEquals("待受理", text(row(list(issues), 0), R.id.tv_status));
        JsonObject issue = first(TestServer.get().state().table("wifi_issues"), "addr_detail", "3栋305");
        assertEquals("1606", str(issue, "userid"));
        assertEquals("11", str(issue, "typetwo_id"));
        assertEquals("1502", str(issue, "addresstwoid"));
        assertEquals("房间里搜不到信号", str(issue, "issue_desc"));
    }

    @Test
    public void aRepairedFaultShowsItsRepairerAndTimelineAndIsRatedOnce() {
        // Issue 1601 is fetched before the screens run and read again after rating, so the checks
        // expect this same object to carry the new comment fields.
        State st = TestServer.get().state();
        JsonObject done = first(st.table("wifi_issues"), "issueid", "1601");
        IssueListActivity issues = openIssues("13816000006");
        ListView rows = list(issues);
        // Finds the row showing this order number; with several matches the last is kept, and none
        // leaves at at -1.
        int at = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("B17640000001606".equals(text(row(rows, i), R.id.tv_ids))) {
                at = i;
            }
        }
        rows.performItemClick(null, at, at);
        IssueDetailActivity detail = TestApp.next(issues, IssueDetailActivity.class);
        assertEquals("已完成", shown(detail, R.id.tv_status));
        assertEquals("网络中心 刘师傅", shown(detail, R.id.tv_fix_name));
        assertTrue(shown(detail, R.id.tv_issue_mark_list).contains("维修完成"));
        // The call icon starts a dial intent with the repairer's number rather than placing the
        // call.
        detail.findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001601", dial.getDataString());

        detail.findViewById(R.id.tv_go_comment).performClick();
        IssueCommentActivity comment = TestApp.next(detail, IssueCommentActivity.class);
        // Sending with no stars is refused, asking for the service-attitude score first.
        comment.findViewById(R.id.btn_report).performClick();
        assertEquals("请为服务态度评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.r1)).setRating(5);
        ((RatingBar) comment.findViewById(R.id.r2)).setRating(4);
        ((RatingBar) comment.findViewById(R.id.r3)).setRating(5);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("师傅很快就修好了");
        // With ratings 5, 4 and 5 plus text, the comment is sent. The second rating is stored as
        // comment_worders 4 and is_comment becomes 2. Back on the detail screen the button reads
        // 已评价 and is disabled, so the repair can be rated only once.
        comment.findViewById(R.id.btn_report).performClick();

        TestServer.waitFor(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> "已评价".equals(shown(detail, R.id.tv_go_comment)));
        assertFalse(detail.findViewById(R.id.tv_go_comment).isEnabled());
        assertEquals("2", str(done, "is_comment"));
        assertEquals("4", str(done, "comment_worders"));
        assertEquals("师傅很快就修好了", str(done, "comment_content"));
    }

    @Test
    public void aReportNeedsATypeAPlaceAndAnElevenDigitPhone() {
        IssueListActivity issues = openIssues("13816000006");
        issues.findViewById(R.id.btn_report).performClick();
        SubmitIssueActivity submit = TestApp.next(issues, SubmitIssueActivity.class);
        // The checks run in the order type, address, phone. Each pick only moves the refusal on to
        // the next check, and the seven-digit phone 1381600 is refused last with the form still
        // open.
        fill(submit, "冯雪", "1381600", "图书馆");
        submit.findViewById(R.id.btn_report).performClick();
        assertEquals("请选择故障类型", ShadowToast.getTextOfLatestToast());
        pickFirstRows(submit, R.id.type_one);
        submit.findViewById(R.id.btn_report).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        pickFirstRows(submit, R.id.tv_address);
        submit.findViewById(R.id.btn_report).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
    }
}
