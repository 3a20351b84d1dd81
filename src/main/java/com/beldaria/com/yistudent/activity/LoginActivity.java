/*
 * Signs a user in with a mobile number and password, and links to registration and password
 * recovery. dealLogicAfterInitView wires the clicks and pre-fills the number saved after the last
 * successful login. The login button sends ApiType.LOGIN with the JPush registration id, and
 * onResponseSuccess stores the returned user and token, remembers the number, opens MainActivity,
 * sends ApiType.AUTOPORTAL and closes this screen. The back key needs two presses within three
 * seconds to quit the app.
 */
package com.beldaria.com.yistudent.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Userbean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.App;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;

public class LoginActivity extends BaseActivity {


    private EditText user_name;
    private EditText user_pwd;
    private ImageView dell_user;
    private ImageView show_pwd;
    private Button login_btn;
    private TextView regist_text;
    private TextView remuber_text;
    /**
     * True while the password is masked; each tap on the eye icon flips it.
     */
    private boolean pwd_state = true;
    /**
     * Set by the first back press and cleared by mHandler three seconds later; a second press
     * while it is true quits the app.
     */
    private boolean isExit = false;
    private String name;
    private String pwd;
    private Userbean userbean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {

        login_btn = (Button) findViewById(R.id.login_btn);
        regist_text = (TextView) findViewById(R.id.longin_regist);
        remuber_text = (TextView) findViewById(R.id.login_remanber_mima);
        user_name = (EditText) findViewById(R.id.user_name);
        user_pwd = (EditText) findViewById(R.id.user_password);
        dell_user = (ImageView) findViewById(R.id.dell_phone);
        show_pwd = (ImageView) findViewById(R.id.show_password);
    }

    @Override
    public void dealLogicAfterInitView() {
        login_btn.setOnClickListener(this);
        regist_text.setOnClickListener(this);
        remuber_text.setOnClickListener(this);
        dell_user.setOnClickListener(this);
        show_pwd.setOnClickListener(this);
        user_name.setText(getSp().getLoginPhone());
        // These fields are snapshots taken at start-up; the login click reads the input boxes
        // again into its own locals.
        name = user_name.getText().toString().trim();
        pwd = user_pwd.getText().toString().trim();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                String name = user_name.getText().toString().trim();
                String pwd = user_pwd.getText().toString().trim();
                // Input that is empty after trimming shows a toast and sends no request.
                if (name.length() == 0 || pwd.length() == 0) {
                    ShowToast("请输入账号或密码");
                    return;
                } else {
                    login(name, pwd);
                    // The dialog is closed by disMissDialog when the response arrives in
                    // onResponseSuccess.
                    showProgressDialog();
                }
                break;
            case R.id.longin_regist:
                Intent it = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(it);
                break;
            case R.id.login_remanber_mima:
                Intent it2 = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(it2);
                break;
            case R.id.dell_phone:
                user_name.setText("");
                break;
            case R.id.show_password:
                if (pwd_state) {
                    // Switches between visible and masked text, and changes the icon to match the
                    // new state.
                    user_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    show_pwd.setImageResource(R.drawable.icon_pwd_eye_open);
                    pwd_state = false;
                } else {
                    user_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwd_state = true;
                    show_pwd.setImageResource(R.drawable.icon_pwd_eye_close);
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        // Only the LOGIN response is handled here; the AUTOPORTAL request sent later has no branch
        // in this method.
        if (req.getApi().equals(ApiType.LOGIN)) {
            userbean = (Userbean) req.getData();
            UserManager.saveUserInfo(userbean.getData());
            // Kept in Constants so that later requests can read the token.
            Constants.MYTOKEN = userbean.getData().getToken();
            getSp().putBool("first_login",true);
            // The number is taken from the request's own "mobile" parameter, so it is what the
            // user typed; it pre-fills user_name the next time this screen opens.
            getSp().setLoginPhone(req.getParams().get("mobile"));
            Intent it = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(it);
            // AUTOPORTAL is sent with empty parameters just before this activity finishes.
            autoPortal();
            finish();
        }
    }

    private void autoPortal() {
        RequestParams params = new RequestParams();
        execApi(ApiType.AUTOPORTAL, params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                ShowToast("再按一次退出程序");
                // Message 0, delivered after 3000 ms, resets isExit and so closes the window for
                // the second press.
                mHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                App.getApp().quit();
            }
        }
        return false;
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper,
     * which is where isExit is reset.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    // 获取当前系统版本
    int currentVersion = Build.VERSION.SDK_INT;


    // 登陆
    private void login(String name, String pwd) {
        // user_apptype is fixed at "1"; deviceinfo carries the JPush registration id, or an empty
        // string if reading it threw.
        RequestParams params = new RequestParams().add("mobile", name).add("password", pwd).add("user_apptype","1").add("deviceinfo",getJPushRegistrationId());
        execApi(ApiType.LOGIN, params);
    }
    private String getJPushRegistrationId(){
        String title = "";
        try {
            title = JPushInterface.getRegistrationID(mContext);
            Log.e("极光Id",title+"   ");
        }catch (Exception e){
            Log.e("获取极光ID",e.getMessage());
        }
        return title;
    }

    private void quitApp() {
        // Above API level 7, it sends the home intent and then ends the process; otherwise, it
        // asks ActivityManager to restart the package.
        if (currentVersion > 7) {
            // 模拟Home键
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            System.exit(0);
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }
    }

}
