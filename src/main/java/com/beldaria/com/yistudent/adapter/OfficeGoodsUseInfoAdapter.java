/*
 * Shows a read-only list of articles being collected. Each ArticlesForUseBean becomes a pair of
 * labelled lines, name and quantity, whose titles are numbered from 1. The list comes through the
 * constructor or setGoodsList and is read directly on each bind.
 */
package com.beldaria.com.yistudent.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ArticlesForUseBean;

import java.util.List;

public class OfficeGoodsUseInfoAdapter extends BaseAdapter {

    /**
     * Row i shows goodsList.get(i). After replacing it with setGoodsList, the list only redraws
     * once notifyDataSetChanged is called, as with any BaseAdapter.
     */
    private List<ArticlesForUseBean> goodsList;


    public  List<ArticlesForUseBean> getGoodsList(){
        return  goodsList;
    }

    public  OfficeGoodsUseInfoAdapter(List<ArticlesForUseBean> goodsList){
        this.goodsList = goodsList;
    }


    public void setGoodsList(List<ArticlesForUseBean> goodsList){
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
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

        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row. Recycled rows reuse the cached
        // holder.
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_office_articles_for_use_goods_list_layout, null);
            viewHolder.tv_articles_for_goods_list_name    = (TextView) convertView.findViewById(R.id.tv_articles_for_goods_list_name);
            viewHolder.tv_articles_for_goods_name_title   = (TextView) convertView.findViewById(R.id.tv_articles_for_goods_name_title);
            viewHolder.tv_articles_for_goods_list_number_title   = (TextView) convertView.findViewById(R.id.tv_articles_for_goods_list_number_title);
            viewHolder.tv_articles_for_goods_list_number  = (TextView) convertView.findViewById(R.id.tv_articles_for_goods_list_number);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ArticlesForUseBean data = goodsList.get(position);
        viewHolder.tv_articles_for_goods_list_name.setText(data.getName());
        // Appending "" shows the numeric quantity as text.
        viewHolder.tv_articles_for_goods_list_number.setText(data.getNum()+"");
        // The titles count from 1 while positions count from 0. Position 0 gets "领用物品1" (item
        // collected 1) and "领用数量1" (quantity collected 1).
        int index  = position+1;
        viewHolder.tv_articles_for_goods_list_number_title.setText("领用数量"+ index);
        viewHolder.tv_articles_for_goods_name_title.setText("领用物品"+index);
        return convertView;
    }

    class ViewHolder {
        TextView tv_articles_for_goods_list_name;
        TextView tv_articles_for_goods_name_title;
        TextView tv_articles_for_goods_list_number_title;
        TextView tv_articles_for_goods_list_number;

    }
}
