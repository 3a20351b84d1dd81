package com.beldaria.com.yistudent.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OrderDetailsTimesBean;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

/**
 * Timeline rows of an order detail page: the step name on the left and its time on the right,
 * formatted "yyyy-MM-dd HH:mm" like the other times on those pages. Built without a context; rows
 * are inflated with the parent's. A null list shows as empty.
 */
public class OrderDetailsTimeAdapter extends BaseAdapter {

    private List<OrderDetailsTimesBean> list;

    public OrderDetailsTimeAdapter() {
    }

    public void setList(List<OrderDetailsTimesBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderDetailsTimesBean getItem(int position) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details_time, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_order_details_time_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_order_details_time_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderDetailsTimesBean bean = list.get(position);
        holder.tv_title.setText(bean.getOrder_title());
        // An empty time leaves the right side blank instead of showing the epoch.
        if (TextUtils.isEmpty(bean.getOrder_time())) {
            holder.tv_time.setText("");
        } else {
            holder.tv_time.setText(Util.getStrTime(bean.getOrder_time(), "yyyy-MM-dd HH:mm"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
    }
}
