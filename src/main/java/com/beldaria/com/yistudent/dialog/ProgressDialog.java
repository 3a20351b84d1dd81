/*
 * Shows a modal loading indicator whose whole layout is built in code. A vertical, centred
 * LinearLayout with a rounded dark background holds a spinning ProgressBar above a white label.
 * Every size is given in dp and multiplied by the screen density in the constructor, so the dialog
 * is complete as soon as it is constructed.
 */
package com.beldaria.com.yistudent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 半透明圆角方块里一个转圈 ProgressBar 和"加载中..."文字, 视图在代码里创建.
 * Back key cancels it; touches outside do not.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        // Android requires window features to be requested before any content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The density turns dp into pixels: at density 2.0 the box is at least 200 by 200 px and
        // the padding is 32 px.
        int size = (int) (100 * density);
        layout.setMinimumWidth(size);
        layout.setMinimumHeight(size);
        int padding = (int) (16 * density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // The alpha byte is 0xCC (204 of 255), which makes the black about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(context);
        int barSize = (int) (40 * density);
        layout.addView(progressBar, new LinearLayout.LayoutParams(barSize, barSize));

        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        layout.addView(text, textParams);

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded box show, and not the dialog's
            // default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        setCancelable(true);
        // Together with setCancelable(true), the back key closes the dialog, but a tap beside the
        // box does not.
        setCanceledOnTouchOutside(false);
    }
}
