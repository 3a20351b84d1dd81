/*
 * Static helper that builds one date-time picker from five WheelViews and decodes their positions
 * back into values. The wheels, the Context and the current time all live in static fields, so
 * there is one picker at a time, and every getter needs getDataPick to have run first. Each wheel
 * counts down from its maximum, and each getter subtracts the index from that maximum. A shared
 * scroll listener on the year and month wheels rebuilds the day wheel to fit the chosen month.
 */
package com.beldaria.com.yistudent.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.List;

public class DateViewUtil {
	static Calendar calendar;
	static int curYear;
	static int curMonth;
	static int curHour;
	static int curMin;
	private static Context context;
	private static boolean showText;

	/**
	 * Runs when the year or month wheel stops. It recomputes the year and month the same way
	 * getYear and getMonthInt do, then rebuilds the day adapter with the stored context and label
	 * flag.
	 */
	static OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = curYear - year.getCurrentItem() + 1;
			int n_month = 12 - month.getCurrentItem();
			initDay(n_year, n_month, context,showText);
		}
	};
	private static List<String> list;
	private static View view=null;
	private static WheelView year;
	private static WheelView month;
	private static WheelView day;
	private static WheelView time;
	private static WheelView min;
	private static LayoutInflater inflater=null;

	/**
	 * Drops the static Context held since getDataPick; the scroll listener reads that Context when
	 * it rebuilds days.
	 */
	public static final void release(){
		context=null;
	}

	/**
	 * Each flag only turns its wheel visible; a false flag leaves the visibility the layout
	 * declares. isText adds unit labels to every wheel.
	 */
	public static View getDataPick(Context mContext,boolean isText,boolean isYear,boolean isMonth,boolean isDay,boolean isTime,boolean isMin) {
		context=mContext;
		showText=isText;
		calendar = Calendar.getInstance();
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH);
		curHour = calendar.get(Calendar.HOUR_OF_DAY);
		curMin = calendar.get(Calendar.MINUTE);
		int curDate = calendar.get(Calendar.DATE);
		LayoutInflater inflater = DateViewUtil.inflater;
		view=LayoutInflater.from(mContext).inflate(R.layout.wheel_date_picker, null);
		view.setBackgroundColor(Color.WHITE);
		// 年
		year = (WheelView) view.findViewById(R.id.year);
		if(isYear){
			year.setVisibility(View.VISIBLE);
		}
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, 2000, curYear+1);
		if(isText){
			numericWheelAdapter1.setLabel("年");
		}
		numericWheelAdapter1.setTextSize(16);
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);
		//月
		month = (WheelView) view.findViewById(R.id.month);
		if(isMonth){
			month.setVisibility(View.VISIBLE);
		}
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 1, 12, "%02d");
		if(isText){
			numericWheelAdapter2.setLabel("月");
		}
		numericWheelAdapter2.setTextSize(16);
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);
		// 日
		day = (WheelView) view.findViewById(R.id.day);
		if(isDay){
			day.setVisibility(View.VISIBLE);
		}
		// Gives the day wheel an adapter up front; it is replaced below once the year and month
		// defaults are set.
		initDay(curYear, curMonth, mContext,isText);
		day.setCyclic(true);
		// 时
		time = (WheelView) view.findViewById(R.id.time);
		if(isTime){
			time.setVisibility(View.VISIBLE);
		}
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(mContext, 0, 23, "%02d");
		if(isText){
			numericWheelAdapter3.setLabel("时");
		}
		numericWheelAdapter3.setTextSize(16);
		time.setViewAdapter(numericWheelAdapter3);
		time.setCyclic(true);
		// 分
		min = (WheelView) view.findViewById(R.id.min);
		if(isMin){
			min.setVisibility(View.VISIBLE);
		}
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(mContext, 0, 59, "%02d");
		if(isText){
			numericWheelAdapter4.setLabel("分");
		}
		numericWheelAdapter4.setTextSize(16);
		min.setViewAdapter(numericWheelAdapter4);
		min.setCyclic(true);
		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		time.setVisibleItems(7);
		min.setVisibleItems(7);
		//设置默认时间
		year.setCurrentItem(1);
		// Year index 1 maps to curYear, because getYear returns curYear minus the index plus one,
		// so index 0 would be next year. Calendar.MONTH is zero-based: May (4) gives index 7, and
		// getMonthInt returns 12 minus 7, which is 5.
		month.setCurrentItem(11-curMonth);
		int n_year = curYear - year.getCurrentItem() + 1;
		int n_month = 12 - month.getCurrentItem();
		initDay(n_year, n_month, context,isText);
		// The day index counts down from the month length; with 31 days and today the 10th, index
		// 21 makes getDayInt return 10.
		day.setCurrentItem(getDay(getYear(), getMonthInt())-curDate);
		time.setCurrentItem(23 - curHour);
		min.setCurrentItem(59-curMin);
		return view;
	}

	public static int getIndex() {
		return year.getCurrentItem();
	}

	public static int getYear() {
		return curYear - year.getCurrentItem() + 1;
	}

	public static int getMonthInt() {
		return 12 - month.getCurrentItem();
	}
	public static String getMonth() {
		// Pads single digits, so 5 becomes "05".
		return getMonthInt() <= 9 ? "0" + getMonthInt() : "" + getMonthInt();
	}

	public static String getDay() {
		return getDayInt() <= 9 ? "0" + getDayInt() : "" + getDayInt();
	}
	public static String getTime() {
		return getTimeInt() <= 9 ? "0" + getTimeInt() : "" + getTimeInt();
	}
	/**
	 * Returns the minute wheel's value, zero-padded like the others.
	 */
	public static String getSec() {
		return getMinInt() <= 9 ? "0" + getMinInt() : "" + getMinInt();
	}
	
	/**
	 * Subtracts the day wheel index from the selected month's length; index 0 in a 30-day month
	 * gives 30.
	 */
	public static int getDayInt() {
		return getDay(getYear(), getMonthInt()) - day.getCurrentItem();
	}
	public static int getTimeInt() {
		return 23 - time.getCurrentItem();
	}
	public static  int getMinInt() {
		return 59 - min.getCurrentItem();
	}

	private static void initDay(int year, int month, Context mContext,boolean isText) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext, 1, getDay(year, month), "%02d");
		if(isText){
			numericWheelAdapter.setLabel("日");
		}
		numericWheelAdapter.setTextSize(16);
		day.setViewAdapter(numericWheelAdapter);
	}

	/**
	 * Month length for months 1 to 12. Any year divisible by 4 gets a 29-day February, so 2024
	 * gives 29 and 2023 gives 28. Months outside 1 to 12 give 30.
	 */
	private static int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
}
