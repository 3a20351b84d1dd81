/*
 * Converts office form values: a Chinese leave-type label becomes a numeric code string, and text
 * in "yyyy-MM-dd HH:mm" form becomes epoch seconds or milliseconds.
 */
package com.beldaria.com.yistudent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OfficeUtils {

    /**
     * 获取请假类型
     */
    public static String getLeaveType(String leave_type) {
        String leaveStr = "";
        // The codes run from 7 for 事假 to 14 for 其它. A label not listed leaves the result as an
        // empty string, and a null leave_type makes the string switch throw NullPointerException.
        switch (leave_type) {
            case "事假":
                leaveStr = "7";
                break;
            case "病假":
                leaveStr = "8";
                break;
            case "调休":
                leaveStr = "9";
                break;
            case "年假":
                leaveStr = "10";
                break;
            case "婚假":
                leaveStr = "11";
                break;
            case "产假":
                leaveStr = "12";
                break;
            case "丧假":
                leaveStr = "13";
                break;
            case "其它":
                leaveStr = "14";
                break;
        }
        return leaveStr;
    }


    /**
     * 秒获取时间
     */
    public static long getTime(String user_time) {
        long time = 0;
        // A new SimpleDateFormat is created on each call and parses in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = format.parse(user_time);
            // Dividing milliseconds by 1000 gives whole seconds. If parsing fails, the exception
            // is only printed and the method returns 0.
            time = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * String时间转为long
     */
    public static long getLongTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Gives milliseconds for the same text that getTime turns into seconds; because the format
        // has minute precision, the value is exactly 1000 times getTime's result.
        long time_1 = d.getTime();
        return time_1;
    }

}
