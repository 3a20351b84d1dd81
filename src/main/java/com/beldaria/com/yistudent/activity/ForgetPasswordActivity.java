/*
 * Resets a password by phone number: the user first requests an SMS code, then submits the phone,
 * the code and a new password. Both requests go through execApi, and their replies come back to
 * onResponseSuccess, which tells them apart by ApiType. A successful reset opens LoginActivity and
 * finishes this screen; other replies show the server's message. Neither request shows a progress
 * dialog.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

/**
 *忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    private ImageView title_left_back;//标题左侧返回按钮
    private TextView title_content;//标题

    private EditText phone,//手机号
    duanxin,//短信验证码
    pwd;//新密码

    private TextView send_dx;//发送短信按钮

    private ImageView show_pwd;//显示新密码

    private Button submit;//提交按钮

    /**
     * true means the password field is hidden. The eye button flips this flag and the field's
     * input type together.
     */
    private boolean pwd_state=true;//显示隐藏密码

    /**
     * Counts send clicks that passed the empty-phone check in this activity instance. It is never
     * reset, whatever the server replies.
     */
    private int clickSendCount=0;//短信发送数量
    private LinearLayout mHintLayout;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_remuber_password);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("忘记密码");

        phone= (EditText) findViewById(R.id.forget_pwd_phone);
        duanxin= (EditText) findViewById(R.id.forget_pwd_yanzhenma);
        pwd= (EditText) findViewById(R.id.forget_pwd_pwd);
        send_dx= (TextView) findViewById(R.id.forget_pwd_fasong);
        show_pwd= (ImageView) findViewById(R.id.forget_pwd_showpwd);
        submit= (Button) findViewById(R.id.forget_pwd_submit);
        // mHintLayout is found with findView, not findViewById. It stays as the layout sets it
        // until the third send.
        mHintLayout= (LinearLayout) findView(R.id.forget_pwd_hint);
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        show_pwd.setOnClickListener(this);
        send_dx.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.forget_pwd_fasong://发送验证码
                if(phone.getText().toString().length()==0){
                    ShowToast("手机号不能为空");
                }else {
                    sendsms();//发送短信
                    // The counter rises after the request is sent, whatever the outcome. The first
                    // two clicks only send; the third and every later click also show mHintLayout.
                    clickSendCount++;
                    if(clickSendCount>=3){
                        mHintLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.forget_pwd_showpwd://显示隐藏密码
                if(pwd_state==true){
                    show_pwd.setImageResource(R.drawable.icon_pwd_eye_open);
                    // setInputType replaces the whole type, so the TYPE_CLASS_TEXT class is
                    // included with each variation.
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                    pwd_state=false;
                }else{
                    show_pwd.setImageResource(R.drawable.icon_pwd_eye_close);
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                    pwd_state=true;
                }

                break;
            case R.id.forget_pwd_submit://提交
                // Checks run in this order and stop at the first failure: phone, code, empty
                // password, then a length under 6. Lengths are taken before trimming while the
                // request trims, so "12345 " counts as 6 characters here but is sent as "12345".
                if(phone.getText().toString().length()==0){
                    ShowToast("手机号不能为空");
                }else if(duanxin.getText().toString().length()==0){
                    ShowToast("验证码不能为空");
                }else if(pwd.getText().toString().length()==0) {
                    ShowToast("密码不能为空");
                }else if(pwd.getText().toString().length()<6){
                    ShowToast("密码长度至少为6位");
                }
                else {
                    findUserPasswordInfo();
                }
                break;
            default:
                break;
        }

    }



    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.FINDUSERPASSWORDINFO)) {
            if(req.getData().getCode().equals("1000")){
                ShowToast("修改成功,请登录");
                Intent it=new Intent(ForgetPasswordActivity.this,LoginActivity.class);
                startActivity(it);
                finish();
            }else {
                ShowToast(req.getData().getMessage());
            }
        }else if(req.getApi().equals(ApiType.SENDSMS)) {
            // Both branches show the server's message, so the reply code changes nothing on
            // screen.
            if(req.getData().getCode().equals("1000")){
                ShowToast(req.getData().getMessage());
            }else{
                ShowToast(req.getData().getMessage());
            }
        }

    }

    private void findUserPasswordInfo() {
        RequestParams params = new RequestParams() .add("mobile",phone.getText().toString().trim())
                .add("password",pwd.getText().toString().trim())
                .add("code",duanxin.getText().toString().trim());
        execApi(ApiType.FINDUSERPASSWORDINFO, params);
    }

    //发送短信
    private void sendsms() {
        // The mobile value is the trimmed phone text, and type is always sent as "2".
        RequestParams params = new RequestParams() .add("mobile",phone.getText().toString().trim())
                .add("type","2");
        execApi(ApiType.SENDSMS, params);
    }
}
