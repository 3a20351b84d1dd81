/*
 * Shows the user's verification records in a vertical RecyclerView. initView sets up the list and
 * at once requests GETUSERAUTHLISTINFO with no parameters. onResponseSuccess wraps the returned
 * ApproveListbean in a new ApproveListAdapter and attaches it. The back arrow is the only click
 * handled.
 */
package com.beldaria.com.yistudent.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.ApproveListAdapter;
import com.beldaria.com.yistudent.bean.ApproveListbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

public class ApproveListActivity extends BaseActivity {

    private TextView title_content;
    private ImageView title_left_back;
    private RecyclerView recyclerView;
    private ApproveListbean listbean;
    private ApproveListAdapter approveListAdapter;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_approve_list);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("认证列表");
        recyclerView = (RecyclerView) findViewById(R.id.approve_list_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // vertical list divider
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter arrives only when the response comes back, so the list stays empty until
        // then.
        recyclerView.setLayoutManager(layoutManager);

        // This runs last in initView, after recyclerView is set up, because onResponseSuccess
        // assigns its adapter.
        getUserAuthListInfo();
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETUSERAUTHLISTINFO)){
            // Each success builds a fresh adapter from the response data rather than updating an
            // existing one. This request opened no progress dialog, so none is dismissed.
            listbean = (ApproveListbean)req.getData();
            approveListAdapter = new ApproveListAdapter(this,listbean);
            recyclerView.setAdapter(approveListAdapter);
        }
    }

    private void getUserAuthListInfo(){
        RequestParams params = new RequestParams();
        execApi(ApiType.GETUSERAUTHLISTINFO,params);
    }
}
