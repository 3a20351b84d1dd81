/*
 * Sets up the process once: registers the application with App, initialises PreferenceUtil and
 * xUtils with it as context, and tracks every live activity so quit() can close them all. The
 * activity list changes only in the lifecycle callbacks registered in onCreate, which the
 * framework calls on the main thread.
 */
package com.beldaria.com.yistudent.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.beldaria.com.yistudent.protocol.App;
import com.beldaria.com.yistudent.utils.PreferenceUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 保存全局 Application, 初始化 SharedPreferences 与 xUtils, 记录打开的页面以便退出
 */
public class MyApplication extends Application {

    /**
     * Holds activities in creation order; each one stays listed from onActivityCreated until
     * onActivityDestroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        App.setApp(this);
        PreferenceUtil.init(this);
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 退出应用: 关闭所有打开的页面
     */
    public void quit() {
        // Iterates over a copy so that a removal from the list during the loop cannot throw
        // ConcurrentModificationException; finish() only asks the activity to close, and it leaves
        // the list later in onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
