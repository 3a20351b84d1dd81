package com.beldaria.com.yistudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.beldaria.com.yistudent.activity.LoginActivity;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user does, for the job tests: log in from the launcher screen, follow started screens. */
public final class TestApp {

    private TestApp() {
    }

    /** Types the seeded user's mobile and password (123456 unless given) into LoginActivity, taps 登录, opens MainActivity. */
    public static MainActivity logIn(String mobile) {
        return logIn(mobile, "123456").get();
    }

    public static ActivityController<MainActivity> logIn(String mobile, String password) {
        TestServer.get();
        // FileUtils.SDPATH and FileProvider's roots are fixed on first use, in the first test of the JVM, but each
        // test has its own files directory: point both at this test's.
        FileUtils.SDPATH = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "yistudent") + "/";
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.user_name)).setText(mobile);
        ((TextView) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        TestServer.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TestServer.idleFor(1500);
        return main;
    }

    /** Opens the screen the given one started last (asserting its class), as Android would, and lets its requests finish. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        TestServer.idleFor(800);
        return shown;
    }
}
