package com.beldaria.com.yistudent;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/** Reads list rows as the screen would draw them, for the job tests. */
public final class ListRows {

    private ListRows() {
    }

    /** The row view the list's adapter makes for that item position (without header rows). */
    public static View row(AdapterView<?> list, int position) {
        return ((android.widget.Adapter) list.getAdapter()).getView(position, null, list);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
