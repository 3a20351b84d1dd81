/*
 * Holds stateless helpers: turning server timestamps into display strings and relative ages, dp
 * and screen-width sizing, receiver registration, a media path lookup, and phone, email and
 * resident ID number checks. The time helpers share toSeconds, which accepts second or millisecond
 * strings and signals bad input with -1, so each public method decides how to show unparseable
 * values. The checks trim input before matching, and the ID check reuses isValidBirthday for both
 * lengths.
 */
package com.beldaria.com.yistudent.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具类: 时间转换, 尺寸换算, 格式校验等.
 * <p>
 * 服务器返回的时间都是 unix 时间戳 (秒) 的字符串.
 */
public class Util {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * Fixed lengths: a month counts as 30 days and a year as 365, so relative ages are
     * approximate.
     */
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * 轮播图默认宽高比 (高 = 宽 * 4 / 9, 360dp 宽的屏幕上正好是 160dp)
     */
    private static final float DEFAULT_RATIO = 4f / 9f;

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** 身份证前 17 位的加权因子 */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和对 11 取余后对应的校验码 */
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    // ------------------------------------------------------------------ 时间

    /**
     * 时间戳字符串 (秒) 转为秒数; 13 位的毫秒时间戳也兼容. 解析不了返回 -1
     */
    private static long toSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        time = time.trim();
        try {
            long value;
            // A decimal such as 1514736000.5 is truncated to 1514736000.
            if (time.contains(".")) {
                value = (long) Double.parseDouble(time);
            } else {
                value = Long.parseLong(time);
            }
            // 毫秒时间戳
            if (value > 100000000000L) {
                value = value / 1000;
            }
            return value;
        } catch (NumberFormatException e) {
            // Non-numeric text, such as an already formatted date string, yields -1.
            return -1;
        }
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 时间戳 (秒) 按格式转为时间字符串, 如 getStrTime("1514736000", "yyyy-MM-dd HH:mm").
     * 空值返回 "", 不是时间戳的字符串原样返回
     */
    public static String getStrTime(String cc_time, String pattern) {
        if (TextUtils.isEmpty(cc_time)) {
            return "";
        }
        long seconds = toSeconds(cc_time);
        if (seconds < 0) {
            // Already formatted text passes through unchanged.
            return cc_time;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Formatted in the device's default time zone.
        return sdf.format(new Date(seconds * 1000));
    }

    /**
     * 按格式返回当前时间, 如 getCurrentTime("yyyy-MM-dd")
     */
    public static String getCurrentTime(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * 时间字符串按格式转为时间戳 (秒), 与 OfficeUtils.getTime 一致; 解析失败返回 0
     */
    public static long getTimeStamp(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Date d = sdf.parse(time.trim());
            // Parsed in the default time zone and truncated from milliseconds to whole seconds.
            return d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 距离现在多久: 刚刚, x分钟前, x小时前, x天前; 超过 30 天显示日期 yyyy-MM-dd
     *
     * @param create_time 时间戳 (秒)
     */
    public static String getStandardDate(String create_time) {
        long time = toSeconds(create_time);
        if (time < 0) {
            return create_time == null ? "" : create_time;
        }
        long diff = nowSeconds() - time;
        // A timestamp in the future gives a negative diff and also shows 刚刚. A diff of 7200 gives
        // 2小时前; 40 days falls through to the formatted date.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        }
        return getStrTime(String.valueOf(time), "yyyy-MM-dd");
    }

    /**
     * 计算时间戳 (秒) 距离现在的时间差: x秒前, x分钟前, x小时前, x天前, x个月前, x年前
     */
    public static String calculatedBeforTimeDiff(String time) {
        long t = toSeconds(time);
        if (t < 0) {
            return time == null ? "" : time;
        }
        long diff = nowSeconds() - t;
        // Future timestamps are clamped to 0秒前 instead of a negative count.
        if (diff < 0) {
            diff = 0;
        }
        if (diff < MINUTE) {
            return diff + "秒前";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        } else if (diff < YEAR) {
            // For 40 days, 3456000 seconds divided by the 30-day MONTH gives 1个月前.
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }

    /**
     * 计算两个时间戳 (秒) 之间的时长, 如 "1天2小时30分钟"; 为 0 的单位不显示, 不足一分钟为 "0分钟"
     */
    public static String calculatedBeforTimeDiff(String start_time, String end_time) {
        long start = toSeconds(start_time);
        long end = toSeconds(end_time);
        if (start < 0 || end < 0) {
            return "";
        }
        // Argument order does not matter. For a diff of 95400: 1 day leaves 9000, which is 2 hours
        // with 1800 left, or 30 minutes, giving 1天2小时30分钟; leftover seconds are dropped.
        long diff = Math.abs(end - start);
        long day = diff / DAY;
        long hour = diff % DAY / HOUR;
        long minute = diff % HOUR / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        // Minutes appear when non-zero or when nothing else was written, so 59 seconds gives 0分钟
        // while exactly 3600 gives only 1小时.
        if (minute > 0 || sb.length() == 0) {
            sb.append(minute).append("分钟");
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ 尺寸

    /**
     * 相册选中图片的文件路径, 从其 content Uri 的 DATA 列读取; 没有该行或该列时返回 null
     */
    public static String getPicturePath(Context context, Uri uri) {
        // Queries only the DATA column; a null cursor returns null and an open one is closed
        // before returning.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // moveToFirst is false for an empty result, giving null.
        String path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return path;
    }

    /**
     * 注册仅接收本应用广播的接收者: 从 API 33 起带 RECEIVER_NOT_EXPORTED, 其他应用的广播进不来
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to nearest, so 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 轮播图按屏幕宽度和默认宽高比设置高度
     */
    public static void setDefaultRatio(View view) {
        if (view == null) {
            return;
        }
        // On a 1080 px wide screen the height becomes 480 px.
        int height = (int) (getWidth(view.getContext()) * DEFAULT_RATIO);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without layout params gets new full-width ones.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    // ------------------------------------------------------------------ 校验

    /**
     * 手机号校验: 1 开头, 第二位 3-9, 共 11 位
     */
    public static boolean isMobileNum(String mobiles) {
        // Input is trimmed, so surrounding spaces do not fail the check.
        return !TextUtils.isEmpty(mobiles) && MOBILE.matcher(mobiles.trim()).matches();
    }

    /**
     * 邮箱校验
     */
    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 身份证校验: 18 位 (校验出生日期和末位校验码, 末位 x 大小写均可) 或 15 位老身份证
     */
    public static boolean checkIDCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        // 15-digit numbers carry a two-digit year, so 19 is prepended to digits 6 to 11 to form
        // yyyyMMdd.
        if (id.length() == 15) {
            if (!id.matches("^[1-9]\\d{14}$")) {
                return false;
            }
            return isValidBirthday("19" + id.substring(6, 12));
        }
        // The earlier upper-casing lets a lower-case x pass as the final X.
        if (id.length() != 18 || !id.matches("^[1-9]\\d{16}[0-9X]$")) {
            return false;
        }
        if (!isValidBirthday(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits; sum % 11 indexes ID_CHECK, so a remainder of 2
            // requires a final X and a remainder of 0 requires 1.
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17);
    }

    /**
     * yyyyMMdd 是否为合法且不晚于今天的日期
     */
    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible days, such as the 31st of a 30-day month, instead of
        // rolling them over.
        sdf.setLenient(false);
        try {
            Date birthday = sdf.parse(yyyyMMdd);
            Calendar min = Calendar.getInstance();
            min.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            // Accepts dates from 1900 up to the present moment; later dates fail.
            return !birthday.after(new Date()) && !birthday.before(min.getTime());
        } catch (ParseException e) {
            return false;
        }
    }
}
