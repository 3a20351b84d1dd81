/*
 * Callback for scroll position changes, with one overload for horizontal and one for vertical
 * observable scroll views, each getting the new and old x and y offsets.
 */
package com.beldaria.com.yistudent.ScrollViewListener;

import com.beldaria.com.yistudent.view.HorizontalObservableScrollView;
import com.beldaria.com.yistudent.view.VerticalObservableScrollView;

public interface ScrollViewListener {

    void onScrollChanged(HorizontalObservableScrollView scrollView, int x, int y, int oldx, int oldy);

    void onScrollChanged(VerticalObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
