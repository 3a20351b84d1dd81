/*
 * Renders one list row per order: it fills in the order's title and paid price, nests a vertical
 * goods list, picks a status label and color, and shows only the action buttons allowed for that
 * status. getView builds or reuses a row through the ViewHolder, then runs two switches on the
 * same status string: the first sets the label and the second sets the buttons. Each button press
 * is passed to the OrderAdapterListener as an action code plus the row position. The caller must
 * supply the list with setList and may supply a listener before the list view asks for rows.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.interfaces.OrderAdapterListener;

import java.util.List;

/**
 * Adapter for a ListView-style BaseAdapter, so rows are recycled by passing an old row back into
 * getView as the view argument.
 */
public class MyOrderAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be set before the adapter is attached, because getCount and getView read it without a
     * null check.
     */
    private List<OrderInfoBean> list;
    /**
     * Optional; every click handler checks it for null, so a row with no listener set just ignores
     * taps.
     */
    private OrderAdapterListener listener;
    public MyOrderAdapter(Context context) {
        mContext = context;
    }

    public List<OrderInfoBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference and does not refresh, so a caller replacing the data must call
     * notifyDataSetChanged itself.
     */
    public void setList(List<OrderInfoBean> list) {
        this.list = list;
    }

    public OrderAdapterListener getListener() {
        return listener;
    }

    public void setListener(OrderAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Throws NullPointerException if setList was never called, so the list must exist before the
     * first layout pass.
     */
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

    /**
     * Builds or reuses a row, then fully rebinds it, since a reused row still shows the text,
     * buttons and listeners of whatever order it held before.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means nothing is available for reuse, so the layout is inflated and its
        // child lookups are cached once in a new ViewHolder stored as the row's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_my_order_list_layout, null);
            viewHolder.merchant_item_cancle_btn = view.findViewById(R.id.merchant_item_cancle_btn);
            viewHolder.merchant_item_pay_btn = view.findViewById(R.id.merchant_item_pay_btn);
            viewHolder.merchant_item_delete_btn = view.findViewById(R.id.merchant_item_delete_btn);
            viewHolder.merchant_item_lxps_btn = view.findViewById(R.id.merchant_item_lxps_btn);
            viewHolder.merchant_item_lxsj_btn = view.findViewById(R.id.merchant_item_lxsj_btn);
            viewHolder.merchant_item_confirm_receipt_btn = view.findViewById(R.id.merchant_item_confirm_receipt_btn);
            viewHolder.merchant_item_evaluate_btn = view.findViewById(R.id.merchant_item_evaluate_btn);
            viewHolder.tv_order_status = view.findViewById(R.id.tv_order_status);
            viewHolder.all_item_address = view.findViewById(R.id.all_item_address);
            viewHolder.all_item_paymoney = view.findViewById(R.id.all_item_paymoney);
            viewHolder.all_item__menulist_recyclerview = view.findViewById(R.id.all_item__menulist_recyclerview);
            // The nested RecyclerView gets its layout manager only when the row is created; reused
            // rows keep it, and only the adapter is replaced per bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.all_item__menulist_recyclerview.setLayoutManager(linearLayoutManager);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // getStatus must not return null, because a Java switch on a null String throws
        // NullPointerException.
        OrderInfoBean orderInfoBean = list.get(position);
        viewHolder.all_item_address.setText(orderInfoBean.getHops_title());
        viewHolder.all_item_paymoney.setText(orderInfoBean.getOrder_actualprice());
        // A new goods adapter is made on every bind and points at this order's detail list, so a
        // reused row shows the goods of the order now at this position.
        MyOrderListGoodsAdapter goodsAdapter = new MyOrderListGoodsAdapter(viewGroup.getContext());
        goodsAdapter.setList(orderInfoBean.getDetailList());
        viewHolder.all_item__menulist_recyclerview.setAdapter(goodsAdapter);

        // Maps each status string from 1 to 14 to a fixed label and one of three color resources;
        // for example status 4 gets its label with the merchant_order_status_dsh color.
        switch (orderInfoBean.getStatus()){
            case "1":
                viewHolder.tv_order_status.setText("待付款");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "2":
                viewHolder.tv_order_status.setText("已取消");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "3":
                viewHolder.tv_order_status.setText("已过期");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "4":
                viewHolder.tv_order_status.setText("待接单");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "5":
                viewHolder.tv_order_status.setText("退款中");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "6":
                viewHolder.tv_order_status.setText("待出货");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "7":
                viewHolder.tv_order_status.setText("待配送");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "8":
                viewHolder.tv_order_status.setText("待收货");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "9":
                viewHolder.tv_order_status.setText("待配送");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dsh));
                break;
            case "10":
                viewHolder.tv_order_status.setText("待收货");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "11":
                viewHolder.tv_order_status.setText("待收货");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_dps));
                break;
            case "12":
                viewHolder.tv_order_status.setText("已完成");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "13":
                viewHolder.tv_order_status.setText("已评价");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
            case "14":
                viewHolder.tv_order_status.setText("已退款");
                viewHolder.tv_order_status.setTextColor(mContext.getResources().getColor(R.color.merchant_order_status_ywc));
                break;
        }

        // A second pass over the same status decides which buttons appear; for example status 11
        // leaves the lxps, confirm-receipt and lxsj buttons visible and hides the other four.
        switch (orderInfoBean.getStatus()){
            case "1":
                // Every listed case hides all seven buttons first and then shows its own, so a
                // reused row never keeps a button that belonged to its earlier status.
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_delete_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_pay_btn.setVisibility(View.VISIBLE);
                break;
            case "2":
            case "3":
            case "13":
            case "14":
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_delete_btn.setVisibility(View.VISIBLE);
                break;
            case "4":
            case "6":
            case "7":
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_lxsj_btn.setVisibility(View.VISIBLE);
                break;
            case "5":
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_lxsj_btn.setVisibility(View.VISIBLE);
                break;
            case "8":
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_lxsj_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_confirm_receipt_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_lxsj_btn.setVisibility(View.VISIBLE);
                break;
            case "9":
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_lxsj_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_lxps_btn.setVisibility(View.VISIBLE);
                break;
            case "10":
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_lxps_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_lxsj_btn.setVisibility(View.VISIBLE);
                break;
            case "11":
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_lxps_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_confirm_receipt_btn.setVisibility(View.VISIBLE);
                viewHolder.merchant_item_lxsj_btn.setVisibility(View.VISIBLE);
                break;
            case "12":
                goneAllBtn(viewHolder);
                viewHolder.merchant_item_evaluate_btn.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached again on every bind so that each one captures the current
        // position; a reused row would otherwise report the position it had when first bound.
        viewHolder.merchant_item_evaluate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // Each button sends a fixed action code: evaluate 7, confirm receipt 6, lxsj
                    // 5, lxps 4, delete 3, pay 2, cancel 1. The listener uses the code and
                    // position to find the order in list.
                    listener.OnClickListener("7",position);
                }
            }
        });
        viewHolder.merchant_item_confirm_receipt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.OnClickListener("6",position);
                }
            }
        });
        viewHolder.merchant_item_lxsj_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.OnClickListener("5",position);
                }
            }
        });
        viewHolder.merchant_item_lxps_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.OnClickListener("4",position);
                }
            }
        });
        viewHolder.merchant_item_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.OnClickListener("3",position);
                }
            }
        });
        viewHolder.merchant_item_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.OnClickListener("2",position);
                }
            }
        });
        viewHolder.merchant_item_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.OnClickListener("1",position);
                }
            }
        });
        return view;
    }


    /**
     * Sets all seven action buttons to GONE so that they take no space; the status cases then make
     * visible only the ones they need.
     */
    private void goneAllBtn(ViewHolder viewHolder) {
        viewHolder.merchant_item_cancle_btn.setVisibility(View.GONE);
        viewHolder.merchant_item_pay_btn.setVisibility(View.GONE);
        viewHolder.merchant_item_delete_btn.setVisibility(View.GONE);
        viewHolder.merchant_item_lxps_btn.setVisibility(View.GONE);
        viewHolder.merchant_item_lxsj_btn.setVisibility(View.GONE);
        viewHolder.merchant_item_confirm_receipt_btn.setVisibility(View.GONE);
        viewHolder.merchant_item_evaluate_btn.setVisibility(View.GONE);
    }

    /**
     * Cache of the row's child views, created once per inflated row and kept as the row's tag so
     * that getView skips findViewById when it reuses a row.
     */
    class ViewHolder{
        RecyclerView all_item__menulist_recyclerview;
        TextView all_item_address;
        TextView all_item_paymoney;
        TextView all_item_allnummber;
        Button merchant_item_cancle_btn;
        Button merchant_item_pay_btn;
        Button merchant_item_delete_btn;
        Button merchant_item_lxps_btn;
        Button merchant_item_lxsj_btn;
        Button merchant_item_confirm_receipt_btn;
        Button merchant_item_evaluate_btn;
        TextView tv_order_status;
    }
}
