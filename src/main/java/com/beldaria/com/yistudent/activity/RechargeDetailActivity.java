/*
 * Lists the user's recharge records. Every onResume requests page 1 of GETWIFILISTINFO, and each
 * reply builds a new RechargeDetailtAdapter for the list view. The only other action is the back
 * button.
 */
package com.beldaria.com.yistudent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.RechargeDetailtAdapter;
import com.beldaria.com.yistudent.bean.RechargeDetailbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

/**
 * 充值详情
 */
public class RechargeDetailActivity extends BaseActivity {

    private TextView title_content;
    private ImageView title_left_back;
    private ListView listView;
    private RechargeDetailbean rechargeDetailbean;
    private RechargeDetailtAdapter rechargeDetailtAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_recharge_detail);

    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("充值明细");
        listView = (ListView) findViewById(R.id.rechargeDetail_listview);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initView reloads the list every time the screen comes
        // back into view.
        getUserWifiListInfo();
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
        }

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETWIFILISTINFO)) {
            rechargeDetailbean = (RechargeDetailbean) req.getData();
            // Each reply replaces the adapter, so the list always shows the latest reply.
            rechargeDetailtAdapter = new RechargeDetailtAdapter(RechargeDetailActivity.this, rechargeDetailbean);
            listView.setAdapter(rechargeDetailtAdapter);

        }


    }

    /**
     * 获取WIFI明细
     */
    private void getUserWifiListInfo() {
        // Only page 1 is ever requested; no later pages are loaded.
        RequestParams params = new RequestParams()
                .add("page", "1");
        execApi(ApiType.GETWIFILISTINFO, params);

    }

}
