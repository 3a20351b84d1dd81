// Stand-in for Android-PickerView 3.x TimePickerView (com.bigkoo.pickerview), written for this
// project (only the members the app calls).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows year / month / day / hour / minute / second columns (those switched on by setType) in a
 * bottom dialog, kept inside the range; 确定 hands the chosen date to the listener, together with
 * the view given to {@link #show(View)}.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder b;

    private TimePickerView(Builder builder) {
        b = builder;
    }

    /** Opens the dialog; {@code v} is handed back to the listener with the date. */
    public void show(final View v) {
        final Calendar start = b.startDate != null ? (Calendar) b.startDate.clone() : yearStart(1900);
        final Calendar end = b.endDate != null ? (Calendar) b.endDate.clone() : yearStart(2100);
        final Calendar chosen = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        // Time fields without a column are zeroed: a date-only picker gives midnight.
        for (int i = 3; i < 6; i++) {
            if (!b.type[i]) {
                chosen.set(FIELDS[i], 0);
            }
        }
        chosen.set(Calendar.MILLISECOND, 0);
        clamp(chosen, start, end);

        final NumberPicker[] column = new NumberPicker[6];
        PickerDialog dialog = new PickerDialog(b.context, "", new Runnable() {
            @Override
            public void run() {
                if (b.listener != null) {
                    b.listener.onTimeSelect(chosen.getTime(), v);
                }
            }
        });
        for (int i = 0; i < 6; i++) {
            if (b.type[i]) {
                column[i] = dialog.addColumn(b.labels[i], b.contentSize);
            }
        }
        // Refills every column with the values the range allows around the chosen date.
        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 6; i++) {
                    if (column[i] == null) {
                        continue;
                    }
                    int shown = i == 1 ? 1 : 0; // months are shown 1..12
                    int low = low(i, chosen, start);
                    int high = high(i, chosen, end);
                    int value = Math.max(low, Math.min(high, chosen.get(FIELDS[i])));
                    chosen.set(FIELDS[i], value);
                    column[i].setMinValue(0);
                    column[i].setMaxValue(high + shown);
                    column[i].setMinValue(low + shown);
                    column[i].setValue(value + shown);
                }
            }
        };
        refresh.run();
        for (int i = 0; i < 6; i++) {
            if (column[i] == null) {
                continue;
            }
            final int field = i;
            column[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (field == 1 || field == 0) {
                        // Keeps the day valid while the year or month changes.
                        int day = chosen.get(Calendar.DAY_OF_MONTH);
                        chosen.set(Calendar.DAY_OF_MONTH, 1);
                        chosen.set(FIELDS[field], field == 1 ? newVal - 1 : newVal);
                        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    } else {
                        chosen.set(FIELDS[field], newVal);
                    }
                    clamp(chosen, start, end);
                    refresh.run();
                }
            });
        }
        dialog.dialog.show();
    }

    /** Lowest value of column i: the range start's value while all larger fields equal the start's. */
    private static int low(int i, Calendar c, Calendar start) {
        for (int j = 0; j < i; j++) {
            if (c.get(FIELDS[j]) != start.get(FIELDS[j])) {
                return c.getActualMinimum(FIELDS[i]);
            }
        }
        return start.get(FIELDS[i]);
    }

    /** Highest value of column i: the range end's value while all larger fields equal the end's. */
    private static int high(int i, Calendar c, Calendar end) {
        for (int j = 0; j < i; j++) {
            if (c.get(FIELDS[j]) != end.get(FIELDS[j])) {
                return c.getActualMaximum(FIELDS[i]);
            }
        }
        return end.get(FIELDS[i]);
    }

    private static void clamp(Calendar c, Calendar start, Calendar end) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int contentSize;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a column. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Labels shown after the year .. second columns. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels always follow their column here. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Text size of the columns, in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** The date selected when the picker opens. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The earliest and latest dates that can be picked. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The picker always shows in its own dialog here. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
