/*
 * Binds grid cells of icon, caption and count badge from OAIndexPageActivity.DemoBean entries on
 * top of CommonAdapter. convert fills each cell, and getItemLayoutId returns the cell layout
 * chosen in the constructor.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.oa.OAIndexPageActivity;

import java.util.List;

public class OAIndexGridAdpater extends CommonAdapter<OAIndexPageActivity.DemoBean> {

    private int itemLayoutId;

    public OAIndexGridAdpater(Context context, List<OAIndexPageActivity.DemoBean> datas, int itemLayoutId){
        super(context,datas);
        // -1 means no layout was given and selects item_oa_index; the two-argument constructor
        // passes -1.
        if(itemLayoutId == -1){
            this.itemLayoutId = R.layout.item_oa_index;
        }else{
            this.itemLayoutId = itemLayoutId;
        }
    }

    public OAIndexGridAdpater(Context context, List<OAIndexPageActivity.DemoBean> datas){
        this(context,datas,-1);
    }

    @Override
    public void convert(ViewHolder holder, OAIndexPageActivity.DemoBean demoBean, int mPosition) {
        holder.setImageResource(R.id.item_oa_index_image,demoBean.resId);
        holder.setText(R.id.item_oa_index_text,demoBean.text);
        TextView badgeTv = (TextView) holder.getView(R.id.item_oa_index_badge);
        // The badge shows only for a positive count, so a count of 3 shows the text 3. Zero or
        // negative hides it with GONE, so it takes no space.
        if(demoBean.badgeCount > 0){
            badgeTv.setVisibility(View.VISIBLE);
            badgeTv.setText(""+demoBean.badgeCount);
        }else{
            badgeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutId() {
        return this.itemLayoutId;
    }
}
