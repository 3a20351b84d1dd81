/*
 * Fills each row's name view with the given string and puts the same fixed text into its second
 * view at every position.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;

import com.beldaria.com.yistudent.R;

import java.util.List;

public class OfficeApprovalDetailsTypeAdapter  extends CommonAdapter<String>{
    public OfficeApprovalDetailsTypeAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public void convert(ViewHolder holder, String s, int mPosition) {
        holder.setText(R.id.tv_name, s);
        holder.setText(R.id.tv_text,"测试");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_office_approval_details;
    }
}
