/*
 * Android screen for filling in and submitting a venue application. initView binds the form views,
 * and dealLogicAfterInitView wires the clicks and sends two requests, one for approvers and one
 * for venue categories. Both replies arrive in onResponseSuccess, which fills the approver grid
 * and builds the category picker popup. Picker clicks come back through OnViewClick and fill the
 * shared fields categoryid, startTime and endTime. submintSite checks those fields together with
 * the text inputs, then sends PLACESUBMIT, and a successful reply closes the screen.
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

/**
 * This activity is its own click and focus listener. It is passed as the listener to both popups,
 * so their buttons are handled in OnViewClick together with the form's own views.
 */
public class OfficeSiteActivity extends BaseActivity implements View.OnFocusChangeListener{


    private TextView title_content;
    private ImageView title_left_back;
    private GridView gv_gridview;
    private EditText et_site_field_name;
    private EditText et_site_name;
    private EditText et_site_attend_number;
    private EditText et_site_host;
    private EditText et_site_content;
    private TextView tv_site_content_number;
    private ScrollView sv_root;

    private TextView tv_field_type;
    private TextView tv_field_start_time;
    private TextView tv_field_end_time;
    private PopupWindow chapterPopupWindwon;
    /**
     * Records which time row opened the picker: 1 means start and 2 means end. Cancel resets it to
     * 0, and with 0 the accomplish button writes no time.
     */
    private int timeType=0;
    private PopupWindow mPopupWindow;
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled in place, so
     * notifyDataSetChanged is enough to show new data.
     */
    private  List<OfficeApprovalPeopleBean.DataBean> strings=new ArrayList<>();
    private   OfficeApproverAdapter officeApprovalNoAdapter;
    /**
     * Stays null until a category is confirmed in the type popup, and submission is refused while
     * it is empty.
     */
    private String categoryid ;
    private String startTime;
    private String endTime;


    /**
     * Selects which length limit EditChangedListener applies: 1 is content (100), 2 is name (20)
     * and 3 is venue name (30). It is set from focus changes.
     */
    private int inputType=0;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_site);
    }

    @Override
    public void initView() {
        et_site_field_name= (EditText) findViewById(R.id.et_site_field_name);
        et_site_name= (EditText) findViewById(R.id.et_site_name);
        et_site_attend_number= (EditText) findViewById(R.id.et_site_attend_number);
        et_site_host= (EditText) findViewById(R.id.et_site_host);
        et_site_content= (EditText) findViewById(R.id.et_site_content);
        // Each field gets its own watcher instance, but every watcher reads the shared inputType,
        // so the limit applied is the one for the field whose focus changed last.
        et_site_name.addTextChangedListener(new EditChangedListener());
        et_site_content.addTextChangedListener(new EditChangedListener());
        et_site_field_name.addTextChangedListener(new EditChangedListener());
        et_site_field_name.setOnFocusChangeListener(this);
        et_site_name.setOnFocusChangeListener(this);
        et_site_content.setOnFocusChangeListener(this);
        tv_site_content_number= (TextView) findViewById(R.id.tv_site_content_number);
        title_left_back= (ImageView) findViewById(R.id.title_left_image);
        title_content= (TextView) findViewById(R.id.title_content_text);
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        title_content.setText("场地申请");
        sv_root= (ScrollView) findViewById(R.id.sv_root);
        tv_field_type= (TextView) findViewById(R.id.tv_field_type);
        tv_field_start_time= (TextView) findViewById(R.id.tv_field_start_time);
        tv_field_end_time= (TextView) findViewById(R.id.tv_field_end_time);
        // The time popup already exists before any time row is clicked, so creatTimePopupwindow
        // always takes its dismiss-and-replace branch.
        mPopupWindow = OfficePopWindow.getInstance().getPopWindow(this,this);

        setViewClick(R.id.tv_site_submit);

    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        tv_field_type.setOnClickListener(this);
        setViewClick(R.id.rl_field_type);
        setViewClick(R.id.rl_field_start_time);
        setViewClick(R.id.rl_field_end_time);
        // Both requests are sent here at once, and their replies are handled independently in
        // onResponseSuccess.
        getApprovalPeople();
        getChapterType();

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // inputType is updated whether the view gained or lost focus, because hasFocus is not
        // checked.
        switch (view.getId()) {
            case R.id.et_site_name:
                inputType=2;
                break;
            case R.id.et_site_field_name:
                inputType=3;
                break;
            case R.id.et_site_content:
                inputType=1;
                break;
        }
    }
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.rl_field_type:
                // The category popup is only built once the GET_PLACE_CATEGORY reply arrives.
                // Until then, clicking this row does nothing.
                if(chapterPopupWindwon!=null){
                    chapterPopupWindwon.showAtLocation(sv_root, Gravity.BOTTOM,0,0);
                    showScreenDark();
                    closeInputMethod();
                }
                break;
            case R.id.rl_field_start_time:
                 // The row sets timeType before the picker is built, so the accomplish handler
                 // knows which field to fill.
                 timeType=1;
                creatTimePopupwindow();
                break;
            case R.id.rl_field_end_time:
                timeType=2;
                creatTimePopupwindow();
                break;
            case R.id.tv_site_submit:
                    submintSite();
                break;
            case R.id.tv_type_cancel:
                chapterPopupWindwon.dismiss();
                break;
            case R.id.tv_type_accomplish:
                // The chosen label and id are read from the OfficePopWindow singleton, which the
                // type popup updates while the user picks.
                String reimbursementType = OfficePopWindow.getInstance().getReimbursementType();
                tv_field_type.setText(reimbursementType);
                tv_field_type.setTextColor(Color.parseColor("#4a4a4a"));
                categoryid= OfficePopWindow.getInstance().getReimbursementId();
                chapterPopupWindwon.dismiss();
                break;
            case R.id.tv_select_default_time_cancel:
                timeType=0;
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.tv_select_time_default_accomplish:
                // Builds the time string from the wheel values as year-month-day, a space, then
                // the two time parts joined by a colon. submintSite later parses this with the
                // pattern yyyy-MM-dd HH:mm.
                String date= DateViewUtil.getYear()+"-"+DateViewUtil.getMonth()+"-"+DateViewUtil.getDay()
                        +" "+DateViewUtil.getTime()+":"+DateViewUtil.getSec();
                if(timeType==1){
                    startTime=date;
                    tv_field_start_time.setText(date);
                    tv_field_start_time.setTextColor(Color.parseColor("#4a4a4a"));
                }else if(timeType==2){
                    endTime=date;
                    tv_field_end_time.setText(date);
                    tv_field_end_time.setTextColor(Color.parseColor("#4a4a4a"));
                }
                mPopupWindow.dismiss();
                break;

        }
    }

    private void creatTimePopupwindow() {
        showScreenDark();
        closeInputMethod();
        // A new picker view is built on every call, so each opening starts from fresh wheels
        // rather than reusing the earlier popup.
        View seleteTimeView=DateViewUtil.getDataPick(mContext,false,true,true,true,true,true);
        TextView tv_select_default_time_cancel=(TextView)seleteTimeView.findViewById(R.id.tv_select_default_time_cancel);
        TextView tv_select_time_default_accomplish=(TextView)seleteTimeView.findViewById(R.id.tv_select_time_default_accomplish);
        tv_select_time_default_accomplish.setOnClickListener(this);
        tv_select_default_time_cancel.setOnClickListener(this);
        // Any popup still open is dismissed before it is replaced, so only one time popup is kept
        // in the field.
        if(mPopupWindow==null){
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        }else{
            mPopupWindow.dismiss();
            mPopupWindow=null;
            mPopupWindow= PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        }
        // The listener restores screen brightness on every dismissal, whether cancel, accomplish
        // or the replacement above caused it.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showScreenLight();
            }
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches sent to the activity window are dropped (false) while either popup is showing.
        // The activity only handles touches normally when both popups are null or hidden.
        return (mPopupWindow == null || !mPopupWindow.isShowing()) && (chapterPopupWindwon == null || !chapterPopupWindwon.isShowing()) ? super.dispatchTouchEvent(ev) : false;
    }


    @Override
    public void onResponseSuccess(ResponseData req) {
        // Replies are routed by their ApiType. Any other API reaching this method is ignored.
        if(req.getApi().equals(ApiType.GET_PLACE_RELATIONSHIP)){
            OfficeApprovalPeopleBean data=(OfficeApprovalPeopleBean)req.getData();
            if(data.getData()!=null){
                // A reply with null data leaves the current grid contents unchanged. Otherwise the
                // grid list is replaced completely, and the adapter is created only on the first
                // reply.
                strings.clear();
                strings.addAll(data.getData());
                if(officeApprovalNoAdapter==null){
                    officeApprovalNoAdapter = new OfficeApproverAdapter(mContext,strings);
                    gv_gridview.setAdapter(officeApprovalNoAdapter);
                }else{
                    officeApprovalNoAdapter.notifyDataSetChanged();}
            }
        }else if(req.getApi().equals(ApiType.GET_PLACE_CATEGORY)){
            ReimbursementCategoryBean data=(ReimbursementCategoryBean)req.getData();
             // Each category reply builds a new popup and stores it in the field. It receives a
             // new dismiss listener so the screen dims and brightens the same way as with the time
             // picker.
             chapterPopupWindwon = OfficePopWindow.getInstance().getReimbursementTypePopWindow(this,data.getData(),this);
                        chapterPopupWindwon.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                showScreenLight();
                            }
                        });
        }else if(req.getApi().equals(ApiType.PLACESUBMIT)){
            // Success is reported and the screen is closed, so a repeated submit is not possible
            // from here.
            ShowToast("提交成功");
            finish();
        }
    }
    /**
     * 获取审批人
     */
    private void getApprovalPeople() {
        RequestParams params=new RequestParams();
        execApi(ApiType.GET_PLACE_RELATIONSHIP, params);
    }
    /**
     * 获取场地类型
     */
    private void getChapterType() {
        RequestParams params=new RequestParams();
        execApi(ApiType.GET_PLACE_CATEGORY, params);
    }
    /***
     * 提交场地申请
     */
    private void submintSite() {
        String des=et_site_name.getText().toString().trim();
        String place_name=et_site_field_name.getText().toString().trim();
        String place_member_num=et_site_attend_number.getText().toString().trim();
        String place_host=et_site_host.getText().toString().trim();
        String content=et_site_content.getText().toString().trim();
        // Fields are checked in form order and only the first missing one is reported. Attendee
        // count and content are optional and are sent even when empty.
        if(TextUtils.isEmpty(des)){
            ShowToast("请输入名称");
            return;
        }else if(TextUtils.isEmpty(categoryid)){
            ShowToast("请选择场地类型");
            return;
        }else if(TextUtils.isEmpty(place_name)){
            ShowToast("请输入场地名称");
            return;
        }else if(TextUtils.isEmpty(startTime)){
            ShowToast("请选择开始时间");
            return;
        }else if(TextUtils.isEmpty(endTime)){
            ShowToast("请选择结束时间");
            return;
        }
        else if(TextUtils.isEmpty(place_host)){
            ShowToast("请输入使用人");
            return;
        }
        // Both times are turned into numeric timestamps with the same pattern, so they can be
        // compared and sent as plain numbers.
        long startTimeL= Util.getTimeStamp(startTime, "yyyy-MM-dd HH:mm");
        long endTimeL= Util.getTimeStamp(endTime, "yyyy-MM-dd HH:mm");
        // An end time equal to the start is rejected as well. For example, choosing the same wheel
        // values for both rows gives equal timestamps, so nothing is sent.
        if(endTimeL<=startTimeL){
            ShowToast("开始时间应该大于等于当前时间");
            return;
        }
        // Timestamps are sent as decimal strings through string concatenation. Every other value
        // is the trimmed text taken from its field.
        RequestParams params=new RequestParams()
                .add("des",des)
                .add("categoryid",categoryid)
                .add("place_name",place_name)
                .add("start_time",startTimeL+"")
                .add("end_time",endTimeL+"")
                .add("place_member_num",place_member_num)
                .add("place_host",place_host)
                .add("content",content);
        execApi(ApiType.PLACESUBMIT, params);
    }
    /**
     * One class serves all three watched fields. It only warns with a toast at the limit and does
     * not cut the text.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            // Keeps the sequence passed in before the edit. afterTextChanged measures this value
            // instead of the editable it receives.
            temp = s;
        }
        @Override
        public void onTextChanged(CharSequence s,int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // When inputType is 0, which is the case before any watched field changes focus, none
            // of the cases match and no check runs.
            switch (inputType){
                case 1:
                    if(temp.length() >= 100){
                        ShowToast("最多可输入100个字");
                    }
                    // Only the content field has a visible counter, and it is updated on every
                    // change made while inputType is 1.
                    tv_site_content_number.setText("("+temp.length()+"/100)");
                    break;
                case 2:
                    if(temp.length() >= 20){
                        ShowToast("最多可输入20个字");
                    }
                    break;
                case 3:
                    if(temp.length() >= 30){
                        ShowToast("最多可输入30个字");
                    }
                    break;

            }
        }
    }

}
