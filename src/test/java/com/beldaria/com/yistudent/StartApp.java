/*
 * Walks the app from launch through login to each main tab under Robolectric, printing what every
 * screen shows. It finds the launcher activity through the package manager, fills the login
 * screen's first two EditTexts, clicks login and waits until that screen finishes or starts
 * another activity. If one was started, it builds it and selects each tab of the first TabHost in
 * turn, printing after each.
 */
package com.beldaria.com.yistudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as its host does it: Robolectric creates MyApplication and the launcher activity
 * from the manifest, a user logs in, and what each screen shows is printed. Not part of the test
 * run; the README's start command runs it: mvn -q test -Dtest=StartApp
 * (-Dstart.mobile / -Dstart.password choose the user; -Dyistudent.host a server started alone,
 * otherwise the replacement server runs in-process).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // TestServer.get() runs only when no host is given through yistudent.host.
        if (System.getProperty("yistudent.host") == null) {
            TestServer.get();
        }
        System.out.println("server: " + System.getProperty("yistudent.host"));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that resolves MAIN plus LAUNCHER for this package is used; an empty
        // result throws IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        Activity login = Robolectric.buildActivity(load(info.activityInfo.name), launcher).setup().get();
        print(login);

        List<EditText> fields = new java.util.ArrayList<>();
        collect(login.getWindow().getDecorView(), EditText.class, fields);
        // Fields are found in tree order, so the first EditText gets the mobile number and the
        // second the password; the defaults apply when the properties are absent.
        fields.get(0).setText(System.getProperty("start.mobile", "13800000001"));
        fields.get(1).setText(System.getProperty("start.password", "123456"));
        login.findViewById(R.id.login_btn).performClick();
        // Login counts as done once the activity finishes or has started another one.
        TestServer.waitFor(() -> login.isFinishing() || shadowOf(login).getNextStartedActivity() != null);
        TestServer.idleFor(500);
        print(login);

        Intent next = shadowOf(login).getNextStartedActivity();
        // With no started activity the run ends after printing the login screen.
        if (next == null) {
            return;
        }
        Activity main = Robolectric.buildActivity(load(next.getComponent().getClassName()), next).setup().get();
        TestServer.idleFor(1500);
        List<TabHost> hosts = new java.util.ArrayList<>();
        collect(main.getWindow().getDecorView(), TabHost.class, hosts);
        // Only the first TabHost found is used; each tab gets time to load before the screen is
        // printed.
        for (int i = 0; i < hosts.get(0).getTabWidget().getTabCount(); i++) {
            hosts.get(0).setCurrentTab(i);
            TestServer.idleFor(1000);
            print(main);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> load(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // The view is added before its children, so the list follows depth-first tree order.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }

    /** Prints the screen's shown texts (and hints of empty fields), top to bottom. */
    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        List<TextView> texts = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), TextView.class, texts);
        StringBuilder line = new StringBuilder();
        for (TextView text : texts) {
            // Views not shown on screen are skipped.
            if (!text.isShown()) {
                continue;
            }
            // An empty field falls back to its hint; newlines become spaces so each screen prints
            // on one line.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                line.append(shown.toString().replace('\n', ' ')).append(" | ");
            }
        }
        System.out.println(line);
        // The latest toast is printed each time, so one toast can appear under several screens.
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
    }
}
