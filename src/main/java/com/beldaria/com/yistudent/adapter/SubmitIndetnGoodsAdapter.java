/*
 * ListView adapter that shows cart lines as rows, each with the product title, the quantity and a
 * price prefixed with the yuan sign. The list is not passed to the constructor, so setList must be
 * called before the adapter is attached. Rows are recycled through a ViewHolder kept in each row's
 * tag.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.SubmintIndentBean;

import java.util.List;

public class SubmitIndetnGoodsAdapter extends BaseAdapter {
    /**
     * Stays null until setList; getCount calls size() on it.
     */
    private List<SubmintIndentBean.DataBean.CartListBean> list;

    public List<SubmintIndentBean.DataBean.CartListBean> getList() {
        return list;
    }

    public void setList(List<SubmintIndentBean.DataBean.CartListBean> list) {
        this.list = list;
    }

    private Context mContext;

    public SubmitIndetnGoodsAdapter(Context mContext) {
        this.mContext = mContext;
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
        // A row is inflated and its views looked up only when no recycled view is supplied.
        // Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            // Inflated with a null root, so the item layout's root layout params are not applied
            // against the list.
            convertView = View.inflate(mContext, R.layout.item_submit_goods_list_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_submit_indent_goods_name = convertView.findViewById(R.id.tv_submit_indent_goods_name);
            viewHolder.tv_submit_indent_goods_num = convertView.findViewById(R.id.tv_submit_indent_goods_num);
            viewHolder.submit_indent_item_money = convertView.findViewById(R.id.submit_indent_item_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, so a recycled row never shows an earlier item's values.
        SubmintIndentBean.DataBean.CartListBean info = list.get(position);
        viewHolder.tv_submit_indent_goods_name.setText(info.getTitle());
        viewHolder.tv_submit_indent_goods_num.setText(info.getCart_number());
        // The price is shown exactly as returned by getPricetwo, with no rounding or formatting.
        viewHolder.submit_indent_item_money.setText("￥" + info.getPricetwo());

        return convertView;
    }

    class ViewHolder {
        TextView tv_submit_indent_goods_name, tv_submit_indent_goods_num, submit_indent_item_money;
    }
}
