package com.beldaria.com.yistudent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.MearchantOrderCancelReasonBean;

import java.util.List;

/**
 * Cancel reasons a merchant can pick, one back_title per row. There is no selection state: the
 * screen cancels the order as soon as a row is tapped. Built without a context; rows are inflated
 * with the parent's. A null list shows as empty.
 */
public class MerchantOrderCancelReasonAdapter extends BaseAdapter {

    private List<MearchantOrderCancelReasonBean.DataBean> list;

    public MerchantOrderCancelReasonAdapter() {
    }

    public void setList(List<MearchantOrderCancelReasonBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MearchantOrderCancelReasonBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_order_cancel_reason, parent, false);
            holder = new ViewHolder();
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_merchant_order_cancel_reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_reason.setText(list.get(position).getBack_title());
        return convertView;
    }

    class ViewHolder {
        TextView tv_reason;
    }
}
