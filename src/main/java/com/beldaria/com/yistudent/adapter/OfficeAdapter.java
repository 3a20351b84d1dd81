/*
 * Shows a menu of text labels, each paired with an image resource taken from a parallel list at
 * the same position.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;

import java.util.List;

public class OfficeAdapter extends CommonAdapter<String>{
    private List<Integer> integerList;
    public OfficeAdapter(Context context, List<String> datas, List<Integer> integerList) {
        super(context, datas);
        this.integerList = integerList;
    }

    @Override
    public void convert(ViewHolder holder, String s, int mPosition) {
        holder.setText(R.id.tv_content, s);
        ImageView iv = holder.getView(R.id.iv_image);
        // integerList must hold at least as many entries as datas. Position 2 shows datas entry 2
        // with integerList entry 2, and a shorter list throws IndexOutOfBoundsException.
        iv.setImageResource(integerList.get(mPosition));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_office_menu;
    }
}
