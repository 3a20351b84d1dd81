/*
 * Compound view that inflates a fixed layout of three text fields and fills them with a course's
 * start time, end time and name.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;

public class HomeCourseView extends LinearLayout {

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    public HomeCourseView(Context context) {
        this(context, null);
    }

    public HomeCourseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated children are added directly to this LinearLayout,
        // so the findViewById calls below find them inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_home_course, this,true);
        tv1 = findViewById(R.id.tv_start_time);
        tv2 = findViewById(R.id.tv_end_time);
        tv3 = findViewById(R.id.tv_course_name);
    }

    /**
     * Sets all three texts in one call; the arguments are shown exactly as given, with no
     * formatting.
     */
    public void setData(String start,String end,String name){
        tv1.setText(start);
        tv2.setText(end);
        tv3.setText(name);
    }
}
