/*
 * Robolectric tests that log in a seeded user and open the user-data screen from the My tab's
 * arrow. They edit fields through the real widgets, dialogs and popup, then check the toast and
 * the user row the test server stored. The first test uses the layout with userData_* ids, where
 * sex, birthday and area are chosen. The second uses the user_no_* layout and checks that a blank
 * nickname is refused without any write, and that a later save succeeds. clickText finds and
 * clicks a dialog view by its visible text.
 */
package com.beldaria.com.yistudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.fragment.MyFragment;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;

import campusserver.State;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G2: personal data edited from the My tab's arrow; an unverified user may change only the nickname. */
@RunWith(RobolectricTestRunner.class)
public class UserDataJobsTest {

    /**
     * Logs in, switches to the fourth tab (index 3), and clicks its arrow. It returns the
     * UserDataActivity that the click started, as picked up by TestApp.next.
     */
    private static UserDataActivity openUserData(String mobile) {
        MainActivity main = TestApp.logIn(mobile);
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        tabs.setCurrentTab(3);
        TestServer.idleFor(1000);
        // The fragment is looked up by the current tab's tag, and the cast holds only if tab 3
        // hosts a MyFragment.
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        my.getView().findViewById(R.id.iv_arrow).performClick();
        return TestApp.next(main, UserDataActivity.class);
    }

    @Test
    public void aStudentChangesNicknameSexBirthdayAndCity() {
        // The user logged in here is stored as user 1602, which the checks after saving read back.
        UserDataActivity data = openUserData("13816000002");
        EditText name = data.findViewById(R.id.userData_name);
        assertEquals("阿昊", name.getText().toString());
        assertEquals("吴昊", ((TextView) data.findViewById(R.id.userData_trueName)).getText().toString());
        assertEquals("软件工程2301班", ((TextView) data.findViewById(R.id.userData_class)).getText().toString());

        name.setText("昊哥");
        data.findViewById(R.id.userData_sexLayout).performClick();
        // Picks the option that is later stored as 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_nv).performClick();
        data.findViewById(R.id.userData_birthdayLayout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The birthday dialog is confirmed without moving it, so the stored value is expected to
        // be today's date in yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        clickText(picker, "确定");
        data.findViewById(R.id.userData_addressLayout).performClick();
        // The area chooser is a PopupWindow rather than a Dialog, so it comes from the application
        // shadow's latest popup.
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Accepts the chooser's default selection. The assertions show that this default appears
        // as 浙江省 杭州市 上城区 and is stored as area id 330102 with city name 杭州市.
        cities.getContentView().findViewById(R.id.tv_select_city_accomplish).performClick();
        assertEquals("浙江省 杭州市 上城区", ((TextView) data.findViewById(R.id.userData_address)).getText().toString());
        // The title bar's right text saves; a successful save finishes the screen, which the next
        // line polls for.
        data.findViewById(R.id.title_right_text).performClick();

        TestServer.waitFor(data::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        State.User u = TestServer.get().state().userById("1602");
        assertEquals("昊哥", u.get("user_nickname"));
        assertEquals("女", u.get("user_sex"));
        assertEquals(today, u.get("user_birthday"));
        assertEquals("330102", u.get("user_now_areaid"));
        assertEquals("杭州市", u.get("user_now_cityname"));
    }

    @Test
    public void anUnverifiedUserChangesOnlyTheNicknameAndMayNotLeaveItEmpty() {
        UserDataActivity data = openUserData("13816000003");
        EditText name = data.findViewById(R.id.user_no_name);
        assertEquals("新同学", name.getText().toString());
        assertEquals("北辰理工大学主校区", ((TextView) data.findViewById(R.id.user_no_school)).getText().toString());

        // A nickname of only spaces is treated as empty, as the 请输入昵称 toast shows.
        name.setText("  ");
        data.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the screen open and leaves the stored nickname untouched.
        assertFalse(data.isFinishing());
        assertEquals("新同学", TestServer.get().state().userById("1603").get("user_nickname"));

        // Returning to the screen reloads it; the next save goes through.
        UserDataActivity again = openUserData("13816000003");
        ((EditText) again.findViewById(R.id.user_no_name)).setText("小新");
        // Saving only the nickname leaves the stored sex at 男.
        again.findViewById(R.id.title_right_text).performClick();
        TestServer.waitFor(again::isFinishing);
        assertEquals("小新", TestServer.get().state().userById("1603").get("user_nickname"));
        assertEquals("男", TestServer.get().state().userById("1603").get("user_sex"));
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, and the
     * first one found is clicked. If nothing matches, found.get(0) throws
     * IndexOutOfBoundsException.
     */
    static void clickText(Dialog dialog, String text) {
        android.view.View root = dialog.getWindow().getDecorView();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
