/*
 * Changes the account's phone number in two steps: first it requests a verification SMS for the
 * new number, then it submits the number, the code and the password. The code button is disabled
 * while an SMS request is pending and while a 60-second MyCountDownTimer runs. It becomes
 * clickable again on a non-1000 code, on an error response, or when the timer finishes. A
 * successful change stores the new number through UserManager and closes the screen. After three
 * accepted SMS sends, any further tap on the code button shows a reminder layout.
 */
package com.beldaria.com.yistudent.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;

public class UpdatePhoneActivity extends BaseActivity {
    private ImageView title_left_back;
    private TextView title_content;
    private EditText phone,yzcode,pwd;
    private TextView getcode;
    private Button updatephone_submit_btn;
    private MyCountDownTimer mMyCountDownTimer = null;
    /**
     * Number of SMS sends the server accepted with code 1000; it controls when the reminder layout
     * appears.
     */
    private int countTime = 0;
    /**
     * The new number as captured at submit time, so the value saved on success is the one from the
     * most recent submit.
     */
    private String phoneStr;
    private LinearLayout ll_update_phone_reminder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_update_phone);
    }

    @Override
    public void initView() {
        title_left_back= (ImageView)findViewById(R.id.title_left_image);
        title_content= (TextView)findViewById(R.id.title_content_text);
        title_content.setText("修改手机号");
        phone=(EditText)findViewById(R.id.updatePhone_phone);
        yzcode=(EditText)findViewById(R.id.updatePhone_yzCode);
        getcode=(TextView)findViewById(R.id.updata_getcode);
        pwd=(EditText)findViewById(R.id.updatePhone_pwd);
        ll_update_phone_reminder= (LinearLayout)findViewById(R.id.ll_update_phone_reminder) ;
        updatephone_submit_btn=(Button)findViewById(R.id.updatePhone_submit_btn);

    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        updatephone_submit_btn.setOnClickListener(this);
        getcode.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
            case R.id.updatePhone_submit_btn:
                // Fields are checked in order (number, code, password), and only the first empty
                // one is reported; the number's format is not checked on this path.
                phoneStr=phone.getText().toString().trim();
                String yzcodeStr=yzcode.getText().toString().trim();
                String pwdStr=pwd.getText().toString().trim();
                if(phoneStr.length()==0){
                    ShowToast("请输入新手机号");
                }else if(yzcodeStr.length()==0){
                    ShowToast("请输入验证码");
                }else if(pwdStr.length()==0){
                    ShowToast("请输入密码");
                }else{
                    updatephone(phoneStr,yzcodeStr,pwdStr);
                }
                break;
            case R.id.updata_getcode:
                if(phone.getText().toString().trim().length()==0){
                    ShowToast("请输入新手机号");
                }else if(Util.isMobileNum(phone.getText().toString().trim())){
                    // Disabling the button before the request blocks repeat taps until the
                    // response decides whether to enable it again.
                    getcode.setClickable(false);
                    sendsms(phone.getText().toString().trim(),"4");
                }else{
                    ShowToast("手机号有误");
                }

                // This check runs on every tap, whatever the branch above did. After three
                // accepted sends countTime is 3, so the fourth tap shows the reminder.
                if(countTime>=3){
                    ll_update_phone_reminder.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.SMS)){
            if ("1000".equals(req.getData().getCode())) {
                countTime++;
                // Any earlier timer is cancelled so that only one countdown writes to the button.
                if (mMyCountDownTimer != null) {
                    mMyCountDownTimer.cancel();
                }
                // Sixty seconds with one-second ticks; the button stays unclickable until
                // onFinish.
                mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                mMyCountDownTimer.start();
            } else {
                getcode.setClickable(true);
            }
            ShowToast(req.getData().getMessage());
        }else if (req.getApi().equals(ApiType.UPDATEPHONE)){
            ShowToast("修改成功");
             UserManager.saveMobile(phoneStr);
            phoneStr="";
            finish();
        }
    }

    private void updatephone(String mobile,String code,String pass){
        RequestParams params=new RequestParams().add("user_mobile",mobile).add("code",code).add("user_password",pass);
        execApi(ApiType.UPDATEPHONE,params);
    }

    private void sendsms(String mobile,String type) {

        RequestParams params = new RequestParams().add("mobile", mobile).add("type", type);

        execApi(ApiType.SMS, params);
    }

    /**
     * 获取验证码倒计时
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9500 ms left shows 9, which is padded to two digits
            // as 09.
            int countdown = (int)(millisUntilFinished / 1000);
            if (countdown < 10) {
                getcode.setText("0" + countdown + "s后重新获取");
            } else {
                getcode.setText(countdown + "s后重新获取");
            }

        }

        @Override
        public void onFinish() {
            getcode.setText("重新获取");
            getcode.setClickable(true);
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        disMissDialog();
        if (ApiType.SMS.equals(req.getApi())) {
            // On an error no countdown was started, so the button is released at once.
            getcode.setClickable(true);
            toast(req.getData().getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from updating views after the screen is destroyed.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

}
