/*
 * Runs the registration screen, where the user picks a school and campus, gets an SMS code for a
 * phone number, sets a password and submits. Every onResume requests the school list, and
 * onResponseSuccess rebuilds four parallel lists from it: school names and ids, and per-school
 * campus names and ids. showOptions feeds the name lists to a two-level picker, and the chosen
 * indices pick the matching ids, which the register request sends. A successful SMS send starts a
 * 60-second MyCountDownTimer that keeps the code button disabled. A successful registration saves
 * the user, opens ApproveActivity, fires the AUTOPORTAL request and finishes.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lvfq.pickerview.OptionsPickerView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Schoolbean;
import com.beldaria.com.yistudent.bean.Userbean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;

import java.util.ArrayList;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    private TextView title_content;//标题
    private EditText code, phone, pwd;//验证码，手机号，设置密码
    private TextView getcode;//验证码
    private LinearLayout ll_register_reminder;  //提醒拨打电话
    private TextView school_name;//选中校区
    /**
     * School names for the picker's first wheel; index i lines up with mListid.get(i) and with the
     * i-th inner list of mList2 and mList2id.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Campus names per school, indexed [school][campus]; mList2id holds the matching ids at the
     * same positions.
     */
    private ArrayList<ArrayList<String>> mList2;
    private ArrayList<ArrayList<String>> mList2id;
    private ArrayList<String> mListid;
    private MyCountDownTimer mMyCountDownTimer = null;
    /**
     * Number of SMS sends the server accepted with code "1000"; at three or more, the next tap on
     * the code button shows the phone reminder.
     */
    private int countTime = 0;

    /**
     * True while the password is masked, which matches the masking set in initView; the eye button
     * flips it.
     */
    private boolean pwdState=true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_rigest);
    }

    @Override
    public void initView() {
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("注册");
        school_name = (TextView) findViewById(R.id.regist_school_name);
        phone = (EditText) findViewById(R.id.regist_phone_edit);
        code = (EditText) findViewById(R.id.regist_code_edit);
        pwd = (EditText) findViewById(R.id.regist_setpwd_edit);
        ll_register_reminder = (LinearLayout) findViewById(R.id.ll_register_reminder);
        // Starts masked so the field matches pwdState's initial true.
        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        getcode = (TextView) findViewById(R.id.regist_getcode_text);
        setViewClick(R.id.ll_registration_protocol);
    }

    @Override
    public void dealLogicAfterInitView() {
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.regist_getcode_text);
        setViewClick(R.id.regist_school_layout);
        setViewClick(R.id.regist_dele_phone_img);
        setViewClick(R.id.regist_showpwd_img);
        setViewClick(R.id.regist_next_btn);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.title_left_image:
                finish();
                break;
            //选择校区
            case R.id.regist_school_layout:
                showOptions();
                break;
            //清空手机号
            case R.id.regist_dele_phone_img:
                phone.setText("");
                break;
            //发送短息，获取验证码
            case R.id.regist_getcode_text:
                if (Util.isMobileNum(phone.getText().toString().trim())) {
                    sendSMS();
                    // Stays disabled until the SMS reply fails, returns a code other than "1000",
                    // or the countdown finishes.
                    getcode.setClickable(false);
                } else {
                    ShowToast("手机号有误");
                }
                // Checked before the new request's reply arrives, so after three accepted sends
                // the fourth tap shows the reminder.
                if(countTime>=3){
                    ll_register_reminder.setVisibility(View.VISIBLE);
                }
                break;
            //看得到密码或看不到密码
            case R.id.regist_showpwd_img:      //是否可以显示
                // The toggle is refused on an empty field, so pwdState and the icon only change
                // once there is text.
                if(pwd.getText().toString().trim().equals("")){
                    ShowToast("请先输入密码");
                    break;
                }
                ImageView img = (ImageView) findView(R.id.regist_showpwd_img);
                if(pwdState){
                    img.setImageResource(R.drawable.icon_pwd_eye_open);//看得到密码
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//密码可见
                    pwdState=false;
                }
                else{
                    img.setImageResource(R.drawable.icon_pwd_eye_close);//看不到密码
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdState=true;
                }
                break;
            //注册
            case R.id.regist_next_btn:   //下一步
                // Compares against the label's unpicked text; showOptions replaces it once a
                // campus is chosen, so passing this check means schoolid and schoolareaid were
                // set.
                if("选择学校".equals(school_name.getText().toString())){
                    ShowToast("请选择校区");
                    break;
                }
                if("".equals(phone.getText().toString().trim())){
                    ShowToast("请输入手机号");
                    break;
                }
                if("".equals(code.getText().toString().trim())){
                    ShowToast("请输入验证码");
                    break;
                }
                if("".equals(pwd.getText().toString().trim())){
                    ShowToast("请输入密码");
                    break;
                }
                // The phone, code and password are trimmed here just as in the empty checks above,
                // so a value made only of spaces never reaches the request.
                RequestParams params = new RequestParams().add("mobile", phone.getText().toString().trim())
                        .add("schoolid", schoolid).add("schoolareaid", schoolareaid).add("code", code.getText().toString().trim()).
                                add("password", pwd.getText().toString().trim()).add("user_apptype", "1").add("user_regtype", "0").add("deviceinfo", "");
                execApi(ApiType.REGIST, params);
                break;
            //个人资料协议
            case R.id.ll_registration_protocol:
                Intent it = new Intent(this, AboutUsActivity.class);
                it.putExtra("id", 1);
                startActivity(it);

                break;
            default:
                break;
        }
    }

    private String schoolid,schoolareaid;//学校id，校区id
    private Schoolbean schoolbean;
    private Userbean userbean;


    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        // Runs on every onResume, so the lists are replaced wholesale rather than appended, which
        // keeps names and ids aligned.
        if (req.getApi().equals(ApiType.CHOOSESCHOOL)) {
            schoolbean = (Schoolbean) req.getData();
            //第一级名称

            mList = new ArrayList<>();
            //第二级名称
            mList2 = new ArrayList<>();
            //对应学校ID
            mListid = new ArrayList<>();
            //对应校区ID
            mList2id = new ArrayList<>();

            for (int i = 0; i < schoolbean.getData().size(); i++) {
                    mList.add(schoolbean.getData().get(i).getSchool_name());
                    mListid.add(schoolbean.getData().get(i).getSchoolid());
                    ArrayList<String> mList3 = new ArrayList<>();
                    ArrayList<String> mList3id = new ArrayList<>();
                    // A school with no campuses gets one empty name and id, so the second wheel
                    // still has an entry and choosing it sends an empty schoolareaid.
                    if (schoolbean.getData().get(i).getAreaList() != null && schoolbean.getData().get(i).getAreaList().size() > 0) {
                        for (int j = 0; j < schoolbean.getData().get(i).getAreaList().size(); j++) {
                            mList3.add(schoolbean.getData().get(i).getAreaList().get(j).getSchoolarea_name());
                            mList3id.add(schoolbean.getData().get(i).getAreaList().get(j).getSchoolareaid());
                        }
                    } else {
                        mList3.add("");
                        mList3id.add("");
                    }
                    mList2.add(mList3);
                    mList2id.add(mList3id);
            }
        }else if(req.getApi().equals(ApiType.REGIST)){
            userbean =(Userbean) req.getData();
            ShowToast(userbean.getMessage());
            UserManager.saveUserInfo(userbean.getData());

                Intent it = new Intent(this, ApproveActivity.class);
                startActivity(it);
                // Sent after ApproveActivity is started and before finish, using the user info
                // just saved.
                autoPortal();
                finish();

        }
        else if (req.getApi().equals(ApiType.SMS)) {
            // Only code "1000" counts as sent; any other code re-enables the button and shows the
            // server's message.
            if (req.getData().getCode().equals("1000")) {
                countTime++;
                // 60000 ms total with 1000 ms ticks drives the button label from about 59 down to
                // 0.
                mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                mMyCountDownTimer.start();
                ShowToast("发送成功");
            } else {
                getcode.setClickable(true);
                ShowToast( req.getData().getMessage());
            }
        }
    }
    private void autoPortal() {
        RequestParams params = new RequestParams();
        execApi(ApiType.AUTOPORTAL, params);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the picker reflects the server's current list each time the screen
        // returns to the foreground.
        getSchoolListInfo();
    }

    /**
     * 获取校区列表
     */
    private void getSchoolListInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        execApi(ApiType.CHOOSESCHOOL, params);

    }

    /**
     * 发送验证码
     */
    private void sendSMS() {
        showProgressDialog();
        RequestParams params = new RequestParams().add("mobile", phone.getText().toString().trim()).add("type", "1");
        execApi(ApiType.SMS, params);
    }


    @Override
    public void onResponseError(ResponseData req) {
        disMissDialog();
        // Only the SMS request needs recovery: the code button was disabled when it was sent and
        // is re-enabled here.
        if(ApiType.SMS.equals(req.getApi())){
            getcode.setClickable(true);
            toast(req.getData().getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the button after the screen is
        // gone.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    /**
     * Counts down the wait before another code may be requested, showing the seconds left on the
     * code button.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division drops the fraction: 9500 ms left gives 9, shown as "09s后重新获取".
            int time = (int) (l / 1000);
            if (time < 10) {
                getcode.setText("0" + time + "s后重新获取");
            } else {
                getcode.setText(time + "s后重新获取");
            }
        }

        @Override
        public void onFinish() {
            getcode.setText("重新获取");
            getcode.setClickable(true);
        }
    }

    OptionsPickerView pvOptions;

    /**
     * 显示学校分类和校区分类
     */
    private void showOptions() {
        //条件选择器
        pvOptions = new OptionsPickerView<String>(this);
        /**
         * 设置联动效果
         * mList 第一级name
         * mList2 第二级name
         */
        pvOptions.setPicker(mList , mList2, true);
        pvOptions.setTitle("选择校区");//设置title
        pvOptions.setCyclic(false, false, false);//是否循环滚动
        //设置默认选中的项目
        pvOptions.setSelectOptions(0, 0);
        //设置滚轮字体大小
        pvOptions.setTextSize(12);

        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Guards against opening the picker before the school list has arrived, when there
                // are no indices to read.
                if (mList != null && !mList.isEmpty()) {
                    // The label joins school and campus names; for a school with no campus the
                    // campus part is the empty placeholder, so only the school name shows.
                    String province = mList.get(options1) + mList2.get(options1).get(option2);
                    schoolid=mListid.get(options1);
                    schoolareaid=mList2id.get(options1).get(option2);
                    school_name.setText(province);
                    school_name.setTextColor(Color.parseColor("#000000"));
                }

            }
        });
        pvOptions.show();
    }
}
