/*
 * A form for creating or editing a timetable course: name, teacher, room, and a
 * weekday-plus-period slot. When the intent carries an existing course under "info", the fields
 * are prefilled; a search screen opened with request code 100 can fill the name and room. The slot
 * is chosen in a bottom PopupWindow with two wheels. Both the wheel scroll listener and the Done
 * button write course_week (the weekday label) and course_number (the 1-based period as a string).
 * Submit checks the fields in order and sends them through execApi to ApiType.COURSEADDORUPDATE; a
 * success response closes the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CourseListInfoBean;
import com.beldaria.com.yistudent.bean.CourseSearchBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.wheelview.OnWheelScrollListener;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.beldaria.com.yistudent.wheelview.adapter.WheelTextAdpater;

import java.util.ArrayList;

public class ActivityAddOrUpdateCourse extends BaseActivity {


    private TextView title_content;
    private EditText et_add_or_update_course_name, et_add_or_update_course_teacher_name, et_add_or_update_course_room;
    private String title;
    private TextView tv_course_info_course_time;
    private PopupWindow popupWindow;
    private View popView;
    private WheelView wv_course_time_select_time_1, wv_course_time_select_time_2;
    /**
     * course_number holds the 1-based period as text, e.g. wheel item 2 gives "3". course_week
     * holds the weekday label itself, taken from timeList.
     */
    private String course_number, course_week;
    private WheelTextAdpater AdapterTime, AdapterNum;
    /**
     * Display label for the chosen period, shown next to the weekday after Done. It starts as the
     * first period.
     */
    private String course_numberStr = "第1节";
    /**
     * Both lists start empty and are filled once, by initTimeData, when the popup is first built.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<String> number = new ArrayList<>();
    private String courseName, TeacherName, CourseRoom;
    /**
     * The course being edited. It is null when the screen is opened to add a new course.
     */
    private CourseListInfoBean.DataBean.CourseBean info;
    private TextView selectTimeTitle;
    private InputMethodManager inputMethodManager;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_or_update_course);
    }

    @Override
    public void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title = getIntent().getStringExtra("title");
        title_content.setText(title);
        et_add_or_update_course_name = (EditText) findViewById(R.id.et_add_or_update_course_name);
        et_add_or_update_course_teacher_name = (EditText) findViewById(R.id.et_add_or_update_course_teacher_name);
        et_add_or_update_course_room = (EditText) findViewById(R.id.et_add_or_update_course_room);
        tv_course_info_course_time = (TextView) findViewById(R.id.tv_course_info_course_time);

        // Only the course name field gets the length warning watcher.
        et_add_or_update_course_name.addTextChangedListener(new EditChangedListener());


        info = (CourseListInfoBean.DataBean.CourseBean) getIntent().getSerializableExtra("info");
        if (info != null) {
            et_add_or_update_course_name.setText(info.getCourse_name());
            course_week = info.getCourse_week();
            course_number = info.getCourse_number();
            // The prefilled label wraps the number as 第N节 with no space after the weekday, while
            // Done shows a space between the weekday and the period label.
            tv_course_info_course_time.setText(info.getCourse_week() + "第" + info.getCourse_number() + "节");
            et_add_or_update_course_teacher_name.setText(info.getCourse_teacher());
            et_add_or_update_course_room.setText(info.getCourse_room());
        }

        // These ids are the ones handled in OnViewClick below.
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.tv_add_or_update_submit);
        setViewClick(R.id.iv_add_or_update_course_name);
        setViewClick(R.id.tv_course_info_course_time);

    }

    @Override
    public void dealLogicAfterInitView() {

    }


    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.iv_add_or_update_course_name:
                Intent intent = new Intent();
                intent.setClass(mContext, ActivityCourseSearch.class);
                // Request code 100 is matched in onActivityResult to copy the picked course's name
                // and room.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_course_info_course_time:
                creatPopupWindow();
                // The soft keyboard is hidden so it does not cover the wheel popup.
                inputMethodManager.hideSoftInputFromWindow(et_add_or_update_course_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // The Cancel and Done buttons live in popView; setPopupView gives them this activity
            // as their click listener.
            case R.id.tv_select_time_cancel://取消
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            case R.id.tv_select_time_accomplish://完成
                // Wheel indexes are 0-based, so 1 is added. For example, index 2 gives
                // course_number "3" and the label "第3节" from number at the same index.
                course_number = wv_course_time_select_time_2.getCurrentItem() + 1 + "";
                course_numberStr = number.get(wv_course_time_select_time_2.getCurrentItem());
                course_week = timeList.get(wv_course_time_select_time_1.getCurrentItem());
                tv_course_info_course_time.setText(course_week + " " + course_numberStr);
                if (popupWindow != null)
                    popupWindow.dismiss();
                break;
            // Checks run in order and only the first empty field is reported. A missing week or
            // period shows the "select time" toast.
            case R.id.tv_add_or_update_submit:
                courseName = et_add_or_update_course_name.getText().toString();
                TeacherName = et_add_or_update_course_teacher_name.getText().toString();
                CourseRoom = et_add_or_update_course_room.getText().toString();
                if (TextUtils.isEmpty(courseName)) {
                    ShowToast("请输入课程名称");
                } else if (TextUtils.isEmpty(TeacherName)) {
                    ShowToast("请输入老师名称");
                } else if (TextUtils.isEmpty(CourseRoom)) {
                    ShowToast("请输入教室");
                } else if (TextUtils.isEmpty(course_week) || TextUtils.isEmpty(course_number)) {
                    ShowToast("请选择时间");
                } else {
                    // The progress dialog stays up until onResponseSuccess dismisses it.
                    submitData();
                    showProgressDialog();
                }
                break;
        }
    }


    /**
     * While the popup is showing, every touch on the activity is swallowed by returning false, so
     * the form behind it cannot be edited.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only the add/update reply is handled. It dismisses the dialog started on submit and
        // closes the screen.
        if (req.getApi().equals(ApiType.COURSEADDORUPDATE)) {
            ShowToast("操作成功");
            disMissDialog();
            finish();
        }
    }

    /**
     * Sends the values captured on submit together with the chosen week and period.
     */
    private void submitData() {
        RequestParams params = new RequestParams()
                .add("course_name", courseName)
                .add("course_teacher", TeacherName)
                .add("course_week", course_week)
                .add("course_number", course_number)
                .add("course_room", CourseRoom);
        execApi(ApiType.COURSEADDORUPDATE, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Only the name and room are copied from the picked result; the teacher and time
            // fields are left as they are.
            CourseSearchBean.DataBean dataInfo = (CourseSearchBean.DataBean) data.getSerializableExtra("data");
            if (dataInfo != null) {
                et_add_or_update_course_name.setText(dataInfo.getCourse_name());
                et_add_or_update_course_room.setText(dataInfo.getCourse_room());
            }
        }
    }

    /**
     * 创建PopupWindow的方法
     */
    private void creatPopupWindow() {
        // The popup view is inflated once and reused on every later open.
        if (popView == null) {
            setPopupView();
        }
        showScreenDark();
        // Works as a toggle: a popup that is still referenced is dismissed and cleared instead of
        // being reopened. Dismissing it fires the listener below, which restores the screen
        // brightness after the showScreenDark call above.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popupWindow = PopupWindowUtils.showPopupWindowsBottom(popView,
                    R.layout.activity_course_time_list_layout,
                    mContext);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the reference lets the next tap on the time field build and show a
                    // fresh popup.
                    popupWindow = null;
                    showScreenLight();
                }
            });
        }
    }


    /**
     * Fills the weekday and period lists, inflates the wheel layout and wires both wheels to their
     * adapters and to the shared scroll listener.
     */
    private void setPopupView() {
        initTimeData();
        popView = View.inflate(mContext, R.layout.wheel_select_layout, null);
        wv_course_time_select_time_1 = (WheelView) popView.findViewById(R.id.wv_course_time_select_time_1);
        wv_course_time_select_time_2 = (WheelView) popView.findViewById(R.id.wv_course_time_select_time_2);
        wv_course_time_select_time_2.setVisibility(View.VISIBLE);
        wv_course_time_select_time_1.setVisibility(View.VISIBLE);
        selectTimeTitle = (TextView) popView.findViewById(R.id.tv_select_time_title);
        TextView tv_select_time_accomplish = (TextView) popView.findViewById(R.id.tv_select_time_accomplish);
        tv_select_time_accomplish.setOnClickListener(this);
        TextView tv_select_time_cancel = (TextView) popView.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_cancel.setOnClickListener(this);
        // On the first build the weekday wheel is cyclic, shows 7 rows and starts at index 4 (周五).
        // In the other branch it is non-cyclic and course_week is always reset to index 4.
        if (AdapterTime == null) {
            AdapterTime = new WheelTextAdpater(mContext);
            AdapterTime.setTextList(timeList);
            AdapterTime.setTextColor(Color.parseColor("#1a1a1a"));
            AdapterTime.setTextSize(16);
            wv_course_time_select_time_1.setViewAdapter(AdapterTime);
            wv_course_time_select_time_1.setCyclic(true);
            wv_course_time_select_time_1.setVisibleItems(7);
            wv_course_time_select_time_1.setCurrentItem(4);
            wv_course_time_select_time_1.addScrollingListener(mScrollListener);
            // A weekday prefilled from "info" is kept; otherwise it defaults to the wheel's
            // starting item.
            if (TextUtils.isEmpty(course_week))
                course_week = timeList.get(wv_course_time_select_time_1.getCurrentItem());
        } else {
            wv_course_time_select_time_1.setViewAdapter(AdapterTime);
            wv_course_time_select_time_1.setCyclic(false);
            wv_course_time_select_time_1.setVisibleItems(7);
            wv_course_time_select_time_1.setCurrentItem(4);
            wv_course_time_select_time_1.addScrollingListener(mScrollListener);
            course_week = timeList.get(wv_course_time_select_time_1.getCurrentItem());
        }


        // Unlike the weekday wheel, no default is written here. course_number stays empty until
        // Done is pressed or a scroll finishes, unless it was prefilled from "info".
        if (AdapterNum == null) {
            AdapterNum = new WheelTextAdpater(mContext);
            AdapterNum.setTextList(number);
            AdapterNum.setTextColor(Color.parseColor("#1a1a1a"));
            AdapterNum.setTextSize(16);
            wv_course_time_select_time_2.setViewAdapter(AdapterNum);
            wv_course_time_select_time_2.setCyclic(false);
            wv_course_time_select_time_2.setVisibleItems(7);
            wv_course_time_select_time_2.setCurrentItem(30);
            wv_course_time_select_time_2.addScrollingListener(mScrollListener);
        } else {
            wv_course_time_select_time_2.setViewAdapter(AdapterNum);
            wv_course_time_select_time_2.setCyclic(false);
            wv_course_time_select_time_2.setVisibleItems(7);
            wv_course_time_select_time_2.setCurrentItem(30);
            wv_course_time_select_time_2.addScrollingListener(mScrollListener);
        }

    }

    /**
     * Shared by both wheels. Whichever wheel stopped, both values are recomputed from both wheels
     * and previewed in the popup title. Only the Done button copies them to the form.
     */
    OnWheelScrollListener mScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            course_number = wv_course_time_select_time_2.getCurrentItem() + 1 + "";
            course_numberStr = number.get(wv_course_time_select_time_2.getCurrentItem());
            course_week = timeList.get(wv_course_time_select_time_1.getCurrentItem());
            selectTimeTitle.setText(course_week + " " + course_numberStr);
        }
    };

    /**
     * Fills the lists only when they are empty, so repeated calls add no duplicates. The result is
     * 7 weekday labels and 14 period labels, from 第1节 to 第14节.
     */
    private void initTimeData() {
        if (timeList == null)
            timeList = new ArrayList<>();
        if (timeList.size() <= 0) {
            timeList.add("周一");
            timeList.add("周二");
            timeList.add("周三");
            timeList.add("周四");
            timeList.add("周五");
            timeList.add("周六");
            timeList.add("周日");
        }

        if (number == null)
            number = new ArrayList<>();
        if (number.size() <= 0) {
            for (int i = 1; i <= 14; i++) {
                number.add("第" + i + "节");
            }
        }
    }



    /**
     * Attached to the course name field. It shows a warning toast but does not cut the text.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the CharSequence given here; afterTextChanged checks the length of this same
            // object.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every edit while the length is 15 or more, so typing a 16th character shows
            // the toast again.
            if (temp.length() >= 15) {
                ShowToast("最多可输入15个字");
            }
        }
    }


}
