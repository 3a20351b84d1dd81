/*
 * Turns each wheel position into an integer item: the base adapter asks getItemsCount for how many
 * rows there are and getItemText for each shown row, and setLabel changes the suffix and notifies
 * registered wheels so they redraw.
 */
package com.beldaria.com.yistudent.wheelview.adapter;

import android.content.Context;

/**
 * 数字滚轮适配器: minValue..maxValue 每个整数一项, 可选 String.format 格式 (如 "%02d") 和单位后缀 (如 "年").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * 每项数字后面加的单位, null 为不加.
     */
    public void setLabel(String label) {
        this.label = label;
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Position 0 is minValue, so with minValue 2000 position 5 shows 2005, or "2005年" once
            // that label is set.
            int value = minValue + index;
            String text = format != null ? String.format(format, value) : Integer.toString(value);
            return label != null ? text + label : text;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are included, so 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }
}
