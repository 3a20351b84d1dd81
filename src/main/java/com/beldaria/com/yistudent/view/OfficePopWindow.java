/*
 * Builds bottom-sheet popup windows with scroll wheels: one picks a year, month, day, hour and
 * minute, and the other picks a reimbursement category. A single shared instance holds the current
 * picks in fields. Each wheel's scroll listener overwrites its field when scrolling stops, and
 * getDate, getReimbursementType and getReimbursementId read the fields back. The matching popup
 * must be built before reading, because until then these fields are null. Both popups hand their
 * cancel and done clicks to one listener supplied by the caller.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ReimbursementCategoryBean;
import com.beldaria.com.yistudent.wheelview.OnWheelScrollListener;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.beldaria.com.yistudent.wheelview.adapter.WheelTextAdpater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 日期滚轮
 */
public class OfficePopWindow {
    /**
     * The one shared instance; because it also holds the picks, any two popups built from it write
     * into the same fields.
     */
    private static OfficePopWindow officePopWindow;

    private OfficePopWindow() {

    }

    /**
     * Creates the instance lazily on the first call. The second null check, made inside the class
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static OfficePopWindow getInstance() {
        if (officePopWindow == null) {
            synchronized (OfficePopWindow.class) {
                if (officePopWindow == null) {
                    officePopWindow = new OfficePopWindow();

                }
            }
        }


        return officePopWindow;
    }

    /**
     * Each call inflates a fresh date layout and popup and resets the date fields to the wheels'
     * starting items, so an earlier pick is lost. The popup is returned without being shown; the
     * caller shows and dismisses it.
     */
    public PopupWindow getPopWindow(Context mContext, View.OnClickListener onClickListener) {
        PopupWindow mPopupWindow;
        View timeView = View.inflate(mContext, R.layout.office_time_wheel, null);
        // One listener receives both button clicks, so it must tell cancel from done by the
        // clicked view's id.
        timeView.findViewById(R.id.tv_select_time_cancel).setOnClickListener(onClickListener);
        timeView.findViewById(R.id.tv_select_time_accomplish).setOnClickListener(onClickListener);
        WheelView wv_year;
        WheelView wv_mon;
        WheelView wb_day;
        WheelView wv_min;
        WheelView wv_hour;
        wv_year = (WheelView) timeView.findViewById(R.id.wv_year);
        wv_mon = (WheelView) timeView.findViewById(R.id.wv_mon);
        wb_day = (WheelView) timeView.findViewById(R.id.wb_day);
        wv_min = (WheelView) timeView.findViewById(R.id.wv_min);
        wv_hour = (WheelView) timeView.findViewById(R.id.wv_hour);
        Calendar c = Calendar.getInstance();
        int nowYear = c.get(Calendar.YEAR);
        List<String> yearList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();
        List<String> monList = new ArrayList<>();

        // Twenty years, starting five before the current one: if the current year is Y, the list
        // runs from Y-5 to Y+14, and index 4 holds Y-1.
        for (int i = 0; i < 20; i++) {
            int years = nowYear - 5 + i;
            yearList.add(String.valueOf(years));
        }

        // Months are stored as 1-based strings with no zero padding, so index 4 holds "5".
        for (int i = 0, j; i < 12; i++) {
            int mons = i + 1;
            monList.add(String.valueOf(mons));
            int currentYear = nowYear - 5 + wv_year.getCurrentItem();
            // Gregorian rule: a year is a leap year if divisible by 4 but not by 100, or if
            // divisible by 400. A year divisible by 100 but not by 400 takes the else branch.
            if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) { //闰年
                if (i == 1) {//2月
                    for (j = 0; j < 29; j++) {
                        dayList.add(String.valueOf(j + 1));
                    }

                } else if (mons % 2 == 0) {
                    for (j = 0; j < 30; j++) {
                        dayList.add(String.valueOf(j + 1));
                    }
                } else {
                    for (j = 0; j < 31; j++) {
                        dayList.add(String.valueOf(j + 1));
                    }
                }

            } else {
                if (i == 1) {//2月
                    for (j = 0; j < 28; j++) {
                        dayList.add(String.valueOf(j + 1));
                    }
                } else if (mons % 2 == 0) {
                    for (j = 0; j < 30; j++) {
                        dayList.add(String.valueOf(j + 1));
                    }
                } else {
                    for (j = 0; j < 31; j++) {
                        dayList.add(String.valueOf(j + 1));
                    }
                }
            }

        }

        // Hours run 0 to 23 and, below, minutes run 0 to 59, both as unpadded strings.
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.valueOf(i));
        }

        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(String.valueOf(i));
        }

        // All five wheels get the same setup: a text adapter over their list, cyclic scrolling so
        // the ends wrap around, seven visible rows and a start at index 4.
        WheelTextAdpater adapterYear = new WheelTextAdpater(mContext);
        adapterYear.setTextList(yearList);
        adapterYear.setTextColor(Color.parseColor("#4a4a4a"));
        adapterYear.setTextSize(16);
        wv_year.setViewAdapter(adapterYear);
        wv_year.setCyclic(true);
        wv_year.setVisibleItems(7);
        wv_year.setCurrentItem(4);
        wv_year.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Updates the shared pick only when scrolling stops, using the wheel's resting
                // index into the list captured above; a fling that is still moving leaves the old
                // value in place.
                year = yearList.get(wheel.getCurrentItem());
            }
        });

        WheelTextAdpater adapterMon = new WheelTextAdpater(mContext);
        adapterMon.setTextList(monList);
        adapterMon.setTextColor(Color.parseColor("#4a4a4a"));
        adapterMon.setTextSize(16);
        wv_mon.setViewAdapter(adapterMon);
        wv_mon.setCyclic(true);
        wv_mon.setVisibleItems(7);
        wv_mon.setCurrentItem(4);
        wv_mon.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mon = monList.get(wheel.getCurrentItem());
            }
        });

        WheelTextAdpater adpaterDay = new WheelTextAdpater(mContext);
        adpaterDay.setTextList(dayList);
        adpaterDay.setTextColor(Color.parseColor("#4a4a4a"));
        adpaterDay.setTextSize(16);
        wb_day.setViewAdapter(adpaterDay);
        wb_day.setCyclic(true);
        wb_day.setVisibleItems(7);
        wb_day.setCurrentItem(4);
        wb_day.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                day = dayList.get(wheel.getCurrentItem());
            }
        });

        WheelTextAdpater adpaterMin = new WheelTextAdpater(mContext);
        adpaterMin.setTextList(minList);
        adpaterMin.setTextColor(Color.parseColor("#4a4a4a"));
        adpaterMin.setTextSize(16);
        wv_min.setViewAdapter(adpaterMin);
        wv_min.setCyclic(true);
        wv_min.setVisibleItems(7);
        wv_min.setCurrentItem(4);
        wv_min.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                min = minList.get(wheel.getCurrentItem());
            }
        });

        WheelTextAdpater adpaterHour = new WheelTextAdpater(mContext);
        adpaterHour.setTextList(hourList);
        adpaterHour.setTextColor(Color.parseColor("#4a4a4a"));
        adpaterHour.setTextSize(16);
        wv_hour.setViewAdapter(adpaterHour);
        wv_hour.setCyclic(true);
        wv_hour.setVisibleItems(7);
        wv_hour.setCurrentItem(4);
        wv_hour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                hour = hourList.get(wheel.getCurrentItem());
            }
        });


        /***
         * 初始化默认参数
         */

        year = yearList.get(4);
        // Together with year on the line above, these defaults match the setCurrentItem(4) calls,
        // so getDate agrees with what the wheels show before any scroll. The result is Y-1, month
        // 5, day 5, hour 4 and minute 4.
        mon = monList.get(4);
        day = dayList.get(4);
        hour = hourList.get(4);
        min = minList.get(4);

        // The popup is full width and as tall as the wheels. Because it is not focusable and
        // outside touches are off, a tap outside neither dismisses it nor takes focus, so closing
        // it is left to the caller.
        mPopupWindow = new PopupWindow(timeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);

        return mPopupWindow;
    }

    private String year;

    private String mon;
    private String day;
    private String hour;
    private String min;

    /**
     * Joins the picks as year-mon-day hour:min with no padding; with the defaults this gives Y-1
     * followed by "-5-5 4:4". If called before getPopWindow, each null field is appended as the
     * text "null".
     */
    public String getDate() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year);
        stringBuffer.append("-");
        stringBuffer.append(mon);
        stringBuffer.append("-");
        stringBuffer.append(day);
        stringBuffer.append(" ");
        stringBuffer.append(hour);
        stringBuffer.append(":");
        stringBuffer.append(min);
        return stringBuffer.toString();
    }

    /**
     * Shows each category's name on a non-cyclic wheel and keeps the name and id of the item the
     * wheel rests on. The list must not be empty: an empty list makes list.get(0) throw, and a
     * null one fails at list.size(). Each call resets the pick to the first category.
     */
    public PopupWindow getReimbursementTypePopWindow(Context mContext, List<ReimbursementCategoryBean.DataBean> list, View.OnClickListener onClickListener) {
        PopupWindow mPopupWindow;
        View timeView = View.inflate(mContext, R.layout.office_type_wheel, null);
        timeView.findViewById(R.id.tv_type_cancel).setOnClickListener(onClickListener);
        timeView.findViewById(R.id.tv_type_accomplish).setOnClickListener(onClickListener);
        WheelView wv_type;
        wv_type = (WheelView) timeView.findViewById(R.id.wv_type);

        WheelTextAdpater adpaterMin = new WheelTextAdpater(mContext);
        List<String> strings = new ArrayList<>();
        // Names are copied in list order, so a wheel index is also an index into list; the
        // listener below relies on this to look up the id.
        for (int i = 0; i < list.size(); i++) {
            strings.add(list.get(i).getCategory_name());
        }
        adpaterMin.setTextList(strings);
        adpaterMin.setTextColor(Color.parseColor("#4a4a4a"));
        adpaterMin.setTextSize(16);
        wv_type.setViewAdapter(adpaterMin);
        // Not cyclic, so the wheel stops at the first and last category instead of wrapping.
        wv_type.setCyclic(false);
        wv_type.setVisibleItems(7);
        wv_type.setCurrentItem(0);
        // Seeds the pick with the first entry, so the getters return it if the user never scrolls.
        reimbursementType = list.get(0).getCategory_name();
        reimbursementId = list.get(0).getCategoryid();
        wv_type.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                reimbursementType = list.get(wheel.getCurrentItem()).getCategory_name();
                reimbursementId = list.get(wheel.getCurrentItem()).getCategoryid();
            }
        });

        mPopupWindow = new PopupWindow(timeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);

        return mPopupWindow;
    }

    /**
     * Written by the type popup's listener and read back by the getters; null until
     * getReimbursementTypePopWindow has run once.
     */
    private String reimbursementType;
    private String reimbursementId;

    public String getReimbursementType() {
        return reimbursementType;
    }

    public String getReimbursementId() {
        return reimbursementId;
    }
}
