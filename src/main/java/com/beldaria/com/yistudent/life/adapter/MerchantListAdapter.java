/*
 * Binds ShopEntity items to the merchant row layout via BaseQuickAdapter, filling the score, name,
 * flag-driven labels, delivery notice and opening hours. Unlike the other merchant adapters it
 * loads no shop image. Whatever the gift flag says, it hides the gift badge and shows the gift
 * text.
 */
package com.beldaria.com.yistudent.life.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;

import java.util.List;

/**
 * 商家信息的Adapter
 */
public class MerchantListAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
    public MerchantListAdapter(@Nullable List<ShopEntity> data) {
        super(R.layout.item_life_recycler_view, data);
    }

    /**
     * The label strip is cleared and rebuilt from new_tags and spe_tags on each bind. A value of 1
     * adds the matching label, and any other value leaves it out.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        helper.setText(R.id.tv_score, String.valueOf(item.getHops_score()));
        helper.setText(R.id.tv_name, item.getHops_title());
        LinearLayout llContainer = helper.getView(R.id.ll_mark);
        llContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 12-pixel right margin separates the new label from the sale label when both flags are
        // 1.
        params.setMargins(0,0,12,0);
        if (item.getNew_tags()==1){
            llContainer.addView(getTagView(1),params);
        }
        if (item.getSpe_tags()==1){
            llContainer.addView(getTagView(2),params);
        }
        helper.setText(R.id.life_item_notice, item.getHops_sendprice() + "元起送 | 月销:" + item.getMonth_num());
        // 防止越界异常
        if(!TextUtils.isEmpty(item.getShop_starttime()) && !TextUtils.isEmpty(item.getStop_endtime())) {
            // Each time is cut to its first five characters, so 07:00:00 and 22:00:00 display as
            // 07:00-22:00.
            helper.setText(R.id.life_item_time, "营业: " + item.getShop_starttime().substring(0, 5) + "-" + item.getStop_endtime().substring(0, 5));
        } else {
            helper.setText(R.id.life_item_time, "");
        }

        // setGone takes a visible flag here: false hides the gift icon and true shows the gift
        // text. The text comes straight from getGift.
        helper.setGone(R.id.iv_has_gift,false);
        helper.setGone(R.id.tv_gift_content,true);
        helper.setText(R.id.tv_gift_content,item.getGift());

    }


    /**
     * Type 1 gives the new-merchant drawable and 2 the sale drawable; other values return an
     * ImageView with no image.
     */
    private ImageView getTagView(int type){
        ImageView imageView = new ImageView(mContext);
        /**
         * 1:新商家
         * 2:特惠优选
         */
        if (type == 1){
            imageView.setImageResource(R.drawable.icon_new_label);
        }else if (type == 2){
            imageView.setImageResource(R.drawable.icon_sale_label);
        }
        return imageView;
    }
}
