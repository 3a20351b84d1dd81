/*
 * Shows and edits the current user's profile, using one of two layouts chosen from the role string
 * that UserManager returns. With an empty role, a short layout shows the nickname and school and
 * offers a button that opens ApproveActivity; otherwise the full layout shows the school hierarchy
 * and editable sex, birthday and location. Each onResume asks the server for user info, and
 * onResponseSuccess fills whichever layout is active. The three-wheel location picker reads
 * city.txt from assets and cascades province, city and area through a shared scroll listener. Its
 * current ids and names live in fields that the save request reads.
 */
package com.beldaria.com.yistudent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lvfq.pickerview.TimePickerView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CityBean;
import com.beldaria.com.yistudent.bean.MyUserData;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.DialogUtil;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.wheelview.OnWheelScrollListener;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.beldaria.com.yistudent.wheelview.adapter.WheelTextAdpater;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页面（包含学生和非学生）
 */

public class UserDataActivity extends BaseActivity {
    private ImageView title_left_back;
    private TextView title_content;
    private TextView title_right_text;

    /**
     * Views of the full layout are bound only by innit1, so they stay null when the short layout
     * is shown. Code that touches them is reached only when approveState is 2.
     */
    private RelativeLayout userdata_sexLayout;
    private RelativeLayout userdata_birthdayLayout;
    private RelativeLayout userdata_addressLayout;
    private EditText userdata_name;
    private TextView userdata_sex;
    private TextView userdata_birthday;
    private TextView userdata_address;
    private TextView userdata_trueName;
    private TextView userdata_studentid;
    private TextView userdata_school;
    private TextView userdata_college;
    private TextView userdata_tie;
    private TextView userdata_profession;
    private TextView userdata_grade;
    private TextView userdata_class;
    private LinearLayout ll_user_data_no_student;
    private Button btn_nan;
    private Button btn_nv;
    private Button btn_cancle;
    /**
     * Holds the sex action sheet. A new one is built on every sexdialog call, and the sex_nan,
     * sex_nv and sex_cancle cases dismiss whichever instance it holds at that moment.
     */
    private Dialog dialog;
    private View inflate;
    /**
     * Holds the last GETUSERINFO result, replaced on every onResume round trip.
     */
    private MyUserData userbean;
    //选择城市Popup
    private PopupWindow selectCityPopup;
    /**
     * Inflated once by CreateSelectCityView. Whether it is null decides if an address tap builds
     * the wheels or only shows the existing popup again.
     */
    private View selectCityView;
    private WheelView wv_select_city_one;
    private WheelView wv_select_city_two;
    private WheelView wv_select_city_three;
    private WheelTextAdpater wheelTextCityAdapterOne;
    private WheelTextAdpater wheelTextCityAdapterTwo;
    private WheelTextAdpater wheelTextCityAdapterThree;
    private CityBean cityBean;
    /**
     * The parsed hierarchy: all provinces, the cities of the selected province, and the areas of
     * the selected city. The Str lists mirror their names for the wheel adapters; the scroll
     * listener clears and refills them and hands them to the adapters again.
     */
    private List<CityBean.DataBean> cityList;
    private List<CityBean.DataBean.CityArrBean> cityListTwo;
    private List<CityBean.DataBean.CityArrBean.AreaArrBean> cityListThree;
    private List<String> cityOneStr=new ArrayList<String>();
    private List<String> cityTwoStr=new ArrayList<String>();
    private List<String> cityThreeStr=new ArrayList<String>();
    /**
     * The current location selection that updateUserinfo sends. onResponseSuccess fills it from
     * the server, and getCityList and the scroll listener then overwrite it. It stays as empty
     * strings until one of these runs.
     */
    private String cityOneName ="";
    private String cityTwoName ="";
    private String cityThreeName ="";
    private String cityOneId="";
    private String cityTwoId="";
    private String cityThreeId="";

    /**
     * Views of the short layout, bound only by innit2.
     */
    private EditText no_name;
    private TextView no_school;
    private Button goApprove_btn;
    /**
     * The role string read once in setContentLayout; empty means the short layout. Elsewhere it is
     * only tested with contains() for "1", "3", "4" and "5".
     */
    String state;
    private boolean isapprove=true;
    /**
     * Mirrors the layout choice made in setContentLayout. The save action reads it to decide which
     * fields to send.
     */
    private int approveState=1;//1为未认证用户，2为已认证用户

    /**
     * Reads the role once and inflates the matching layout before binding its views. The sex,
     * birthday and address rows get click listeners only in the full-layout branch, after innit1
     * has bound them.
     */
    @Override
    public void setContentLayout() {

        state=  UserManager.getRoleInfo();
        if(TextUtils.isEmpty(state)){
            setContentView(R.layout.user_data_no);
            approveState=1;
            innit2();
        }else{
            setContentView(R.layout.activity_user_data);
            approveState=2;
            innit1();
            userdata_sexLayout.setOnClickListener(this);
            userdata_birthdayLayout.setOnClickListener(this);
            userdata_addressLayout.setOnClickListener(this);
        }

    }

    /**
     * The right title text is turned into the save action, which OnViewClick handles under
     * title_right_text.
     */
    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("个人资料");
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("保存");
    }

    /**
     * Binds every view of the full layout. The student-only section is visible when the role
     * contains "1": "1" or "13" shows it, while "3" hides it.
     */
    public void innit1(){
        userdata_sexLayout=(RelativeLayout)findViewById(R.id.userData_sexLayout);

        userdata_birthdayLayout=(RelativeLayout)findViewById(R.id.userData_birthdayLayout);

        userdata_addressLayout=(RelativeLayout)findViewById(R.id.userData_addressLayout);

        userdata_name=(EditText)findViewById(R.id.userData_name);

        userdata_sex=(TextView)findViewById(R.id.userData_sex);

        userdata_birthday=(TextView)findViewById(R.id.userData_birthday);

        userdata_address=(TextView)findViewById(R.id.userData_address);

        userdata_trueName=(TextView)findViewById(R.id.userData_trueName);

        userdata_studentid=(TextView)findViewById(R.id.userData_studentid);

        userdata_school=(TextView)findViewById(R.id.userData_school);

        userdata_college=(TextView)findViewById(R.id.userData_college);

        userdata_tie=(TextView)findViewById(R.id.userData_tie);

        userdata_profession=(TextView)findViewById(R.id.userData_profession);

        userdata_grade=(TextView)findViewById(R.id.userData_grade);

        userdata_class=(TextView)findViewById(R.id.userData_class);

        ll_user_data_no_student= (LinearLayout) findViewById(R.id.ll_user_data_no_student);

        if (state.contains("1")) {
                ll_user_data_no_student.setVisibility(View.VISIBLE);
           }else{
                ll_user_data_no_student.setVisibility(View.GONE);
            }



    }
    /**
     * Binds the short layout's nickname, school and approve button. The approve button routes to
     * OnViewClick.
     */
    public void innit2(){
        no_name=(EditText)findViewById(R.id.user_no_name);
        no_school=(TextView) findViewById(R.id.user_no_school);
        goApprove_btn=(Button)findViewById(R.id.goApprove_btn);
        goApprove_btn.setOnClickListener(this);
    }

    /**
     * Registers only the title bar clicks here; the dialog, popup and row listeners are set where
     * those views are created.
     */
    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    /**
     * Reloads the profile each time the page returns to the front, for example after
     * ApproveActivity. The fields refresh, but the layout chosen in setContentLayout stays as it
     * is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Single dispatcher for every view that registered this activity as its listener: title bar,
     * rows, sex dialog buttons, popup buttons and the approve button.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
            case R.id.userData_sexLayout:
                sexdialog();
                break;
            case R.id.userData_birthdayLayout:
                birthdaydialog();
                break;
            case R.id.userData_addressLayout:
                // City data is parsed lazily on the first address tap. This check keeps a later
                // tap from appending the names to the Str lists a second time, since getCityList
                // adds without clearing.
                if (cityList==null||cityList.size()<=0){
                    getCityList();  //城市数据
                }
                // The first tap builds the wheels and then shows the popup. Later taps reshow the
                // same view, so the wheels keep their last positions.
                if (selectCityView==null){
                    CreateSelectCityView();
                }else {
                    createSelectCityPopup();
                }
                break;
            case R.id.title_right_text:
                // Both branches send the update and show progress; they differ only in the
                // clickable state left on the save text.
                if(approveState==1){
                    title_right_text.setClickable(false);
                    updateUserinfo();
                    showProgressDialog();
                }else{
                    title_right_text.setClickable(true);
                    updateUserinfo();
                    showProgressDialog();
                }
                break;
            case R.id.sex_nan:
                userdata_sex.setText("男");
                dialog.dismiss();
                break;
            case R.id.sex_nv:
                userdata_sex.setText("女");
                dialog.dismiss();
                break;
            case R.id.sex_cancle:
                dialog.dismiss();
                break;
            case R.id.tv_select_city_cancel:
                selectCityPopup.dismiss();
                break;
            case R.id.tv_select_city_accomplish:
                // Names are joined with single spaces, the same format onResponseSuccess uses. The
                // matching ids were already updated by the scroll listener, so a save sends names
                // and ids from the same selection.
                userdata_address.setText(cityOneName+" "+cityTwoName+" "+cityThreeName);
               selectCityPopup.dismiss();
                break;

            case R.id.goApprove_btn://点击去认证按钮
                Intent it=new Intent(this,ApproveActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Responses are told apart by api type. GETUSERINFO fills the layout that matches state,
        // and UPDATEUSERINFO ends the page.
        if(req.getApi().equals(ApiType.GETUSERINFO)){
            userbean= (MyUserData) req.getData();


            if(TextUtils.isEmpty(state)){
                if("".equals(userbean.getData().getUser_nickname())){
                    no_name.setText("易同学");
                }else{
                    no_name.setText(
                            userbean.getData().getUser_nickname()
                    );
                }

                // School and campus names are concatenated with no separator between them.
                no_school.setText(userbean.getData().getSchool_name()+userbean.getData().getSchoolarea_name());

            }else {

                if(TextUtils.isEmpty(userbean.getData().getUser_nickname())){
                    userdata_name.setText("易同学");
                }else{
                    userdata_name.setText(
                            userbean.getData().getUser_nickname()
                    );
                }

                userdata_sex.setText(
                        userbean.getData().getUser_sex()
                );
                userdata_birthday.setText(
                        userbean.getData().getUser_birthday()
                );
                userdata_address.setText(
                        userbean.getData().getUser_now_provincename() + " "
                                + userbean.getData().getUser_now_cityname() + " "
                                + userbean.getData().getUser_now_areaname()
                );
                // The stored location is what a save sends back until the picker chooses another.
                cityOneId = userbean.getData().getUser_now_provinceid();
                cityTwoId = userbean.getData().getUser_now_cityid();
                cityThreeId = userbean.getData().getUser_now_areaid();
                cityOneName = userbean.getData().getUser_now_provincename();
                cityTwoName = userbean.getData().getUser_now_cityname();
                cityThreeName = userbean.getData().getUser_now_areaname();
                userdata_trueName.setText(
                        userbean.getData().getUser_username()
                );
                // Decides which code fills the ID field, checking the role for "1", then "3", "4"
                // and "5", and the first match wins. For example, "31" takes the student-code
                // branch because "1" is tested first. If none match, the field keeps its layout
                // text.
                if (state.contains("1")) {
                    userdata_studentid.setText(userbean.getData().getUser_usercode()
                    );
                } else if (state.contains("3")) {
                    userdata_studentid.setText(
                            userbean.getData().getUser_teachercode()
                    );
                } else if (state.contains("4")) {
                    userdata_studentid.setText(
                            userbean.getData().getUser_shopscode()
                    );
                } else if (state.contains("5")) {
                    userdata_studentid.setText(
                            userbean.getData().getUser_couriercode()
                    );
                }

                // The six school levels fill the fields in order: school, college, then the third
                // through sixth level names from their getters.
                userdata_school.setText(
                        userbean.getData().getSchool_name()
                );
                userdata_college.setText(
                        userbean.getData().getSchooltwo_name()
                );
                userdata_tie.setText(
                        userbean.getData().getSchoolthree_name()
                );
                userdata_profession.setText(
                        userbean.getData().getSchoolfour_name()
                );
                userdata_grade.setText(
                        userbean.getData().getSchoolfive_name()
                );
                userdata_class.setText(
                        userbean.getData().getSchoolsix_name()
                );
            }

        }else if(req.getApi().equals(ApiType.UPDATEUSERINFO)){
            // After a save, closes the progress dialog, shows the server's message and finishes
            // the page, so any edit is followed by leaving the screen.
            disMissDialog();
            ShowToast(req.getData().getMessage());
            finish();

        }
    }
    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Sends no parameters; the reply arrives in onResponseSuccess under GETUSERINFO.
        RequestParams params = new RequestParams();
        execApi(ApiType.GETUSERINFO, params);
    }

    /**
     * 提交修改资料信息
     */
    private void updateUserinfo() {
        RequestParams params=new RequestParams();
        // Unverified users send only the nickname. Verified users send the full profile. The
        // location ids and names are the ones loaded from the server until the picker replaces
        // them.
        if(approveState==1){//未认证用户
            params.add("user_nickname",no_name.getText().toString().trim());
        }else{
            // Sex and birthday are sent as the displayed text, with +"" turning the CharSequence
            // into a String. The birthday therefore uses the picker's yyyy-MM-dd format, or
            // whatever the server returned if the picker was not used.
            params.add("user_nickname",userdata_name.getText().toString().trim())
                    .add("user_sex",userdata_sex.getText()+"")
                    .add("user_birthday",userdata_birthday.getText()+"")
                    .add("user_now_provinceid",cityOneId+"")
                    .add("user_now_cityid",cityTwoId+"")
                    .add("user_now_areaid",cityThreeId+"")
                    .add("user_now_provincename",cityOneName+"")
                    .add("user_now_cityname",cityTwoName+"")
                    .add("user_now_areaname",cityThreeName+"");
        }

        // The reply arrives in onResponseSuccess under UPDATEUSERINFO, which closes the progress
        // dialog that OnViewClick opens right after this call.
        execApi(ApiType.UPDATEUSERINFO,params);
    }
    /**
     * 性别的dialog
     */
    private void sexdialog(){
        // Builds a fresh bottom sheet on each tap. Its three buttons call back into OnViewClick,
        // which writes 男 or 女 into the sex field and dismisses the sheet.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null);
        //初始化控件
        btn_nan = (Button) inflate.findViewById(R.id.sex_nan);
        btn_nv = (Button) inflate.findViewById(R.id.sex_nv);
        btn_cancle = (Button) inflate.findViewById(R.id.sex_cancle);
        btn_nan.setOnClickListener(this);
        btn_nv.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;//设置Dialog距离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }
    /**
     * 出生日期dialog
     */
    private void birthdaydialog(){
        //简单类封装
        TimePickerView.Type type=TimePickerView.Type.YEAR_MONTH_DAY;
        // The picker's chosen date is written to the birthday field in this format, and
        // updateUserinfo later sends that text unchanged.
        String format = "yyyy-MM-dd";
        DialogUtil.alertTimerPicker(this, type, format  ,new DialogUtil.TimerPickerCallBack(){
            @Override
            public void onTimeSelect(String date) {
                userdata_birthday.setText(date);
            }
        });

    }
    /**
     * Builds the picker view once. All three wheels are non-cyclic, show five rows and share
     * mScrollListener, which tells them apart by view id. OnViewClick calls getCityList first, so
     * the Str lists are already filled here unless reading the file failed, in which case the
     * wheels start empty.
     */
    private void CreateSelectCityView() {
     selectCityView= View.inflate(mContext,R.layout.select_city_layout,null);
        wv_select_city_one=(WheelView)selectCityView.findViewById(R.id.wv_select_city_one);
        wv_select_city_two=(WheelView)selectCityView.findViewById(R.id.wv_select_city_two);
        wv_select_city_three=(WheelView)selectCityView.findViewById(R.id.wv_select_city_three);
        TextView tv_select_city_cancel=(TextView) selectCityView.findViewById(R.id.tv_select_city_cancel);
        TextView tv_select_city_accomplish=(TextView) selectCityView.findViewById(R.id.tv_select_city_accomplish);
        tv_select_city_cancel.setOnClickListener(this);
        tv_select_city_accomplish.setOnClickListener(this);

        // An adapter is created only when none exists yet; otherwise the existing one is
        // reattached to the newly inflated wheel. Each path registers the scroll listener.
        if (wheelTextCityAdapterOne==null){
            wheelTextCityAdapterOne=new WheelTextAdpater(mContext);
            wheelTextCityAdapterOne.setTextList(cityOneStr);
            wheelTextCityAdapterOne.setTextColor(Color.parseColor("#000000"));
            wheelTextCityAdapterOne.setTextSize(18);
            wv_select_city_one.setViewAdapter(wheelTextCityAdapterOne);
            wv_select_city_one.setCyclic(false);
            wv_select_city_one.setVisibleItems(5);
            wv_select_city_one.addScrollingListener(mScrollListener);
        }else {
            wv_select_city_one.setViewAdapter(wheelTextCityAdapterOne);
            wv_select_city_one.setCyclic(false);
            wv_select_city_one.setVisibleItems(5);
            wv_select_city_one.addScrollingListener(mScrollListener);
        }
        if (wheelTextCityAdapterTwo==null){
            wheelTextCityAdapterTwo=new WheelTextAdpater(mContext);
            wheelTextCityAdapterTwo.setTextList(cityTwoStr);
            wheelTextCityAdapterTwo.setTextColor(Color.parseColor("#000000"));
            wheelTextCityAdapterTwo.setTextSize(18);
            wv_select_city_two.setViewAdapter(wheelTextCityAdapterTwo);
            wv_select_city_two.setCyclic(false);
            wv_select_city_two.setVisibleItems(5);
            wv_select_city_two.addScrollingListener(mScrollListener);
        }else {
            wv_select_city_two.setViewAdapter(wheelTextCityAdapterTwo);
            wv_select_city_two.setCyclic(false);
            wv_select_city_two.setVisibleItems(5);
            wv_select_city_two.addScrollingListener(mScrollListener);
        }
        if (wheelTextCityAdapterThree==null){
            wheelTextCityAdapterThree=new WheelTextAdpater(mContext);
            wheelTextCityAdapterThree.setTextList(cityThreeStr);
            wheelTextCityAdapterThree.setTextColor(Color.parseColor("#000000"));
            wheelTextCityAdapterThree.setTextSize(18);
            wv_select_city_three.setViewAdapter(wheelTextCityAdapterThree);
            wv_select_city_three.setCyclic(false);
            wv_select_city_three.setVisibleItems(5);
            wv_select_city_three.addScrollingListener(mScrollListener);
        }else {
            wv_select_city_three.setViewAdapter(wheelTextCityAdapterThree);
            wv_select_city_three.setCyclic(false);
            wv_select_city_three.setVisibleItems(5);
            wv_select_city_three.addScrollingListener(mScrollListener);
        }
        createSelectCityPopup();
    }
    /**
     * Dims the screen, then shows the popup at the bottom. The first call builds it through
     * PopupWindowUtils; later calls reuse it and pass a freshly inflated layout as the parent
     * view. The dismiss listener restores brightness and is set again on each call, replacing the
     * previous one.
     */
    private void createSelectCityPopup() {
        showScreenDark();
        if (selectCityPopup==null){
            selectCityPopup= PopupWindowUtils.showPopupWindowsBottom(selectCityView, R.layout.activity_user_data,mContext);
        }else {
        selectCityPopup.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.activity_user_data,null), Gravity.BOTTOM,0,0);
        }
        selectCityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showScreenLight();
            }
        });
    }

    /**
     * Reads the whole city.txt asset into a buffer sized by available(), decodes it with the
     * platform default charset and parses it with Gson into CityBean. It then sets the selection
     * to the first province, that province's first city and that city's first area, index 0 at
     * each level. This matches the wheels' starting rows and replaces any location loaded from the
     * server. On IOException the error is logged and the earlier selection stays.
     */
    private void getCityList() {
        try {//解析city.txt文件
            InputStream is = getAssets().open("city.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String cityJson = new String(buffer);
            Gson gson = new Gson();
            cityBean=gson.fromJson(cityJson,CityBean.class);
            cityList=cityBean.getData();
            if (cityList!=null&&cityList.size()>0){
                cityOneName=cityList.get(0).getCity_name();
                cityOneId=cityList.get(0).getCity_id();
            }
            // Province names are appended once; only later taps skip this method, so the list is
            // not duplicated.
            for (int i=0;i<cityList.size();i++){
                cityOneStr.add(cityList.get(i).getCity_name());
            }
            if (cityList!=null&&cityList.size()>0){
                cityListTwo=cityList.get(0).getCityArr();
                cityTwoName=cityListTwo.get(0).getCity_name();
                cityTwoId=cityListTwo.get(0).getCity_id();
                for (int i=0;i<cityListTwo.size();i++){
                    cityTwoStr.add(cityListTwo.get(i).getCity_name());
                }
            }
            // Areas are loaded only for the first city, matching the area wheel's starting
            // content.
            if (cityListTwo!=null&&cityListTwo.size()>0){
                cityListThree=cityListTwo.get(0).getAreaArr();
                cityThreeId=cityListThree.get(0).getCity_id();
                cityThreeName=cityListThree.get(0).getCity_name();
                for (int i=0;i<cityListThree.size();i++){
                    cityThreeStr.add(cityListThree.get(i).getCity_name());
                }
            }

            // Logs the full parsed JSON text.
            Log.e("城市json", cityJson);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("解析异常",e.getMessage());
        }
    }

    /**
     * Returning false while the popup is showing drops touches aimed at the activity window. The
     * popup runs in its own window, so its wheels and buttons still receive input.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //城市选择弹窗显示时屏蔽页面的触摸事件
        if (selectCityPopup != null && selectCityPopup.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Only the end of a scroll matters. Each finished scroll rebuilds the levels below the wheel
     * that moved and rewrites the shared id and name fields.
     */
    OnWheelScrollListener  mScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
                case R.id.wv_select_city_one:

                    // A province change reloads its cities and the areas of its first city, then
                    // resets both lower wheels to row 0. For example, scrolling to province 2
                    // gives the selection (2, 0, 0).
                    cityListTwo=cityList.get(wv_select_city_one.getCurrentItem()).getCityArr();
                    cityTwoStr.clear();
                    for (int i=0;i<cityListTwo.size();i++){
                        cityTwoStr.add(cityListTwo.get(i).getCity_name());
                    }
                    if (cityListTwo!=null&&cityListTwo.size()>0){
                        cityListThree=cityListTwo.get(0).getAreaArr();
                        cityThreeStr.clear();
                        for (int i=0;i<cityListThree.size();i++){
                            cityThreeStr.add(cityListThree.get(i).getCity_name());
                        }
                    }
                    wheelTextCityAdapterTwo.setTextList(cityTwoStr);
                    wv_select_city_two.setViewAdapter(wheelTextCityAdapterTwo);
                    wv_select_city_two.setCurrentItem(0);
                    wheelTextCityAdapterThree.setTextList(cityThreeStr);
                    wv_select_city_three.setViewAdapter(wheelTextCityAdapterThree);
                    wv_select_city_three.setCurrentItem(0);
                    // These reads come after the setCurrentItem(0) calls, so the city and area ids
                    // and names are those at index 0 of the new lists.
                    cityOneId=cityList.get(wv_select_city_one.getCurrentItem()).getCity_id();
                    cityTwoId=cityListTwo.get(wv_select_city_two.getCurrentItem()).getCity_id();
                    cityThreeId=cityListThree.get(wv_select_city_three.getCurrentItem()).getCity_id();
                    cityOneName=cityList.get(wv_select_city_one.getCurrentItem()).getCity_name();
                    cityTwoName=cityListTwo.get(wv_select_city_two.getCurrentItem()).getCity_name();
                    cityThreeName=cityListThree.get(wv_select_city_three.getCurrentItem()).getCity_name();
                    break;
                case R.id.wv_select_city_two:
                    // A city change reloads only the area wheel and resets it to row 0. The
                    // province fields keep their earlier values.
                    cityListThree=cityListTwo.get(wv_select_city_two.getCurrentItem()).getAreaArr();
                    cityThreeStr.clear();
                    for (int i=0;i<cityListThree.size();i++){
                        cityThreeStr.add(cityListThree.get(i).getCity_name());
                    }
                    wheelTextCityAdapterThree.setTextList(cityThreeStr);
                    wv_select_city_three.setViewAdapter(wheelTextCityAdapterThree);
                    wv_select_city_three.setCurrentItem(0);
                    cityTwoId=cityListTwo.get(wv_select_city_two.getCurrentItem()).getCity_id();
                    cityTwoName=cityListTwo.get(wv_select_city_two.getCurrentItem()).getCity_name();
                    // A city without areas stores an empty area id and name, so a save then sends
                    // a blank area.
                    if (cityListThree!=null&&cityListThree.size()>0){
                        cityThreeId=cityListThree.get(wv_select_city_three.getCurrentItem()).getCity_id();
                        cityThreeName=cityListThree.get(wv_select_city_three.getCurrentItem()).getCity_name();
                    }else {
                        cityThreeId="";
                        cityThreeName="";
                    }

                    break;
                case R.id.wv_select_city_three:
                    // An area change updates only the area id and name; the province and city
                    // fields are left as they are.
                    cityThreeId=cityListThree.get(wv_select_city_three.getCurrentItem()).getCity_id();
                    cityThreeName=cityListThree.get(wv_select_city_three.getCurrentItem()).getCity_name();
                    break;

            }
        }
    };

}
