package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.beldaria.com.yistudent.ScrollViewListener.ScrollViewListener;

/**
 * ScrollView that reports every scroll position change to a ScrollViewListener. Mirror of
 * {@link HorizontalObservableScrollView}; the listener has one overload for each.
 */
public class VerticalObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public VerticalObservableScrollView(Context context) {
        super(context);
    }

    public VerticalObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
