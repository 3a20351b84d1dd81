/*
 * Robolectric tests for the feedback form and the list of past feedback. The form is reached both
 * from the My page grid and from the course table's menu. Each test fills the form through send,
 * waits for the reply toast, and then checks either the list screen or the feedbacks table held by
 * the test server.
 */
package com.beldaria.com.yistudent.activity;

import static com.beldaria.com.yistudent.ListRows.row;
import static com.beldaria.com.yistudent.ListRows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.fragment.MyFragmentJobsTest;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** G12: send feedback and read past feedback; C6: report a course-table error through the same form. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * Every stored feedback row for one user id; used to prove what was or was not saved.
     */
    private static List<JsonObject> feedbackOf(String userId) {
        return TestServer.get().state().table("feedbacks").stream()
                .filter(f -> f.get("userid").getAsString().equals(userId)).collect(Collectors.toList());
    }

    /**
     * Types the text and presses submit without waiting, so callers poll for the reply toast.
     */
    private static void send(FeedbackActivity form, String text) {
        ((EditText) form.findViewById(R.id.feedback_feedEdit)).setText(text);
        form.findViewById(R.id.feedback_submit).performClick();
    }

    @Test
    public void aStudentSendsCommunityFeedbackAndFindsItInTheList() {
        FeedbackActivity form = MyFragmentJobsTest.openFromMyGrid("13816000007", "意见反馈", FeedbackActivity.class);
        // The community category is chosen before sending; the new entry then heads the list under
        // 社区.
        form.findViewById(R.id.feedback_shequ).performClick();
        send(form, "社团活动报名入口不好找");
        TestServer.waitFor(() -> "已收到您的意见,我们会尽快处理!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send clears the input.
        assertEquals("", ((EditText) form.findViewById(R.id.feedback_feedEdit)).getText().toString());

        form.findViewById(R.id.title_right_img).performClick();
        FeedbackListActivity past = TestApp.next(form, FeedbackListActivity.class);
        ListView list = past.findViewById(R.id.feedbackList_listview);
        // Three entries: the new one first, followed by older ones.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("社区", text(row(list, 0), R.id.feedbackList_classes));
        assertEquals("社团活动报名入口不好找", text(row(list, 0), R.id.feedbackList_content));
        assertEquals("其他", text(row(list, 1), R.id.feedbackList_classes));
    }

    @Test
    public void feedbackNeedsTextAndAnEmptyHistorySaysSo() {
        FeedbackActivity form = MyFragmentJobsTest.openFromMyGrid("13816000001", "意见反馈", FeedbackActivity.class);
        // Empty text is refused on the screen at once; the toast is then reset so the next check
        // cannot pass on the leftover message.
        send(form, "");
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        send(form, "   ");
        // Text of spaces only gets the same message, but only after waiting, and the feedbacks
        // table holds no row for 1601.
        TestServer.waitFor(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, feedbackOf("1601").size());

        form.findViewById(R.id.title_right_img).performClick();
        TestApp.next(form, FeedbackListActivity.class);
        // With no history, the list screen shows its empty-list toast.
        assertEquals("暂无反馈信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentReportsACourseTableErrorFromTheTableMenu() {
        // logIn returns the main screen; the fragment of the current tab holds the course entry.
        MainActivity main = TestApp.logIn("13800000001");
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView()
                .findViewById(R.id.ll_course).performClick();
        CourseTableActivity table = TestApp.next(main, CourseTableActivity.class);
        table.findViewById(R.id.title_right_img).performClick();
        // The table's menu is a popup window, fetched as the latest one shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.popup_baocuo).performClick();
        FeedbackActivity form = TestApp.next(table, FeedbackActivity.class);

        send(form, "周三第3节的教室应为A203");
        TestServer.waitFor(() -> "已收到您的意见,我们会尽快处理!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = feedbackOf("1").stream()
                .filter(f -> f.get("content").getAsString().equals("周三第3节的教室应为A203")).findFirst().get();
        // Feedback sent from the course-table menu is stored with typeid 1.
        assertEquals("1", sent.get("typeid").getAsString());
    }
}
