/*
 * Renders project rows through CommonAdapter with the item_oa_program_list layout. Each row shows
 * title, leader, creation time, member count and a coloured status word.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OAProgramListBean;
import com.beldaria.com.yistudent.util.TimeUtils;

import java.util.List;

public class OAProgramListAdapter extends CommonAdapter<OAProgramListBean.ItemBean> {

    public OAProgramListAdapter(Context context, List<OAProgramListBean.ItemBean> datas) {
        super(context, datas);
    }

    @Override
    public void convert(ViewHolder holder, OAProgramListBean.ItemBean itemBean, int mPosition) {
        holder.setText(R.id.item_oa_program_title,"任务名称："+itemBean.project_title);
        holder.setText(R.id.item_oa_program_response_person,"责任人："+itemBean.leader_name);
        // Uses the same date-time pattern, with four spaces, as the message list.
        holder.setText(R.id.item_oa_program_time,"创建时间："+TimeUtils.timeFormat(itemBean.create_time,"yyyy-MM-dd    HH:mm"));

        holder.setText(R.id.item_oa_program_member_count,"成员："+itemBean.member_count);

        TextView mStatusTv = (TextView) holder.getView(R.id.item_oa_program_state);
        // doing_status 1 and 0 each set their own text and colour. Any other value, including
        // null, clears the text and leaves the colour as it was.
        if("1".equals(itemBean.doing_status)){
            mStatusTv.setText("进行中");
            mStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_project_doing));
        }else if("0".equals(itemBean.doing_status)){
            mStatusTv.setText("已完成");
            mStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_project_finished));
        }else{
            mStatusTv.setText("");
        }
    }

    @Override
    public int getItemLayoutId() {
        // A fixed layout; unlike OAIndexGridAdpater, this adapter has no constructor option for
        // choosing another one.
        return R.layout.item_oa_program_list;
    }
}
