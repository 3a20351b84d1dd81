// Stand-in for the lvfq PickerView fork's OptionsPickerView (com.lvfq.pickerview), written for
// this project (only the members the app calls).
package com.lvfq.pickerview;

import com.bigkoo.pickerview.PickerDialog;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one column of choices, or two columns where the second lists the children of the row
 * chosen in the first, in a bottom dialog; 确定 hands the chosen rows to the listener.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private List<T> options1 = new ArrayList<>();
    private List<? extends List<T>> options2;
    private boolean linkage = true;
    private String title = "";
    private boolean cyclic1, cyclic2;
    private int select1, select2;
    private float textSize;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    /** Two columns; with linkage the second shows the list of the first column's row. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items, boolean linkage) {
        options1 = options1Items == null ? new ArrayList<T>() : options1Items;
        options2 = options2Items;
        this.linkage = linkage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether each column wraps around from its last row to its first. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
    }

    /** Rows selected when the picker opens. */
    public void setSelectOptions(int option1, int option2) {
        select1 = option1;
        select2 = option2;
    }

    /** Text size of the columns, in sp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker[] column = new NumberPicker[2];
        PickerDialog dialog = new PickerDialog(context, title, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOptionsSelect(column[0].getValue(), column[1] == null ? 0 : column[1].getValue(), 0);
                }
            }
        });
        column[0] = dialog.addColumn(null, Math.round(textSize));
        PickerDialog.fill(column[0], texts(options1), select1);
        column[0].setWrapSelectorWheel(cyclic1);
        if (options2 != null) {
            column[1] = dialog.addColumn(null, Math.round(textSize));
            PickerDialog.fill(column[1], texts(children(linkage ? column[0].getValue() : 0)), select2);
            column[1].setWrapSelectorWheel(cyclic2);
            if (linkage) {
                column[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        PickerDialog.fill(column[1], texts(children(newVal)), 0);
                        column[1].setWrapSelectorWheel(cyclic2);
                    }
                });
            }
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
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
