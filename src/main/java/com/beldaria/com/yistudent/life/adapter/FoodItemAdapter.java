/*
 * Binds FoodsInfoDataBean items to the product row layout via BaseQuickAdapter's convert. Each
 * bind loads the small picture, writes the current price and shows the original price struck
 * through. It then swaps in at most one label chosen by addLabel from the tag code and writes a
 * stock line. addLabel returning null means no label applies.
 */
package com.beldaria.com.yistudent.life.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.FoodsInfoDataBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

/**
 * 多个商品的Adapter
 */
public class FoodItemAdapter extends BaseQuickAdapter<FoodsInfoDataBean, BaseViewHolder> {
    public FoodItemAdapter(@Nullable List<FoodsInfoDataBean> data) {
        super(R.layout.item_life_product, data);

    }

    /**
     * Every field is rewritten on each bind because rows are recycled between items.
     */
    @Override
    protected void convert(BaseViewHolder helper, FoodsInfoDataBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.life_item_image);
        ImageLoader.loadImage(mContext, ApiType.image + item.getFoods_smallpics(), imageView);
        helper.setText(R.id.tv_title, item.getFoods_title());
        helper.setText(R.id.tv_price, item.getFoods_pricetwo());
        TextView price = (TextView) helper.getView(R.id.tv_old_price);
        // 添加删除线
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setText(item.getFoods_priceone());
        LinearLayout tagContainer = helper.getView(R.id.ll_mark);
        // Removing old children before adding keeps a recycled row from showing the previous
        // item's label.
        tagContainer.removeAllViews();
        ImageView imageView1 = addLabel(item.getFoods_tags());
        if (imageView1 != null) {
            tagContainer.addView(imageView1);
        }
        TextView notice = (TextView) helper.getView(R.id.life_item_notice);
        // For example, month 30, residue 5 and renum 2 give "月销 30  |  库存 5  |  限购 2". The limit
        // comes from getGoods_renum, while the other two values use the foods_ getters.
        notice.setText("月销 " + item.getFoods_monthnum() + "  |  库存 " + item.getFoods_residuenum() + "  |  限购 " + item.getGoods_renum());
    }

    /**
     * 根据Goods_tags来设置显示的Tag
     *
     * @param goods_tags
     */
    private ImageView addLabel(int goods_tags) {
        ImageView imageView = null;
        if (goods_tags == 2) {
            imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.icon_sale_label);
        } else if (goods_tags == 3) {
            imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.icon_new_label);
        }
        return imageView;
    }
}
