package com.beldaria.com.yistudent.view.android;

import android.content.Context;

/**
 * RecyclerView 分割线, orientation 为 LinearLayoutManager.VERTICAL / HORIZONTAL. The drawing is the
 * support library's; the divider is the theme's android:listDivider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
