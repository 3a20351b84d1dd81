/*
 * Fetches vehicle categories from the server, lets the user toggle any number of them and returns
 * the chosen ones to the caller. initView sends the GETCATEGORY request, and onResponseSuccess
 * binds the returned rows through list. Taps flip each row's select flag, and confirm sends the
 * flagged rows back with RESULT_OK.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.UseCarAdapter;
import com.beldaria.com.yistudent.bean.UseCarListBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择车辆类型
 */
public class OfficeUseCarListActivity extends BaseActivity {

    private TextView title_content;
    private ListView lv_use_car_list;
    private UseCarAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_use_car_list_layout);
    }

    @Override
    public void initView() {
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("选择车辆");
        lv_use_car_list = (ListView) findViewById(R.id.lv_use_car_list);
        lv_use_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping toggles the flag, so tapping a selected row deselects it. The flag lives
                // on the bean itself.
                if(list.get(position).isSelect()){
                    list.get(position).setSelect(false);
                }else{
                    list.get(position).setSelect(true);
                }
                // Passing the list again and notifying redraws the rows with their new flags.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        });
        // The request is sent only after the ListView is found, because the response handler binds
        // to lv_use_car_list.
        getCateList();
    }

    @Override
    public void dealLogicAfterInitView() {
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.lv_use_car_confirm);
    }

    @Override
    public void OnViewClick(View v) {
          switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.lv_use_car_confirm:
                List<UseCarListBean.DataBean> selectList = new ArrayList<>();
                // Confirm can be pressed before the response sets list. The null check then leaves
                // selectList empty, and the toast is shown.
                for (int i=0;list != null && i<list.size();i++){
                    if(list.get(i).isSelect()){
                        selectList.add(list.get(i));
                    }
                }
                if (selectList.size()>0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, OfficeUseCartApplyActivity.class);
                    // Each DataBean must itself be serializable for this extra to be written.
                    intent.putExtra("data", (Serializable) selectList);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    ShowToast("请选择车辆");
                }
                break;
        }
    }
    @Override
    public void onResponseSuccess(ResponseData req) {
         // Each GETCATEGORY response replaces list with a new adapter, which drops any earlier
         // selections.
         if (req.getApi().equals(ApiType.GETCATEGORY)) {
            UseCarListBean result = (UseCarListBean) req.getData();
            list = result.getData();
            adapter = new UseCarAdapter();
            adapter.setList(list);
            lv_use_car_list.setAdapter(adapter);
        }

    }

    /**
     * Stays null until the first category response.
     */
    private List<UseCarListBean.DataBean> list ;
    private void getCateList() {
        RequestParams params = new RequestParams();
         execApi(ApiType.GETCATEGORY, params);
    }

}
