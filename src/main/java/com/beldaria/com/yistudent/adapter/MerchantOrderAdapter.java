/*
 * Binds a list of OrderInfoBean orders to rows of a merchant order list, reusing each row's views
 * through a ViewHolder kept in the row's tag. Each row shows the order number, eat number, send
 * time, a mode label and a nested goods list, and the status string then chooses the status label,
 * its colour and which action buttons are visible. Button taps are not handled here: they go to
 * the OrderAdapterListener as an action code plus the row position, so the caller maps the
 * position back through getList to find the order.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.interfaces.OrderAdapterListener;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.CountDownView;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.List;

public class MerchantOrderAdapter extends BaseAdapter {
    /**
     * Backing data for every row; getCount and getView read it with no null check, so setList has
     * to run before the adapter is attached to a list view.
     */
    private List<OrderInfoBean> list;
    private Context mContext;

    /**
     * Set by the two-argument constructor and left at 0 by the one-argument one; none of the
     * methods here read it.
     */
    private int orderType;
    /**
     * Optional receiver for button taps; every click handler checks it for null, so taps do
     * nothing until setListener is called.
     */
    private OrderAdapterListener listener;

    public MerchantOrderAdapter(Context context, int orderType) {
        mContext = context;
        this.orderType = orderType;
    }

    public MerchantOrderAdapter(Context context) {
        mContext = context;
    }

    public OrderAdapterListener getListener() {
        return listener;
    }

    public void setListener(OrderAdapterListener listener) {
        this.listener = listener;
    }

    public List<OrderInfoBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference; as with any BaseAdapter, the owner must call notifyDataSetChanged
     * for rows already on screen to redraw.
     */
    public void setList(List<OrderInfoBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // from its tag, so the code below must reset every piece of view state it changes, or a
        // row could show the previous order's buttons or visibility.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_merchant_daich_list_layout, null);
            holder.tv_item_merchant_order_number = (TextView) convertView.findViewById(R.id.tv_item_merchant_order_number);
            holder.tv_item_merchant_order_ps_time = (TextView) convertView.findViewById(R.id.tv_item_merchant_order_ps_time);
            holder.tv_item_merchant_order_ps_type = (TextView) convertView.findViewById(R.id.tv_item_merchant_order_ps_type);
            holder.tv_item_merchant_order_yc_number = (TextView) convertView.findViewById(R.id.tv_item_merchant_order_yc_number);

            holder.lv_item_merchant_order_goods_info = (MyListView) convertView.findViewById(R.id.lv_item_merchant_order_goods_info);

            holder.merchant_item_cancle_btn = (Button) convertView.findViewById(R.id.merchant_item_cancle_btn);
            holder.merchant_item_jiedan_btn = (Button) convertView.findViewById(R.id.merchant_item_jiedan_btn);
            holder.merchant_item_chuhuo_btn = (Button) convertView.findViewById(R.id.merchant_item_chuhuo_btn);
            holder.merchant_item_lxps_btn = (Button) convertView.findViewById(R.id.merchant_item_lxps_btn);

            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);

            holder.ll_order_count_down_time = (LinearLayout) convertView.findViewById(R.id.ll_order_count_down_time);
            holder.cv_order_count_down = (CountDownView) convertView.findViewById(R.id.cv_order_count_down);

            holder.merchant_item_delete_btn = (Button) convertView.findViewById(R.id.merchant_item_delete_btn);


            holder.tv_item_merchant_order_ps_time_title = (TextView) convertView.findViewById(R.id.tv_item_merchant_order_ps_time_title);

            //头部默认订单不显示
            holder.ll_item_merchant_order_title = (LinearLayout) convertView.findViewById(R.id.ll_item_merchant_order_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions map straight onto list indexes, so position 0 is the first order in the list
        // passed to setList.
        OrderInfoBean orderInfoBean = list.get(position);
        holder.tv_item_merchant_order_yc_number.setText(orderInfoBean.getOrder_eatnumber());


        // The send time is formatted by Util.getStrTime with the pattern yyyy-MM-dd HH:mm before
        // display.
        holder.tv_item_merchant_order_ps_time.setText(Util.getStrTime(orderInfoBean.getOrder_sendtime(), "yyyy-MM-dd HH:mm"));
        if (!TextUtils.isEmpty(orderInfoBean.getOrder_mode())) {

            // Mode "1" sets the delivery label with an expected-time title; any other non-empty
            // mode sets the pickup label with a pickup-time title.
            if (orderInfoBean.getOrder_mode().equals("1")) {
                holder.tv_item_merchant_order_ps_type.setText("配送");
                holder.tv_item_merchant_order_ps_time_title.setText("期望时间：");
            } else {
                holder.tv_item_merchant_order_ps_type.setText("自取");
                holder.tv_item_merchant_order_ps_time_title.setText("取货时间：");
            }
        }


        // The header block is shown only when type equals "1"; TextUtils.isEmpty returns true for
        // null, so a null type takes the GONE branch instead of reaching equals.
        if (!TextUtils.isEmpty(orderInfoBean.getType()) && orderInfoBean.getType().equals("1")) {
            holder.ll_item_merchant_order_title.setVisibility(View.VISIBLE);
        } else {
            holder.ll_item_merchant_order_title.setVisibility(View.GONE);
        }

        //这个order状态只有待接单的时候才会用
        if (orderInfoBean.getStatus().equals("4")) {
            // Status "4" swaps the status text for the countdown container; every other status
            // hides the countdown and shows the text.
            holder.ll_order_count_down_time.setVisibility(View.VISIBLE);
            holder.tv_order_status.setVisibility(View.GONE);
        } else {
            holder.ll_order_count_down_time.setVisibility(View.GONE);
            holder.tv_order_status.setVisibility(View.VISIBLE);
        }

        // The trade serial number is prefixed with a fixed label, so a trade_sn of 123 displays as
        // 订单编号:123.
        holder.tv_item_merchant_order_number.setText("订单编号:" + orderInfoBean.getTrade_sn());

        // A new goods adapter is built on every bind, so the nested list always shows this order's
        // detailList rather than one left over from a recycled row.
        OrderInfoGoodsListAdapter goodsListAdapter = new OrderInfoGoodsListAdapter(mContext);
        goodsListAdapter.setList(orderInfoBean.getDetailList());
        holder.lv_item_merchant_order_goods_info.setAdapter(goodsListAdapter);

        // Chooses the status label and colour; statuses "8", "10" and "11" share one label, as do
        // "12" and "13", and the three colour resources are reused across several statuses.
        switch (orderInfoBean.getStatus()) {
            case "4"://待接单
                holder.tv_order_status.setText("待接单");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                // The countdown is loaded and started only when jiedan_time is non-zero; with 0
                // the countdown view is left as it was, though still made visible above for status
                // "4".
                if(orderInfoBean.getJiedan_time()!=0){
                    holder.cv_order_count_down.setLeftTime(orderInfoBean.getJiedan_time());
                    holder.cv_order_count_down.start();
                }
                break;
            case "7"://待配送
                holder.tv_order_status.setText("待配送");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "5"://已取消
                holder.tv_order_status.setText("已取消");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "6"://待出货
                holder.tv_order_status.setText("待出货");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "10"://待收货
            case "11":
            case "8":
                holder.tv_order_status.setText("待收货");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "12":
            case "13":
                holder.tv_order_status.setText("已完成");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "14":
                holder.tv_order_status.setText("已退款");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "9":
                holder.tv_order_status.setText("待取货");
                holder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
        }
        //按订单状态显示操作按钮
        switch (orderInfoBean.getStatus()) {
            case "4": //待接单
                holder.merchant_item_cancle_btn.setVisibility(View.VISIBLE);
                holder.merchant_item_jiedan_btn.setVisibility(View.VISIBLE);
                holder.merchant_item_chuhuo_btn.setVisibility(View.GONE);
                holder.merchant_item_lxps_btn.setVisibility(View.GONE);
                holder.merchant_item_delete_btn.setVisibility(View.GONE);
                break;
            case "6"://待出货
                holder.merchant_item_chuhuo_btn.setVisibility(View.VISIBLE);
                holder.merchant_item_cancle_btn.setVisibility(View.GONE);
                holder.merchant_item_lxps_btn.setVisibility(View.GONE);
                holder.merchant_item_jiedan_btn.setVisibility(View.GONE);
                holder.merchant_item_delete_btn.setVisibility(View.GONE);
                break;
            case "10"://待收货
            case "9":
                holder.merchant_item_lxps_btn.setVisibility(View.VISIBLE);
                holder.merchant_item_cancle_btn.setVisibility(View.GONE);
                holder.merchant_item_chuhuo_btn.setVisibility(View.GONE);
                holder.merchant_item_jiedan_btn.setVisibility(View.GONE);
                holder.merchant_item_delete_btn.setVisibility(View.GONE);
                break;
            default:
                holder.merchant_item_cancle_btn.setVisibility(View.GONE);
                holder.merchant_item_chuhuo_btn.setVisibility(View.GONE);
                holder.merchant_item_lxps_btn.setVisibility(View.GONE);
                holder.merchant_item_jiedan_btn.setVisibility(View.GONE);
                holder.merchant_item_delete_btn.setVisibility(View.GONE);
                break;

        }


        // Listeners are attached again on every bind so that the captured position matches the
        // order now in this row; the codes sent are "1" for cancle, "2" for jiedan, "3" for
        // delete, "4" for chuhuo and "15" for lxps.
        holder.merchant_item_cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickListener("1", position);
                }
            }
        });
        holder.merchant_item_chuhuo_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickListener("4", position);
                }
            }
        });
        holder.merchant_item_jiedan_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickListener("2", position);
                }
            }
        });
        holder.merchant_item_delete_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickListener("3", position);
                }
            }
        });
        holder.merchant_item_lxps_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClickListener("15", position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds one row's view references so findViewById runs only once per inflated row; it is
     * stored with setTag and read back with getTag.
     */
    class ViewHolder {
        TextView tv_order_status;

        TextView tv_item_merchant_order_yc_number;
        TextView tv_item_merchant_order_ps_time;
        TextView tv_item_merchant_order_ps_type;
        TextView tv_item_merchant_order_number;
        TextView tv_item_merchant_order_ps_time_title;

        LinearLayout ll_order_count_down_time;

        CountDownView cv_order_count_down;

        MyListView lv_item_merchant_order_goods_info;

        Button merchant_item_cancle_btn;
        Button merchant_item_jiedan_btn;
        Button merchant_item_chuhuo_btn;
        Button merchant_item_lxps_btn;
        Button merchant_item_delete_btn;

        LinearLayout ll_item_merchant_order_title;
    }


}
