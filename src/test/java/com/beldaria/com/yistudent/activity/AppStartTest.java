/*
 * Checks what a logged-in user first sees and what happens when the session's token is replaced on
 * the server. logIn returns the main screen, and the tab host is read through its widget and
 * fragment manager. The second test changes server state directly through TestServer, then drives
 * the activity lifecycle through the controller that logIn returns.
 */
package com.beldaria.com.yistudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TabWidget;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.dialog.IOSDialog;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;

import campusserver.CampusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String MOBILE = "13800000001";

    @Test
    public void logInOpensTheMainScreenWithItsFourTabs() {
        // This overload of logIn returns the started MainActivity itself; the second test uses the
        // two-argument overload, which returns its controller.
        MainActivity main = TestApp.logIn(MOBILE);

        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        TabWidget widget = tabs.getTabWidget();
        // The expected titles are in tab order, so index i here is also the index passed to
        // setCurrentTab below.
        String[] titles = {"校园", "校企", "生活", "我的"};
        // Comparing the counts first means the loop can't pass while the widget holds extra tabs
        // the titles don't cover.
        assertEquals(titles.length, widget.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = widget.getChildTabViewAt(i).findViewById(R.id.tv_tab_title);
            assertEquals(titles[i], title.getText().toString());
            tabs.setCurrentTab(i);
            // Waits after the switch so that the tab's fragment has been added before it is looked
            // up by the current tab's tag.
            TestServer.idleFor(1000);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            // The title is the assertion message, so a failure names the tab whose fragment is
            // missing.
            assertNotNull(titles[i], shown);
        }
    }

    @Test
    public void aReplyWithCodeMinusOneLeadsBackToLogin() {
        // This overload is kept as a controller so that the test can pause and resume the screen
        // later.
        ActivityController<MainActivity> controller = TestApp.logIn(MOBILE, "123456");
        MainActivity main = controller.get();

        // The same user logs in on another device: the token this app holds stops working.
        CampusServer server = TestServer.get();
        // Issuing a fresh token for the same user on the server leaves the token the app stored
        // after login out of date.
        server.state().issueToken(server.state().userByMobile(MOBILE));
        // The pause and resume cycle is what the test relies on to make the main screen contact
        // the server again with its old token.
        controller.pause().resume();
        // The dialog appears asynchronously, so the test waits until the latest dialog exists and
        // is showing before it is inspected.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog latest = ShadowDialog.getLatestDialog();
        // The cast holds only if the dialog shown is an IOSDialog; any other dialog would fail
        // here with a ClassCastException.
        TextView confirm = ((IOSDialog) latest).getConfirmTv();
        assertEquals("重新登录", confirm.getText().toString());
        // The stored token has already been emptied before the user taps anything, so clearing it
        // doesn't depend on the confirm button.
        assertEquals("", UserManager.getToken());
        confirm.performClick();
        // Tapping 重新登录 must start the login screen and finish the main screen, so the back key
        // can't return to the expired session.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
