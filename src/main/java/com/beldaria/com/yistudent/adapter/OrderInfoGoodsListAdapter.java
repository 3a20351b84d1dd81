/*
 * Shows a read-only list of an order's detail lines, each with image, title, quantity and current
 * price. The list must be supplied through setList before the adapter is shown, because getCount
 * and getView read it directly.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class OrderInfoGoodsListAdapter  extends BaseAdapter{

    /**
     * Used both to inflate rows and to load images.
     */
    private Context mContext;
    private  List<OrderInfoBean.DetailListBean> list;

    public OrderInfoGoodsListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public  List<OrderInfoBean.DetailListBean> getList(){
        return list;
    }

    public void  setList(List<OrderInfoBean.DetailListBean> list){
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Views are looked up once per inflated row and reused through the holder afterwards.
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_info_goods_info,null);
            viewHolder.iv_order_info_goods_img = (ImageView) convertView.findViewById(R.id.iv_order_info_goods_img);
            viewHolder.tv_order_info_goods_name = (TextView) convertView.findViewById(R.id.tv_order_info_goods_name);
            viewHolder.tv_order_info_goods_price = (TextView) convertView.findViewById(R.id.tv_order_info_goods_price);
            viewHolder.tv_order_info_goods_num = (TextView) convertView.findViewById(R.id.tv_order_info_goods_num);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderInfoBean.DetailListBean data = list.get(position);
        // The image URL is the ApiType.image prefix joined directly to spec_pics.
        ImageLoader.loadImage(mContext, ApiType.image + data.getSpec_pics(),viewHolder.iv_order_info_goods_img);
        viewHolder.tv_order_info_goods_name.setText(data.getSpec_title());
        // The quantity shows with an "X" prefix, for example "X2", and the price with "￥", for
        // example "￥9.9".
        viewHolder.tv_order_info_goods_num.setText("X"+data.getSpec_number());
        viewHolder.tv_order_info_goods_price.setText("￥"+data.getSpec_nowprice());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_order_info_goods_img;
        TextView tv_order_info_goods_name;
        TextView tv_order_info_goods_price;
        TextView tv_order_info_goods_num;
    }
}
