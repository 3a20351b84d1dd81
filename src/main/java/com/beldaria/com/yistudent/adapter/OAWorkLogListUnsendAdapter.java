/*
 * Binds draft work log rows in the item_work_log_list layout, adding a visible check area that
 * lets the user mark rows. Selection lives in each bean's selected field, so it survives row
 * recycling and can be read back from the data list by whoever holds it.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.MyTextUtils;

import java.util.List;

public class OAWorkLogListUnsendAdapter extends CommonAdapter<OAWorkLogListItemBean.DataBean>{

    public OAWorkLogListUnsendAdapter(Context context, List<OAWorkLogListItemBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public void convert(ViewHolder holder, final OAWorkLogListItemBean.DataBean dataBean, int mPosition) {
        View selectLayout = holder.getView(R.id.item_work_log_list_checklayout);
        selectLayout.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind, so it always toggles the bean now shown in
        // this row. notifyDataSetChanged then rebinds the rows, which redraws the check icon from
        // the flipped field.
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataBean.selected = !dataBean.selected;
                notifyDataSetChanged();
            }
        });
        ImageView selectImage = holder.getView(R.id.item_work_log_list_checkImage);
        // The icon is chosen from the bean, not from the view, and both cases set it so recycled
        // rows show the right state.
        if(dataBean.selected){
            selectImage.setImageResource(R.drawable.ic_work_log_item_checked);
        }else{
            selectImage.setImageResource(R.drawable.ic_work_log_item_normal);
        }

        holder.setText(R.id.item_work_log_list_name, MyTextUtils.getStringFromEnd(dataBean.sender_username, 2));
        holder.setText(R.id.item_work_log_list_title, dataBean.blog_title);
        holder.setText(R.id.item_work_log_list_content, dataBean.blog_content);
        holder.setText(R.id.item_work_log_list_time, TimeUtils.timeFormat(dataBean.create_time, "yyyy-MM-dd    HH:mm"));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_work_log_list;
    }
}
