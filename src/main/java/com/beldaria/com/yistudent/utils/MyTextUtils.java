/*
 * String helpers for taking the end of a string and for treating empty, null or one given value
 * alike.
 */
package com.beldaria.com.yistudent.utils;

import android.text.TextUtils;

public class MyTextUtils {
    /**
     * 截取字符串从后往前 起始if条件为防止NullPointerException null.substring(i,i)
     * 或substring()超出其字符串的长度也会报错
     */
    public static String getStringFromEnd(String str, int length) {
        if (!TextUtils.isEmpty(str)) {
            int strLength = str.length();
            // Example: "abcdef" with length 3 gives "def". A string no longer than length, or a
            // null or empty one, is returned unchanged.
            if (strLength > length) {
                str = str.substring(strLength - length, strLength);
            }
        }
        return str;
    }

    public static boolean isEmptyOrEqualsS2(String s1, String s2) {
        // TextUtils.isEmpty is true for null, so s1.equals is reached only with a non-null s1.
        return TextUtils.isEmpty(s1) || s1.equals(s2);
    }

    public static boolean isEmptyOrZero(String s1) {
        return isEmptyOrEqualsS2(s1, "0");
    }
}
