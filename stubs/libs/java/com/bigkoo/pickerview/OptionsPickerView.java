// Stand-in for Android-PickerView 3.x OptionsPickerView (com.bigkoo.pickerview), written for this
// project (only the members the app calls).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one column of choices, or two linked columns (the second lists the children of the row
 * chosen in the first), in a bottom dialog; 确定 hands the chosen rows to the listener, together
 * with the view given to {@link #show(View)}.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private List<T> options1 = new ArrayList<>();
    private List<? extends List<T>> options2;

    private OptionsPickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        titleText = builder.titleText;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        options1 = options1Items == null ? new ArrayList<T>() : options1Items;
        options2 = options2Items;
    }

    public void show() {
        show(null);
    }

    /** Opens the dialog; {@code v} is handed back to the listener with the choice. */
    public void show(final View v) {
        final NumberPicker[] column = new NumberPicker[2];
        PickerDialog dialog = new PickerDialog(context, titleText, new Runnable() {
            @Override
            public void run() {
                int first = column[0].getValue();
                int second = column[1] == null ? 0 : column[1].getValue();
                if (listener != null) {
                    listener.onOptionsSelect(first, second, 0, v);
                }
            }
        });
        column[0] = dialog.addColumn(null, 0);
        PickerDialog.fill(column[0], texts(options1), 0);
        if (options2 != null) {
            column[1] = dialog.addColumn(null, 0);
            PickerDialog.fill(column[1], texts(children(0)), 0);
            column[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    PickerDialog.fill(column[1], texts(children(newVal)), 0);
                }
            });
        }
        dialog.dialog.show();
    }

    private List<T> children(int index) {
        if (options2 == null || index < 0 || index >= options2.size() || options2.get(index) == null) {
            return new ArrayList<>();
        }
        return options2.get(index);
    }

    private String[] texts(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
