/*
 * Binds delivery orders into list rows. Each row shows the order number, delivery time, eat count,
 * pickup and delivery addresses, a nested goods list, a status label and up to four action
 * buttons. getView first resets the parts every row shares. One switch on the status string then
 * sets the label text, its colour and the countdown, and a second switch decides which buttons
 * show. Taps go to an OrderAdapterListener as an action code plus the row position; the adapter
 * changes no order data itself. setList must run before use, because getCount reads the list size.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class DeliveryOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderInfoBean> list;
    private int orderType;
    /**
     * Optional. Each click handler checks it for null at click time, so it can be set before or
     * after rows are bound.
     */
    private OrderAdapterListener listener;

    public DeliveryOrderAdapter(Context mContext, int orderType) {
        this.mContext = mContext;
        this.orderType = orderType;
    }

    public DeliveryOrderAdapter(Context mContext) {
        this.mContext = mContext;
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

    public void setList(List<OrderInfoBean> list) {
        // Stores the reference only; callers must call notifyDataSetChanged for changes to show.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // All eighteen child views are looked up once for each inflated row and held in the
        // ViewHolder; recycled rows read them back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_merchant_daich_list_layout, null);
            viewHolder.tv_item_merchant_order_number = view.findViewById(R.id.tv_item_merchant_order_number);
            viewHolder.tv_item_merchant_order_ps_time = view.findViewById(R.id.tv_item_merchant_order_ps_time);
            viewHolder.tv_item_merchant_order_ps_type = view.findViewById(R.id.tv_item_merchant_order_ps_type);
            viewHolder.tv_item_merchant_order_yc_number = view.findViewById(R.id.tv_item_merchant_order_yc_number);
            viewHolder.lv_item_merchant_order_goods_info = view.findViewById(R.id.lv_item_merchant_order_goods_info);
            // This field is bound to the view with id merchant_item_cancle_btn, and its click
            // handler below sends code "2".
            viewHolder.merchant_item_confirm_send_btn = view.findViewById(R.id.merchant_item_cancle_btn);
            viewHolder.merchant_item_jiedan_btn = view.findViewById(R.id.merchant_item_jiedan_btn);
            viewHolder.merchant_item_chuhuo_btn = view.findViewById(R.id.merchant_item_chuhuo_btn);
            viewHolder.merchant_item_lxps_btn = view.findViewById(R.id.merchant_item_lxps_btn);
            viewHolder.tv_order_status = view.findViewById(R.id.tv_order_status);
            viewHolder.ll_order_count_down_time = view.findViewById(R.id.ll_order_count_down_time);
            viewHolder.cv_order_count_down = view.findViewById(R.id.cv_order_count_down);
            viewHolder.tv_item_merchant_order_title = view.findViewById(R.id.tv_item_merchant_order_title);
            viewHolder.ll_order_info_goods_list = view.findViewById(R.id.ll_order_info_goods_list);
            viewHolder.ll_item_merchant_order_sh_address = view.findViewById(R.id.ll_item_merchant_order_sh_address);
            viewHolder.ll_item_merchant_order_qh_address = view.findViewById(R.id.ll_item_merchant_order_qh_address);
            viewHolder.tv_item_merchant_order_sh_address = view.findViewById(R.id.tv_item_merchant_order_sh_address);
            viewHolder.tv_item_merchant_order_qh_address = view.findViewById(R.id.tv_item_merchant_order_qh_address);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderInfoBean info = list.get(i);
        // These lines run on every bind so a recycled row never keeps hidden address rows, a
        // visible goods container or an old title.
        viewHolder.ll_item_merchant_order_qh_address.setVisibility(View.VISIBLE);
        viewHolder.ll_item_merchant_order_sh_address.setVisibility(View.VISIBLE);
        viewHolder.ll_order_info_goods_list.setVisibility(View.GONE);
        viewHolder.tv_item_merchant_order_title.setText("商品数量：");
        viewHolder.tv_item_merchant_order_sh_address.setText(info.getAddr_detail());
        viewHolder.tv_item_merchant_order_qh_address.setText(info.getHops_address());
        viewHolder.tv_item_merchant_order_yc_number.setText(info.getOrder_eatnumber());
        // The send time goes through Util.getStrTime with the pattern "yyyy-MM-dd HH:mm", and the
        // order number gets the prefix "订单编号:" (order number).
        viewHolder.tv_item_merchant_order_ps_time.setText(Util.getStrTime(info.getOrder_sendtime(), "yyyy-MM-dd HH:mm"));
        viewHolder.tv_item_merchant_order_number.setText("订单编号:"+info.getTrade_sn());
        // A new goods adapter holding this order's detail list is built and set on the nested list
        // view on every bind.
        OrderInfoGoodsListAdapter adapter = new OrderInfoGoodsListAdapter(mContext);
        adapter.setList(info.getDetailList());
        viewHolder.lv_item_merchant_order_goods_info.setAdapter(adapter);
        // Status codes 7, 9, 10, 11, 12 and 13 each set the label text, its colour, the countdown
        // block and the pickup-number text; any other code leaves all four as the recycled row
        // last showed them.
        switch (info.getStatus()) {
            case "7":
                viewHolder.ll_order_count_down_time.setVisibility(View.GONE);
                viewHolder.tv_order_status.setVisibility(View.VISIBLE);
                viewHolder.tv_order_status.setText("待接单");
                viewHolder.tv_item_merchant_order_ps_type.setText("");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "9":
                viewHolder.ll_order_count_down_time.setVisibility(View.GONE);
                viewHolder.tv_order_status.setVisibility(View.VISIBLE);
                viewHolder.tv_order_status.setText("待取货");
                // Shows the pickup number, so an order_number of "5" gives "取货号：5号".
                viewHolder.tv_item_merchant_order_ps_type.setText("取货号：" + info.getOrder_number() + "号");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "10":
                // A positive remaining time shows the countdown in place of the label and starts
                // it; zero or less hides the countdown and shows the label "配送中" instead.
                if (info.getInverse_time() > 0) {
                    viewHolder.ll_order_count_down_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_order_status.setVisibility(View.GONE);
                    viewHolder.cv_order_count_down.setLeftTime(info.getInverse_time());
                    viewHolder.cv_order_count_down.start();
                } else {
                    viewHolder.ll_order_count_down_time.setVisibility(View.GONE);
                    viewHolder.tv_order_status.setVisibility(View.VISIBLE);
                }
                // Set in both branches so the label already holds the right text whenever it is
                // visible.
                viewHolder.tv_order_status.setText("配送中");
                viewHolder.tv_item_merchant_order_ps_type.setText("取货号：" + info.getOrder_number() + "号");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "11":
                viewHolder.ll_order_count_down_time.setVisibility(View.GONE);
                viewHolder.tv_order_status.setVisibility(View.VISIBLE);
                viewHolder.tv_order_status.setText("待收货");
                viewHolder.tv_item_merchant_order_ps_type.setText("");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "12":
            // Codes 12 and 13 share the completed label and its colour.
            case "13":
                viewHolder.ll_order_count_down_time.setVisibility(View.GONE);
                viewHolder.tv_order_status.setVisibility(View.VISIBLE);
                viewHolder.tv_order_status.setText("已完成");
                viewHolder.tv_item_merchant_order_ps_type.setText("");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
        }
        // Picks the visible buttons: 7 shows only the accept button, 9 only the pickup button, and
        // 10 the contact and confirm-delivery buttons. 14 leaves them as they are, and any other
        // code hides all four.
        switch (info.getStatus()){
            case "7":
                viewHolder.merchant_item_jiedan_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_jiedan_btn.setText("接单");
                viewHolder.merchant_item_confirm_send_btn.setVisibility(View.GONE);
                viewHolder.merchant_item_chuhuo_btn.setVisibility(View.GONE);
                viewHolder.merchant_item_lxps_btn.setVisibility(View.GONE);
                break;
            case "9":
                viewHolder.merchant_item_chuhuo_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_chuhuo_btn.setText("取货");
                viewHolder.merchant_item_confirm_send_btn.setVisibility(View.GONE);
                viewHolder.merchant_item_lxps_btn.setVisibility(View.GONE);
                viewHolder.merchant_item_jiedan_btn.setVisibility(View.GONE);
                break;
            case "10":
                viewHolder.merchant_item_lxps_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_lxps_btn.setText("联系买家");
                viewHolder.merchant_item_confirm_send_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_chuhuo_btn.setVisibility(View.GONE);
                viewHolder.merchant_item_confirm_send_btn.setText("确认送达");
                // This button gets its text colour and background only in this case; every other
                // case hides it.
                viewHolder.merchant_item_confirm_send_btn.setTextColor(Color.parseColor("#228FFE"));
                viewHolder.merchant_item_confirm_send_btn.setBackgroundResource(R.drawable.attract_bg1);
                viewHolder.merchant_item_jiedan_btn.setVisibility(View.GONE);
                break;
            case "14":
                // button states are left unchanged for this status
                break;
            default:
                viewHolder.merchant_item_confirm_send_btn.setVisibility(View.GONE);
                viewHolder.merchant_item_chuhuo_btn.setVisibility(View.GONE);
                viewHolder.merchant_item_lxps_btn.setVisibility(View.GONE);
                viewHolder.merchant_item_jiedan_btn.setVisibility(View.GONE);
                break;
        }
        // Handlers are set again on every bind because a recycled view now stands for a new
        // position i. The codes sent are "2" for confirm delivery, "1" for pickup, "3" for accept
        // and "15" for contact buyer.
        viewHolder.merchant_item_confirm_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnClickListener("2", i);
                }
            }
        });
        viewHolder.merchant_item_chuhuo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnClickListener("1", i);
                }
            }
        });
        viewHolder.merchant_item_jiedan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnClickListener("3", i);
                }
            }
        });
        viewHolder.merchant_item_lxps_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnClickListener("15", i);
                }
            }
        });
        return view;
    }

    /**
     * Holds every child view getView touches, found once at inflation.
     */
    class ViewHolder{
        TextView tv_item_merchant_order_title;
        TextView tv_item_merchant_order_number;
        TextView tv_item_merchant_order_ps_time;
        TextView tv_item_merchant_order_ps_type;
        TextView tv_item_merchant_order_yc_number;
        TextView tv_item_merchant_order_sh_address;
        TextView tv_item_merchant_order_qh_address;
        LinearLayout ll_item_merchant_order_sh_address;
        LinearLayout ll_order_info_goods_list;
        LinearLayout ll_item_merchant_order_qh_address;
        MyListView lv_item_merchant_order_goods_info;
        TextView tv_order_status;
        Button merchant_item_confirm_send_btn;
        Button merchant_item_jiedan_btn;
        Button merchant_item_chuhuo_btn;
        Button merchant_item_lxps_btn;
        LinearLayout ll_order_count_down_time;
        CountDownView cv_order_count_down;
    }
}
