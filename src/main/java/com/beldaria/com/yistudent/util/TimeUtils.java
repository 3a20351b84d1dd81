/*
 * Formats and parses server timestamps, which arrive as seconds in strings or longs. The String
 * overload of timeFormat and getHHmmIfInSameDay parse the text and then reuse timeFormat(long,
 * String), which also accepts millisecond values. convertTimeLeft goes the other way and returns
 * seconds. A new SimpleDateFormat is built on each call, so no formatter is shared between
 * threads.
 */
package com.beldaria.com.yistudent.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具. 服务器返回的时间戳单位为秒 (字符串或 long)
 */
public class TimeUtils {

    /**
     * 时间戳 (秒, 字符串) 按格式转为时间字符串; 空值返回 "", 不是数字的原样返回
     */
    public static String timeFormat(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long seconds;
        try {
            seconds = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text, such as an already formatted date, is returned unchanged instead
            // of failing.
            return time;
        }
        return timeFormat(seconds, pattern);
    }

    /**
     * 时间戳 (秒) 按格式转为时间字符串; 13 位的毫秒时间戳也兼容
     */
    public static String timeFormat(long time, String pattern) {
        // Values above 100000000000 are taken as milliseconds. For example, 1514779200 becomes
        // 1514779200000, while a 13-digit value passes through unchanged.
        long millis = time > 100000000000L ? time : time * 1000;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(millis));
    }

    /**
     * 时间字符串按格式解析为时间戳 (秒), 如 convertTimeLeft("2018-01-01 12:00", "yyyy-MM-dd HH:mm")
     *
     * @throws ParseException 时间和格式不符
     */
    public static long convertTimeLeft(String time, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = format.parse(time);
        // Integer division cuts the milliseconds to whole seconds. A mismatch throws
        // ParseException, not null.
        return date.getTime() / 1000;
    }

    /**
     * 时间戳 (秒) 和今天是同一天时显示 "HH:mm", 否则显示 "yyyy-MM-dd"
     */
    public static String getHHmmIfInSameDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long seconds;
        try {
            seconds = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        long millis = seconds > 100000000000L ? seconds : seconds * 1000;
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Year and day of year are read in the default time zone, so 23:59 and 00:01 on
        // neighbouring days count as different days.
        boolean sameDay = target.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        // The seconds value is passed on as it is; timeFormat repeats the same millisecond test,
        // so both checks agree.
        return timeFormat(seconds, sameDay ? "HH:mm" : "yyyy-MM-dd");
    }
}
