/*
 * ListView that measures itself at the full height of all its rows, so an enclosing scroll
 * container can host it without a fixed height.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView: 高度按全部item展开, 用在ScrollView或另一个列表里.
 * The list itself never scrolls; the enclosing scroll container does.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored. The shared AT_MOST spec with a huge limit makes
        // every row get measured.
        super.onMeasure(widthMeasureSpec, MyGridView.expandSpec());
    }
}
