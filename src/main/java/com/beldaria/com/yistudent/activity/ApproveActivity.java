/*
 * Collects a student or staff number, a name and an ID card number, and sends them to the
 * ADDAPIAUTHUSERINFO API once none of them is blank. OnViewClick handles the title bar, the submit
 * button and the two popup buttons. On success the screen moves to MainActivity and closes. On
 * error it shows a popup that offers to dial the support number, and dialing first passes a
 * CALL_PHONE permission check that onRequestPermissionsResult completes. The popup builder, its
 * dismiss listener and the cancel button all share mPopupWindow.
 */
package com.beldaria.com.yistudent.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;

public class ApproveActivity extends BaseActivity {
    private TextView title_content;
    private ImageView title_left_back;
    private EditText edit_nummber;
    private EditText edit_name;
    private EditText edit_id;
    private TextView title_right_text;
    private View mPopuView;
    private PopupWindow mPopupWindow;
    /**
     * Holds the number while the app waits for the permission answer. It is set only when
     * CALL_PHONE is missing, and cleared once the dial screen opens.
     */
    private String mPendingPhone;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_approve);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("认证");
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("跳过");
        title_right_text.setTextColor(getResources().getColor(R.color.white));
        edit_nummber = (EditText) findViewById(R.id.approve_geren_edit_nummber);
        edit_name = (EditText) findViewById(R.id.approve_geren_edit_name);
        edit_id = (EditText) findViewById(R.id.approve_geren_edit_id);

        setViewClick(R.id.approve_geren_btn);
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.approve_geren_btn:
                // The checks run in field order and stop at the first blank field, so only one
                // toast appears. Because of trim, a value of only spaces counts as blank, and
                // addApiAuthUserInfo sends the same trimmed text.
                if (edit_nummber.getText().toString().trim().length()==0){
                    ShowToast("请填写学号/教师号");
                    return;
                }
                if (edit_name.getText().toString().trim().length()==0){
                    ShowToast("请填写您的姓名");
                    return;
                }
                if (edit_id.getText().toString().trim().length()==0){
                    ShowToast("请填写您的身份证号");
                    return;
                }
                addApiAuthUserInfo();
                break;
            case R.id.title_left_image:
                finish();
                break;
            // Skipping opens MainActivity and finishes this screen, so Back from the main screen
            // does not return here.
            case R.id.title_right_text:
                Intent it = new Intent(this,MainActivity.class);
                startActivity(it);
                finish();
                break;
            // The confirm and cancel ids belong to views inside the error popup, which registers
            // this activity as their listener in createDeletePopupwindow.
            case R.id.tv_delete_address_confirm:
                //拨打电话
                callPhone("4000000000");
                break;
            case R.id.tv_delete_address_cancel:
                //关闭弹窗
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only the verification call is handled here. It closes the progress dialog opened in
        // addApiAuthUserInfo before leaving for MainActivity.
        if (req.getApi().equals(ApiType.ADDAPIAUTHUSERINFO)){
            disMissDialog();
            ShowToast("认证成功");
            Intent it = new Intent(this,MainActivity.class);
            startActivity(it);
            finish();
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // The base class handles the error first. For the verification call, the popup then offers
        // the support line instead of a retry.
        if (req.getApi().equals(ApiType.ADDAPIAUTHUSERINFO)){
            createDeletePopupwindow();
        }
    }

    /**
     * 添加用户认证信息
     */
    private void addApiAuthUserInfo(){
        showProgressDialog();
        // The parameter values are the trimmed field texts, the same ones the blank checks in
        // OnViewClick tested.
        RequestParams params = new RequestParams()
                .add("authu_number",edit_nummber.getText().toString().trim())
                .add("authu_name",edit_name.getText().toString().trim())
                .add("authu_cardno",edit_id.getText().toString().trim());
        execApi(ApiType.ADDAPIAUTHUSERINFO,params);
    }
    /**
     * 拨打电话
     */
    private void callPhone(String phone) {
        // Without CALL_PHONE this requests it (request code 1), and the dial screen opens from
        // onRequestPermissionsResult whatever the answer. ACTION_DIAL opens the dialer
        // with the number filled in and does not place the call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            mPendingPhone = phone;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one used in callPhone. The pending number is cleared before
        // the dialer starts, so a later callback with code 1 does nothing.
        if (requestCode == 1 && mPendingPhone != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mPendingPhone));
            mPendingPhone = null;
            startActivity(intent);
        }
    }


    /**
     *  弹窗
     */
    private void createDeletePopupwindow(){
        // The dimming here is undone by showScreenLight in the dismiss listener.
        showScreenDark();
        mPopuView = View.inflate(mContext,R.layout.popupview_delete_address_layout,null);
        TextView tv_delete_remind,tv_delete_title,confirm,cancel;
        tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
        tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
        confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        confirm.setText("拨打");
        tv_delete_title.setText("提醒");
        tv_delete_remind.setText("如个人信息填写无误,请拨打客服电话400-0000000");



        // If a popup is already held, this call dismisses it instead of showing a second one. Its
        // dismiss listener then clears the field and restores brightness.
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }else {
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView,R.layout.activity_approve,this,this);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow = null;
                    showScreenLight();
                }
            });
        }

    }
}
