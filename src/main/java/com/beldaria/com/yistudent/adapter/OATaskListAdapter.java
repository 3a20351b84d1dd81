/*
 * Shows task rows with title, deadline, creation time, leader and creator, each text prefixed by a
 * label from a string resource. A type given at construction decides which status labels a row may
 * show. setView4Type maps the item's status code to label text and colour for that list type.
 * Status codes are compared as strings against literals, so a null status simply matches nothing.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OATaskListBean;
import com.beldaria.com.yistudent.util.TimeUtils;

import java.util.List;

public class OATaskListAdapter extends CommonAdapter<OATaskListBean.ItemBean>{

    /**
     * List type, expected to be 1 to 4 and fixed for the adapter's life. Any other value matches
     * no case and leaves the state label untouched.
     */
    private int type;

    public OATaskListAdapter(Context context, List<OATaskListBean.ItemBean> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, OATaskListBean.ItemBean itemBean, int mPosition) {
        holder.setText(R.id.item_oa_task_list_task_name,mContext.getString(R.string.oa_task_name) + itemBean.task_title);
        holder.setText(R.id.item_oa_task_list_deadline,mContext.getString(R.string.oa_task_deadline) + TimeUtils.timeFormat(itemBean.end_time, "yyyy-MM-dd    HH:mm"));
        // The creation time goes through getHHmmIfInSameDay, while the deadline uses a full date
        // and time pattern.
        holder.setText(R.id.item_oa_task_list_right_time,TimeUtils.getHHmmIfInSameDay(itemBean.create_time));
        holder.setText(R.id.item_oa_task_list_leader,mContext.getString(R.string.oa_create_program_response) + itemBean.leader_name);
        holder.setText(R.id.item_oa_task_list_creator,mContext.getString(R.string.oa_task_creator) + itemBean.create_name);
        setView4Type(holder, itemBean, mPosition);
    }

    // shows the state label depending on the list type and the task status
    private void setView4Type(ViewHolder holder, OATaskListBean.ItemBean itemBean, int mPosition){
        TextView stateTv = holder.getView(R.id.item_oa_task_list_state);
        // Type 1 never shows a label. Type 2 labels only status "1" (in progress) and "3"
        // (overdue). Type 3 labels only "2" (on time) and "4" (late). Type 4 labels all five codes
        // "0" to "4" and merges "2" and "4" into one completed label. For example, status "4"
        // shows the red late label under type 3 but the completed label in the finished colour
        // under type 4.
        switch (type){
            case 1:
                stateTv.setVisibility(View.GONE);
                break;
            case 2:
                // Each branch sets visibility explicitly, since a recycled row may arrive with the
                // label hidden.
                if("1".equals(itemBean.status)) {
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText("进行中");
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.color_project_doing));
                }else if("3".equals(itemBean.status)){
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText("已超时");
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.coupon_red));
                }else{
                    stateTv.setVisibility(View.GONE);
                }
                break;
            case 3:
                if("2".equals(itemBean.status)) {
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText("按时完成");
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.color_project_finished));
                }else if("4".equals(itemBean.status)){
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText("超时完成");
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.coupon_red));
                }else{
                    stateTv.setVisibility(View.GONE);
                }
                break;
            case 4:
                // Status "0" gets a label only in this type, shown as awaiting acceptance in its
                // own colour.
                if("0".equals(itemBean.status)) {
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText("待接收");
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.color_task_unreceive));
                }else if("2".equals(itemBean.status) || "4".equals(itemBean.status)){
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText("已完成");
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.color_project_finished));
                }else if("3".equals(itemBean.status)){
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText("已超时");
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.coupon_red));
                }else if("1".equals(itemBean.status)){
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText("进行中");
                    stateTv.setTextColor(mContext.getResources().getColor(R.color.color_project_doing));
                }else{
                    stateTv.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_oa_task_list;
    }
}
