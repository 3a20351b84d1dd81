package com.beldaria.com.yistudent;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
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

    /** Lays the list out on a tall screen and returns the row at that position. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
