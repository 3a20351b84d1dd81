/*
 * Wraps two private SharedPreferences files behind a process-wide singleton: one for general typed
 * key-value settings and one holding only the login phone number. clear() empties just the general
 * file, so the saved phone number outlives a logout.
 */
package com.beldaria.com.yistudent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldaria.com.yistudent.protocol.App;

/**
 * SharedPreferences 封装. 登录手机号单独保存, 退出登录 clear() 后登录页仍能显示上次的手机号
 */
public class PreferenceUtil {

    private static final String NAME = "yistudent";
    private static final String NAME_LOGIN = "yistudent_login";
    private static final String KEY_LOGIN_PHONE = "login_phone";

    private static PreferenceUtil instance;
    private final SharedPreferences sp;
    private final SharedPreferences loginSp;

    private PreferenceUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        loginSp = context.getSharedPreferences(NAME_LOGIN, Context.MODE_PRIVATE);
    }

    /** 由 MyApplication.onCreate 调用 */
    public static synchronized void init(Context context) {
        // Replaces any existing instance, including one created lazily before init ran.
        instance = new PreferenceUtil(context);
    }

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            // Lazy fallback for when init has not run yet, using the context returned by
            // App.getApp().
            instance = new PreferenceUtil(App.getApp());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously; the new value is readable at once through this
        // instance.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBool(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBool(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getLoginPhone() {
        // Empty string when no phone has been saved.
        return loginSp.getString(KEY_LOGIN_PHONE, "");
    }

    public void setLoginPhone(String phone) {
        loginSp.edit().putString(KEY_LOGIN_PHONE, phone).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
