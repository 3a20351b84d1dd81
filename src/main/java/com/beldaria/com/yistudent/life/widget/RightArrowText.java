/*
 * A centered horizontal row with a 14sp gray title and a small arrow icon to its right. setTitle
 * changes the text, and showUp and showDown swap the arrow between its up and down images.
 */
package com.beldaria.com.yistudent.life.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;

public class RightArrowText extends LinearLayout {
    TextView tvTittle;
    ImageView ivArrow;

    public RightArrowText(Context context) {
        this(context, null);
    }

    public RightArrowText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightArrowText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvTittle = new TextView(context);
        tvTittle.setTextColor(Color.parseColor("#404040"));
        tvTittle.setTextSize(14f);
        ivArrow = new ImageView(context);
        // Starts with the same down arrow that showDown sets.
        ivArrow.setImageResource(R.drawable.icon_arrow_down_small);
        addView(tvTittle);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 4px gap between the title and the arrow.
        layoutParams.leftMargin = 4;
        addView(ivArrow, layoutParams);
    }

    public void setTitle(String title) {
        tvTittle.setText(title);
    }

    public void showUp() {
        ivArrow.setImageResource(R.drawable.icon_arrow_up_small);
    }

    public void showDown() {
        ivArrow.setImageResource(R.drawable.icon_arrow_down_small);
    }
}
