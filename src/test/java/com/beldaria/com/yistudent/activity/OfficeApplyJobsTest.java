/*
 * Exercises the office-automation screens under Robolectric against an in-process TestServer. Each
 * test logs in as one seeded phone number, opens a form, fills views by id, submits, and then
 * reads the server's State to check the stored application and its ordered approval steps. The
 * OfficeSteps helpers carry the flow: form opens an entry from the approvals grid, and lastApply
 * fetches the newest application by userid and kind. Photos picked during a test live in the
 * static Bimp.tempSelectBitmap list, which is shared across tests and must be emptied after each
 * one. Where a result only appears after the server answers, the test waits on TestServer.waitFor
 * before asserting.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.activity.OfficeSteps.form;
import static com.beldaria.com.yistudent.activity.OfficeSteps.lastApply;
import static com.beldaria.com.yistudent.activity.OfficeSteps.pickFirstKind;
import static com.beldaria.com.yistudent.activity.OfficeSteps.pickPhoto;
import static com.beldaria.com.yistudent.activity.OfficeSteps.pickTime;
import static com.beldaria.com.yistudent.activity.OfficeSteps.steps;
import static com.beldaria.com.yistudent.activity.OfficeSteps.submit;
import static com.beldaria.com.yistudent.activity.OfficeSteps.tap;
import static com.beldaria.com.yistudent.activity.OfficeSteps.text;
import static com.beldaria.com.yistudent.activity.OfficeSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.oa.OAIndexPageActivity;
import com.beldaria.com.yistudent.view.Bimp;
import com.google.gson.JsonObject;

import campusserver.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs K1–K10: the OA home, the approvals home and the eight application forms. */
@RunWith(RobolectricTestRunner.class)
public class OfficeApplyJobsTest {

    /**
     * k1 counts this login's rows in the server tables under userid "3", so that userid belongs to
     * this phone number.
     */
    private static final String TEACHER = "13800000003";
    private static final String CHEN = "13818000004"; // 陈静, 教务处, userid 1804
    private static final String LIU = "13818000005"; // 刘洋, 教务处, userid 1805
    private static final String SUN = "13818000006"; // 孙丽, OA staff without rights
    private static final String ZHAO = "13818000003"; // 赵明, head of 教务处
    private static final String ZHOU = "13818000007"; // 周杰, may file leave and going out only

    /**
     * Without this, a photo picked in k3 would still be selected when k4 first submits, and its
     * "请选择图片" check would pass by accident.
     */
    @After
    public void clearPhotos() {
        Bimp.tempSelectBitmap.clear();
    }

    /**
     * Builds the cell straight from the adapter rather than reading an on-screen child, so no
     * layout pass is needed. It returns the badge's number when the badge is VISIBLE and 0 when it
     * is hidden. Visible text that is not an integer throws NumberFormatException and fails the
     * test.
     */
    private static int badge(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        TextView badge = cell.findViewById(R.id.item_oa_index_badge);
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    /**
     * The expected approval badge is recomputed from server state instead of being hard-coded, so
     * seed changes to either table stay covered.
     */
    @Test
    public void k1_theTeacherOpensTheOaHomeWithBadgesAndAPermittedQuickApp() {
        OAIndexPageActivity home = OfficeSteps.oaHome(TEACHER);

        assertEquals("OA办公", text(home, R.id.title_content_text));
        // the approval badge: waiting for him + his requests in review + his finished ones not opened yet
        State state = TestServer.get().state();
        // Each approver step for userid "3" with check "1" adds one. Each of his own applications
        // adds one if its level is not "0" (still in review), or if it is finished but not seen.
        // For example, two waiting steps plus one request in review give 3.
        int approvals = 0;
        for (JsonObject step : state.table("oa_approvers")) {
            approvals += step.get("userid").getAsString().equals("3") && step.get("check").getAsString().equals("1") ? 1 : 0;
        }
        for (JsonObject a : state.table("oa_applies")) {
            boolean finished = a.get("level").getAsString().equals("0");
            approvals += a.get("userid").getAsString().equals("3") && (!finished || !a.get("seen").getAsString().equals("1")) ? 1 : 0;
        }
        GridView top = home.findViewById(R.id.activity_oa_index_top_gridview);
        // Guards against an empty seed, where a hidden badge reading 0 would match a count of 0
        // and prove nothing.
        assertTrue("requests wait for the teacher", approvals >= 2);
        assertEquals(approvals, badge(top, 0));
        assertEquals(3, badge(top, 1)); // his seeded task counts: 1 doing + 2 to do
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_right_img_badge_tv).getVisibility());

        GridView usual = home.findViewById(R.id.activity_oa_index_usual_gridview);
        usual.performItemClick(null, 0, 0); // 请假, checked against the teacher's rights
        // The quick-app click first asks the server about rights, so the activity starts only
        // later; TestApp.next would fail if called before it exists.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        TestApp.next(home, OfficeLeaveActivity.class);
    }

    /**
     * In the approvals grid, position 1 is the reimbursement form and position 5 is the going-out
     * form. Only the kinds in the user's rights may open.
     */
    @Test
    public void k2_theApprovalsHomeOpensOnlyTheKindsTheUserMayFile() {
        OfficeActivity office = OfficeSteps.approvalsHome(ZHOU);
        assertEquals("办公", text(office, R.id.title_content_text));
        TestServer.waitFor(() -> "2".equals(text(office, R.id.tv_approval_req_num))); // his two requests in review
        assertEquals("0", text(office, R.id.tv_approval_no_num)); // nothing waits for him

        GridView grid = office.findViewById(R.id.gv_gridview);
        grid.performItemClick(null, 1, 0); // 报销: not among 周杰's rights
        TestServer.waitFor(() -> "暂无申请权限".equals(ShadowToast.getTextOfLatestToast()));
        // Checking that nothing was started proves the refusal blocked navigation, not just that a
        // toast appeared.
        assertNull(shadowOf(office).peekNextStartedActivity());

        OfficeGoOutActivity goOut = form(office, 5, OfficeGoOutActivity.class); // 外出
        assertEquals("外出申请", text(goOut, R.id.title_content_text));
    }

    /**
     * Position 2 of the usual grid is the same entry that k10 opens successfully for CHEN. For SUN
     * it must stop at the rights check.
     */
    @Test
    public void staffWithoutRightsGetsNoQuickApp() {
        OAIndexPageActivity home = OfficeSteps.oaHome(SUN);
        GridView usual = home.findViewById(R.id.activity_oa_index_usual_gridview);
        usual.performItemClick(null, 2, 0); // 其他
        TestServer.waitFor(() -> "暂无申请权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    /**
     * The approver chain is empty for this user's going-out kind. The request is still well
     * formed, so the refusal comes from the server, not from a client-side field check.
     */
    @Test
    public void aRequestNobodyIsLeftToApproveIsRefusedByTheServer() {
        // 赵明 heads 教务处, whose going-out requests he approves himself
        OfficeGoOutActivity out = form(OfficeSteps.approvalsHome(ZHAO), 5, OfficeGoOutActivity.class);
        GridView approvers = out.findViewById(R.id.gv_gridview);
        TestServer.waitFor(() -> approvers.getAdapter() != null);
        // Read only after waitFor, because the adapter is set once the approver list arrives.
        assertEquals(0, approvers.getAdapter().getCount());
        type(out, R.id.et_office_go_out_apply_name, "省厅开会");
        type(out, R.id.et_office_go_out_apply_address, "省教育厅");
        type(out, R.id.et_reson, "教学评估会议");
        // k8 shows that passing true gives a later time than false, so false for the start and
        // true for the end yields a valid range.
        pickTime(out, R.id.rl_go_out_start_time, false);
        pickTime(out, R.id.rl_go_out_end_time, true);
        tap(out, R.id.tv_submit);
        TestServer.waitFor(() -> "暂无审批人".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open, and lastApply finds no kind "6" application under
        // userid "1803". That is the same userid that appears as the sole approver step in k8.
        assertFalse(out.isFinishing());
        assertNull(lastApply("1803", "6"));
    }

    @Test
    public void k3_aLeaveRequestWithAPhotoGoesToTheDepartmentsApprovers() {
        OfficeLeaveActivity leave = form(OfficeSteps.approvalsHome(CHEN), 0, OfficeLeaveActivity.class);
        GridView chain = leave.findViewById(R.id.gv_gridview);
        assertEquals(2, chain.getAdapter().getCount()); // 赵明 then 李红

        type(leave, R.id.et_name, "回老家探亲");
        type(leave, R.id.et_reson, "家中有事需回去三天");
        pickFirstKind(leave, R.id.rl_field_type);
        assertEquals("事假", text(leave, R.id.tv_type));
        pickTime(leave, R.id.rl_leave_start_time, false);
        pickTime(leave, R.id.rl_leave_end_time, true);
        pickPhoto(leave, R.id.nsg_office_leave_images);
        submit(leave, R.id.tv_submit);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The kinds follow the grid, one above the form's position: position 0 is kind "1"
        // (leave), and so on up to position 6, kind "7" (supplies). Kind "8" comes from the OA
        // home.
        JsonObject a = lastApply("1804", "1");
        assertEquals("回老家探亲", a.get("des").getAsString());
        assertEquals("7", a.get("categoryid").getAsString());
        assertEquals(1, a.getAsJsonArray("pics").size());
        // The stored picture reference must resolve to a file held by the server, so the photo
        // upload completed along with the application.
        assertNotNull(TestServer.get().state().file(a.getAsJsonArray("pics").get(0).getAsString()));
        // steps lists the application's approvers in order as "userid:flag". In every chain
        // asserted here, only the first entry carries flag 1.
        assertEquals(java.util.Arrays.asList("1803:1", "1802:0"), steps(a.get("id").getAsString()));
    }

    @Test
    public void k4_aReimbursementClaimNeedsAPhotoOfTheReceipt() {
        OfficeReimbursementActivity claim = form(OfficeSteps.approvalsHome(LIU), 1, OfficeReimbursementActivity.class);
        type(claim, R.id.et_name, "教材采购");
        type(claim, R.id.et_money, "356.8");
        pickFirstKind(claim, R.id.rl_reimbursement_type);
        pickTime(claim, R.id.rl_reimbursement_create_time, false);
        // tap is used where a client-side check should stop the request; the toast is read at once
        // without waiting on the server. submit is used where the request should succeed.
        tap(claim, R.id.tv_submit);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(claim.isFinishing());

        pickPhoto(claim, R.id.nsg_office_reimbursement_images);
        submit(claim, R.id.tv_submit);
        JsonObject a = lastApply("1805", "2");
        assertEquals("356.8", a.get("amount").getAsString());
        assertEquals("21", a.get("categoryid").getAsString()); // 差旅费
        assertEquals(java.util.Arrays.asList("1808:1", "1801:0"), steps(a.get("id").getAsString()));
    }

    @Test
    public void k5_aSealRequest() {
        OfficeUseChapterActivity seal = form(OfficeSteps.approvalsHome(CHEN), 2, OfficeUseChapterActivity.class);
        type(seal, R.id.et_use_chapter_name, "实习协议盖章");
        pickFirstKind(seal, R.id.tv_chapter_type);
        // A count of "0" is rejected. The test then retypes "4", and the stored chapter_num
        // confirms that the second value replaced the first.
        type(seal, R.id.et_use_chapter_number, "0");
        type(seal, R.id.et_use_chapter_file_name, "实习协议");
        pickTime(seal, R.id.rl_oa_charpter_start_time, false);
        pickTime(seal, R.id.rl_oa_charpter_end_time, true);
        type(seal, R.id.et_use_chapter_file_desc, "学生校外实习");
        tap(seal, R.id.tv_office_use_chapter_submint);
        assertEquals("盖章个数必须大于0", ShadowToast.getTextOfLatestToast());

        type(seal, R.id.et_use_chapter_number, "4");
        submit(seal, R.id.tv_office_use_chapter_submint);
        JsonObject a = lastApply("1804", "3");
        assertEquals("实习协议", a.get("chapter_file").getAsString());
        assertEquals("4", a.get("chapter_num").getAsString());
        assertEquals("31", a.get("categoryid").getAsString()); // 学校公章
    }

    @Test
    public void k6_aVenueBooking() {
        OfficeSiteActivity site = form(OfficeSteps.approvalsHome(CHEN), 3, OfficeSiteActivity.class);
        type(site, R.id.et_site_name, "期末监考培训");
        pickFirstKind(site, R.id.rl_field_type);
        type(site, R.id.et_site_field_name, "行政楼302");
        pickTime(site, R.id.rl_field_start_time, false);
        pickTime(site, R.id.rl_field_end_time, true);
        type(site, R.id.et_site_attend_number, "30");
        type(site, R.id.et_site_host, "陈静");
        type(site, R.id.et_site_content, "监考规则说明");
        submit(site, R.id.tv_site_submit);

        JsonObject a = lastApply("1804", "4");
        assertEquals("行政楼302", a.get("place_name").getAsString());
        assertEquals("30", a.get("place_member_num").getAsString());
        // Times are stored as numbers, and the false-then-true pick order makes the end strictly
        // later.
        assertTrue(a.get("end_time").getAsLong() > a.get("start_time").getAsLong());
    }

    @Test
    public void k7_aVehicleRequestWithTwoPickedCars() {
        OfficeUseCartApplyActivity car = form(OfficeSteps.approvalsHome(LIU), 4, OfficeUseCartApplyActivity.class);
        tap(car, R.id.rl_use_cart_select);
        // The request intent is captured before the list opens so that the picked result can be
        // handed back by receiveResult. Robolectric does not pass results between activities on
        // its own.
        Intent pick = shadowOf(car).peekNextStartedActivityForResult().intent;
        OfficeUseCarListActivity cars = TestApp.next(car, OfficeUseCarListActivity.class);
        ListView list = cars.findViewById(R.id.lv_use_car_list);
        assertEquals(3, list.getAdapter().getCount());
        tap(cars, R.id.lv_use_car_confirm);
        // Confirming with no car picked is refused and leaves the list open. Picking positions 0
        // and 2 then gives two cars.
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 0);
        tap(cars, R.id.lv_use_car_confirm);
        assertTrue(cars.isFinishing());
        shadowOf(car).receiveResult(pick, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        // Each chosen car is prefixed by two spaces and kept in list order: position 0, then
        // position 2.
        assertEquals("  轿车(5座)  大巴车(45座)", text(car, R.id.tv_select_cart));

        type(car, R.id.et_office_use_cart_apply_name, "新生接站");
        type(car, R.id.et_office_use_cart_apply_address, "火车站");
        type(car, R.id.et_reson, "迎接新生报到");
        pickTime(car, R.id.rl_use_cart_start_time, false);
        pickTime(car, R.id.rl_use_cart_end_time, true);
        submit(car, R.id.tv_submit);

        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JsonObject a = lastApply("1805", "5");
        assertTrue(a.get("car_cat").getAsString().contains("大巴车(45座)"));
        assertEquals(java.util.Arrays.asList("1809:1", "1802:0"), steps(a.get("id").getAsString()));
    }

    @Test
    public void k8_aGoingOutRequest() {
        OfficeGoOutActivity out = form(OfficeSteps.approvalsHome(CHEN), 5, OfficeGoOutActivity.class);
        type(out, R.id.et_office_go_out_apply_name, "教研交流");
        type(out, R.id.et_office_go_out_apply_address, "师范大学");
        type(out, R.id.et_reson, "参加课程建设研讨");
        pickTime(out, R.id.rl_go_out_start_time, true);
        pickTime(out, R.id.rl_go_out_end_time, false);
        tap(out, R.id.tv_submit);
        assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());

        pickTime(out, R.id.rl_go_out_start_time, false);
        pickTime(out, R.id.rl_go_out_end_time, true);
        submit(out, R.id.tv_submit);
        JsonObject a = lastApply("1804", "6");
        assertEquals("师范大学", a.get("address").getAsString());
        // Going out has a single approver step, unlike the two-step chains for leave,
        // reimbursement, vehicle and other requests.
        assertEquals(java.util.Arrays.asList("1803:1"), steps(a.get("id").getAsString()));
    }

    @Test
    public void k9_takingTwoKindsOfSupplies() {
        OfficeArticlesForUseApplytActivity goods = form(OfficeSteps.approvalsHome(LIU), 6, OfficeArticlesForUseApplytActivity.class);
        ListView rows = goods.findViewById(R.id.mlv_office_article_for_use);
        // The row views come from the adapter. The test expects text set on them to reach the
        // submitted content.
        View first = rows.getAdapter().getView(0, null, rows);
        ((TextView) first.findViewById(R.id.et_office_goods_name)).setText("粉笔");
        // The first row's plus button raises its count from 1 to 2. The add link appends a second
        // row whose count stays at 1, matching the two content checks below.
        first.findViewById(R.id.cate_listview_item_add).performClick(); // 1 → 2
        tap(goods, R.id.tv_articles_for_goods_add);
        View second = rows.getAdapter().getView(1, null, rows);
        ((TextView) second.findViewById(R.id.et_office_goods_name)).setText("板擦");

        type(goods, R.id.et_office_go_out_apply_name, "教室用品");
        type(goods, R.id.et_reson, "新学期教室补充");
        // The supplies form reuses the going-out ids for its name, reason and start time, and
        // picks only a start time.
        pickTime(goods, R.id.rl_go_out_start_time, false);
        submit(goods, R.id.tv_submit);

        JsonObject a = lastApply("1805", "7");
        String content = a.get("content").getAsString();
        // The items are stored as a JSON string holding one object per row, checked as exact name
        // and num fragments.
        assertTrue(content, content.contains("\"name\":\"粉笔\",\"num\":2"));
        assertTrue(content, content.contains("\"name\":\"板擦\",\"num\":1"));
    }

    @Test
    public void k10_anOtherApplicationFromTheOaHome() {
        OAIndexPageActivity home = OfficeSteps.oaHome(CHEN);
        GridView usual = home.findViewById(R.id.activity_oa_index_usual_gridview);
        usual.performItemClick(null, 2, 0); // 其他
        // The rights check runs on the server first, as in k1, so the test waits for the start
        // before taking the activity.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        OfficeOtherActivity other = TestApp.next(home, OfficeOtherActivity.class);

        type(other, R.id.et_office_other_name, "借用投影仪");
        type(other, R.id.et_office_other_matter, "公开课借用设备");
        tap(other, R.id.tv_submit_other);
        // Name and matter alone are not enough: with remarks empty, the form stops at "请输入说明".
        // Filling remarks then lets the same form submit.
        assertEquals("请输入说明", ShadowToast.getTextOfLatestToast());

        type(other, R.id.et_office_other_remarks, "周三下午公开课");
        submit(other, R.id.tv_submit_other);
        JsonObject a = lastApply("1804", "8");
        assertEquals("公开课借用设备", a.get("thing").getAsString());
        assertEquals(java.util.Arrays.asList("1802:1", "1801:0"), steps(a.get("id").getAsString()));
    }
}
