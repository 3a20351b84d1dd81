/*
 * Shows the user's past feedback in a ListView. initView finds the views and immediately requests
 * page 1 of the list through GETAPIUSERFEEDBACKLISTINFO, showing a progress dialog.
 * onResponseSuccess closes the dialog, casts the reply to FeedbackListbean and hands it to a new
 * FeedbacklistAdapter. The only click handled is the back image, which finishes the activity.
 */
package com.beldaria.com.yistudent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.FeedbacklistAdapter;
import com.beldaria.com.yistudent.bean.FeedbackListbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

/**
 *反馈列表页面
 */
public class FeedbackListActivity extends BaseActivity {

    private ImageView title_left_back;
    private TextView title_content;

    private ListView feddbackList_listView;//反馈列表显示

    private FeedbackListbean feedbackListbean;
    private FeedbacklistAdapter feedbacklistAdapter;
    /**
     * Page number sent with the list request. Nothing here changes it, so every request asks for
     * page 1.
     */
    private int page=1;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_feddback_list);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("反馈列表");

        feddbackList_listView= (ListView) findViewById(R.id.feedbackList_listview);
        // The request is sent only after the list view is assigned on the line above, because the
        // reply handler sets the adapter on it.
        getApiUserFeedbackListInfo();
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;

            default:
                break;
        }

    }



    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETAPIUSERFEEDBACKLISTINFO)) {
            disMissDialog();
            feedbackListbean= (FeedbackListbean) req.getData();
            // A reply with null data shows a toast and leaves the list without an adapter.
            // Otherwise a new adapter replaces any previous one.
            if(feedbackListbean.getData()==null){
                ShowToast("暂无反馈信息");
            }else {
                feedbacklistAdapter=new FeedbacklistAdapter(FeedbackListActivity.this,feedbackListbean);
                feddbackList_listView.setAdapter(feedbacklistAdapter);
            }
        }
    }

    private void getApiUserFeedbackListInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams() .add("page",page);
        execApi(ApiType.GETAPIUSERFEEDBACKLISTINFO, params);
    }
}
