/*
 * Shows the details of one order, taken from the `OrderInfoBean` passed in the intent extra
 * "info". `initView` binds every view and calls `initData` only when that bean is present.
 * `initData` fills in the addressee, prices, goods list and timeline, then calls `setOrderStatus`
 * and `setStatusImage`. Those two map the same status string to a coloured label and to the lit
 * steps of a three-step progress bar. Nothing is requested from the network, and the only click
 * handled is the back image, which finishes the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * 订单详情界面
 */
public class MyOrderDetailsActivity extends BaseActivity {

    private TextView title_content;//标题
    private LinearLayout ll_indent_details_eat_num, ll_indent_details_address, ll_indent_details_order_status;//就餐人数,地址信息,订单状态
    private ScrollView sl_order_info;
    /**
     * The order shown on this screen, or null when the extra is missing; every method after
     * `initView` reads it without a null check, so they are only reached through the guarded
     * `initData` call.
     */
    private OrderInfoBean info;
    /**
     * Step icons of the progress bar; `setStatusImage` switches the image of each step the order
     * has reached to the blue marker.
     */
    private ImageView iv_order_info_complete, iv_order_info_no_receipt, iv_order_info_no_pay;//已完成,待收货,待付款
    /**
     * Connector lines between the steps; a reached connector gets the solid-line background.
     */
    private View v_order_info_no_pay_line, v_order_info_no_receipt_line;//待付款,待收货的线
    private TextView tv_indent_details_order_num, tv_indent_details_order_status, tv_indent_details_receipt_name, tv_indent_details_receipt_phone;//订单编号,订单状态,收货人名字,收货人电话
    private TextView tv_indent_details_receipt_address, tv_indent_details_receipt_time, tv_indent_details_eat_num;//收货人地址,就餐时间,就餐人数
    private TextView tv_indent_details_goods_zj, tv_indent_details_bz_price, tv_indent_details_ps_price, tv_indent_details_sj_price;//商品总价,包装费,配送费,实际支付金额
    private MyListView lv_indent_details_goods_list;//商品列表
    private MyListView lv_order_details_times;//时间
    private OrderInfoGoodsListAdapter adapter;


    /**
     * Timeline entries copied from `info.getTimeList()` in `initData`; `timesAdapter` is created
     * only when this list is non-null.
     */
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

        // Read before the views are looked up; when it is null `initData` is skipped and every
        // view keeps the values from the layout file.
        info = (OrderInfoBean) getIntent().getSerializableExtra("info");
        ll_indent_details_eat_num = (LinearLayout) findViewById(R.id.ll_indent_details_eat_num);
        sl_order_info = (ScrollView) findViewById(R.id.sl_order_info);
        iv_order_info_complete = (ImageView) findViewById(R.id.iv_order_info_complete);
        iv_order_info_no_receipt = (ImageView) findViewById(R.id.iv_order_info_no_receipt);
        iv_order_info_no_pay = (ImageView) findViewById(R.id.iv_order_info_no_pay);
        v_order_info_no_pay_line = findViewById(R.id.v_order_info_no_pay_line);
        v_order_info_no_receipt_line = findViewById(R.id.v_order_info_no_receipt_line);
        ll_indent_details_order_status = (LinearLayout) findViewById(R.id.ll_indent_details_order_status);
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
        ll_indent_details_address = (LinearLayout) findViewById(R.id.ll_indent_details_address);
        lv_order_details_times = (MyListView) findViewById(R.id.lv_order_details_times);
        if (info != null) {
            initData();
        }
    }

    /**
     * Copies the fields of `info` into the bound views, in this order: address block, order
     * number, diner row, time, prices, coupon, goods list, timeline, status label, progress bar
     * and finally the scroll position.
     */
    private void initData() {
        timesBeen = info.getTimeList();
        String order_mode = info.getOrder_mode();//订单模式
        // Order mode "1" shows the goods list and fills in name, address and phone; any other
        // value, including null or empty, hides the whole address block and leaves the goods list
        // at its layout visibility.
        if (!TextUtils.isEmpty(order_mode) && order_mode.equals("1")) {
            lv_indent_details_goods_list.setVisibility(View.VISIBLE);
            tv_indent_details_receipt_name.setText(info.getAddr_name());
            tv_indent_details_receipt_address.setText(info.getAddr_detail());
            tv_indent_details_receipt_phone.setText(info.getAddr_mobile());
        } else {
            ll_indent_details_address.setVisibility(View.GONE);
        }
        tv_indent_details_order_num.setText("订单编号:"+info.getTrade_sn());
        // Only type "1" shows the diner-count row; the count text below is set either way, so
        // hiding the row is the only thing the type controls.
        if (!TextUtils.isEmpty(info.getType()) && info.getType().equals("1")) {
            ll_indent_details_eat_num.setVisibility(View.VISIBLE);
        } else {
            ll_indent_details_eat_num.setVisibility(View.GONE);
        }
        // The send time is turned into text by `Util.getStrTime` with a minute-precision pattern,
        // for example "2024-01-05 12:30" in this format.
        tv_indent_details_receipt_time.setText(Util.getStrTime(info.getOrder_sendtime(), "yyyy-MM-dd HH:mm"));
        tv_indent_details_eat_num.setText(info.getOrder_eatnumber());
        // The four amounts are shown exactly as the bean returns them after a ￥ sign, with no
        // rounding, unlike the coupon below.
        tv_indent_details_goods_zj.setText("￥" + info.getOrder_goodsprice());
        tv_indent_details_bz_price.setText("￥" + info.getOrder_packmoney());
        tv_indent_details_ps_price.setText("￥" + info.getOrder_postage());
        tv_indent_details_sj_price.setText("￥" + info.getOrder_actualprice());
        // The coupon row stays hidden unless the discount is nonzero; a discount of 3.5 is shown
        // as "￥-3.50" through the two-decimal format.
        if (info.getCoupon_price() != 0) {
            findView(R.id.ll_coupons).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.tv_indent_details_coupon)).setText("￥-" + String.format("%.2f", info.getCoupon_price()));
        }
        adapter = new OrderInfoGoodsListAdapter(mContext);
        adapter.setList(info.getDetailList());
        lv_indent_details_goods_list.setAdapter(adapter);

        // A non-null timeline builds a fresh adapter. If the list is null, an adapter from an
        // earlier call, if one exists, is handed that null list and refreshed. On the first call
        // `timesAdapter` is still null, so the timeline stays empty.
        if(timesBeen != null) {
            timesAdapter = new OrderDetailsTimeAdapter();
            timesAdapter.setList(timesBeen);
            lv_order_details_times.setAdapter(timesAdapter);
        }else if (timesAdapter != null) {
            timesAdapter.setList(timesBeen);
            timesAdapter.notifyDataSetChanged();
        }

        // The label and the progress bar both switch on `info.getStatus()`, which must be non-null
        // because a switch on a null String throws `NullPointerException`.
        setOrderStatus();

        setStatusImage();

        // Returns the scroll view to the top once all content has been filled in.
        sl_order_info.scrollTo(0, 0);
    }


    /**
     * Maps status codes "1" to "14" to a label and colour. Several codes share a label: 7 and 9
     * are awaiting delivery, 8, 10 and 11 awaiting receipt, 12 and 13 completed. Any other code
     * leaves the label as the layout has it.
     */
    private void setOrderStatus() {
        switch (info.getStatus()) {
            case "1"://待付款
                tv_indent_details_order_status.setText("待付款");
                // Three colours are used: the `dps` colour for 1, 5, 8, 10 and 11, `dsh` for 4, 6,
                // 7 and 9, and `ywc` for 2, 3, 12, 13 and 14.
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "2"://已取消
                tv_indent_details_order_status.setText("已取消");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "3"://已过期
                tv_indent_details_order_status.setText("已过期");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "4"://待接单
                tv_indent_details_order_status.setText("待接单");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "5"://退款中
                tv_indent_details_order_status.setText("退款中");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "6"://待出货
                tv_indent_details_order_status.setText("待出货");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "7"://待配送
            case "9"://待配送
                tv_indent_details_order_status.setText("待配送");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "8"://待收货
            case "10"://待收货
            case "11"://待收货
                tv_indent_details_order_status.setText("待收货");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "12"://已完成
            case "13"://已完成
                tv_indent_details_order_status.setText("已完成");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "14"://已退款
                tv_indent_details_order_status.setText("已退款");
                tv_indent_details_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
        }
    }

    /**
     * Lights the progress bar by stage. "1" lights only the first icon; 4, 6, 7, 8, 9, 10 and 11
     * light two icons and the first line; every other code falls to default and lights all three
     * icons and both lines. For example, "5" (refund in progress) or "2" (cancelled) shows a fully
     * completed bar.
     */
    private void setStatusImage() {
        switch (info.getStatus()) {
            case "1":
                iv_order_info_no_pay.setImageResource(R.drawable.me_list_bg_blue);
                break;
            case "10":
            case "11":
            case "4":
            case "7":
            case "6":
            case "9":
            case "8":
                iv_order_info_no_pay.setImageResource(R.drawable.me_list_bg_blue);
                iv_order_info_no_receipt.setImageResource(R.drawable.me_list_bg_blue);
                v_order_info_no_pay_line.setBackgroundResource(R.drawable.me_list_realline);
                break;
            default:
                iv_order_info_no_pay.setImageResource(R.drawable.me_list_bg_blue);
                iv_order_info_no_receipt.setImageResource(R.drawable.me_list_bg_blue);
                iv_order_info_complete.setImageResource(R.drawable.me_list_bg_blue);
                v_order_info_no_pay_line.setBackgroundResource(R.drawable.me_list_realline);
                v_order_info_no_receipt_line.setBackgroundResource(R.drawable.me_list_realline);
                break;
        }

    }

    /**
     * Nothing remains to do after the views are bound; all filling happens inside `initView`.
     */
    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * The back image is the only click handled; it closes the screen.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    /**
     * This screen issues no requests, so responses are ignored.
     */
    @Override
    public void onResponseSuccess(ResponseData req) {

    }
}
