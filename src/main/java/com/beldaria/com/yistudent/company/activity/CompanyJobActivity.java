/*
 * Shows one job posting, lets the user dial the company and, when allowed, opens the résumé
 * submission screen. The job id is read once from the intent in dealLogicAfterInitView, and the
 * detail is requested again on every onResume. Each response replaces data, and setData redraws
 * the fields and the submit button. The call dialog reads data when tapped, so it uses the most
 * recently loaded phone number.
 */
package com.beldaria.com.yistudent.company.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyJobDetailBean;
import com.beldaria.com.yistudent.dialog.IOSDialog;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.App;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class CompanyJobActivity extends BaseActivity {

    private int jobId;
    private CompanyJobDetailBean data;
    private IOSDialog callDlg;
    /**
     * When a "msg" type extra sets this to false, the bottom button area is hidden after each
     * detail load.
     */
    private boolean showBtn = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_job);
    }

    @Override
    public void initView() {
        setTitle("职位信息");
        setLeftTitleClickFinishActivity();
        findViewById(R.id.img_job_detail_call).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        //id 可能以字符串或整型传入
        String idStr = getIntent().getStringExtra("id");
        if (idStr != null) {
            // A string id takes precedence and is parsed with Integer.parseInt, which throws on
            // non-numeric text. Without a string extra the int extra is used, and it is 0 when
            // absent.
            jobId = Integer.parseInt(idStr);
        }else {
            jobId = getIntent().getIntExtra("id", 0);
        }

        //判断是否隐藏投递简历Bottom按钮
        String type = getIntent().getStringExtra("type");
        // Any other type, or none, leaves the button area visible.
        if (type != null && type.equals("msg")) {
            showBtn = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getJobDetail();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_job_detail_call:
                showCallDlg();
                break;
            // This case is reached only while the submit button has this activity as its listener,
            // which setData sets only when is_apply is 1.
            case R.id.btn_company_send_cv:
                Intent intent = new Intent(this, CompanyCVActivity.class);
                intent.putExtra("id", jobId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.COMPANYJOBDETAIL)) {
            data = (CompanyJobDetailBean) req.getData();
            setData();
        }
    }

    private void getJobDetail() {
        RequestParams params = new RequestParams();
        params.add("positionid", jobId);
        execApi(ApiType.COMPANYJOBDETAIL, params);
    }




    private void showCallDlg() {
        // 详情尚未加载时不处理
        if (data == null) {
            return;
        }
        // The dialog is built once and then reused. Its listeners read data when they fire, not
        // when the dialog is built.
        if (callDlg == null) {
            callDlg = new IOSDialog.Builder()
                    .setTitle(null)
                    .setContent("拨通后请说“我是在易同学平台看到的招聘信息”")
                    .setConfirm("拨打")
                    .setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still has to place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getData().getCompany_tels()));
                            startActivity(intent);
                            callDlg.dismiss();
                        }
                    }).setCancel("取消").build(this);
            callDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Restores the brightness that showScreenDark lowered, whether the dialog
                    // closes by its button, by cancel or by a tap outside.
                    showScreenLight();
                }
            });
            callDlg.setCanceledOnTouchOutside(true);
        }
        // With no phone number the dialog is built but not shown, and the screen is not darkened.
        if (!TextUtils.isEmpty(data.getData().getCompany_tels())) {
            showScreenDark();
            callDlg.show();
        }
    }

    private void setData() {
        CompanyJobDetailBean.DataBean bean = data.getData();
        setText(R.id.job_detail_job_name, bean.getPosition_name());
        setText(R.id.job_detail_salary, bean.getGory3_name());
        setText(R.id.job_detail_city, bean.getCity_name());
        setText(R.id.job_detail_work_years, bean.getGory1_name());
        setText(R.id.job_detail_edu_level, bean.getGory2_name());
        setText(R.id.job_detail_work_type, bean.getGory4_name());
        // Space-separated benefit names are written back with a bar separator, so "A B" becomes "A
        // |  B".
        bean.setGory5_names(bean.getGory5_names().replace(" ", "  |  "));
        setText(R.id.job_detail_favors, bean.getGory5_names());
        setText(R.id.job_detail_job_describe, bean.getPosition_desc());
        setText(R.id.job_detail_job_requirement, bean.getPosition_content());
        setText(R.id.job_detail_company_name, bean.getCompany_title());
        setText(R.id.job_detail_company_address, bean.getPosition_address());
        setText(R.id.job_detail_company_phone, bean.getCompany_tels());

        Button btnSendCV = (Button) findView(R.id.btn_company_send_cv);
        // An is_apply of 1 gives the normal background and enables submission. Any other value
        // greys the button and removes its listener, and in both cases the button text comes from
        // is_message.
        if (bean.getIs_apply() == 1) {
            btnSendCV.setBackgroundResource(R.drawable.company_tdjl_btn_bg);
            btnSendCV.setOnClickListener(this);
        }else {
            btnSendCV.setBackgroundResource(R.drawable.company_tdjl_btn_bg_gray);
            btnSendCV.setOnClickListener(null);
        }
        btnSendCV.setText(bean.getIs_message());
        if (!showBtn) {
            findView(R.id.rv_btn).setVisibility(View.GONE);
        }
    }

    public void setText(int viewId, CharSequence value) {
        TextView view = (TextView)findView(viewId);
        view.setText(value);
    }

    public void showToast(String info) {
        App.getApp().showToast(info);
    }
}
