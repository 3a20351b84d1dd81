/*
 * Lists the goods in an order being confirmed, one row per cart entry showing its title, quantity
 * and price. setList must supply the data before the list is shown, because getCount reads
 * list.size() directly. Rows are recycled through a ViewHolder kept in each view's tag, so the
 * three TextViews are looked up only when a row is first inflated.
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

public class ConfirmIndentGoodsAdapter extends BaseAdapter {

    private List<SubmintIndentBean.DataBean.CartListBean> list;

    private Context mContext;

    public List<SubmintIndentBean.DataBean.CartListBean> getList() {
        return list;
    }

    public void setList(List<SubmintIndentBean.DataBean.CartListBean> list) {
        this.list = list;
    }

    public ConfirmIndentGoodsAdapter(Context context) {
        mContext = context;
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
        ViewHolder holder;
        // A null convertView means no row is available to reuse, so the layout is inflated and its
        // views cached; otherwise the cached holder is read back from the tag.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_confirm_indent_goods_layout,null);
            holder = new ViewHolder();
            holder.tv_submit_indent_goods_name = (TextView) convertView.findViewById(R.id.tv_submit_indent_goods_name);
            holder.tv_submit_indent_goods_num = (TextView) convertView.findViewById(R.id.tv_submit_indent_goods_num);
            holder.submit_indent_item_money = (TextView) convertView.findViewById(R.id.submit_indent_item_money);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubmintIndentBean.DataBean.CartListBean info = list.get(position);
        holder.tv_submit_indent_goods_name.setText(info.getTitle());
        // The quantity gets an "x" prefix, so a cart number of 2 shows as "x2".
        holder.tv_submit_indent_goods_num.setText("x"+info.getCart_number());
        // getPricetwo() is shown after a fixed symbol character, with no number formatting
        // applied.
        holder.submit_indent_item_money.setText("\uffe5"+info.getPricetwo());

        return convertView;
    }

    class ViewHolder{
        TextView tv_submit_indent_goods_name,
                tv_submit_indent_goods_num,
                submit_indent_item_money;
    }
}
