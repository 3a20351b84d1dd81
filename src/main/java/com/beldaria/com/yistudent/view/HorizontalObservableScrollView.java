/*
 * HorizontalScrollView that forwards each scroll position change to one optional listener. It
 * passes itself as the source, so the listener can tell which of several linked views moved and
 * scroll the others to match.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.beldaria.com.yistudent.ScrollViewListener.ScrollViewListener;

/**
 * HorizontalScrollView that reports every scroll position change to a ScrollViewListener, so two
 * views can be kept in step (课表的表头和内容). Mirror of {@link VerticalObservableScrollView}.
 */
public class HorizontalObservableScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener = null;

    public HorizontalObservableScrollView(Context context) {
        super(context);
    }

    public HorizontalObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Runs after the superclass has updated its state. With no listener set, scrolling behaves
        // as in a plain HorizontalScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
