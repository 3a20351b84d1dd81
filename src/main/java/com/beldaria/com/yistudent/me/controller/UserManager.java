/*
 * Keeps the signed-in user's profile in PreferenceUtil key-value storage and serves it back by
 * key. saveUserInfo writes the whole profile at once, and the small save and get helpers read or
 * overwrite single keys. token and roleInfo are also held in static fields so that later reads can
 * skip the store. clear empties both those cached strings and the store, while a separate Rolebean
 * object is held only in memory through setRoleInfo and getRole.
 */
package com.beldaria.com.yistudent.me.controller;

import android.text.TextUtils;

import com.beldaria.com.yistudent.bean.Rolebean;
import com.beldaria.com.yistudent.bean.Userbean;
import com.beldaria.com.yistudent.utils.PreferenceUtil;

/**
 * 用户数据管理
 */

public class UserManager {

    /**
     * Cache of the stored token, filled by saveUserInfo or by the first getToken call; a null or
     * empty value means the store is read again.
     */
    private static String token = null;
    private static String roleInfo = null;

    /**
     * Each value that passes through + "" is turned into text before it is stored, so a number 12
     * is stored as "12". The two static caches are set last so that they match the values just
     * written.
     */
    public static void saveUserInfo(Userbean.DataBean user) {
        PreferenceUtil sp = PreferenceUtil.getInstance();
        sp.putString("userid", user.getUserid() + "");
        sp.putString("schoolid", user.getSchoolid() + "");
        sp.putString("school_name", user.getSchool_name() + "");
        sp.putString("schoolareaid", user.getSchoolareaid() + "");
        sp.putString("schoolarea_name", user.getSchoolarea_name() + "");
        sp.putString("schooltwoid", user.getSchooltwoid() + "");
        sp.putString("schooltwo_name", user.getSchooltwo_name() + "");
        sp.putString("schoolthreeid", user.getSchoolthreeid() + "");
        sp.putString("schoolthree_name", user.getSchoolthree_name() + "");
        sp.putString("schoolfourid", user.getSchoolfourid() + "");
        sp.putString("schoolfour_name", user.getSchoolfour_name() + "");
        sp.putString("schoolfiveid", user.getSchoolfiveid() + "");
        sp.putString("schoolfive_name", user.getSchoolfive_name() + "");
        sp.putString("schoolsixid", user.getSchoolsixid() + "");
        sp.putString("schoolsix_name", user.getSchoolsix_name() + "");
        sp.putString("user_username", user.getUser_username() + "");
        sp.putString("user_nickname", user.getUser_nickname() + "");
        sp.putString("user_sex", user.getUser_sex() + "");
        sp.putString("user_mobile", user.getUser_mobile() + "");
        sp.putString("user_pics", user.getUser_pics() + "");
        sp.putString("user_usercode", user.getUser_usercode() + "");
        sp.putString("user_teachercode", user.getUser_teachercode() + "");
        sp.putString("user_shopscode", user.getUser_shopscode() + "");
        sp.putString("user_couriercode", user.getUser_couriercode() + "");
        sp.putString("user_login_ip", user.getUser_login_ip() + "");
        sp.putString("create_time", user.getCreate_time() + "");
        sp.putString("roleInfo", user.getRoleInfo() + "");
        sp.putString("token", user.getToken() + "");
        sp.putString("is_tissue", user.getIs_tissue());
        sp.putString("user_apptype", user.getUser_apptype());
        sp.putString("user_regtype", user.getUser_regtype());
        token = user.getToken();
        roleInfo = user.getRoleInfo();
    }

    /**
     * Writes the store and the cache together, so a following getRoleInfo returns role without
     * reading storage.
     */
    public static void saveRoleInfo(String role) {
        PreferenceUtil.getInstance().putString("roleInfo", role);
        roleInfo = role;
    }

    /**
     * Reads the userid key written by saveUserInfo and returns an empty string before any save or
     * after clear.
     */
    public static String getUserCid() {
        return PreferenceUtil.getInstance().getString("userid", "");
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so when the stored token is empty
     * the store is read again on every call instead of the cache being used.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = PreferenceUtil.getInstance().getString("token", "");
        }
        return token;
    }

    public static String getRoleInfo() {
        if (TextUtils.isEmpty(roleInfo)) {
            roleInfo = PreferenceUtil.getInstance().getString("roleInfo", "");
        }
        return roleInfo;
    }

    public static void saveMobile(String phone) {
        PreferenceUtil.getInstance().putString("user_mobile", phone);
    }

    public static String getMobile() {
        return PreferenceUtil.getInstance().getString("user_mobile", "");
    }

    public static void saveIs_tissue(String is_tissue) {
        PreferenceUtil.getInstance().putString("is_tissue", is_tissue);
    }

    /**
     * Falls back to "0", not to an empty string, when the key has never been written.
     */
    public static String getIs_tissue() {
        return PreferenceUtil.getInstance().getString("is_tissue", "0");
    }

    /**
     * The caches are dropped before the store is cleared; without that, getToken and getRoleInfo
     * would keep returning the old values from memory.
     */
    public static void clear() {
        roleInfo = null;
        token = null;
        PreferenceUtil.getInstance().clear();
    }

    public static String getSchoolAreaId() {
        return PreferenceUtil.getInstance().getString("schoolareaid", "");
    }

    public static String getSchoolId() {
        return PreferenceUtil.getInstance().getString("schoolid", "");
    }

    /**
     * Held only in this static field and never written to the preference store, so it does not
     * survive the process, and clear leaves it as it is.
     */
    private static Rolebean.DataBean role = null;

    public static void setRoleInfo(Rolebean.DataBean dataBean) {
        role = dataBean;
    }

    public static Rolebean.DataBean getRole() {
        return role;
    }
}
