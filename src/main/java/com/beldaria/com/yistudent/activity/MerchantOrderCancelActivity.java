/*
 * Shows the server's list of cancellation reasons for the order whose id arrives in the intent
 * extra "orderId". Tapping a row sends a merchant-order update carrying that reason's title. When
 * the update reply arrives, the screen shows a toast and closes.
 */
package com.beldaria.com.yistudent.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.MerchantOrderCancelReasonAdapter;
import com.beldaria.com.yistudent.bean.MearchantOrderCancelReasonBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.List;

/**
 * 商家订单取消原因
 */

public class MerchantOrderCancelActivity extends BaseActivity {
    private TextView title_content_text;
    private ListView lv_merchant_order_cancel_reason_list;
    private MerchantOrderCancelReasonAdapter adapter;
    private List<MearchantOrderCancelReasonBean.DataBean> list;
    private String orderId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_merchant_order_cancel_reason_layout);
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
        setViewClick(R.id.title_left_image);
        title_content_text = (TextView) findViewById(R.id.title_content_text);
        title_content_text.setText("取消原因");
        lv_merchant_order_cancel_reason_list = (ListView) findViewById(R.id.lv_merchant_order_cancel_reason_list);
        // The list request goes out before the click listener is attached. The list field stays
        // null until the CANCELLIST reply arrives.
        requestCancelList();

        lv_merchant_order_cancel_reason_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was handed to the adapter, so the tapped row
                // and the sent reason match.
                requestUpdate(list.get(position).getBack_title());
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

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
        if (req.getApi().equals(ApiType.CANCELLIST)) {
            MearchantOrderCancelReasonBean data = (MearchantOrderCancelReasonBean) req.getData();
            list = data.getData();
            // The adapter is created on the first reply and reused afterwards, so a second load
            // only refreshes the rows.
            if (adapter == null) {
                adapter = new MerchantOrderCancelReasonAdapter();
                adapter.setList(list);
                lv_merchant_order_cancel_reason_list.setAdapter(adapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        } else if (req.getApi().equals(ApiType.UPDATEMERCHANTORDER)) {
            // Finishing happens only when the update reply arrives, so the user stays on the list
            // until then.
            ShowToast("取消成功");
            finish();
        }
    }

    /**
     * 发送请求 取消原因列表
     */
    private void requestCancelList() {
        RequestParams params = new RequestParams();
        execApi(ApiType.CANCELLIST, params);
    }

    /**
     * 发送请求 取消商家订单
     */
    private void requestUpdate(String scancel_desc) {
        // The "handle" value is fixed at "1". orderid is whatever the intent extra held, and is
        // null if the extra was absent.
        RequestParams params = new RequestParams()
                .add("orderid", orderId)
                .add("handle", "1")
                .add("scancel_desc", scancel_desc);
        execApi(ApiType.UPDATEMERCHANTORDER, params);
    }

}
