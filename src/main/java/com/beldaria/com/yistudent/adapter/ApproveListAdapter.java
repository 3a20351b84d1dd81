/*
 * RecyclerView adapter that shows approval records from one ApproveListbean. Each row shows the
 * item description, creation time, a coloured status label, the name, and a nested grid of
 * pictures. Row count and binding both read listbean.getData(), so the bean must already hold its
 * data list when the adapter is attached.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ApproveListbean;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;

public class ApproveListAdapter extends RecyclerView.Adapter<ApproveListAdapter.ViewHolder> {
    private Context context;
    private ApproveListbean listbean;

    public ApproveListAdapter(Context context,  ApproveListbean listbean) {
        this.context = context;
        this.listbean = listbean;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.approve_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes straight into the bean's data list, matching the count given by
        // getItemCount.
        ApproveListbean.DataBean datebean = listbean.getData().get(position);
        holder.approve_list_item_desc.setText(datebean.getAuthu_tissusdesc());
        // The creation time is formatted by Util.getStrTime with the TIME_TURN_TIMESTAMP5 pattern
        // and prefixed with a label.
        holder.date.setText("认证时间:"+Util.getStrTime(datebean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP5));
        //-1 审核中 ，0 未通过 ，1 已通过
        if("-1".equals(datebean.getStatus())){
            // A status outside "-1", "0", "1" and "2" changes neither text nor colour, so a
            // recycled holder keeps whatever an earlier binding wrote.
            holder.state.setText("审核中");
            holder.state.setTextColor(Color.parseColor("#FF9545"));
        }else if("0".equals(datebean.getStatus())){
            holder.state.setText("未通过");
            holder.state.setTextColor(Color.parseColor("#E21918"));
        }else if("1".equals(datebean.getStatus())){
            holder.state.setText("已通过");
            holder.state.setTextColor(Color.parseColor("#A3AAB3"));
        }else if("2".equals(datebean.getStatus())){
            // Status "2" gets the same not-passed label and red colour as "0".
            holder.state.setText("未通过");
            holder.state.setTextColor(Color.parseColor("#E21918"));
        }

        holder.name.setText(datebean.getAuthu_tissusname());
        // A new grid adapter is built on every bind for this record's picture list and replaces
        // the one from any previous binding of the holder.
        TuijianGridViewAdapter adapter = new TuijianGridViewAdapter(context, datebean.getPicsList());
        holder.gridView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return listbean.getData().size();
    }

    /**
     * Each child view is looked up once when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView approve_list_item_desc, state, date, name;
        MyGridView gridView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.approve_list_item_desc = (TextView) itemView.findViewById(R.id.approve_list_item_desc);
            this.date = (TextView) itemView.findViewById(R.id.approve_list_item_date);
            this.state = (TextView) itemView.findViewById(R.id.approve_list_item_state);
            this.name = (TextView) itemView.findViewById(R.id.approve_list_item_name);
            this.gridView = (MyGridView) itemView.findViewById(R.id.approve_list_item_gridview);
        }
    }
}
