/*
 * Lets the user pick a bank and returns the choice to the screen that started this one. initView
 * requests GETAPIBANKLISTINFO behind a progress dialog, and the response fills a ListView through
 * BankListAdapter and installs the item click handler. Tapping a row sends back that bank's id and
 * title with result code 66 and closes the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.BankListAdapter;
import com.beldaria.com.yistudent.bean.BankListbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class BankListActivity extends BaseActivity {

    private TextView title_content;
    private ImageView title_left_back;
    private ListView listView;
    /**
     * Kept as a field because the item click handler reads rows from it by position.
     */
    private BankListbean bankListbean;
    private BankListAdapter bankListAdapter;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bank_list);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView)findViewById(R.id.title_left_image);
        title_content = (TextView)findViewById(R.id.title_content_text);
        title_content.setText("选择银行");
        listView = (ListView)findViewById(R.id.bank_list_listview);
        getApiBankListInfo();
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
        if (req.getApi().equals(ApiType.GETAPIBANKLISTINFO)){
            disMissDialog();
            bankListbean = (BankListbean)req.getData();
            bankListAdapter = new BankListAdapter(this,bankListbean);
            listView.setAdapter(bankListAdapter);
            // The handler is installed only after data arrives. Its position indexes
            // bankListbean's data list directly, so the adapter rows must follow that list's
            // order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the extras reach the caller through setResult, and the class named in
                    // the Intent starts nothing. The caller must check for result code 66. For
                    // example, a tap at position 2 returns the third bank's bankid and bankname.
                    Intent it =new Intent(BankListActivity.this,AddAccountActivity.class);
                    it.putExtra("bankid",bankListbean.getData().get(position).getId());
                    it.putExtra("bankname",bankListbean.getData().get(position).getBank_title());
                    setResult(66,it);
                    finish();
                }
            });
        }
    }

    private void getApiBankListInfo(){
        showProgressDialog();
        RequestParams params = new RequestParams();
        execApi(ApiType.GETAPIBANKLISTINFO,params);
    }
}
