/*
 * Shows the finish results for one OA task. The task id arrives as an intent extra and is sent
 * with the token in an OATASKFINISHRESULT request once the view is set up. The response is turned
 * into a new adapter for a list whose pull-to-refresh is turned off.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OATaskFinishResultAdapter;
import com.beldaria.com.yistudent.bean.OATaskFinishResultBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.EmptyViewHelper;

public class OATaskFinishResultActivity extends BaseActivity {

    private OATaskFinishResultAdapter mAdapter;
    private PullToRefreshListView mPListView;

    private String mTaskId;

    /**
     * Starts the screen for one task; the id travels as the "taskId" extra.
     */
    public static void toActivity(Context context, String taskId) {
        Intent intent = new Intent(context, OATaskFinishResultActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_oa_task_finish_result);
        // Reading the extra here means mTaskId is set before requestList runs.
        mTaskId = getIntent().getStringExtra("taskId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initView() {
        setTitle("完成结果");
        setLeftTitleClickFinishActivity();
        findViewById(R.id.title_right_img_parent).setOnClickListener(this);
        mPListView = (PullToRefreshListView) findView(R.id.activity_oa_task_finish_result_listview);
        // Pulling is disabled, so the list loads once when the screen opens.
        mPListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void requestList() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("token", getToken());
        requestParams.add("taskid", mTaskId);
        execApi(ApiType.OATASKFINISHRESULT, requestParams);
    }

    @Override
    public void dealLogicAfterInitView() {
        requestList();
    }

    @Override
    public void OnViewClick(View v) {

    }


    @Override
    public void onResponseSuccess(ResponseData req) {
        // Ends any refresh state before the response is handled.
        mPListView.onRefreshComplete();
        if (req.getApi() == ApiType.OATASKFINISHRESULT) {
            OATaskFinishResultBean data = (OATaskFinishResultBean) req.getData();
            // Each response creates a new adapter from the response data and replaces the old one.
            mAdapter = new OATaskFinishResultAdapter(this, data.getData());
            mPListView.setAdapter(mAdapter);
            // Shows "暂无数据" in place of the list when the data list has no items.
            EmptyViewHelper.setDefaultListViewEmptyView(this, mPListView.getRefreshableView(), "暂无数据");
        }
    }
}
