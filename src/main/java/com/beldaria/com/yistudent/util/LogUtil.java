/*
 * Wraps android.util.Log behind the public, mutable DEBUG switch. It is read on every call, so
 * setting it false silences all later d and i output.
 */
package com.beldaria.com.yistudent.util;

import android.util.Log;

/**
 * 日志工具, DEBUG 为 false 时不输出
 */
public class LogUtil {

    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
