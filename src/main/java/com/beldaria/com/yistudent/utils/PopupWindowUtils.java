/*
 * Creates and shows PopupWindows that wrap a caller-supplied content view, with a transparent
 * background and keyboard resize enabled. Two variants make the window six sevenths of the
 * activity's width and centre it. The third spans the full width and sits at the bottom. Each one
 * inflates resId and passes that view to showAtLocation as the parent, then returns the window so
 * the caller can dismiss it.
 */
package com.beldaria.com.yistudent.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowUtils {
    /**
     * 加载pop布局
     */
    public static PopupWindow showPopupWindow(View conentview, int resId, Context context, Activity activity, boolean istouch) {
        // Integer math runs from left to right. For a width of 1080, 1080 / 7 = 154, and 154 * 6 =
        // 924, slightly below the exact 925.7 whenever the width is not a multiple of 7.
        final PopupWindow mPopupWindow = new PopupWindow(conentview,
                Util.getWidth(activity) / 7 * 6, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        // Both constructor and setter leave the window non-focusable.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 键盘弹出的时候，整体界面往上推
        // istouch controls whether touches outside the window dismiss it; this takes effect
        // because a background drawable was set above.
        mPopupWindow.setOutsideTouchable(istouch);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(resId, null);
        // The zero offsets are relative to the centre position chosen by the gravity.
        mPopupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        /**
         * pw：Gravity.Center：popupWindow的位置属性，比如是出现在中央，还是下方等
         x：表示弹出窗口的左边沿从父容器左侧出现的位置，单位像素
         y - 依照上面的x解释，这个y就是窗口的上边沿从父容器顶部出现的位置，像素
         */
        return mPopupWindow;
    }


    /**
     * 加载pop布局
     */
    public static PopupWindow showPopupWindows(View conentview, int resId, Context context, Activity activity) {
        // Behaves the same as showPopupWindow with istouch fixed at false, so outside touches
        // never dismiss this window.
        final PopupWindow mPopupWindow = new PopupWindow(conentview,
                Util.getWidth(activity) / 7 * 6, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        mPopupWindow.setFocusable(false);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 键盘弹出的时候，整体界面往上推
        mPopupWindow.setOutsideTouchable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(resId, null);
        mPopupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        /**
         * pw：Gravity.Center：popupWindow的位置属性，比如是出现在中央，还是下方等
         x：表示弹出窗口的左边沿从父容器左侧出现的位置，单位像素
         y - 依照上面的x解释，这个y就是窗口的上边沿从父容器顶部出现的位置，像素
         */
        return mPopupWindow;
    }


    /**
     * 加载pop布局
     */
    public static PopupWindow showPopupWindowsBottom(View conentview, int resId, Context context) {
        // MATCH_PARENT width needs no screen measurement, so this variant takes no Activity.
        final PopupWindow mPopupWindow = new PopupWindow(conentview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        mPopupWindow.setFocusable(false);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(resId, null);
        // Gravity.BOTTOM with zero offsets places the window flush against the bottom edge.
        mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        return mPopupWindow;
    }

}
