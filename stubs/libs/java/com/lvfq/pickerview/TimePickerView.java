// Stand-in for the lvfq PickerView fork's TimePickerView (com.lvfq.pickerview), written for this
// project (only the members the app calls: the Type values; the rest is what the app's
// utils.DialogUtil, still to be written, needs to show it).
package com.lvfq.pickerview;

import com.bigkoo.pickerview.PickerDialog;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows year / month / day (and hour, by {@link Type}) columns in a bottom dialog; 确定 hands the
 * chosen date to the listener (minutes and seconds are 0).
 */
public class TimePickerView {

    /** Which columns are shown. */
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY};
    private static final String[] LABELS = {"年", "月", "日", "时"};

    private final Context context;
    private final Type type;
    private String title = "";
    private Date time = new Date();
    private int startYear = 1900;
    private int endYear = 2100;
    private boolean cyclic;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;
    private PickerDialog shown;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The date selected when the picker opens. */
    public void setTime(Date date) {
        time = date == null ? new Date() : date;
    }

    /** The years the year column offers. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** Whether the columns wrap around. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Whether a tap outside or Back closes the picker. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return shown != null && shown.dialog.isShowing();
    }

    public void dismiss() {
        if (shown != null) {
            shown.dialog.dismiss();
        }
    }

    public void show() {
        final Calendar chosen = Calendar.getInstance();
        chosen.setTime(time);
        chosen.set(Calendar.MINUTE, 0);
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        if (type == Type.YEAR_MONTH_DAY) {
            chosen.set(Calendar.HOUR_OF_DAY, 0);
        }
        int year = Math.max(startYear, Math.min(endYear, chosen.get(Calendar.YEAR)));
        chosen.set(Calendar.YEAR, year);

        final int count = type == Type.YEAR_MONTH_DAY_HOUR ? 4 : 3;
        final NumberPicker[] column = new NumberPicker[count];
        shown = new PickerDialog(context, title, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTimeSelect(chosen.getTime());
                }
            }
        });
        shown.dialog.setCancelable(cancelable);
        int[] min = {startYear, 1, 1, 0};
        int[] max = {endYear, 12, chosen.getActualMaximum(Calendar.DAY_OF_MONTH), 23};
        for (int i = 0; i < count; i++) {
            column[i] = shown.addColumn(LABELS[i], 0);
            column[i].setMinValue(min[i]);
            column[i].setMaxValue(max[i]);
            column[i].setValue(chosen.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            column[i].setWrapSelectorWheel(cyclic);
            final int field = i;
            column[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (field == 2 || field == 3) {
                        chosen.set(FIELDS[field], newVal);
                        return;
                    }
                    // A new year or month keeps the day inside that month.
                    int day = chosen.get(Calendar.DAY_OF_MONTH);
                    chosen.set(Calendar.DAY_OF_MONTH, 1);
                    chosen.set(FIELDS[field], field == 1 ? newVal - 1 : newVal);
                    int last = chosen.getActualMaximum(Calendar.DAY_OF_MONTH);
                    chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, last));
                    column[2].setMaxValue(last);
                    column[2].setValue(chosen.get(Calendar.DAY_OF_MONTH));
                }
            });
        }
        shown.dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
