/*
 * Shows a seal-use application form and sends it to the server. initView requests the seal types
 * (USE_CHAPTER) and dealLogicAfterInitView requests the approver list (GET_CHAPTER_RELATIONSHIP).
 * onResponseSuccess fills the approver grid and builds the type popup from those replies. The type
 * popup and the date-picker popup send their button clicks back to OnViewClick, which stores the
 * chosen category id and times in fields. submitChapter checks the fields in a fixed order and
 * posts USE_SUBMIT; the success reply closes the screen. Focus changes set inputType, and one
 * shared text watcher uses it to apply a length limit.
 */
package com.beldaria.com.yistudent.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApproverAdapter;
import com.beldaria.com.yistudent.bean.OfficeApprovalPeopleBean;
import com.beldaria.com.yistudent.bean.ReimbursementCategoryBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.OfficePopWindow;
import com.beldaria.com.yistudent.wheelview.DateViewUtil;

import java.util.ArrayList;
import java.util.List;

public class OfficeUseChapterActivity extends BaseActivity implements View.OnFocusChangeListener {

    private GridView gv_gridview;
    private ScrollView sv_root;
    private ImageView title_left_back;
    private TextView title_content;
    private TextView tv_chapter_type;
    private PopupWindow chapterPopupWindwon;
    private PopupWindow mPopupWindow;
    /**
     * Tells the date picker's confirm button which time it is setting: 1 is the start time, 2 is
     * the end time and 0 is neither. OnViewClick sets it just before opening the picker.
     */
    private int timeType = 0;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Stays null until the user confirms a choice in the type popup; submitChapter stops while it
     * is empty.
     */
    private String categoryid;
    /**
     * The approver adapter keeps this same list object, so replies clear and refill it rather than
     * replacing it.
     */
    private List<OfficeApprovalPeopleBean.DataBean> strings = new ArrayList<>();
    private OfficeApproverAdapter officeApprovalNoAdapter;
    private EditText et_use_chapter_number;
    private EditText et_use_chapter_file_name;
    private TextView tv_reson_number;

    /**
     * Every EditChangedListener reads this shared value, so each watcher applies the limit of
     * whichever field last gained focus, not necessarily the field it is attached to.
     */
    private int inputType = 0; // 1 原因输入 3 用章文件 2 名称

    private EditText et_use_chapter_file_desc;
    private EditText et_use_chapter_name;
    /**
     * startTime and endTime hold the picker text and are assigned only when the picker's confirm
     * button is pressed.
     */
    private String startTime;
    private String endTime;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_use_chapter);

    }

    @Override
    public void initView() {
        et_use_chapter_number = (EditText) findViewById(R.id.et_use_chapter_number);
        et_use_chapter_file_name = (EditText) findViewById(R.id.et_use_chapter_file_name);
        tv_reson_number = (TextView) findViewById(R.id.tv_reson_number);
        et_use_chapter_file_desc = (EditText) findViewById(R.id.et_use_chapter_file_desc);
        et_use_chapter_name = (EditText) findViewById(R.id.et_use_chapter_name);
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);

        title_content.setText("用章申请");
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        sv_root = (ScrollView) findViewById(R.id.sv_root);
        tv_chapter_type = (TextView) findViewById(R.id.tv_chapter_type);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        // This first window comes from OfficePopWindow; each call to creatTimePopupwindow
        // dismisses and replaces it.
        mPopupWindow = OfficePopWindow.getInstance().getPopWindow(this, this);

        // Each of the three fields gets its own watcher instance, but all of them branch on
        // inputType.
        et_use_chapter_file_name.addTextChangedListener(new EditChangedListener());
        et_use_chapter_file_desc.addTextChangedListener(new EditChangedListener());
        et_use_chapter_name.addTextChangedListener(new EditChangedListener());

        et_use_chapter_file_name.setOnFocusChangeListener(this);
        et_use_chapter_file_desc.setOnFocusChangeListener(this);
        et_use_chapter_name.setOnFocusChangeListener(this);
        // The type popup does not exist until the reply to this request arrives in
        // onResponseSuccess.
        getChapterType();

    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        tv_chapter_type.setOnClickListener(this);
        setViewClick(R.id.rl_oa_charpter_start_time);
        setViewClick(R.id.rl_oa_charpter_end_time);
        setViewClick(R.id.tv_office_use_chapter_submint);
        getApprovalPeople();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {

            case R.id.et_use_chapter_name:
                inputType = 2;
                break;
            case R.id.et_use_chapter_file_name:
                inputType = 3;
                break;
            case R.id.et_use_chapter_file_desc:
                inputType = 1;
                break;
        }

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_chapter_type:
                // The popup is still null before the USE_CHAPTER reply, so a tap at that point
                // does nothing.
                if (chapterPopupWindwon != null) {
                    chapterPopupWindwon.showAtLocation(sv_root, Gravity.BOTTOM, 0, 0);
                    showScreenDark();
                    closeInputMethod();
                }
                break;
            case R.id.rl_oa_charpter_start_time:
                timeType = 1;
                creatTimePopupwindow();
                break;
            case R.id.rl_oa_charpter_end_time:
                timeType = 2;
                creatTimePopupwindow();
                break;
            case R.id.tv_office_use_chapter_submint:
                submitChapter();
                break;
            // These ids belong to views inside the popups, whose click listener is this activity.
            case R.id.tv_type_cancel:
                chapterPopupWindwon.dismiss();
                break;
            case R.id.tv_type_accomplish:
                String reimbursementType = OfficePopWindow.getInstance().getReimbursementType();
                tv_chapter_type.setText(reimbursementType);
                tv_chapter_type.setTextColor(Color.parseColor("#4a4a4a"));
                // The text and id are read from the OfficePopWindow singleton's current selection,
                // so both come from the same confirmed choice.
                categoryid = OfficePopWindow.getInstance().getReimbursementId();
                chapterPopupWindwon.dismiss();
                break;
            case R.id.tv_select_default_time_cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.tv_select_time_default_accomplish:
                // Builds the picker's current selection into a "year-month-day time:sec" string,
                // which is later parsed in submitChapter.
                String date = DateViewUtil.getYear() + "-" + DateViewUtil.getMonth() + "-" + DateViewUtil.getDay() + " " + DateViewUtil.getTime() + ":" + DateViewUtil.getSec();
                if (timeType == 1) {
                    startTime = date;
                    tv_start_time.setText(date);
                    tv_start_time.setTextColor(Color.parseColor("#4a4a4a"));
                } else if (timeType == 2) {
                    endTime = date;
                    tv_end_time.setText(date);
                    tv_end_time.setTextColor(Color.parseColor("#4a4a4a"));
                }

                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GET_CHAPTER_RELATIONSHIP)) {
            OfficeApprovalPeopleBean data = (OfficeApprovalPeopleBean) req.getData();
            if (data != null) {
                if (data.getData() != null) {
                    // Clearing and refilling in place lets a later reply reuse the existing
                    // adapter with notifyDataSetChanged.
                    strings.clear();
                    strings.addAll(data.getData());
                    if (officeApprovalNoAdapter == null) {
                        officeApprovalNoAdapter = new OfficeApproverAdapter(this, strings);
                        gv_gridview.setAdapter(officeApprovalNoAdapter);
                    } else {
                        officeApprovalNoAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (req.getApi().equals(ApiType.USE_CHAPTER)) {
            ReimbursementCategoryBean data = (ReimbursementCategoryBean) req.getData();

            // Each USE_CHAPTER reply builds a new popup from the returned categories. Its dismiss
            // listener undoes the showScreenDark call made when it was shown.
            chapterPopupWindwon = OfficePopWindow.getInstance().getReimbursementTypePopWindow(this,
                    data.getData(), this);
            chapterPopupWindwon.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showScreenLight();
                }
            });
        } else if (req.getApi().equals(ApiType.USE_SUBMIT)) {
            disMissDialog();
            ShowToast("提交成功");
            finish();
        }
    }

    /**
     * 创建时间选择器
     */
    private void creatTimePopupwindow() {
        showScreenDark();
        closeInputMethod();
        // Builds a new picker view on every call and connects its cancel and confirm buttons to
        // OnViewClick.
        View seleteTimeView = DateViewUtil.getDataPick(mContext, false, true, true, true, true, true);
        TextView tv_select_default_time_cancel = (TextView) seleteTimeView.findViewById(R.id.tv_select_default_time_cancel);
        TextView tv_select_time_default_accomplish = (TextView) seleteTimeView.findViewById(R.id.tv_select_time_default_accomplish);
        tv_select_time_default_accomplish.setOnClickListener(this);
        tv_select_default_time_cancel.setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        } else {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showScreenLight();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns false while either popup is showing, so the form underneath ignores touches. The
        // popups have their own windows, so they still receive touches.
        if (mPopupWindow != null && mPopupWindow.isShowing() || chapterPopupWindwon != null && chapterPopupWindwon.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    //  提交
    private void submitChapter() {
        // Checks run in a fixed order: name, type, count, file, start time, end time, reason, then
        // time order. The first failure shows a toast and stops.
        String des = et_use_chapter_name.getText().toString().trim();
        String chapter_num = et_use_chapter_number.getText().toString().trim();
        String chapter_file = et_use_chapter_file_name.getText().toString().trim();
        String reason = et_use_chapter_file_desc.getText().toString().trim();
        if (TextUtils.isEmpty(des)) {
            ShowToast("请输入名称");
            return;
        }

        if (TextUtils.isEmpty(categoryid)) {
            ShowToast("请选择用章类型");
            return;
        }


        if (TextUtils.isEmpty(chapter_num)) {
            ShowToast("请输入盖章个数");
            return;
        }
        // The count must be a positive integer; for example "0" is rejected here and "2" passes.
        if (Integer.parseInt(chapter_num) <= 0) {
            ShowToast("盖章个数必须大于0");
            return;
        }


        if (TextUtils.isEmpty(chapter_file)) {
            ShowToast("请输入盖章文件");
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            ShowToast("请选择用章时间");
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            ShowToast("请选择归还时间");
            return;
        }

        if (TextUtils.isEmpty(reason)) {
            ShowToast("请输入用章事由");
            return;
        }


        // Both picker strings are converted with the same pattern, so the comparison below uses
        // numbers on the same scale.
        long startTimeL = Util.getTimeStamp(startTime, "yyyy-MM-dd HH:mm");
        long endTimeL = Util.getTimeStamp(endTime, "yyyy-MM-dd HH:mm");

        // The end must come strictly after the start; equal times are rejected as well.
        if (endTimeL <= startTimeL) {
            ShowToast("用章时间应该大于等于当前时间");
            return;
        }

        showProgressDialog();

        // The times are sent as the decimal text of the getTimeStamp values, not as the picker
        // strings.
        RequestParams optionServerList = new RequestParams()
                .add("categoryid", categoryid)
                .add("chapter_num", chapter_num)
                .add("chapter_file", chapter_file)
                .add("start_time", startTimeL + "")
                .add("end_time", endTimeL + "")
                .add("reason", reason)
                .add("des", des);

        execApi(ApiType.USE_SUBMIT, optionServerList);
    }

    /**
     * 获取用章审核人列表
     */
    private void getApprovalPeople() {
        RequestParams optionServerList = new RequestParams();
        execApi(ApiType.GET_CHAPTER_RELATIONSHIP, optionServerList);
    }


    /**
     * 获取用章类型
     */
    private void getChapterType() {
        RequestParams optionServerList = new RequestParams();
        execApi(ApiType.USE_CHAPTER, optionServerList);
    }


    /**
     * 输入字数监听
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures the text as it stands before the change; afterTextChanged measures this
            // captured value.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            switch (inputType) {
                case 1:

                    // Reason field: the limit is 100, and the counter shows "(n/100)", for example
                    // "(42/100)".
                    if (temp.length() >= 100) {
                        ShowToast("最多可输入100个字");
                    }
                    tv_reson_number.setText("(" + temp.length() + "/100)");
                    break;
                case 2:
                    // Name field: the toast appears once the length reaches 20.
                    if (temp.length() >= 20) {
                        ShowToast("最多可输入20个字");
                    }

                    break;
                case 3:
                    // File field: the toast appears once the length reaches 30.
                    if (temp.length() >= 30) {
                        ShowToast("最多可输入30个字");
                    }

                    break;
            }


        }
    }

}
