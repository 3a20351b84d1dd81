/*
 * Shows one order's details taken entirely from the launching Intent, with no network request.
 * initView binds the views, reads the serialized order and an orderType flag, and calls initData
 * only when the order is present. initData chooses the delivery or pickup wording from the order
 * mode and fills the receipt, price, coupon, goods and timeline views. Only when orderType is 1
 * does setMerchOrderStatus map the status code to a label and a color. The back arrow is the only
 * click handled, and it finishes the activity.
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

/**
 * Description:  商家支付订单详情
 */
public class MerchantOrderInfoActivity extends BaseActivity {


    private LinearLayout ll_indent_details_eat_num;
    private LinearLayout ll_indent_details_address;
    private TextView title_content;
    private MyListView lv_indent_details_goods_list;
    private MyListView lv_order_details_times;

    private OrderInfoGoodsListAdapter adapter;


    private TextView tv_indent_details_eat_num;
    private TextView tv_indent_details_goods_zj;
    private TextView tv_indent_details_bz_price;
    private TextView tv_indent_details_ps_price;
    private TextView tv_indent_details_sj_price;
    private TextView tv_indent_details_order_num;

    private TextView tv_indent_details_receipt_name;
    private TextView tv_indent_details_receipt_phone;
    private TextView tv_indent_details_receipt_address;
    private TextView tv_indent_details_receipt_time;
    private OrderInfoBean info;
    private LinearLayout ll_indent_details_order_status;
    private TextView tv_indent_details_order_status;
    /**
     * Holds -1 when the Intent carries no "orderType" extra; only the value 1 leads to the status
     * text being set.
     */
    private int orderType = -1;//商家订单状态标识
    private List<OrderDetailsTimesBean> timesBeen;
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

        // The order arrives as a Serializable extra under "info"; if it is missing, info stays
        // null and every view keeps what the layout gives it.
        info = (OrderInfoBean) getIntent().getSerializableExtra("info");
        orderType = getIntent().getIntExtra("orderType", -1);
        ll_indent_details_eat_num = (LinearLayout) findViewById(R.id.ll_indent_details_eat_num);
        ll_indent_details_order_status = (LinearLayout) findViewById(R.id.ll_indent_details_order_status);
        // The status row is hidden here, and nothing in this class makes it visible again.
        ll_indent_details_order_status.setVisibility(View.GONE);
        ll_indent_details_address = (LinearLayout) findViewById(R.id.ll_indent_details_address);
        lv_indent_details_goods_list = (MyListView) findViewById(R.id.lv_indent_details_goods_list);


        tv_indent_details_order_num = (TextView) findViewById(R.id.tv_indent_details_order_num);// 订单编号
        tv_indent_details_order_status = (TextView) findViewById(R.id.tv_indent_details_order_status);// 订单状态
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
        // Guard needed because initData dereferences info on almost every line.
        if (info != null) {
            initData();
        }
    }


    /**
     * Runs once, from initView, and reads every value from info; the order of the first steps
     * matters because the time label chosen here is read back further down.
     */
    private void initData() {
        timesBeen = info.getTimeList();
        // Mode "1" gives the expected-time label and shows the address block; any other non-empty
        // mode gives the pickup-time label and hides it. A null or empty mode leaves both the
        // label text and the address visibility as laid out.
        if (!TextUtils.isEmpty(info.getOrder_mode())) {
            if (info.getOrder_mode().equals("1")) {
                tv_indent_details_receipt_time.setText("期望时间：");
                ll_indent_details_address.setVisibility(View.VISIBLE);
            } else {
                tv_indent_details_receipt_time.setText("取货时间：");
                ll_indent_details_address.setVisibility(View.GONE);
            }
        }
        // 订单形式不为空 是堂食状态
        if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("1")) {// type 订单形式（1：堂食）
            ll_indent_details_eat_num.setVisibility(View.VISIBLE);
        } else {
            ll_indent_details_eat_num.setVisibility(View.GONE);
        }

        tv_indent_details_order_num.setText("订单编号:" + info.getTrade_sn());// 订单编号
        tv_indent_details_receipt_name.setText(info.getAddr_name());
        tv_indent_details_receipt_address.setText(info.getAddr_detail());
        tv_indent_details_receipt_phone.setText(info.getAddr_mobile());
        // This reads back the label set by the mode branch and appends the formatted send time, so
        // it must run after that branch. For mode "1" the text becomes "期望时间：" followed by the
        // time in yyyy-MM-dd HH:mm form.
        tv_indent_details_receipt_time.setText(tv_indent_details_receipt_time.getText().toString() + Util.getStrTime(info.getOrder_sendtime(), "yyyy-MM-dd HH:mm"));

        tv_indent_details_eat_num.setText(info.getOrder_eatnumber());
        // The prices are shown exactly as the bean returns them, with only a ￥ prefix and no
        // rounding, unlike the coupon amount below.
        tv_indent_details_goods_zj.setText("￥" + info.getOrder_goodsprice());
        tv_indent_details_bz_price.setText("￥" + info.getOrder_packmoney());
        tv_indent_details_ps_price.setText("￥" + info.getOrder_postage());
        tv_indent_details_sj_price.setText("￥" + info.getOrder_actualprice());
        // The coupon row is shown only for a nonzero amount, formatted to two decimals after a
        // minus sign. For example, 3.5 shows as "￥-3.50". For zero, the row keeps its layout
        // visibility.
        if (info.getCoupon_price() != 0) { // 购物券
            findView(R.id.ll_coupons).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.tv_indent_details_coupon)).setText("￥-" + String.format("%.2f", info.getCoupon_price()));
        }
        // The goods list adapter is created fresh and handed the order's detail list before it is
        // attached.
        adapter = new OrderInfoGoodsListAdapter(mContext);

        adapter.setList(info.getDetailList());
        lv_indent_details_goods_list.setAdapter(adapter);

        //商家订单添加时间
        if (timesBeen != null) {
            //时间
            timesAdapter = new OrderDetailsTimeAdapter();
            // A timeline adapter is attached only when the order carries a time list; with a null
            // list, no adapter is set on the timeline view.
            timesAdapter.setList(timesBeen);
            lv_order_details_times.setAdapter(timesAdapter);

        } else if (timesAdapter != null) {
            timesAdapter.setList(timesBeen);
            timesAdapter.notifyDataSetChanged();
        }


        // Only merchant orders, flagged with 1, get the status text and color; for any other flag
        // the status view keeps its layout content.
        if (orderType == 1) {
            setMerchOrderStatus();

        }
    }

    // 显示商户订单状态 4待接单 12/13已完成 8/10/11待收货 7待配送 9待取货 6待出货 5已取消 14已退款
    private void setMerchOrderStatus() {
        // A switch on a String throws NullPointerException when the status is null. A code not
        // listed leaves the text and color unchanged. Codes 4, 6, 8, 10 and 11 share one color, 7
        // and 9 share another, and 5, 12, 13 and 14 share a third.
        switch (info.getStatus()) {
            case "4":
                tv_indent_details_order_status.setText("待接单");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "12":
            case "13":
                tv_indent_details_order_status.setText("已完成");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "8":
            case "10":
            case "11":
                tv_indent_details_order_status.setText("待收货");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "7":
                tv_indent_details_order_status.setText("待配送");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "9":
                tv_indent_details_order_status.setText("待取货");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "6":
                tv_indent_details_order_status.setText("待出货");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "5":
                tv_indent_details_order_status.setText("已取消");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "14":
                tv_indent_details_order_status.setText("已退款");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    @Override
    public void OnViewClick(View v) {
        // Only the title back arrow, registered through setViewClick in initView, is handled here.
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
        }
    }

}
