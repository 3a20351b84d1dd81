/*
 * Loads the current merchant's shop settings from the server, lets the user edit business hours, a
 * self-delivery switch with its time, a second on/off switch and a purchase-limit number, and
 * sends them back. initView fires the GETSHOPSONEINFO request, and onResponseSuccess copies the
 * reply into the views and into the state fields jiedan_state, reset_state, laststarttime and
 * lastendtime. Business hours come from a bottom popup with four wheels. A shared scroll listener
 * writes startTimeH/M and endTimeH/M, and the popup's done button checks them and copies them into
 * laststarttime and lastendtime. Saving builds the update request from those fields plus values in
 * mechantInfobean, so it only proceeds after the load reply has arrived.
 */
package com.beldaria.com.yistudent.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.MechantInfobean;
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
 * 商户信息
 *
 */
public class MerchantInformationActivity extends BaseActivity {
    private ImageView title_left_back;
    private TextView title_content;
    /**
     * 营业时间layout
     */
    private RelativeLayout dobusiness_time_layout;
    /**
     * 自配送layout
     */
    private RelativeLayout self_jiedan_layout;
    /**
     * 营业时间text
     */
    private TextView dobusiness_time_text;
    /**
     * 自配送text
     */
    private EditText self_jiedan_text;
    /**
     * 自配送btn
     */
    private Button self_jiedan_btn;
    /**
     * 超区btn
     */
    private Button self_reset_btn;
    /**
     * 保存btn
     */
    private Button save_btn;
    /**
     * 限购数量
     */
    private EditText etNumber;
    /**
     * Holds the last GETSHOPSONEINFO reply. updateShopsInfo stops while it is null and reads
     * hops_sendprice from it, so the fee is sent back unchanged.
     */
    private MechantInfobean mechantInfobean;
    /**
     * 自配送的状态 1为开启 2为关闭
     */
    private int jiedan_state = 1;
    /**
     * 超区的状态 1为开启 2为关闭
     */
    private int reset_state = 1;
    /**
     * 营业开始时间
     */
    private String laststarttime;
    /**
     * 营业结束时间
     */
    private String lastendtime;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_merchant_information);
    }

    @Override
    public void initView() {
        title_left_back= (ImageView) findViewById(R.id.title_left_image);
        title_content= (TextView) findViewById(R.id.title_content_text);
        title_content.setText("商户信息");
        dobusiness_time_layout= (RelativeLayout) findViewById(R.id.merchant_info_dobusiness_layout);
        self_jiedan_layout= (RelativeLayout) findViewById(R.id.merchant_info_jiedanTime_layout);
        dobusiness_time_text= (TextView) findViewById(R.id.merchant_info_dobusiness_time);
        self_jiedan_text= (EditText) findViewById(R.id.merchant_info_jiedanTime_time);
        self_jiedan_btn= (Button) findViewById(R.id.merchant_info_jiedan_self_btn);
        self_reset_btn= (Button) findViewById(R.id.merchant_info_reset_self_btn);
        save_btn= (Button) findViewById(R.id.merchant_info_save_btn);
        etNumber = (EditText) findViewById(R.id.goods_number);
        // The request is sent only after every view is found, because the response handler writes
        // straight into these views.
        getShopsOneInfo();
    }

    @Override
    public void dealLogicAfterInitView() {
        // Only the five controls on the main layout are registered here. The popup's cancel and
        // done texts live in popView and are registered in setPopupView, but their clicks arrive
        // in the same switch below.
        title_left_back.setOnClickListener(this);
        dobusiness_time_layout.setOnClickListener(this);
        self_jiedan_btn.setOnClickListener(this);
        self_reset_btn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            //title的左箭头
            case R.id.title_left_image:
                finish();
                break;
            //营业时间
            case R.id.merchant_info_dobusiness_layout:
                creatPopupWindow();
                break;
            //自配送
            case R.id.merchant_info_jiedan_self_btn:
                // Flips jiedan_state between 1 (on) and 2 (off) and hides the delivery-time row
                // when off. The row's text keeps its value and is still sent on save.
                if(jiedan_state==1){
                    self_jiedan_layout.setVisibility(View.GONE);
                    self_jiedan_btn.setBackgroundResource(R.drawable.off_switch);
                    jiedan_state=2;
                }else{
                    self_jiedan_layout.setVisibility(View.VISIBLE);
                    self_jiedan_btn.setBackgroundResource(R.drawable.on_switch);
                    jiedan_state=1;
                }
                break;
            //超区
            case R.id.merchant_info_reset_self_btn:
                // Flips reset_state between 1 and 2 in the same way, but only the button's
                // drawable changes; no row is shown or hidden.
                if(reset_state==1){
                    self_reset_btn.setBackgroundResource(R.drawable.off_switch);
                    reset_state=2;
                }else{
                    self_reset_btn.setBackgroundResource(R.drawable.on_switch);
                    reset_state=1;
                }
                break;
            //保存
            case R.id.merchant_info_save_btn:
                // An empty delivery-time field is filled with "0" before updateShopsInfo is called.
                if (dobusiness_time_text.getText().toString().equals("")){
                    // The hours text is filled either by the load reply or by the popup's done
                    // button, so an empty text means neither has happened yet.
                    ShowToast("请先选择时间");
                }else if (self_jiedan_text.getText().toString().length()==0){
                    self_jiedan_text.setText("0");
                    updateShopsInfo();
                }
                else {
                    updateShopsInfo();
                }
                break;
            //弹出框营业时间取消
            case R.id.tv_select_time_cancel:
                // Dismissing runs the OnDismissListener set in creatPopupWindow, which nulls
                // popupWindow and restores the screen brightness.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            //弹出框营业时间完成
            case R.id.tv_select_time_accomplish:
                // These four fields stay null until some wheel finishes a scroll. Pressing done
                // without scrolling therefore shows this toast, even though the wheels visibly
                // start at 08:30.
                if (TextUtils.isEmpty(startTimeH) || TextUtils.isEmpty(startTimeM) || TextUtils.isEmpty(endTimeH)
                        || TextUtils.isEmpty(endTimeM)) {
                    ShowToast("请先选择时间");
                    return;
                }

                // Both times are parsed with the same "HH:mm" pattern, so only times of day are
                // compared. For example, 22:00 to 02:00 is rejected as ending before it starts,
                // which means hours past midnight cannot be entered.
                long startTime = Util.getTimeStamp(startTimeH + ":" + startTimeM, "HH:mm");
                long endTime = Util.getTimeStamp(endTimeH + ":" + endTimeM, "HH:mm");
                if (endTime < startTime) {
                    ShowToast("结束时间早于开始时间");
                    return;
                } else if (endTime == startTime) {
                    ShowToast("结束时间和开始时间相等");
                    return;
                }
                // Seconds ":00" are appended: wheels at 08 and 30 give "08:30:00". This string is
                // shown here and later sent as-is by updateShopsInfo.
                laststarttime=startTimeH + ":" + startTimeM+":00";
                lastendtime=endTimeH + ":" + endTimeM+":00";
                dobusiness_time_text.setText(laststarttime + "~" + lastendtime);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Replies are told apart by their ApiType. Each branch closes the progress dialog opened
        // by its request.
        if(req.getApi().equals(ApiType.GETSHOPSONEINFO)){
            disMissDialog();
            mechantInfobean= (MechantInfobean) req.getData();
            // A null shop id is treated as no data, and every field keeps its default.
            // mechantInfobean is assigned before this check, so a later save passes its null check
            // and is stopped only by the empty hours text.
            if(mechantInfobean.getData().getHopsid()==null){
                ShowToast("暂无数据");
            }else{
                laststarttime= mechantInfobean.getData().getShop_starttime();
                lastendtime=mechantInfobean.getData().getStop_endtime();
                dobusiness_time_text.setText(laststarttime + "~" + lastendtime);
                //是否开启自配送功能 1为开启 2为未开启
                if(mechantInfobean.getData().getHops_way().equals("1")){
                    self_jiedan_layout.setVisibility(View.VISIBLE);
                    self_jiedan_btn.setBackgroundResource(R.drawable.on_switch);
                    jiedan_state=1;
                }else{
                    self_jiedan_layout.setVisibility(View.GONE);
                    self_jiedan_btn.setBackgroundResource(R.drawable.off_switch);
                    jiedan_state=2;
                }
                //请输入自配送时间
                self_jiedan_text.setHint(mechantInfobean.getData().getHops_waytime());
                self_jiedan_text.setText(mechantInfobean.getData().getHops_waytime());
                //是否开启超区免运费
                if(mechantInfobean.getData().getHops_reset().equals("1")){
                    self_reset_btn.setBackgroundResource(R.drawable.on_switch);
                    reset_state=1;
                }else {
                    self_reset_btn.setBackgroundResource(R.drawable.off_switch);
                    reset_state=2;
                }

                // If the server sends an empty limit, the field stays empty and updateShopsInfo
                // refuses to save until the user types a number.
                etNumber.setText(mechantInfobean.getData().getRestrict_num());
            }
        }else if (req.getApi().equals(ApiType.UPDATESHOPSINFO)) {
            disMissDialog();
            // Both branches show the server's message, so success and failure look alike except
            // for the text.
            if(req.getData().getCode().equals("1000")){
                ShowToast(req.getData().getMessage());
            }else{
                ShowToast(req.getData().getMessage());
            }

        }
    }




    /**
     * 选择时间PopWindow
     */
    private PopupWindow popupWindow;
    /**
     * 选择时间PopWindow view
     */
    private View popView;
    /**
     * 小时List
     */
    private List<String> timeH;
    /**
     * 分钟List
     */
    private List<String> timeM;
    /**
     * 选择时间title
     */
    private TextView selectTimeTitle;
    /**
     * 开始时间小时WheelView
     */
    private WheelView wv_course_time_select_time_1;
    /**
     * 开始时间小时WheelViewAdapter
     */
    private WheelTextAdpater startAdapterH;
    /**
     * 开始时间分钟、结束时间小时、结束时间分钟WheelView
     */
    private WheelView wv_course_time_select_time_2, wv_course_time_select_time_3, wv_course_time_select_time_4;
    /**
     * 其余WheelView的Adapter
     */
    private WheelTextAdpater endAdapterH, startAdapterM, endAdapterM;
    /**
     * 开始时间小时
     */
    private String startTimeH;
    /**
     * 开始时间分钟
     */
    private String startTimeM;
    /**
     * 结束时间小时
     */
    private String endTimeH;
    /**
     * 结束时间分钟
     */
    private String endTimeM;

    /**
     * 创建选择时间的PopWindow
     */
    private void creatPopupWindow() {
        // popView and its wheels are built once and reused. Wheel positions therefore survive
        // between openings of the popup.
        if (popView == null) {
            setPopupView();
        }
        showScreenDark();
        // A non-null popupWindow means the popup is currently showing, so a second tap acts as a
        // toggle. The dismiss runs the listener below, which undoes the dimming just applied.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popupWindow = PopupWindowUtils.showPopupWindowsBottom(popView,
                    R.layout.activity_course_time_list_layout, mContext);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Clearing the reference here keeps popupWindow null whenever the popup is
                    // hidden. The toggle above and the null checks in OnViewClick rely on this.
                    popupWindow = null;
                    showScreenLight();
                }
            });
        }
    }

    /**
     * One listener is shared by all four wheels. The empty start callback means values are
     * captured only when scrolling stops.
     */
    OnWheelScrollListener mScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Each wheel's item index maps straight into its list. Item 8 of timeH is "08" and
            // item 30 of timeM is "30". All four values are reread on each stop, so scrolling one
            // wheel captures the others' current positions too.
            startTimeH = timeH.get(wv_course_time_select_time_1.getCurrentItem());
            startTimeM = timeM.get(wv_course_time_select_time_2.getCurrentItem());
            endTimeH = timeH.get(wv_course_time_select_time_3.getCurrentItem());
            endTimeM = timeM.get(wv_course_time_select_time_4.getCurrentItem());
            // The title previews the pending range, e.g. "08:30 ~ 17:00". The activity's fields
            // are only changed by the done button.
            selectTimeTitle.setText(startTimeH + ":" + startTimeM + " ~ " + endTimeH + ":" + endTimeM);
        }
    };

    /**
     * 填充PopWindow数据
     */
    private void setPopupView() {
        // initTimeData must run first, because the adapters below are handed timeH and timeM.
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
        // Both branches of each null check configure the wheel the same way. Note the adapter
        // names are crossed: endAdapterH feeds the start-minute wheel 2 with timeM, and
        // startAdapterM feeds the end-hour wheel 3 with timeH.
        if (startAdapterH == null) {
            startAdapterH = new WheelTextAdpater(mContext);
            startAdapterH.setTextList(timeH);
            startAdapterH.setTextColor(Color.parseColor("#1a1a1a"));
            startAdapterH.setTextSize(16);
            wv_course_time_select_time_1.setViewAdapter(startAdapterH);
            wv_course_time_select_time_1.setCyclic(false);
            wv_course_time_select_time_1.setVisibleItems(7);
            // Item 8 of timeH selects "08". Together with item 30 on the minute wheels, the popup
            // opens at 08:30 ~ 08:30.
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
            endAdapterH.setTextList(timeM);
            endAdapterH.setTextColor(Color.parseColor("#1a1a1a"));
            endAdapterH.setTextSize(16);
            wv_course_time_select_time_2.setViewAdapter(endAdapterH);
            wv_course_time_select_time_2.setCyclic(false);
            wv_course_time_select_time_2.setVisibleItems(7);
            // Item 30 of the 60-entry minute list selects "30".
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
     * 初始化时间
     */
    private void initTimeData() {
        // The lists are built lazily. The size checks keep a repeat call from appending a second
        // set of entries.
        if (timeH == null) {
            timeH = new ArrayList<String>();
        }
        if (timeH.size() <= 0) {
            // Values up to 9 are zero-padded, so 7 becomes "07" and 23 stays "23". This gives 24
            // hour entries and, below, 60 minute entries, matching the "HH:mm" parse on done.
            for (int i = 0; i <= 23; i++) {
                if (i <= 9) {
                    timeH.add("0" + i);
                } else {
                    timeH.add("" + i);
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
                    timeM.add("" + i);
                }
            }
        }
    }

    /**
     * 发送请求  获取单个商户信息
     */
    private void getShopsOneInfo(){
        // The dialog is dismissed in the GETSHOPSONEINFO branch of onResponseSuccess. No
        // parameters are added, so the shop is not picked by this request.
        showProgressDialog();
        RequestParams params = new RequestParams();
        execApi(ApiType.GETSHOPSONEINFO, params);
    }

    /**
     * 发送请求  更改商户信息
     */
    private void updateShopsInfo(){
        // The limit field is checked before mechantInfobean, so an empty limit shows its toast
        // even when no data was loaded.
        String number = etNumber.getText().toString();
        if (TextUtils.isEmpty(number)){
            toast("请输入限购种类数量");
            return;
        }
        if (mechantInfobean == null){
            ShowToast("暂无数据");
            return;
        }
        showProgressDialog();
        // Both switch states go out as the strings "1" or "2". The hours are the "HH:mm:ss"
        // strings built on done or received on load.
        RequestParams params = new RequestParams()
                .add("shop_starttime",laststarttime)
                .add("stop_endtime",lastendtime)
                .add("hops_way", jiedan_state+"")
                .add("hops_waytime",self_jiedan_text.getText().toString().trim())
                .add("hops_reset",reset_state+"")
                .add("hops_sendprice", mechantInfobean.getData().getHops_sendprice())
                .add("restrict_num", etNumber.getText().toString())
                ;
        execApi(ApiType.UPDATESHOPSINFO, params);
    }
}
