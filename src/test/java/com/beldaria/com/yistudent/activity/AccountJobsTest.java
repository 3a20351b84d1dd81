/*
 * Drives the account screens end to end under Robolectric against the campus server from
 * TestServer. Each test builds or opens real activities, fills fields, taps views, and waits by
 * idling the main looper until a toast, a finish or a started intent shows the reply arrived. It
 * then checks both the UI (toasts, popups, next intents) and the server's State tables. Rows a
 * test adds to State are removed in finally blocks. The tests that change a password or phone
 * number each use their own seeded user, so a change made by one test is not seen by the others.
 */
package com.beldaria.com.yistudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.TestApp;
import com.beldaria.com.yistudent.TestServer;
import com.beldaria.com.yistudent.me.activity.MyMessageActivity;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.utils.VersionUtil;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;

import campusserver.State;

import com.google.gson.JsonObject;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs A1–A7 and G13–G16: log in, sign up, reset the password, the main screen, update, log out, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Goes through TestServer.get(), so the server starts on first use. The State returned is the
     * server's live data: reads see what the app's requests changed, and rows added here are
     * served to the app.
     */
    private static State state() {
        return TestServer.get().state();
    }

    /**
     * Only the latest toast is kept, so waits compare with equals and poll until that exact text
     * replaces whatever was shown before.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root that is a TextView showing text starting with the given text, or null. */
    private static TextView findText(View root, String text) {
        // Depth-first search that checks the root before its children, in child order. It matches
        // by prefix, so "有新版本：2.0" finds a longer version line. A null root fails both instanceof
        // checks and yields null.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A text in the popup window shown last, or null. */
    private static TextView popupText(String text) {
        // Returns null when no popup was shown or it has been dismissed, so assertNotNull on the
        // result also proves the popup is still showing.
        PopupWindow popup = OfficeSteps.popup();
        return popup == null || !popup.isShowing() ? null : findText(popup.getContentView(), text);
    }

    /** Opens the 我的 tab and taps the entry of its grid with the given title. */
    private static void openMyEntry(MainActivity main, String title) {
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Tab index 3 is the 我的 tab. The idle that follows lets the fragment load its grid before
        // the grid is searched.
        tabs.setCurrentTab(3);
        TestServer.idleFor(800);
        AdapterView<?> grid = main.findViewById(R.id.my_gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            // Position i is paired with child i, which holds only while the grid's first visible
            // item is position 0. If there are fewer children than items, getChildAt returns null
            // and findText on it returns null rather than throwing.
            if (grid.getItemAtPosition(i).toString().contains(title) || findText(grid.getChildAt(i), title) != null) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // Reached only when no item's text or rendered view matches, so a missing entry fails the
        // test instead of silently tapping nothing.
        throw new AssertionError("no entry " + title);
    }

    private static SettingActivity openSettings(String mobile) {
        // Each call logs in again, so any popup shown by this login's main screen is a new one.
        MainActivity main = TestApp.logIn(mobile);
        openMyEntry(main, "设置");
        return TestApp.next(main, SettingActivity.class);
    }

    /**
     * Builds a versions row the app reads to offer an update; isupdate "0" gives an optional offer
     * and "1" a forced one, as the two update tests use it. The caller must remove the row by its
     * version_id afterwards.
     */
    private static void addVersion(String id, String isupdate) {
        JsonObject v = new JsonObject();
        v.addProperty("typeid", "1");
        v.addProperty("version_id", id);
        v.addProperty("version_name", "2.0");
        v.addProperty("version_content", "新增课程表导出");
        v.addProperty("version_downurl", "uploads/apk/yistudent-1.0.apk");
        v.addProperty("isupdate", isupdate);
        v.addProperty("version_isshow", 1);
        state().table("versions").add(v);
    }

    // ------------------------------------------------------------------ A1

    @Test
    public void a1_logInWithMobileAndPassword_wrongPasswordIsShown() {
        // Started before LoginActivity is built, so the host system property is already set when
        // the app's API class first loads.
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        OfficeSteps.type(login, R.id.user_name, "13800000002");
        OfficeSteps.type(login, R.id.user_password, "654321");
        login.findViewById(R.id.login_btn).performClick();
        // The wrong password is refused by the server, so the test waits for the toast rather than
        // asserting right after the click.
        TestServer.waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        TestApp.logIn("13800000002");
        State.User u = state().userByMobile("13800000002");
        assertEquals(u.id(), UserManager.getUserCid());
        // Starts as an empty object so that a user without a portal_logins row fails the assertion
        // with its message instead of a NullPointerException. The loop keeps the last matching
        // row.
        JsonObject portal = com.google.gson.JsonParser.parseString("{}").getAsJsonObject();
        for (JsonObject r : state().table("portal_logins")) {
            if (r.get("userid").getAsString().equals(u.id())) {
                portal = r;
            }
        }
        assertTrue("AUTOPORTAL ran after login", portal.has("login_count"));
    }

    // ------------------------------------------------------------------ A2 (and the protocol page, then ApproveActivity)

    @Test
    public void a2_signUpWithSchoolCampusSmsCodeAndPassword() {
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.longin_regist).performClick();
        RegisterActivity reg = TestApp.next(login, RegisterActivity.class);

        reg.findViewById(R.id.ll_registration_protocol).performClick();
        AboutUsActivity protocol = TestApp.next(reg, AboutUsActivity.class);
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.title_content_text)).getText().toString());
        // The protocol page is fetched asynchronously, so this waits until the WebView has been
        // given data at all before reading it.
        TestServer.waitFor(() -> shadowOf((WebView) protocol.findViewById(R.id.wv_about_us)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) protocol.findViewById(R.id.wv_about_us)).getLastLoadDataWithBaseURL().data.contains("用户协议"));

        reg.findViewById(R.id.regist_school_layout).performClick();
        // Taps 确定 in the latest dialog without moving the picker, so the campus shown is the
        // picker's initial choice; it maps to schoolareaid "101" on the server.
        TextView confirm = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        confirm.performClick();
        assertEquals("北辰理工大学主校区", ((TextView) reg.findViewById(R.id.regist_school_name)).getText().toString());

        String mobile = "13810000099";
        OfficeSteps.type(reg, R.id.regist_phone_edit, mobile);
        reg.findViewById(R.id.regist_getcode_text).performClick();
        TestServer.waitFor(() -> "发送成功".equals(toast()));
        // The code is generated by the server when it is sent, so it is read from State only after
        // the send toast confirms it exists.
        OfficeSteps.type(reg, R.id.regist_code_edit, state().smsCode(mobile));
        OfficeSteps.type(reg, R.id.regist_setpwd_edit, "abc123");
        reg.findViewById(R.id.regist_next_btn).performClick();
        // A successful sign-up finishes the screen; the screen it started is checked afterwards.
        TestServer.waitFor(reg::isFinishing);

        assertEquals(ApproveActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        State.User u = state().userByMobile(mobile);
        assertTrue(u.passwordIs("abc123"));
        assertEquals("101", u.get("schoolareaid"));
        assertEquals(u.id(), UserManager.getUserCid());
    }

    @Test
    public void signUpRefusesWhatIsMissingOrWrong() {
        TestServer.get();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Lets the screen's startup requests settle, so the toasts below come from the taps.
        TestServer.idleFor(500);
        reg.findViewById(R.id.regist_next_btn).performClick();
        // Checked with no wait, so the campus, phone format and password checks run locally before
        // any request. The already-registered check needs the server and is awaited instead.
        assertEquals("请选择校区", toast());

        OfficeSteps.type(reg, R.id.regist_phone_edit, "12345");
        reg.findViewById(R.id.regist_getcode_text).performClick();
        assertEquals("手机号有误", toast());

        OfficeSteps.type(reg, R.id.regist_phone_edit, "13800000001");
        reg.findViewById(R.id.regist_getcode_text).performClick();
        TestServer.waitFor(() -> "该手机号已注册".equals(toast()));
        // After the refusal the code button is still clickable, so the user can request a code
        // again.
        assertTrue(reg.findViewById(R.id.regist_getcode_text).isClickable());
    }

    // ------------------------------------------------------------------ A4

    @Test
    public void a4_resetAForgottenPasswordWithAnSmsCode() {
        String mobile = "13810000001";
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_remanber_mima).performClick();
        ForgetPasswordActivity forget = TestApp.next(login, ForgetPasswordActivity.class);

        OfficeSteps.type(forget, R.id.forget_pwd_phone, mobile);
        forget.findViewById(R.id.forget_pwd_fasong).performClick();
        TestServer.waitFor(() -> "验证码已发送".equals(toast()));
        // Types a code that cannot be the real one: if the stored code is "000000" it types
        // "111111", otherwise "000000". Either way the server must answer 验证码错误或已失效.
        OfficeSteps.type(forget, R.id.forget_pwd_yanzhenma, "000000".equals(state().smsCode(mobile)) ? "111111" : "000000");
        OfficeSteps.type(forget, R.id.forget_pwd_pwd, "newpass1");
        forget.findViewById(R.id.forget_pwd_submit).performClick();
        TestServer.waitFor(() -> "验证码错误或已失效".equals(toast()));

        // Only the code field is retyped; the new password typed before is kept for this second
        // submit.
        OfficeSteps.type(forget, R.id.forget_pwd_yanzhenma, state().smsCode(mobile));
        forget.findViewById(R.id.forget_pwd_submit).performClick();
        TestServer.waitFor(forget::isFinishing);
        assertEquals("修改成功,请登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());

        // Succeeds only if MainActivity opens, which proves the server accepted the new password.
        TestApp.logIn(mobile, "newpass1");
        assertFalse(state().userByMobile(mobile).passwordIs("123456"));
    }

    @Test
    public void passwordResetChecksItsFieldsInOrderAndTheNumberIsKnown() {
        TestServer.get();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The fields are checked in order: phone, then code, then length. "12345" has 5
        // characters, below the minimum of 6, so it is the third message that appears.
        forget.findViewById(R.id.forget_pwd_submit).performClick();
        assertEquals("手机号不能为空", toast());
        OfficeSteps.type(forget, R.id.forget_pwd_phone, "13899999999");
        forget.findViewById(R.id.forget_pwd_submit).performClick();
        assertEquals("验证码不能为空", toast());
        OfficeSteps.type(forget, R.id.forget_pwd_yanzhenma, "123456");
        OfficeSteps.type(forget, R.id.forget_pwd_pwd, "12345");
        forget.findViewById(R.id.forget_pwd_submit).performClick();
        assertEquals("密码长度至少为6位", toast());

        // Asking for a code for an unknown number is refused by the server, and no code is stored
        // for it.
        forget.findViewById(R.id.forget_pwd_fasong).performClick();
        TestServer.waitFor(() -> "该手机号尚未注册".equals(toast()));
        assertNull(state().smsCode("13899999999"));
    }

    // ------------------------------------------------------------------ A5

    @Test
    public void a5_mainScreenShowsBadgesKeepsRolesAndOpensThePushTarget() {
        MainActivity main = TestApp.logIn("13800000001");
        // User 1 has unread counters (red_dots), so the 校园 tab shows its dot; roles come from GETUSERROLELISTINFO.
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        View schoolDot = tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_tab_number);
        assertEquals(View.VISIBLE, schoolDot.getVisibility());
        assertTrue("usable coupons counted", main.getCouponNumber() > 0);
        assertTrue(UserManager.getRole().roleArr.contains("role_1"));

        // A launch intent carrying messageType 3 makes MainActivity open MyMessageActivity right
        // away.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("messageType", 3);
        MainActivity fromPush = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(fromPush).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ A6

    @Test
    public void a6_aNewerVersionIsOfferedAndItsApkDownloaded() {
        // The try/finally removes this row even if the test fails, so later logins in other tests
        // are not offered the update.
        addVersion("900", "0");
        try {
            MainActivity main = TestApp.logIn("13800000001");
            assertNotNull("update offered", popupText("有新版本：2.0"));
            popupText("更新").performClick();
            // Built from the same helper the app uses, so it names the file the download writes.
            File apk = new File(VersionUtil.initSoundData(), "ytx.apk");
            // peek rather than get leaves the install intent queued, so it can still be read and
            // its type checked after the wait.
            TestServer.waitFor(() -> {
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            assertTrue(apk.length() > 0);
            assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());

            SettingActivity settings = openSettings("13800000001");
            // Records the popup shown by the second login's main screen, so the wait below accepts
            // only a new popup opened by tapping the version entry.
            PopupWindow offered = OfficeSteps.popup();
            settings.findViewById(R.id.setting_app_version).performClick();
            TestServer.waitFor(() -> OfficeSteps.popup() != offered && popupText("有新版本：2.0") != null);
        } finally {
            state().table("versions").removeIf(v -> v.get("version_id").getAsString().equals("900"));
        }
        // After the row is removed, the same check must report that the app is up to date.
        SettingActivity settings = openSettings("13800000001");
        settings.findViewById(R.id.setting_app_version).performClick();
        TestServer.waitFor(() -> "已是最新版本".equals(toast()));
    }

    @Test
    public void aForcedUpdateQuitsTheAppWhenItIsCancelled() {
        addVersion("901", "1");
        // Kept so the JVM's original manager is restored both on the normal path and in finally.
        SecurityManager before = System.getSecurityManager();
        try {
            MainActivity main = TestApp.logIn("13800000001");
            // Allows every permission but exit. System.exit then throws a SecurityException the
            // test can catch, instead of ending the test JVM.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                // Cancelling a forced update must call System.exit(0). If the click returns
                // normally, the test fails on the next line.
                popupText("取消").performClick();
                throw new AssertionError("cancelling a forced update did not quit");
            } catch (SecurityException quit) {
                assertEquals("exit 0", quit.getMessage());
            }
            // Restored before further assertions so they run under the original manager; the call
            // in finally repeats it harmlessly.
            System.setSecurityManager(before);
            assertEquals(Intent.CATEGORY_HOME, shadowOf(main).getNextStartedActivity().getCategories().iterator().next());
        } finally {
            System.setSecurityManager(before);
            state().table("versions").removeIf(v -> v.get("version_id").getAsString().equals("901"));
        }
    }

    // ------------------------------------------------------------------ A7

    @Test
    public void a7_logOutClearsTheLoginAndTheOldTokenIsRefused() {
        SettingActivity settings = openSettings("13800000003");
        State.User u = state().userByMobile("13800000003");
        // Read before logging out; afterwards the server must no longer map this token to the
        // user.
        String token = state().tokenOf(u);
        assertNotNull(token);

        settings.findViewById(R.id.exit_btn).performClick();
        assertNotNull(popupText("确认要退出登录吗?"));
        popupText("确定").performClick();
        TestServer.waitFor(settings::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logging out leaves the locally stored token as an empty string rather than null.
        assertEquals("", UserManager.getToken());
        assertNull(state().userByToken(token));
    }

    // ------------------------------------------------------------------ G13

    @Test
    public void g13_aboutUsShowsTheServersPage() {
        MainActivity main = TestApp.logIn("13800000001");
        openMyEntry(main, "关于我们");
        AboutUsActivity about = TestApp.next(main, AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_content_text)).getText().toString());
        WebView web = about.findViewById(R.id.wv_about_us);
        // The page comes from the server asynchronously, so the test waits until the WebView has
        // loaded data before checking its text.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于我们"));
    }

    // ------------------------------------------------------------------ G14

    @Test
    public void g14_changeTheBoundPhoneNumberWithAnSmsCode() {
        // Uses its own user because the number change is kept in the server's State.
        SettingActivity settings = openSettings("13810000002");
        State.User u = state().userByMobile("13810000002");
        settings.findViewById(R.id.setting_phone).performClick();
        UpdatePhoneActivity update = TestApp.next(settings, UpdatePhoneActivity.class);

        String mobile = "13810000098";
        OfficeSteps.type(update, R.id.updatePhone_phone, mobile);
        update.findViewById(R.id.updata_getcode).performClick();
        TestServer.waitFor(() -> "验证码已发送".equals(toast()));
        // The code is stored under the new number, which is the one it was sent to.
        OfficeSteps.type(update, R.id.updatePhone_yzCode, state().smsCode(mobile));
        OfficeSteps.type(update, R.id.updatePhone_pwd, "wrong1");
        update.findViewById(R.id.updatePhone_submit_btn).performClick();
        TestServer.idleFor(500);
        // The server refuses a wrong password; this screen shows only SMS failures, so it just stays open.
        assertFalse(update.isFinishing());
        // u is the server's live user object, so this proves the refused request changed nothing.
        assertEquals("13810000002", u.mobile());

        OfficeSteps.type(update, R.id.updatePhone_pwd, "123456");
        update.findViewById(R.id.updatePhone_submit_btn).performClick();
        TestServer.waitFor(update::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(mobile, u.mobile());
        assertEquals(mobile, UserManager.getMobile());
        // Logging in with the new number proves the server now finds the user by it.
        TestApp.logIn(mobile);
    }

    // ------------------------------------------------------------------ G15

    @Test
    public void g15_changeThePasswordThenLogInAgain() {
        SettingActivity settings = openSettings("13810000003");
        settings.findViewById(R.id.setting_password).performClick();
        UpdatePsswordActivity update = TestApp.next(settings, UpdatePsswordActivity.class);

        OfficeSteps.type(update, R.id.updatePwd_old_pwd, "123456");
        OfficeSteps.type(update, R.id.updatePwd_new_pwd, "abcdef");
        OfficeSteps.type(update, R.id.updatePwd_affirm_pwd, "abcdeg");
        update.findViewById(R.id.updatePwd_submit_btn).performClick();
        // The mismatch of new and confirmation passwords is caught locally with no request, so no
        // wait is needed.
        assertEquals("新密码与确认新密码不相同", toast());

        OfficeSteps.type(update, R.id.updatePwd_old_pwd, "999999");
        OfficeSteps.type(update, R.id.updatePwd_affirm_pwd, "abcdef");
        update.findViewById(R.id.updatePwd_submit_btn).performClick();
        TestServer.waitFor(() -> "原密码错误".equals(toast()));
        // get consumes the queued intent. Null means the refusal started no screen.
        assertNull(shadowOf(update).getNextStartedActivity());

        OfficeSteps.type(update, R.id.updatePwd_old_pwd, "123456");
        update.findViewById(R.id.updatePwd_submit_btn).performClick();
        // Waits on peek so the intent stays queued for the class check that follows.
        TestServer.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        TestApp.logIn("13810000003", "abcdef");
    }

    // ------------------------------------------------------------------ G16

    @Test
    public void g16_customerServiceDialsTheServiceNumber() {
        SettingActivity settings = openSettings("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the tap, so the screen goes straight to starting the dial intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        settings.findViewById(R.id.setting_service_phone).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
