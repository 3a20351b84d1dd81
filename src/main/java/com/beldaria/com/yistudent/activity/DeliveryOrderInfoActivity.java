/*
 * Shows a delivery order's details entirely from an OrderInfoBean passed as the "info" extra; no
 * request is made and onResponseSuccess does nothing. initView finds the views. Only when the bean
 * is present does initData fill in the texts, prices, two list adapters and the status label. The
 * status container row is hidden from the start, yet setDeliverOrderStatus still sets the status
 * text and color from the order's status code.
 */
package com.beldaria.com.yistudent.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OrderDetailsTimeAdapter;
import com.beldaria.com.yistudent.adapter.OrderInfoGoodsListAdapter;
import com.beldaria.com.yistudent.bean.OrderDetailsTimesBean;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.List;

public class DeliveryOrderInfoActivity extends BaseActivity {

    private TextView title_content;
    private LinearLayout ll_indent_details_eat_num;
    private LinearLayout ll_indent_details_order_status;
    private MyListView lv_indent_details_goods_list;
    private TextView tv_indent_details_order_num;
    private TextView tv_indent_details_order_status;
    private TextView tv_indent_details_receipt_name;
    private TextView tv_indent_details_receipt_phone;
    private TextView tv_indent_details_receipt_address;
    private TextView tv_indent_details_receipt_time;
    private TextView tv_indent_details_eat_num;
    private TextView tv_indent_details_goods_zj;
    private TextView tv_indent_details_bz_price;
    private TextView tv_indent_details_ps_price;
    private TextView tv_indent_details_sj_price;
    /**
     * Stays null if the extra is missing; every view then keeps its layout content.
     */
    private OrderInfoBean info;
    private OrderInfoGoodsListAdapter adapter;
    /**
     * Time entries for lv_order_details_times, taken from the bean in initData.
     */
    private List<OrderDetailsTimesBean> timesBeen;
    private MyListView lv_order_details_times;
    private OrderDetailsTimeAdapter timesAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_indent_details);
    }

    @Override
    public void initView() {
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("订单详情");

        setViewClick(R.id.title_left_image);

        info = (OrderInfoBean) getIntent().getSerializableExtra("info");

        ll_indent_details_eat_num = (LinearLayout) findViewById(R.id.ll_indent_details_eat_num);
        ll_indent_details_order_status = (LinearLayout) findViewById(R.id.ll_indent_details_order_status);

        // Hidden unconditionally; nothing in this class shows it again.
        ll_indent_details_order_status.setVisibility(View.GONE);

        lv_indent_details_goods_list = (MyListView) findViewById(R.id.lv_indent_details_goods_list);
        tv_indent_details_order_num = (TextView) findViewById(R.id.tv_indent_details_order_num);
        tv_indent_details_order_status = (TextView) findViewById(R.id.tv_indent_details_order_status);
        tv_indent_details_receipt_name = (TextView) findViewById(R.id.tv_indent_details_receipt_name);
        tv_indent_details_receipt_phone = (TextView) findViewById(R.id.tv_indent_details_receipt_phone);
        tv_indent_details_receipt_address = (TextView) findViewById(R.id.tv_indent_details_receipt_address);
        tv_indent_details_receipt_time = (TextView) findViewById(R.id.tv_indent_details_receipt_time);
        tv_indent_details_eat_num = (TextView) findViewById(R.id.tv_indent_details_eat_num);
        tv_indent_details_goods_zj = (TextView) findViewById(R.id.tv_indent_details_goods_zj);
        tv_indent_details_bz_price = (TextView) findViewById(R.id.tv_indent_details_bz_price);
        tv_indent_details_ps_price = (TextView) findViewById(R.id.tv_indent_details_ps_price);
        tv_indent_details_sj_price = (TextView) findViewById(R.id.tv_indent_details_sj_price);

        lv_order_details_times = (MyListView) findViewById(R.id.lv_order_details_times);

        // initData dereferences info throughout, so it runs only for a non-null bean.
        if (info != null) {
            initData();
        }
    }

    private void initData() {
        timesBeen = info.getTimeList();
        tv_indent_details_order_num.setText("订单编号:" + info.getTrade_sn());
        tv_indent_details_receipt_name.setText(info.getAddr_name());
        tv_indent_details_receipt_address.setText(info.getAddr_detail());
        tv_indent_details_receipt_phone.setText(info.getAddr_mobile());
        // The send time is formatted with the pattern yyyy-MM-dd HH:mm through Util.getStrTime.
        tv_indent_details_receipt_time.setText(Util.getStrTime(info.getOrder_sendtime(), "yyyy-MM-dd HH:mm"));
        tv_indent_details_eat_num.setText(info.getOrder_eatnumber());
        // Prices are shown as the bean returns them, with a ￥ prefix and no formatting, unlike the
        // coupon below.
        tv_indent_details_goods_zj.setText("￥" + info.getOrder_goodsprice());
        tv_indent_details_bz_price.setText("￥" + info.getOrder_packmoney());
        tv_indent_details_ps_price.setText("￥" + info.getOrder_postage());
        tv_indent_details_sj_price.setText("￥" + info.getOrder_actualprice());
        // The coupon row is made visible only for a nonzero amount, formatted to two decimals,
        // e.g. 3.5 becomes "￥3.50". With 0 the row keeps its layout visibility.
        if (info.getCoupon_price() != 0) {
            findView(R.id.ll_coupons).setVisibility(View.VISIBLE);
            TextView textView = (TextView) findView(R.id.tv_indent_details_coupon);
            textView.setText("￥" + String.format("%.2f", info.getCoupon_price()));
        }
        // The eat-number row appears only for type "1"; a null, empty or other type hides it.
        if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("1")) {
            ll_indent_details_eat_num.setVisibility(View.VISIBLE);
        } else {
            ll_indent_details_eat_num.setVisibility(View.GONE);
        }
        // The goods adapter is created anew with the detail list each time initData runs.
        adapter = new OrderInfoGoodsListAdapter(mContext);
        adapter.setList(info.getDetailList());
        lv_indent_details_goods_list.setAdapter(adapter);
        // A non-null time list gets a new adapter. A null list on the first call leaves the time
        // list without an adapter, since timesAdapter is still null then.
        if (timesBeen != null) {
            timesAdapter = new OrderDetailsTimeAdapter();
            timesAdapter.setList(timesBeen);
            lv_order_details_times.setAdapter(timesAdapter);
        } else if (timesAdapter != null) {
            timesAdapter.setList(timesBeen);
            timesAdapter.notifyDataSetChanged();
        }

        setDeliverOrderStatus();
    }

    private void setDeliverOrderStatus() {
        // A String switch needs getStatus() to be non-null, or it throws a NullPointerException.
        switch (info.getStatus()) {
            // Codes "7" and "9" use the dps color, "10" and "11" the dsh color, and "12" and "13"
            // share one label with the ywc color. Any other code leaves the text and color
            // unchanged.
            case "7":
                tv_indent_details_order_status.setText("待接单");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "9":
                tv_indent_details_order_status.setText("待取货");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "10":
                tv_indent_details_order_status.setText("配送中");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "11":
                tv_indent_details_order_status.setText("待收货");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "12":
            case "13":
                tv_indent_details_order_status.setText("已完成");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            default:
                break;
        }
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

    }
}
