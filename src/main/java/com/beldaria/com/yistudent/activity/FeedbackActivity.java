/*
 * Collects a feedback text and one of five categories and sends them to the server as the
 * ADDAPIUSERFEEDBACKINFO request. initView looks up the title bar, the five category RadioButtons,
 * the text field and the submit button. dealLogicAfterInitView then routes their clicks into
 * OnViewClick, so it depends on the fields initView fills. OnViewClick keeps checkState in step
 * with the chosen category, and a submit reads checkState and the text into the request. The reply
 * arrives in onResponseSuccess, which closes the progress dialog that addApiUserFeedbackInfo
 * opened and reports the outcome.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

/**
 *意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    private ImageView title_left_back;
    private TextView title_content;
    private ImageView title_right_img;

    private EditText content_edit;
    private Button feedback_submit_btn;//提交按钮
    /**
     * Only one of the five is shown checked at a time. Each category click in OnViewClick sets all
     * five buttons explicitly rather than leaving the others to clear themselves.
     */
    private RadioButton Rjiaowu,Rmeishi,Rshequ,Rchaoshi,Rqita;//意见分类按钮

    /**
     * Category number sent as typeid. It starts at 1, the value the Rjiaowu case also sets, so a
     * submit with no category click sends typeid "1".
     */
    private int checkState=1;//默认选中教务

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("意见反馈");
        title_right_img= (ImageView) findViewById(R.id.title_right_img);
        // The right-hand title image is made visible here and opens the feedback history list when
        // clicked.
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.school_category_top);

        Rjiaowu= (RadioButton) findViewById(R.id.feedback_jiaowu);
        Rmeishi= (RadioButton) findViewById(R.id.feedback_meishi);
        Rshequ= (RadioButton) findViewById(R.id.feedback_shequ);
        Rchaoshi= (RadioButton) findViewById(R.id.feedback_chaoshi);
        Rqita= (RadioButton) findViewById(R.id.feedback_qita);
        content_edit= (EditText) findViewById(R.id.feedback_feedEdit);
        feedback_submit_btn= (Button) findViewById(R.id.feedback_submit);
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
        Rjiaowu.setOnClickListener(this);
        Rmeishi.setOnClickListener(this);
        Rshequ.setOnClickListener(this);
        Rchaoshi.setOnClickListener(this);
        Rqita.setOnClickListener(this);
        feedback_submit_btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        // Each category case checks its own button, unchecks the other four, colours the chosen
        // one #228FFE and the rest #808080, then stores its number in checkState. The numbers do
        // not follow the button order (Rjiaowu 1, Rmeishi 3, Rshequ 2, Rchaoshi 4, Rqita 5), so a
        // new category needs its own case and number.
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.feedback_jiaowu:
                Rjiaowu.setChecked(true);
                Rjiaowu.setTextColor(Color.parseColor("#228FFE"));
                Rmeishi.setChecked(false);
                Rmeishi.setTextColor(Color.parseColor("#808080"));
                Rshequ.setChecked(false);
                Rshequ.setTextColor(Color.parseColor("#808080"));
                Rchaoshi.setChecked(false);
                Rchaoshi.setTextColor(Color.parseColor("#808080"));
                Rqita.setChecked(false);
                Rqita.setTextColor(Color.parseColor("#808080"));
                checkState=1;
                break;
            case R.id.feedback_meishi:
                Rjiaowu.setChecked(false);
                Rjiaowu.setTextColor(Color.parseColor("#808080"));
                Rmeishi.setChecked(true);
                Rmeishi.setTextColor(Color.parseColor("#228FFE"));
                Rshequ.setChecked(false);
                Rshequ.setTextColor(Color.parseColor("#808080"));
                Rchaoshi.setChecked(false);
                Rchaoshi.setTextColor(Color.parseColor("#808080"));
                Rqita.setChecked(false);
                Rqita.setTextColor(Color.parseColor("#808080"));
                checkState=3;
                break;
            case R.id.feedback_shequ:
                Rjiaowu.setChecked(false);
                Rjiaowu.setTextColor(Color.parseColor("#808080"));
                Rmeishi.setChecked(false);
                Rmeishi.setTextColor(Color.parseColor("#808080"));
                Rshequ.setChecked(true);
                Rshequ.setTextColor(Color.parseColor("#228FFE"));
                Rchaoshi.setChecked(false);
                Rchaoshi.setTextColor(Color.parseColor("#808080"));
                Rqita.setChecked(false);
                Rqita.setTextColor(Color.parseColor("#808080"));
                checkState=2;
                break;
            case R.id.feedback_chaoshi:
                Rjiaowu.setChecked(false);
                Rjiaowu.setTextColor(Color.parseColor("#808080"));
                Rmeishi.setChecked(false);
                Rmeishi.setTextColor(Color.parseColor("#808080"));
                Rshequ.setChecked(false);
                Rshequ.setTextColor(Color.parseColor("#808080"));
                Rchaoshi.setChecked(true);
                Rchaoshi.setTextColor(Color.parseColor("#228FFE"));
                Rqita.setChecked(false);
                Rqita.setTextColor(Color.parseColor("#808080"));
                checkState=4;
                break;
            case R.id.feedback_qita:
                Rjiaowu.setChecked(false);
                Rjiaowu.setTextColor(Color.parseColor("#808080"));
                Rmeishi.setChecked(false);
                Rmeishi.setTextColor(Color.parseColor("#808080"));
                Rshequ.setChecked(false);
                Rshequ.setTextColor(Color.parseColor("#808080"));
                Rchaoshi.setChecked(false);
                Rchaoshi.setTextColor(Color.parseColor("#808080"));
                Rqita.setChecked(true);
                Rqita.setTextColor(Color.parseColor("#228FFE"));
                checkState=5;
                break;
            case R.id.feedback_submit:
                // The empty check uses the untrimmed text while the request trims it, so input of
                // three spaces passes here and is sent as an empty content value.
                if(content_edit.getText().toString().length()==0){
                    ShowToast("请填写反馈内容");
                }else {
                    addApiUserFeedbackInfo();
                }
                break;
            case R.id.title_right_img://查看历史反馈
                // The analytics event is logged before the history screen is started.
                StatisticsUtils.onEvent(FeedbackActivity.this,"CLICK_FEEDBACK_HISTORY");
                Intent it=new Intent(FeedbackActivity.this,FeedbackListActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String getPageName() {
        return "意见反馈页面";
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Replies for other APIs are ignored. For this API the dialog is closed before the reply
        // code is read.
        if (req.getApi().equals(ApiType.ADDAPIUSERFEEDBACKINFO)) {
            disMissDialog();
            // Only a code of "1000" shows the received message and clears the text box. Any other
            // code shows the server's message and keeps the text so it can be sent again.
            // checkState is left unchanged in both cases.
            if(req.getData().getCode().equals("1000")){
                ShowToast("已收到您的意见,我们会尽快处理!");
                content_edit.setText("");
            }else{
                ShowToast(req.getData().getMessage());
            }

        }
    }

    /**
     * Shows the progress dialog, builds typeid from checkState ("" + 3 gives "3") and content from
     * the trimmed text, then sends them. onResponseSuccess closes the dialog when the reply comes
     * back.
     */
    private void addApiUserFeedbackInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams() .add("typeid",""+checkState)
                .add("content",content_edit.getText().toString().trim());
        execApi(ApiType.ADDAPIUSERFEEDBACKINFO, params);
    }
}
