package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 不滚动的GridView: 高度按全部行展开, 放在ScrollView或列表item里使用.
 * view.NoScrollGridView is the same widget under a second name.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, expandSpec());
    }

    /**
     * AT_MOST with the largest size a MeasureSpec can carry, so AbsListView measures every row
     * and reports the full content height. Shared by the non-scrolling lists in this package.
     */
    static int expandSpec() {
        return View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    }
}
