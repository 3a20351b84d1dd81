/*
 * Robolectric tests for the recruitment screens. Each test logs in a seeded user, drives the
 * screens by clicks, and waits on the test server. It then compares shown texts, toasts, started
 * intents and rows in the server's state tables. companyTab, jobList, fragment, openJob,
 * openCompany and loaded locate a screen once its data is shown. listed and texts join one view's
 * text across all adapter rows with "|", so a whole list compares as one string. pickCity drives
 * the city filter screen and delivers its result back by hand, while apply and resume look up
 * stored rows or return null.
 */
package com.beldaria.com.yistudent.company.activity;

import static com.beldaria.com.yistudent.ListRows.row;
import static com.beldaria.com.yistudent.ListRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.company.fragment.CompanyCompanyCommentFragment;
import com.beldaria.com.yistudent.company.fragment.CompanyCompanyJobFragment;
import com.beldaria.com.yistudent.company.fragment.CompanyJobListFragment;
import com.beldaria.com.yistudent.dialog.IOSDialog;
import com.beldaria.com.yistudent.me.activity.MyCreateCVActivity;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;
import com.jude.rollviewpager.RollPagerView;

import campusserver.State;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs E1–E8: the recruitment home, job lists and filters, a job, applying with a CV, companies, reviews, invitations. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    /**
     * Read after an action to check what the server stored.
     */
    static State state() {
        return TestServer.get().state();
    }

    /** Logs in and opens the 校企 tab; returns its fragment's view. */
    static View companyTab(MainActivity main) {
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Tab index 1 is the 校企 tab named in the comment above.
        tabs.setCurrentTab(1);
        // Polls until the tab's fragment exists, because getView() at the next line would fail on
        // a null fragment.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView();
        RollPagerView banner = tab.findViewById(R.id.vp_company);
        // Treats the tab as loaded once the banner has an adapter and the first featured company
        // name is non-empty.
        TestServer.waitFor(() -> banner.getViewPager().getAdapter() != null && text(tab, R.id.tv_company_name1).length() > 0);
        TestServer.idleFor(300);
        return tab;
    }

    /** The texts of one view in every row, once the list has rows. */
    static String listed(RecyclerView rv, int id) {
        // Waits for at least one data row, so listed cannot confirm an empty list; texts is used
        // where "" is expected.
        TestServer.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > 0);
        return texts(rv, id);
    }

    /** The texts of one view in every row of a list (its data rows only). */
    static String texts(RecyclerView rv, int id) {
        StringBuilder sb = new StringBuilder();
        // Counts the adapter's data rows, not the RecyclerView's children, so header or footer
        // views are not included. Rows A, B, C give "A|B|C", and no rows give "".
        int n = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "" : "|").append(text(row(rv, i), id));
        }
        return sb.toString();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type, int index) {
        int seen = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Because of the && short-circuit, seen only advances on fragments of the requested
            // type; index 0 is the first such fragment in the manager's list.
            if (type.isInstance(f) && seen++ == index) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The job list page of that job kind (19 兼职 .. 22 应届生). */
    static View jobList(FragmentActivity a, int jobType) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Matches on the "jobType" argument, so each fragment of this class is expected to
            // carry arguments.
            if (f instanceof CompanyJobListFragment && f.getArguments().getInt("jobType") == jobType) {
                return f.getView();
            }
        }
        throw new AssertionError("no job list " + jobType);
    }

    /** Picks the named city in the city screen the given one started and hands the result back. */
    static void pickCity(Activity from, String city) {
        // The city screen must already have been started by from.
        CompanyCityFilterActivity cities = TestApp.next(from, CompanyCityFilterActivity.class);
        RecyclerView rv = cities.findViewById(R.id.rv_city);
        String all = listed(rv, R.id.tv_city);
        assertTrue(all, all.contains(city));
        // The split list is in row order, so the city's index in it is its row. The city must
        // equal a whole row text; a mere substring passes the check above but gives index -1.
        row(rv, java.util.Arrays.asList(all.split("\\|")).indexOf(city)).performClick();
        assertTrue(cities.isFinishing());
        // Feeds the city screen's result intent back to from as an activity result, paired with
        // the intent that started the city screen.
        shadowOf(from).receiveResult(cities.getIntent(), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        TestServer.idleFor(800);
    }

    /**
     * Returns the first application by that user for that position, or null when there is none; e4
     * relies on the null.
     */
    static JsonObject apply(String userId, String positionId) {
        for (JsonObject a : state().table("job_applies")) {
            if (a.get("userid").getAsString().equals(userId) && a.get("positionid").getAsString().equals(positionId)) {
                return a;
            }
        }
        return null;
    }

    static CompanyJobActivity openJob(Activity from, String positionId) {
        // The position id travels as a String extra named "id"; company screens use an int extra
        // instead.
        Intent intent = new Intent(from, CompanyJobActivity.class).putExtra("id", positionId);
        from.startActivity(intent);
        return loaded(TestApp.next(from, CompanyJobActivity.class), R.id.job_detail_job_name);
    }

    /** The screen, once the view shows its loaded text. */
    static <T extends Activity> T loaded(T a, int id) {
        // Polls until the view's text is non-empty, then idles briefly.
        TestServer.waitFor(() -> text(a.getWindow().getDecorView(), id).length() > 0);
        TestServer.idleFor(300);
        return a;
    }

    @Test
    public void e1_theRecruitmentHomeShowsBannersHotJobsAndFeaturedCompanies() {
        MainActivity main = TestApp.logIn("13814000009");
        View tab = companyTab(main);

        RollPagerView banner = tab.findViewById(R.id.vp_company);
        // getRealCount gives the number of distinct banner pages rather than the looping adapter's
        // count; the test expects 2.
        assertEquals(2, banner.getViewPager().getAdapter() == null ? 0
                : ((com.jude.rollviewpager.adapter.LoopPagerAdapter) banner.getViewPager().getAdapter()).getRealCount());
        assertEquals("江城云帆科技有限公司", text(tab, R.id.tv_company_name1));
        assertEquals("北辰教育咨询有限公司", text(tab, R.id.tv_company_name2));
        assertEquals("岗位  3  |  人数  100-499人", text(tab, R.id.tv_company_tuijian_detail1));
        String jobs = listed(tab.findViewById(R.id.rv_company_job), R.id.tv_company_job);
        assertTrue(jobs, jobs.startsWith("Android开发工程师|新媒体运营助理（兼职）"));
        // The logged-in user here has the message red dot hidden, unlike the user in e8.
        assertEquals(View.GONE, tab.findViewById(R.id.v_company_msg_red).getVisibility());

        // The banners open the company and the job they name.
        banner.performItemClick(0);
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyCompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(1, company.getIntExtra("id", 0));
        banner.performItemClick(1);
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void e2_jobsOfOneTypeAreFilteredByCity() {
        MainActivity main = TestApp.logIn("13814000009");
        companyTab(main).findViewById(R.id.ll_company_jianzhi).performClick();
        CompanyJobListActivity list = TestApp.next(main, CompanyJobListActivity.class);
        View parttime = jobList(list, 19);
        RecyclerView rv = parttime.findViewById(R.id.rv_company_job);
        assertEquals("新媒体运营助理（兼职）|中小学数学辅导老师（兼职）|英语口语陪练（兼职）", listed(rv, R.id.tv_company_job));
        // The second row's application count is shown with two spaces after 投递.
        assertEquals("投递  1", text(row(rv, 1), R.id.tv_company_send));

        // The education filter is invisible in the 兼职 list (job type 19).
        assertEquals(View.INVISIBLE, parttime.findViewById(R.id.fl_edu).getVisibility());
        parttime.findViewById(R.id.tv_company_job_position).performClick();
        pickCity(list, "杭州市");
        assertEquals("杭州市", text(parttime, R.id.tv_company_job_position));
        assertEquals("新媒体运营助理（兼职）", texts(rv, R.id.tv_company_job));
    }

    @Test
    public void e2_theFilterDrawerOffersEducationAndExperienceByJobType() {
        MainActivity main = TestApp.logIn("13814000009");
        companyTab(main).findViewById(R.id.ll_company_quanzhi).performClick();
        CompanyJobListActivity list = TestApp.next(main, CompanyJobListActivity.class);
        // Type 21 is the list the 全职 entry opens.
        View v = jobList(list, 21);
        assertEquals("Android开发工程师|设备运维工程师", listed(v.findViewById(R.id.rv_company_job), R.id.tv_company_job));
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_exp).getVisibility());

        // 全职: experience 1-3年 and salary high to low.
        ViewGroup exp = v.findViewById(R.id.fl_exp);
        // Clicks every child whose text is 1-3年; all children of this group are treated as
        // TextViews.
        for (int i = 0; i < exp.getChildCount(); i++) {
            TextView rb = (TextView) exp.getChildAt(i);
            if (rb.getText().toString().equals("1-3年")) {
                rb.performClick();
            }
        }
        ((TextView) ((ViewGroup) v.findViewById(R.id.fl_salary)).getChildAt(2)).performClick();
        v.findViewById(R.id.btn_company_job_filter_confirm).performClick();
        TestServer.idleFor(800);
        // Both jobs pass the experience filter. The salary option at index 2 keeps this order, and
        // the one at index 1 below reverses it.
        assertEquals("Android开发工程师|设备运维工程师", texts(v.findViewById(R.id.rv_company_job), R.id.tv_company_job));
        ((TextView) ((ViewGroup) v.findViewById(R.id.fl_salary)).getChildAt(1)).performClick();
        v.findViewById(R.id.btn_company_job_filter_confirm).performClick();
        TestServer.idleFor(800);
        assertEquals("设备运维工程师|Android开发工程师", texts(v.findViewById(R.id.rv_company_job), R.id.tv_company_job));

        ViewGroup edu = v.findViewById(R.id.fl_edu);
        for (int i = 0; i < edu.getChildCount(); i++) {
            TextView rb = (TextView) edu.getChildAt(i);
            if (rb.getText().toString().equals("硕士")) {
                rb.performClick();
            }
        }
        v.findViewById(R.id.btn_company_job_filter_confirm).performClick();
        TestServer.idleFor(800);
        // With 硕士 also selected nothing matches. texts is used rather than listed, which would
        // wait for rows that never come.
        assertEquals("", texts(v.findViewById(R.id.rv_company_job), R.id.tv_company_job));
    }

    @Test
    public void e3_aJobShowsItsDetailsAndDialsTheEmployer() {
        MainActivity main = TestApp.logIn("13814000009");
        View tab = companyTab(main);
        row((RecyclerView) tab.findViewById(R.id.rv_company_job), 0).performClick();
        CompanyJobActivity job = loaded(TestApp.next(main, CompanyJobActivity.class), R.id.job_detail_job_name);
        assertEquals("Android开发工程师", text(job.getWindow().getDecorView(), R.id.job_detail_job_name));
        assertEquals("12K-20K", text(job.getWindow().getDecorView(), R.id.job_detail_salary));
        assertEquals("五险一金  |  周末双休  |  带薪年假", text(job.getWindow().getDecorView(), R.id.job_detail_favors));
        assertEquals("投递简历", text(job.getWindow().getDecorView(), R.id.btn_company_send_cv));

        // Confirming the call dialog starts an ACTION_DIAL intent with a tel: URI for the
        // employer's number.
        job.findViewById(R.id.img_job_detail_call).performClick();
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getConfirmTv().performClick();
        Intent dial = shadowOf(job).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:027-87650001", dial.getData().toString());
    }

    @Test
    public void e4_applyingWithTheCvMadeDefault() {
        MainActivity main = TestApp.logIn("13814000001");
        // The job screen is built with an ActivityController so that it can be paused and resumed
        // later to reload its state.
        ActivityController<CompanyJobActivity> jobScreen = Robolectric.buildActivity(CompanyJobActivity.class,
                new Intent(main, CompanyJobActivity.class).putExtra("id", "1")).setup();
        CompanyJobActivity job = loaded(jobScreen.get(), R.id.job_detail_job_name);
        job.findViewById(R.id.btn_company_send_cv).performClick();
        CompanyCVActivity cvs = TestApp.next(job, CompanyCVActivity.class);
        RecyclerView rv = cvs.findViewById(R.id.rv_company_cv);
        assertEquals("兼职家教简历|Java实习求职简历", listed(rv, R.id.tv_company_cv_title));

        // 兼职家教简历 becomes the default CV, and is the one sent.
        row(rv, 0).findViewById(R.id.cb_company_cv_default).performClick();
        TestServer.waitFor(() -> "修改默认成功".equals(ShadowToast.getTextOfLatestToast()));
        // In the stored rows, resume 2 now has resume_is_default "1" and resume 1 has "2". Resume
        // 2 is also the one the application records below.
        assertEquals("1", resume("2").get("resume_is_default").getAsString());
        assertEquals("2", resume("1").get("resume_is_default").getAsString());
        cvs.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(cvs::isFinishing);
        assertEquals("投递成功", ShadowToast.getTextOfLatestToast());
        // The user logged in here is stored as 1401.
        assertEquals("2", apply("1401", "1").get("resumeid").getAsString());

        // Back on the job: already sent, and the button no longer opens the CV list.
        jobScreen.pause().resume();
        TestServer.waitFor(() -> "已投递".equals(text(job.getWindow().getDecorView(), R.id.btn_company_send_cv)));
        job.findViewById(R.id.btn_company_send_cv).performClick();
        // null shows that the click started no screen.
        assertNull(shadowOf(job).getNextStartedActivity());
    }

    /**
     * Returns the first resume with that id, or null when none exists.
     */
    static JsonObject resume(String id) {
        for (JsonObject r : state().table("resumes")) {
            if (r.get("resumeid").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void e4_withoutAChosenCvNothingIsSentAndWithoutCvsTheUserGoesOnToCreateOne() {
        MainActivity main = TestApp.logIn("13814000002");
        CompanyJobActivity job = openJob(main, "3");
        job.findViewById(R.id.btn_company_send_cv).performClick();
        CompanyCVActivity cvs = TestApp.next(job, CompanyCVActivity.class);
        // Sending with no CV chosen shows a toast, and no application row appears for user 1402
        // and position 3.
        cvs.findViewById(R.id.title_right_text).performClick();
        assertEquals("请选择一份简历", ShadowToast.getTextOfLatestToast());
        assertNull(apply("1402", "3"));

        RecyclerView rv = cvs.findViewById(R.id.rv_company_cv);
        // Here the first row carries the create-CV button, which leads to MyCreateCVActivity.
        row(rv, 0).findViewById(R.id.btn_company_new_cv).performClick();
        TestApp.next(cvs, MyCreateCVActivity.class);
    }

    @Test
    public void e5_companiesAreListedAndFilteredByCity() {
        MainActivity main = TestApp.logIn("13814000009");
        companyTab(main).findViewById(R.id.tv_company_more).performClick();
        CompanyCompanyActivity list = TestApp.next(main, CompanyCompanyActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_company);
        String all = listed(rv, R.id.tv_company_title);
        assertTrue(all, all.startsWith("江城云帆科技有限公司|北辰教育咨询有限公司|鲜丰连锁超市有限公司"));
        assertTrue(all, all.contains("金陵智造装备股份有限公司"));
        EditText search = list.findViewById(R.id.et_search);
        search.setText("鲜丰");
        // The search runs on the IME search action rather than on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleFor(800);
        assertEquals("鲜丰连锁超市有限公司", texts(rv, R.id.tv_company_title));
        // Clears the search and runs it again so the city filter below applies to the full list,
        // not only the keyword result.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleFor(800);

        list.findViewById(R.id.tv_company_appbar_func).performClick();
        pickCity(list, "南京市");
        assertEquals("南京市", text(list.getWindow().getDecorView(), R.id.tv_company_appbar_func));
        assertEquals("金陵智造装备股份有限公司", texts(rv, R.id.tv_company_title));
    }

    @Test
    public void e6_aCompanyShowsItsProfileJobsAndReviews() {
        MainActivity main = TestApp.logIn("13814000009");
        companyTab(main).findViewById(R.id.ll_company_tuijian1).performClick();
        CompanyCompanyDetailActivity detail = loaded(TestApp.next(main, CompanyCompanyDetailActivity.class), R.id.tv_company_detail_title);
        View v = detail.getWindow().getDecorView();
        assertEquals("江城云帆科技有限公司", text(v, R.id.tv_company_detail_title));
        assertEquals("民营企业  100-499人  软件开发", text(v, R.id.tv_company_detail_detail));
        TabLayout tabs = detail.findViewById(R.id.tl_company_job_and_comment);
        // The tab titles include the number of jobs and reviews.
        assertEquals("招聘岗位(3个)", tabs.getTabAt(0).getText().toString());
        assertEquals("评论信息(2个)", tabs.getTabAt(1).getText().toString());

        RecyclerView jobs = fragment(detail, CompanyCompanyJobFragment.class, 0).getView().findViewById(R.id.rv_job);
        assertEquals("Android开发工程师|Java开发实习生|数据分析助理（实习）", listed(jobs, R.id.tv_company_job));
        row(jobs, 0).performClick();
        // Clicking a job row starts a screen with the position id as a String extra.
        assertEquals("2", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
        RecyclerView reviews = fragment(detail, CompanyCompanyCommentFragment.class, 0).getView().findViewById(R.id.rv_comment);
        assertEquals("来学校宣讲很用心，流程清楚。|实习期间有导师带，氛围很好。", listed(reviews, R.id.tv_company_comment_content));
        assertEquals("4.4", text(row(reviews, 0), R.id.tv_company_comment_score));
    }

    static CompanyCompanyDetailActivity openCompany(Activity from, int companyId) {
        from.startActivity(new Intent(from, CompanyCompanyDetailActivity.class).putExtra("id", companyId));
        return loaded(TestApp.next(from, CompanyCompanyDetailActivity.class), R.id.tv_company_detail_title);
    }

    @Test
    public void e7_aReviewIsStoredAndShownOnTheCompanyPageOnce() {
        MainActivity main = TestApp.logIn("13814000003");
        CompanyCompanyDetailActivity detail = openCompany(main, 2);
        detail.findViewById(R.id.title_right_text).performClick();
        CompanyCommentActivity form = TestApp.next(detail, CompanyCommentActivity.class);
        // The five ratings are 5, 5, 5, 5 and 3, and their average (5+5+5+5+3)/5 = 4.6 is the
        // score the new review shows below.
        for (int id : new int[]{R.id.rb_company_comment_gzfw, R.id.rb_company_comment_jskj, R.id.rb_company_comment_fldy,
                R.id.rb_company_comment_xybz, R.id.rb_company_comment_bghj}) {
            ((RatingBar) form.findViewById(id)).setRating(id == R.id.rb_company_comment_bghj ? 3 : 5);
        }
        assertEquals("3分", text(form.getWindow().getDecorView(), R.id.tv_bghj));
        ((EditText) form.findViewById(R.id.et_comment)).setText("面试流程很顺利");
        form.findViewById(R.id.btn_company_comment).performClick();
        TestServer.waitFor(form::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // The company screen is opened again so that it reloads with the new review.
        detail = openCompany(main, 2);
        TabLayout tabs = detail.findViewById(R.id.tl_company_job_and_comment);
        assertEquals("评论信息(2个)", tabs.getTabAt(1).getText().toString());
        RecyclerView reviews = fragment(detail, CompanyCompanyCommentFragment.class, 0).getView().findViewById(R.id.rv_comment);
        // The new review is listed first.
        assertTrue(listed(reviews, R.id.tv_company_comment_content).startsWith("面试流程很顺利|"));
        assertEquals("4.6", text(row(reviews, 0), R.id.tv_company_comment_score));
        assertEquals("4.4", text(detail.getWindow().getDecorView(), R.id.tv_company_detail_score));

        detail.findViewById(R.id.title_right_text).performClick();
        // A second review by the same user is refused with a toast, and no form screen is started.
        assertEquals("您已评价过该企业", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void e7_aReviewNeedsEveryRatingAndAText() {
        MainActivity main = TestApp.logIn("13814000004");
        CompanyCompanyDetailActivity detail = openCompany(main, 3);
        detail.findViewById(R.id.title_right_text).performClick();
        CompanyCommentActivity form = TestApp.next(detail, CompanyCommentActivity.class);
        ((EditText) form.findViewById(R.id.et_comment)).setText("还不错");
        // With text but no ratings, the form asks for every rating.
        form.findViewById(R.id.btn_company_comment).performClick();
        TestServer.waitFor(() -> "请为每一项打分".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.rb_company_comment_gzfw, R.id.rb_company_comment_jskj, R.id.rb_company_comment_fldy,
                R.id.rb_company_comment_xybz, R.id.rb_company_comment_bghj}) {
            ((RatingBar) form.findViewById(id)).setRating(4);
        }
        ((EditText) form.findViewById(R.id.et_comment)).setText("");
        form.findViewById(R.id.btn_company_comment).performClick();
        TestServer.waitFor(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // No review by user 1404 was stored after either refused attempt.
        for (JsonObject c : state().table("company_comments")) {
            assertFalse(c.get("userid").getAsString().equals("1404"));
        }
    }

    @Test
    public void e8_anInterviewInvitationIsReadAndOpensItsJob() {
        MainActivity main = TestApp.logIn("13814000001");
        View tab = companyTab(main);
        // This user starts with the message red dot visible.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.v_company_msg_red).getVisibility());
        tab.findViewById(R.id.img_company_msg).performClick();
        CompanyMsgActivity msgs = TestApp.next(main, CompanyMsgActivity.class);
        RecyclerView rv = msgs.findViewById(R.id.rv_msg);
        // Each invitation row reads 面试通知, two spaces, then the company name.
        assertEquals("面试通知  江城云帆科技有限公司|面试通知  鲜丰连锁超市有限公司", listed(rv, R.id.tv_company_company));
        assertEquals(0xFF404040, ((TextView) row(rv, 0).findViewById(R.id.tv_company_company)).getCurrentTextColor());

        row(rv, 0).performClick();
        CompanyJobActivity job = loaded(TestApp.next(msgs, CompanyJobActivity.class), R.id.job_detail_job_name);
        assertEquals("Android开发工程师", text(job.getWindow().getDecorView(), R.id.job_detail_job_name));
        // A job opened from an invitation hides its rv_btn.
        assertEquals(View.GONE, job.findViewById(R.id.rv_btn).getVisibility());
        // Polls until this user's application for position 2 has apply_uisread set to 1.
        TestServer.waitFor(() -> apply("1401", "2").get("apply_uisread").getAsInt() == 1);
        // The user's notic_3 red-dot counter has also been reset to 0.
        assertEquals(0, state().userRow("red_dots", state().userById("1401")).get("notic_3").getAsInt());
    }
}
