package com.beldaria.com.yistudent.view.android;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose showAsDropDown behaves the same on every API level. From API 24 a popup with
 * MATCH_PARENT height shown as drop-down covers the whole screen, anchor included; here such a
 * popup is given the height from the anchor's bottom edge to the bottom of the anchor's window,
 * so it opens below the anchor as it did before API 24.
 */
public class FixedPopupWindow extends PopupWindow {

    /** 调用方设置的高度 (MATCH_PARENT 时每次显示前按锚点重新计算) */
    private int requestedHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public FixedPopupWindow() {
        super();
    }

    public FixedPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void setHeight(int height) {
        requestedHeight = height;
        super.setHeight(height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fixHeight(anchor, yoff);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        fixHeight(anchor, yoff);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void fixHeight(View anchor, int yoff) {
        if (Build.VERSION.SDK_INT < 24 || requestedHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
            return;
        }
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        View root = anchor.getRootView();
        Rect rootRect = new Rect();
        root.getGlobalVisibleRect(rootRect);
        int height = rootRect.bottom - anchorRect.bottom - yoff;
        if (height > 0) {
            super.setHeight(height);
        }
    }
}
