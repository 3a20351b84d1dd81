/*
 * Changes the account password. The three fields are checked locally, then the old and new
 * passwords are sent to UPDATEPWD. On success the server's message is shown and LoginActivity is
 * started.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class UpdatePsswordActivity extends BaseActivity {
    private ImageView title_left_back;
    private TextView title_content;
    private EditText old_pwd,new_pwd,affirm_pwd;
    private Button updatepwd_submit_btn;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_update_pssword);
    }

    @Override
    public void initView() {
        title_left_back= (ImageView)findViewById(R.id.title_left_image);
        title_content= (TextView)findViewById(R.id.title_content_text);
        title_content.setText("修改密码");
        old_pwd=(EditText)findViewById(R.id.updatePwd_old_pwd);
        new_pwd=(EditText)findViewById(R.id.updatePwd_new_pwd);
        affirm_pwd=(EditText)findViewById(R.id.updatePwd_affirm_pwd);
        updatepwd_submit_btn=(Button)findViewById(R.id.updatePwd_submit_btn);

    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        updatepwd_submit_btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
            case R.id.updatePwd_submit_btn:
                    String old_str=old_pwd.getText().toString().trim();
                    String new_str=new_pwd.getText().toString().trim();
                    String afirm_str=affirm_pwd.getText().toString().trim();
                // Checks run in order and only the first failure is shown. The new and
                // confirmation values must match after trimming, so "abc " and "abc" count as
                // equal.
                if(old_str.length()==0){
                    ShowToast("请输入原密码");
                }else if(new_str.length()==0){
                    ShowToast("请输入新密码");
                }else if(afirm_str.length()==0){
                    ShowToast("请输入确认密码");
                }else if(!new_str.equals(afirm_str)){
                    ShowToast("新密码与确认新密码不相同");
                }else{
                    updatepwd(old_str,new_str);
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only UPDATEPWD responses are handled here, and the toast text comes from the server's
        // response.
        if (req.getApi().equals(ApiType.UPDATEPWD)){
           ShowToast(req.getData().getMessage());
            Intent it=new Intent(UpdatePsswordActivity.this,LoginActivity.class);
            startActivity(it);
        }
    }

    private void updatepwd(String oldpwd,String newpwd){
        // The confirmation value is never sent; it only controls whether the request goes out.
        RequestParams params=new RequestParams().add("password",oldpwd).add("newpassword",newpwd);
        execApi(ApiType.UPDATEPWD,params);
    }
}
