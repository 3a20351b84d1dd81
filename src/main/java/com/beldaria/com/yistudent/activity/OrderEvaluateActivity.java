/*
 * Lets the user rate the items, shop service and delivery service of an order and submits the
 * ratings. The order comes in as an OrderInfoBean under the intent extra "info", and its detail
 * list feeds OrderEvaluateAdapter, which collects one score per item. On submit, every item score
 * and both service stars are checked, the item list is serialized to JSON, and ORDEREVALUATE is
 * posted. The success reply closes the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OrderEvaluateAdapter;
import com.beldaria.com.yistudent.bean.OrderEvaluateListBean;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.MyListView;
import com.beldaria.com.yistudent.view.StarBar;

import java.util.List;

/**
 * 商品评价Activity
 */
public class OrderEvaluateActivity extends BaseActivity{

    private MyListView lv_order_evaluate_goods_list;
    private StarBar rb_order_evaluate_shops_service;
    private StarBar rb_order_evaluate_ps_service;
    private OrderInfoBean info;
    private String orderid;
    private List<OrderEvaluateListBean> evaluateList;
    private TextView title;
    private OrderEvaluateAdapter adapter;
    private String tailinfo;
    private String sstar_score;
    private String kstar_score;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_evaluate_layout);
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title_content_text);
        title.setText("评价");
        rb_order_evaluate_shops_service = (StarBar) findViewById(R.id.rb_order_evaluate_shops_service);
        rb_order_evaluate_ps_service = (StarBar) findViewById(R.id.rb_order_evaluate_ps_service);
        lv_order_evaluate_goods_list = (MyListView) findViewById(R.id.lv_order_evaluate_goods_list);

        // orderid and the adapter are set only when this extra is present.
        info = (OrderInfoBean) getIntent().getSerializableExtra("info");
        if (info != null) {
            orderid = info.getOrderid();
            if (adapter == null) {
                adapter = new OrderEvaluateAdapter(info.getDetailList(), mContext);
                lv_order_evaluate_goods_list.setAdapter(adapter);
            } else {
                adapter.setList(info.getDetailList());
                adapter.notifyDataSetChanged();
            }
        }
        setViewClick(R.id.tv_order_evaluate_submit);
        setViewClick(R.id.title_left_image);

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
            case R.id.tv_order_evaluate_submit:
                // The adapter returns the per-item ratings; a null list is treated as "nothing
                // rated".
                evaluateList=adapter.getEvaluateList();
                if (evaluateList==null){
                    ShowToast("请评分");
                    return;
                }
                for (int i=0;i<evaluateList.size();i++){
                    String Star_score=evaluateList.get(i).getStar_score();
                    // An item counts as unrated if its score is empty or exactly "0".
                    if (TextUtils.isEmpty(Star_score)||Star_score.equals("0")){
                        ShowToast("请给商品进行评分");
                        return;
                    }
                }
                Gson gson = new Gson();
                // All item ratings are sent together as a single JSON string in the tailinfo
                // parameter.
                tailinfo = gson.toJson(evaluateList);
                // Star marks are truncated to int; for example 3.5 is sent as "3", and any mark
                // below 1 becomes "0", which the checks below reject.
                sstar_score = (((int) rb_order_evaluate_shops_service.getStarMark()) + "");
                kstar_score = (((int) rb_order_evaluate_ps_service.getStarMark()) + "");
                if (TextUtils.isEmpty(tailinfo)) {   //判断是否为空
                    ShowToast("请对商品进行评价");
                    return;
                }if (TextUtils.isEmpty(sstar_score)||sstar_score.equals("0")) {   //判断是否为空
                    ShowToast("请对商家服务进行评分");
                    return;
                }if (TextUtils.isEmpty(kstar_score)||kstar_score.equals("0")) {   //判断是否为空
                    ShowToast("请对配送服务进行评分");
                    return;
                } else {
                    //提交网络请求
                    submitEvaluate();
                    showProgressDialog();
                }


                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.ORDEREVALUATE)) {
            ShowToast("评价成功");
            disMissDialog();
            finish();
        }
    }

    /**
     * 提交评论的网络请求方法
     */
    private void submitEvaluate() {
        RequestParams params = new RequestParams()
                .add("orderid", orderid)
                .add("tailinfo", tailinfo)
                .add("sstar_score", sstar_score)
                .add("kstar_score", kstar_score);
        execApi(ApiType.ORDEREVALUATE, params);
    }
}
