/*
 * Shows a plain list of strings, binding each to tv_text in item_office_type through
 * CommonAdapter, with no click handling and no state of its own.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;

import com.beldaria.com.yistudent.R;

import java.util.List;

public class OfficeTypeAdapter extends CommonAdapter<String>{
    public OfficeTypeAdapter(Context context, List<String> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, String s, int mPosition) {
        holder.setText(R.id.tv_text,s);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_office_type;
    }
}
