/*
 * Feeds the goods inside one order into the nested RecyclerView of a MyOrderAdapter row, one item
 * per DetailListBean. MyOrderAdapter creates a new instance on each bind and calls setList before
 * attaching it, and the binding then shows each item's image, title, count and price.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class MyOrderListGoodsAdapter extends RecyclerView.Adapter<MyOrderListGoodsAdapter.ViewHolder>{
    private Context mContext;
    private List<OrderInfoBean.DetailListBean> list;

    public MyOrderListGoodsAdapter(Context context) {
        mContext = context;
    }

    public List<OrderInfoBean.DetailListBean> getList() {
        return list;
    }

    public void setList(List<OrderInfoBean.DetailListBean> list) {
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_order_info_goods_img;
        TextView tv_order_info_goods_name;
        TextView tv_order_info_goods_price;
        TextView tv_order_info_goods_num;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the item root gets default layout params rather than
        // those from the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_order_info_goods_info, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_order_info_goods_img = view.findViewById(R.id.iv_order_info_goods_img);
        viewHolder.tv_order_info_goods_name = view.findViewById(R.id.tv_order_info_goods_name);
        viewHolder.tv_order_info_goods_price = view.findViewById(R.id.tv_order_info_goods_price);
        viewHolder.tv_order_info_goods_num = view.findViewById(R.id.tv_order_info_goods_num);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderInfoBean.DetailListBean detailListBean = list.get(position);
        // The image address is the ApiType.image prefix followed by the item's spec_pics value as
        // stored, with nothing added between them.
        ImageLoader.loadImage(mContext, ApiType.image+detailListBean.getSpec_pics(),holder.iv_order_info_goods_img);
        holder.tv_order_info_goods_name.setText(detailListBean.getSpec_title());
        // The count and price are shown as prefixed strings; for example a count of 2 and a price
        // of 9.9 appear as "X2" and "￥9.9".
        holder.tv_order_info_goods_num.setText("X"+detailListBean.getSpec_number());
        holder.tv_order_info_goods_price.setText("￥"+detailListBean.getSpec_nowprice());
    }

    @Override
    public int getItemCount() {
        // setList must be called before the adapter is attached, because the item count reads the
        // list without a null check.
        return list.size();
    }



}
