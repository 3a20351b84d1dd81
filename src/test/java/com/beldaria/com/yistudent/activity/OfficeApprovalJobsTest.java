/*
 * Runs the office approval screens end to end under Robolectric against the in-process test
 * server. Each test logs a seeded user in through OfficeSteps, opens one of the three approval
 * lists (pending, handled or own requests), filters or searches it, then opens a detail screen and
 * acts on it. Results are checked twice: on screen through toasts and view texts, and in the
 * server's state through apply and steps, which read the oa_applies and oa_approvers tables.
 * Server replies arrive asynchronously, so each assertion on loaded data follows a
 * TestServer.waitFor or idleFor.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.activity.OfficeSteps.apply;
import static com.beldaria.com.yistudent.activity.OfficeSteps.filter;
import static com.beldaria.com.yistudent.activity.OfficeSteps.names;
import static com.beldaria.com.yistudent.activity.OfficeSteps.open;
import static com.beldaria.com.yistudent.activity.OfficeSteps.steps;
import static com.beldaria.com.yistudent.activity.OfficeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.utils.OfficeApprovalTypeUtils;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs K11–K13: pending approvals, approvals handled, my applications; the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class OfficeApprovalJobsTest {

    /**
     * Login mobiles of seeded users; the userid beside each is the value steps() puts before the
     * colon, as in "1802:2".
     */
    private static final String WANG = "13818000001"; // 王建国 校长, userid 1801: one seeded request of every kind
    private static final String LI = "13818000002"; // 李红 办公室主任, 1802
    private static final String WU = "13818000008"; // 吴芳 财务处处长, 1808
    private static final String ZHENG = "13818000009"; // 郑强 车队队长, 1809

    /**
     * Goes from the approvals home to the list behind the entry id: tv_approval_no for pending,
     * tv_approval_yes for handled, tv_approval_req for own requests. It then polls until at least
     * one row is listed, so use it only for a user who has rows in that list.
     */
    private static <T extends Activity> T list(String mobile, int entry, Class<T> cls) {
        OfficeActivity office = OfficeSteps.approvalsHome(mobile);
        office.findViewById(entry).performClick();
        T shown = TestApp.next(office, cls);
        // Rows arrive after the server replies; without this wait, names() can still be empty and
        // a containsAll check would fail.
        TestServer.waitFor(() -> !names(shown).isEmpty());
        return shown;
    }

    /** True if a text view of the screen shows exactly that text. */
    private static boolean shows(View v, String text) {
        // Only the text view's own visibility is checked, not its parents', so a VISIBLE text
        // inside a GONE group still counts as shown.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.getVisibility() == View.VISIBLE) {
            return true;
        }
        // Depth-first walk that stops at the first matching descendant.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitShown(Activity a, String text) {
        // Detail screens fill their fields from the server reply, so seeing a known field text is
        // the sign that the detail has loaded.
        TestServer.waitFor(() -> shows(a.getWindow().getDecorView(), text));
    }

    /** Taps 审批 on a pending detail, types the comment and taps 同意 (agree) or 拒绝. */
    private static Dialog decide(Activity detail, String comment, boolean agree) {
        detail.findViewById(R.id.tv_submit).performClick();
        // getLatestDialog returns the newest shown dialog, so this relies on tv_submit showing the
        // approval dialog synchronously. The dialog is returned so a caller can check it stays
        // open.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_hanlder_approval_content)).setText(comment);
        d.findViewById(agree ? R.id.et_hanlder_approval_agree : R.id.et_hanlder_approval_refuse).performClick();
        return d;
    }

    /**
     * A single-step request: after the director agrees, level becomes 0 (the two-step claim below
     * keeps level 2 instead), and the only step records 1802:2.
     */
    @Test
    public void k11_theOfficeDirectorFiltersHerPendingListAndApprovesASealRequest() {
        OfficeApprovalNoActivity pending = list(LI, R.id.tv_approval_no, OfficeApprovalNoActivity.class);
        assertTrue(names(pending).containsAll(Arrays.asList("毕业证书盖章", "校务会议", "赴省厅汇报", "校庆筹备")));

        // A null state skips the state grid; only the type label 用章 is picked, which drops other
        // kinds such as the meeting request.
        filter(pending, "用章", null);
        assertTrue(names(pending).contains("毕业证书盖章"));
        assertFalse(names(pending).contains("校务会议"));

        OfficeInChapterInfoActivity seal = open(pending, "毕业证书盖章", OfficeInChapterInfoActivity.class);
        waitShown(seal, "2026届毕业证书");
        assertEquals("待审批", text(seal, R.id.title_content_text));
        decide(seal, "同意用印", true);
        // The detail closes only after the server accepts the decision, so waiting here makes the
        // toast read next the success toast.
        TestServer.waitFor(seal::isFinishing);

        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        JsonObject a = apply("11");
        assertEquals("0", a.get("level").getAsString());
        assertEquals("2", a.get("status").getAsString());
        assertEquals(Arrays.asList("1802:2"), steps("11"));
    }

    @Test
    public void passingTheFirstOfTwoStepsHandsTheClaimToTheNextApprover() {
        OfficeApprovalNoActivity pending = list(WU, R.id.tv_approval_no, OfficeApprovalNoActivity.class);
        OfficeReimbursementInfoActivity claim = open(pending, "学术会议差旅", OfficeReimbursementInfoActivity.class);
        waitShown(claim, "差旅费");
        // The claim's photo grid must hold two pictures once loaded.
        assertEquals(2, ((android.widget.GridView) claim.findViewById(R.id.mg_reimbursement_info_pic)).getAdapter().getCount());
        // An empty comment is accepted when agreeing; refusing needs one, as the next test shows.
        decide(claim, "", true);
        TestServer.waitFor(claim::isFinishing);

        // After the first of two approvers agrees, level moves to 2 and the next step (1801) still
        // shows check 1.
        JsonObject a = apply("3");
        assertEquals("2", a.get("level").getAsString());
        assertEquals("2", a.get("status").getAsString());
        assertEquals(Arrays.asList("1808:2", "1801:1"), steps("3"));
    }

    @Test
    public void rejectingNeedsAComment() {
        OfficeApprovalNoActivity pending = list(ZHENG, R.id.tv_approval_no, OfficeApprovalNoActivity.class);
        OfficeArticlesForUseGoodsInfoActivity goods = open(pending, "会议用品领用", OfficeArticlesForUseGoodsInfoActivity.class);
        waitShown(goods, "笔记本");

        Dialog d = decide(goods, "", false);
        // The refusal with an empty comment is stopped on the phone: a toast appears and the same
        // dialog stays up, so the comment is typed into it and refuse is tapped again.
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog stays for the comment", d.isShowing());
        ((TextView) d.findViewById(R.id.et_hanlder_approval_content)).setText("库存不足");
        d.findViewById(R.id.et_hanlder_approval_refuse).performClick();
        TestServer.waitFor(goods::isFinishing);

        JsonObject a = apply("15");
        assertEquals("0", a.get("level").getAsString());
        assertEquals("3", a.get("status").getAsString());
        // Every step row of request 15 must carry the refusal text in not_pass_des.
        for (JsonObject s : TestServer.get().state().table("oa_approvers")) {
            if (s.get("id").getAsString().equals("15")) {
                assertEquals("库存不足", s.get("not_pass_des").getAsString());
            }
        }
    }

    @Test
    public void approvingARequestWithdrawnMeanwhileShowsTheServersRefusal() {
        OfficeApprovalNoActivity pending = list(WU, R.id.tv_approval_no, OfficeApprovalNoActivity.class);
        OfficeReimbursementInfoActivity claim = open(pending, "招待来访专家", OfficeReimbursementInfoActivity.class);
        waitShown(claim, "招待费");
        // 王校长 withdraws it on his phone while the screen is open
        JsonObject a = apply("10");
        a.addProperty("level", "0");
        a.addProperty("status", "4");

        decide(claim, "", true);
        // The server answers 该审批已结束 and the detail stays open, unlike a successful decision, which
        // closes it.
        TestServer.waitFor(() -> "该审批已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(claim.isFinishing());
    }

    @Test
    public void k12_handledApprovalsFilteredByResult() {
        OfficeApprovalYesActivity handled = list(LI, R.id.tv_approval_yes, OfficeApprovalYesActivity.class);
        assertTrue(names(handled).containsAll(Arrays.asList("教研室例会", "实验室开放申请", "年假申请")));

        // The state filter 已通过 keeps only finished, passed requests. The lab request already
        // passed this director's step but still waits at the principal, so it is left out.
        filter(handled, "全部", "已通过");
        List<String> passed = names(handled);
        assertTrue(passed.containsAll(Arrays.asList("教研室例会", "年假申请")));
        assertFalse("still in review at the principal", passed.contains("实验室开放申请"));

        OfficeFieldInfoActivity venue = open(handled, "教研室例会", OfficeFieldInfoActivity.class);
        waitShown(venue, "行政楼301");
        assertEquals("已审批", text(venue, R.id.title_content_text));
        assertEquals("已通过", text(venue, R.id.tv_field_info_user_status));
        // A handled detail hides the approve button.
        assertEquals(View.GONE, venue.findViewById(R.id.tv_submit).getVisibility());

        // A pull-up past the last page, then back from a detail: each request is listed once.
        handled.onPullUpToRefresh(handled.findViewById(R.id.pv_office_approval_no));
        TestServer.idleFor(800);
        // Resuming runs the screen's reload path. The list must equal the filtered one in content
        // and order, with no row added twice.
        new Instrumentation().callActivityOnResume(handled);
        TestServer.idleFor(800);
        assertEquals(passed, names(handled));
    }

    @Test
    public void theListsSearchByKeyword() {
        OfficeApprovalYesActivity handled = list(LI, R.id.tv_approval_yes, OfficeApprovalYesActivity.class);
        EditText search = handled.findViewById(R.id.et_office_approval_no_search);
        // Search runs on the Enter key's ACTION_UP; with an empty field it only shows a toast.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        search.setText("例会");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestServer.waitFor(() -> names(handled).size() == 1);
        assertEquals(Arrays.asList("教研室例会"), names(handled));
    }

    @Test
    public void k13_theApplicantWithdrawsACarRequestStillInReview() {
        OfficeApprovalReqActivity mine = list(WANG, R.id.tv_approval_req, OfficeApprovalReqActivity.class);
        OfficeUseCarInfoActivity car = open(mine, "接待兄弟院校", OfficeUseCarInfoActivity.class);
        waitShown(car, "高铁南站");
        // The applicant's own request still in review offers 撤销 on the same button that approvers
        // see as 审批.
        assertEquals("撤销", text(car, R.id.tv_submit));

        car.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.et_withdraw_approval_confirm).performClick();
        TestServer.waitFor(car::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        // A withdrawal sets the request's status to 4 and also sets both of its steps to 4.
        assertEquals("4", apply("13").get("status").getAsString());
        assertEquals(Arrays.asList("1809:4", "1802:4"), steps("13"));

        // The type 用车 together with the state 已撤回 must leave exactly the withdrawn request.
        filter(mine, "用车", "已撤回");
        assertEquals(Arrays.asList("接待兄弟院校"), names(mine));
    }

    @Test
    public void aFinishedRequestShowsItsResultWithoutWithdrawAndCountsAsRead() {
        OfficeApprovalReqActivity mine = list(WANG, R.id.tv_approval_req, OfficeApprovalReqActivity.class);
        OfficeLeaveInfoActivity leave = open(mine, "年假申请", OfficeLeaveInfoActivity.class);
        waitShown(leave, "年假");
        assertEquals("已通过", text(leave, R.id.tv_leave_info_user_status));
        assertEquals(View.GONE, leave.findViewById(R.id.tv_submit).getVisibility());
        // Opening a finished request of one's own sets its seen field to 1 in the server's state.
        assertEquals("1", apply("9").get("seen").getAsString());
    }

    @Test
    public void everyKindOpensItsOwnDetailScreen() {
        // LinkedHashMap keeps the insertion order, so the kinds open one after another. open()
        // asserts each title starts its own detail class.
        Map<String, Class<? extends Activity>> kinds = new LinkedHashMap<>();
        kinds.put("年假申请", OfficeLeaveInfoActivity.class);
        kinds.put("招待来访专家", OfficeReimbursementInfoActivity.class);
        kinds.put("毕业证书盖章", OfficeInChapterInfoActivity.class);
        kinds.put("校务会议", OfficeFieldInfoActivity.class);
        kinds.put("接待兄弟院校", OfficeUseCarInfoActivity.class);
        kinds.put("赴省厅汇报", OfficeGoOutInfoActivity.class);
        kinds.put("会议用品领用", OfficeArticlesForUseGoodsInfoActivity.class);
        kinds.put("校庆筹备", OfficeOtherInfoActivity.class);
        OfficeApprovalReqActivity mine = list(WANG, R.id.tv_approval_req, OfficeApprovalReqActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> k : kinds.entrySet()) {
            Activity detail = open(mine, k.getKey(), k.getValue());
            waitShown(detail, k.getKey());
        }
        // Reopens the other-kind request to check that its detail also shows its 审批事项 text, beyond
        // the title.
        Activity other = open(mine, "校庆筹备", OfficeOtherInfoActivity.class);
        waitShown(other, "成立校庆筹备组"); // its 审批事项
    }

    @Test
    public void theOldDetailsScreenStartedByItsIntentListsTheVenueFields() {
        // Started with a bare intent and no extras. The type list must show one row per entry of
        // OfficeApprovalTypeUtils.LIST_CD.
        OfficeApprovalDetailsActivity details = Robolectric.buildActivity(OfficeApprovalDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficeApprovalDetailsActivity.class)).setup().get();
        assertEquals("审批详情", text(details, R.id.title_content_text));
        ListView types = details.findViewById(R.id.lv_list_type);
        assertEquals(OfficeApprovalTypeUtils.LIST_CD.size(), types.getAdapter().getCount());
    }
}
