/*
 * Turns a list of goods beans into search result rows, each with a thumbnail, a title, two prices,
 * and stock and monthly-sales labels. setList must supply the data before the view asks for a
 * count. getView inflates a row once, caches its widgets in a holder kept in the view's tag, and
 * on every call rewrites every field from the bean at that position. Goods whose tag value is 2
 * also show a corner badge and a purchase-limit label.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

/**
 * 搜索的listview的数据适配器
 */
public class GoodsSearchListAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsInfoDataBean> list;

    public GoodsSearchListAdapter(Context context) {
        mContext = context;
    }

    public List<GoodsInfoDataBean> getList() {
        return list;
    }

    /**
     * Stored by reference; getCount calls size on it, so it has to be set before the adapter is
     * attached.
     */
    public void setList(List<GoodsInfoDataBean> list) {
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
        viewHoder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // widgets are looked up once. Otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_list_layout, null);
            holder = new viewHoder();
            holder.iv_search_goods_img = (ImageView) convertView.findViewById(R.id.iv_search_goods_img);
            holder.iv_search_goods_status = (ImageView) convertView.findViewById(R.id.iv_search_goods_status);
            holder.tv_search_goods_address = (TextView) convertView.findViewById(R.id.tv_search_goods_address);
            holder.tv_search_goods_name = (TextView) convertView.findViewById(R.id.tv_search_goods_name);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_search_goods_number);
            holder.tv_search_goods_kucun = (TextView) convertView.findViewById(R.id.tv_search_goods_kucun);
            holder.tv_search_goods_yuexiao = (TextView) convertView.findViewById(R.id.tv_search_goods_yuexiao);
            holder.tv_search_goods_moeny = (TextView) convertView.findViewById(R.id.tv_search_goods_moeny);
            holder.tv_search_goods_oldMoney = (TextView) convertView.findViewById(R.id.tv_search_goods_oldMoney);
            convertView.setTag(holder);
        } else {
            holder = (viewHoder) convertView.getTag();
        }
        GoodsInfoDataBean bean = list.get(position);
        // Both branches set visibility explicitly because rows are recycled. Without the else, a
        // badge from a tag-2 item would stay on a later row that has any other tag.
        if (bean.getGoods_tags() == 2) {
            holder.iv_search_goods_status.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.iv_search_goods_status.setImageResource(R.drawable.food_discount_corner);
            holder.tvNumber.setText("限购:" + bean.getGoods_renum());
        } else {
            holder.tvNumber.setVisibility(View.GONE);
            holder.iv_search_goods_status.setVisibility(View.GONE);
        }
        // The bean holds a relative path; prefixing it with ApiType.image forms the full address
        // handed to ImageLoader along with the target view.
        ImageLoader.loadImage(mContext, ApiType.image + bean.getGoods_smallpics(), holder.iv_search_goods_img);
        holder.tv_search_goods_kucun.setText("库存:" + bean.getGoods_residuenum());
        holder.tv_search_goods_yuexiao.setText("月销:" + bean.getGoods_monthnum());
        holder.tv_search_goods_name.setText(bean.getGoods_title());
        // The second price goes to the main money field and the first to the old-money field, both
        // shown as given with no formatting.
        holder.tv_search_goods_moeny.setText(bean.getGoods_pricetwo());
        holder.tv_search_goods_oldMoney.setText(bean.getGoods_priceone());
        return convertView;
    }

    class viewHoder {
        ImageView iv_search_goods_status, iv_search_goods_img;
        TextView tv_search_goods_kucun, tv_search_goods_yuexiao, tv_search_goods_name, tv_search_goods_moeny,
                tv_search_goods_oldMoney, tv_search_goods_address, tvNumber;
    }
}
