/*
 * Shows the server's list of course periods and lets the user give one of them a new start and end
 * time in a bottom popup with four wheel pickers. initView requests the list, and
 * onResponseSuccess binds it to the ListView. Tapping a row stores that row's configid and opens
 * the popup. Finishing a scroll on any wheel copies the four current wheel values into shared
 * string fields and the popup title. The confirm button checks those fields, sends the update with
 * the stored configid, and on success the list is fetched again.
 */
package com.beldaria.com.yistudent.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CourseTimeAdapter;
import com.beldaria.com.yistudent.bean.CourseTimeBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.wheelview.OnWheelScrollListener;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.beldaria.com.yistudent.wheelview.adapter.WheelTextAdpater;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:课时列表
 */

public class ActivityCourseTimeList extends BaseActivity {
    private ListView lv_course_time_list;
    private CourseTimeAdapter adapter;
    /**
     * Rows from the latest course-period response; item clicks look up the configid here by list
     * position.
     */
    private List<CourseTimeBean.DataBean> list;
    private View popView;
    /**
     * By the indices read in onScrollingFinished, wheels 1 to 4 are start hour, start minute, end
     * hour and end minute.
     */
    private WheelView wv_course_time_select_time_1,
            wv_course_time_select_time_2,
            wv_course_time_select_time_3,
            wv_course_time_select_time_4;
    private PopupWindow popupWindow;
    private WheelTextAdpater startAdapterH, startAdapterM, endAdapterH, endAdapterM;
    /**
     * Zero-padded labels, "00" to "23" for hours and "00" to "59" for minutes; wheel indices map
     * directly into these lists.
     */
    private List<String> timeH, timeM;
    /**
     * These stay null until a wheel scroll finishes, even though the wheels show 08:30 by default;
     * the confirm check treats null as not chosen.
     */
    private String startTimeH, startTimeM;
    private String endTimeH, endTimeM;
    private TextView selectTimeTitle;
    /**
     * configid of the tapped row, set before the popup opens and sent by updateTime.
     */
    private String configid;
    private TextView content_title;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_course_time_list_layout);
    }

    @Override
    public void initView() {
        content_title = (TextView) findViewById(R.id.title_content_text);
        lv_course_time_list = (ListView) findViewById(R.id.lv_course_time_list);
        setViewClick(R.id.title_left_image);
        content_title.setText("课时设置");

        // The list is requested as soon as the views are found; rows appear when onResponseSuccess
        // handles the COURSETIME reply.
        requestData();

        lv_course_time_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The configid is captured before the popup opens, so a later confirm updates the
                // row tapped last.
                configid = list.get(position).getConfigid();
                creatPopupWindow();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                this.finish();
                break;
            case R.id.tv_select_time_cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_select_time_accomplish:
                // All four parts must be set, and only a finished scroll sets them; confirming
                // without touching a wheel ends here.
                if (TextUtils.isEmpty(startTimeH)
                        || TextUtils.isEmpty(startTimeM)
                        || TextUtils.isEmpty(endTimeH)
                        || TextUtils.isEmpty(endTimeM)) {
                    ShowToast("请先选择时间");

                    return;
                }
                // Both times are parsed with the same "HH:mm" pattern, so comparing them orders
                // the two clock times. For example, a start of 09:00 with an end of 08:30 gives
                // endTime less than startTime and is rejected.
                long startTime = Util.getTimeStamp(startTimeH + ":" + startTimeM, "HH:mm");
                long endTime = Util.getTimeStamp(endTimeH + ":" + endTimeM, "HH:mm");

                if (endTime < startTime) {
                    ShowToast("结束时间早于开始时间");
                    return;
                } else if (endTime == startTime) {
                    ShowToast("结束时间和开始时间相等");
                    return;
                }
                // The popup is closed only after a valid time is sent. Its dismiss listener clears
                // popupWindow and restores screen brightness.
                updateTime();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 选择课时时间
     */
    private void creatPopupWindow() {
        // The popup view and its wheels are built once and reused on later taps, so the wheels
        // keep whatever was scrolled before.
        if (popView == null) {
            setPopupView();
        }
        showScreenDark();
        // This acts as a toggle: a visible popup is dismissed, and a new one is created only when
        // none is showing. onDismiss resets the field to null so the next tap opens it again.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popupWindow = PopupWindowUtils.showPopupWindowsBottom(popView, R.layout.activity_course_time_list_layout, mContext);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    showScreenLight();
                }
            });
        }
    }

    /**
     * 组装pop
     */
    private void setPopupView() {
        // The hour and minute lists must be filled before any adapter below receives them as its
        // text list.
        initTimeData();
        popView = View.inflate(mContext, R.layout.course_time_select_time_layout, null);
        wv_course_time_select_time_1 = (WheelView) popView.findViewById(R.id.wv_course_time_select_time_1);
        wv_course_time_select_time_2 = (WheelView) popView.findViewById(R.id.wv_course_time_select_time_2);
        wv_course_time_select_time_3 = (WheelView) popView.findViewById(R.id.wv_course_time_select_time_3);
        wv_course_time_select_time_4 = (WheelView) popView.findViewById(R.id.wv_course_time_select_time_4);
        selectTimeTitle = (TextView) popView.findViewById(R.id.tv_select_time_title);
        TextView tv_select_time_accomplish = (TextView) popView.findViewById(R.id.tv_select_time_accomplish);
        tv_select_time_accomplish.setOnClickListener(this);
        TextView tv_select_time_cancel = (TextView) popView.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_cancel.setOnClickListener(this);

        if (startAdapterH == null) {
            startAdapterH = new WheelTextAdpater(mContext);
            startAdapterH.setTextList(timeH);
            startAdapterH.setTextColor(Color.parseColor("#1a1a1a"));
            startAdapterH.setTextSize(16);
            wv_course_time_select_time_1.setViewAdapter(startAdapterH);
            wv_course_time_select_time_1.setCyclic(false);
            wv_course_time_select_time_1.setVisibleItems(7);
            // Index 8 in timeH is "08". Together with index 30 ("30") on the minute wheels, both
            // times start at 08:30.
            wv_course_time_select_time_1.setCurrentItem(8);
            wv_course_time_select_time_1.addScrollingListener(mScrollListener);
        } else {
            wv_course_time_select_time_1.setViewAdapter(startAdapterH);
            wv_course_time_select_time_1.setCyclic(false);
            wv_course_time_select_time_1.setVisibleItems(7);
            wv_course_time_select_time_1.setCurrentItem(8);
            wv_course_time_select_time_1.addScrollingListener(mScrollListener);
        }

        if (endAdapterH == null) {
            endAdapterH = new WheelTextAdpater(mContext);
            // Despite its name, this adapter serves the start-minute wheel and so gets the minute
            // list.
            endAdapterH.setTextList(timeM);
            endAdapterH.setTextColor(Color.parseColor("#1a1a1a"));
            endAdapterH.setTextSize(16);
            wv_course_time_select_time_2.setViewAdapter(endAdapterH);
            wv_course_time_select_time_2.setCyclic(false);
            wv_course_time_select_time_2.setVisibleItems(7);
            wv_course_time_select_time_2.setCurrentItem(30);
            wv_course_time_select_time_2.addScrollingListener(mScrollListener);
        } else {
            wv_course_time_select_time_2.setViewAdapter(endAdapterH);
            wv_course_time_select_time_2.setCyclic(false);
            wv_course_time_select_time_2.setVisibleItems(7);
            wv_course_time_select_time_2.setCurrentItem(30);
            wv_course_time_select_time_2.addScrollingListener(mScrollListener);
        }

        if (startAdapterM == null) {
            startAdapterM = new WheelTextAdpater(mContext);
            // Despite its name, this adapter serves the end-hour wheel and so gets the hour list.
            startAdapterM.setTextList(timeH);
            startAdapterM.setTextColor(Color.parseColor("#1a1a1a"));
            startAdapterM.setTextSize(16);
            wv_course_time_select_time_3.setViewAdapter(startAdapterM);
            wv_course_time_select_time_3.setCyclic(false);
            wv_course_time_select_time_3.setVisibleItems(7);
            wv_course_time_select_time_3.setCurrentItem(8);
            wv_course_time_select_time_3.addScrollingListener(mScrollListener);
        } else {
            wv_course_time_select_time_3.setViewAdapter(startAdapterM);
            wv_course_time_select_time_3.setCyclic(false);
            wv_course_time_select_time_3.setVisibleItems(7);
            wv_course_time_select_time_3.setCurrentItem(8);
            wv_course_time_select_time_3.addScrollingListener(mScrollListener);
        }

        if (endAdapterM == null) {
            endAdapterM = new WheelTextAdpater(mContext);
            endAdapterM.setTextList(timeM);
            endAdapterM.setTextColor(Color.parseColor("#1a1a1a"));
            endAdapterM.setTextSize(16);
            wv_course_time_select_time_4.setViewAdapter(endAdapterM);
            wv_course_time_select_time_4.setCyclic(false);
            wv_course_time_select_time_4.setVisibleItems(7);
            wv_course_time_select_time_4.setCurrentItem(30);
            wv_course_time_select_time_4.addScrollingListener(mScrollListener);
        } else {
            wv_course_time_select_time_4.setViewAdapter(endAdapterM);
            wv_course_time_select_time_4.setCyclic(false);
            wv_course_time_select_time_4.setVisibleItems(7);
            wv_course_time_select_time_4.setCurrentItem(30);
            wv_course_time_select_time_4.addScrollingListener(mScrollListener);
        }
    }

    /**
     * 初始化时间数据
     */
    private void initTimeData() {
        if (timeH == null) {
            timeH = new ArrayList<String>();
        }
        if (timeH.size() <= 0) {
            // Values 0 to 9 get a leading "0", so 5 becomes "05". This keeps every label two
            // digits wide, as the "HH:mm" parse and the ":00" upload expect.
            for (int i = 0; i <= 23; i++) {
                if (i <= 9) {
                    timeH.add("0" + i);
                } else {
                    timeH.add(i + "");
                }
            }
        }
        if (timeM == null) {
            timeM = new ArrayList<String>();
        }
        if (timeM.size() <= 0) {
            for (int i = 0; i <= 59; i++) {
                if (i <= 9) {
                    timeM.add("0" + i);
                } else {
                    timeM.add(i + "");
                }
            }
        }
    }

    /**
     * 选择时间滑动监听
     */
    OnWheelScrollListener mScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The values are re-read from all four wheels, whichever one moved. Their positions
            // index into timeH or timeM, so the hour wheels must stay bound to the 24 hour labels
            // and the minute wheels to the 60 minute labels.
            startTimeH = timeH.get(wv_course_time_select_time_1.getCurrentItem());
            startTimeM = timeM.get(wv_course_time_select_time_2.getCurrentItem());
            endTimeH = timeH.get(wv_course_time_select_time_3.getCurrentItem());
            endTimeM = timeM.get(wv_course_time_select_time_4.getCurrentItem());
            // The title shows the current choice as "HH:mm ~ HH:mm", for example "08:30 ~ 10:00".
            selectTimeTitle.setText(
                    startTimeH + ":" + startTimeM
                            + " ~ " + endTimeH + ":" + endTimeM);
        }
    };


    @Override
    public void onResponseSuccess(ResponseData req) {
        // Responses are told apart by the ApiType they were made with. COURSETIME refreshes the
        // list and UPDATECONFIG confirms an edit.
        if (req.getApi().equals(ApiType.COURSETIME)) {
            disMissDialog();
            CourseTimeBean result = (CourseTimeBean) req.responseResult;
            list = result.getData();
            //更新界面
            if (adapter == null) {
                adapter = new CourseTimeAdapter();
                adapter.setList(list);
                lv_course_time_list.setAdapter(adapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        } else if (req.getApi().equals(ApiType.UPDATECONFIG)) {

            ShowToast("修改成功");
            // After a successful edit the whole list is fetched again rather than patched locally,
            // so the rows reflect the server's stored times.
            requestData();
            disMissDialog();
        }
    }

    private void requestData() {

        RequestParams params = new RequestParams();
        execApi(ApiType.COURSETIME, params);
    }

    private void updateTime() {

        // The progress dialog opened here is closed in onResponseSuccess when the UPDATECONFIG
        // reply arrives.
        showProgressDialog();

        // Times go to the server with seconds added as ":00". A choice of 08:30 to 10:00 is sent
        // as "08:30:00" and "10:00:00".
        RequestParams params = new RequestParams()
                .add("configid", configid)
                .add("config_starttime", startTimeH + ":" + startTimeM + ":00")
                .add("config_endtime", endTimeH + ":" + endTimeM + ":00");

        execApi(ApiType.UPDATECONFIG, params);
    }
}
