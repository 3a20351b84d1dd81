/*
 * Shows a time picker preset to the current moment and hands the chosen time back to a callback as
 * a string in the caller's format.
 */
package com.beldaria.com.yistudent.utils;

import android.content.Context;

import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 弹窗工具
 */
public class DialogUtil {

    /**
     * 时间选择回调, 返回按 format 格式化好的时间
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /**
     * 弹出时间选择器, 默认选中当前时间
     *
     * @param type     选择器显示的列, 如 TimePickerView.Type.YEAR_MONTH_DAY
     * @param format   选中时间的格式, 如 "yyyy-MM-dd"
     * @param callBack 点确定后回调格式化后的时间
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format,
                                        final TimerPickerCallBack callBack) {
        TimePickerView pvTime = new TimePickerView(context, type);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // With a null callback the selection is discarded.
                if (callBack != null) {
                    // The format is applied with the Chinese locale and the default time zone; an
                    // invalid pattern throws here, when a time is chosen, not when the picker
                    // opens.
                    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                    callBack.onTimeSelect(sdf.format(date));
                }
            }
        });
        pvTime.show();
    }
}
