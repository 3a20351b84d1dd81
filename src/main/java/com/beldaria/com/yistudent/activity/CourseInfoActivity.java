/*
 * Displays one course's name, time, teacher and room from a CourseBean passed as the "info" extra,
 * without any network call. The title bar's right image opens ActivityAddOrUpdateCourse with the
 * same bean so it can be edited, and the left image closes the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CourseListInfoBean;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class CourseInfoActivity extends BaseActivity {
    private TextView title_content;
    private ImageView title_right_img;
    private TextView tv_course_info_course_name;
    private TextView tv_course_info_course_time;
    private TextView tv_course_info_teacher_name;
    private TextView tv_course_info_room;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_course_info_layout);
    }

    @Override
    public void initView() {
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("课程详情");
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_right_img.setImageResource(R.drawable.class_edit_top);
        title_right_img.setVisibility(View.VISIBLE);
        tv_course_info_course_name = (TextView) findViewById(R.id.tv_course_info_course_name);
        tv_course_info_course_time = (TextView) findViewById(R.id.tv_course_info_course_time);
        tv_course_info_teacher_name = (TextView) findViewById(R.id.tv_course_info_teacher_name);
        tv_course_info_room = (TextView) findViewById(R.id.tv_course_info_room);
        // A missing extra leaves info null. The labels then keep their layout text, and an edit
        // click passes null on to the editor.
        info = (CourseListInfoBean.DataBean.CourseBean)
                getIntent().getSerializableExtra("info");
        if (info != null) {
            tv_course_info_course_name.setText(info.getCourse_name());
            // Joins the week and the period number, e.g. week "周二" and number 3 give "周二第3节".
            tv_course_info_course_time.setText(info.getCourse_week() + "第" +
                    info.getCourse_number() + "节");
            tv_course_info_teacher_name.setText(info.getCourse_teacher());
            tv_course_info_room.setText(info.getCourse_room());
        }

        setViewClick(R.id.title_left_image);
        setViewClick(R.id.title_right_img);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * Set in initView from the intent and read again when the edit image is clicked.
     */
    private CourseListInfoBean.DataBean.CourseBean info;
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_right_img:
                Intent intent = new Intent();
                intent.setClass(mContext, ActivityAddOrUpdateCourse.class);
                intent.putExtra("info", info);
                intent.putExtra("title", "修改课程");
                startActivity(intent);
                // Finishing here removes this screen, so going back from the editor does not
                // return to these details.
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }
}
