/*
 * GridView that inherits MyGridView's full-height measurement unchanged and adds only the three
 * standard constructors, so both class names give the same non-scrolling grid.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的GridView (选图九宫格等). Same behaviour as {@link MyGridView}.
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
