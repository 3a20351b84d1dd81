/*
 * Binds GoodsEntity items to the product list layout, with a mode field choosing which secondary
 * figure a row shows. convert always loads the round picture, the title and the current price,
 * then type decides between showing the original price and showing the remaining stock.
 */
package com.beldaria.com.yistudent.life.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.life.entity.GoodsEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

/**
 * 一个商品的Adapter
 */
public class ProductListAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {
    /**
     * Defaults to 0. A value of 1 writes the old price and 2 writes the stock; any other value
     * leaves both views as the layout or the previous bind left them.
     */
    public int type = 0;
    public ProductListAdapter(@Nullable List<GoodsEntity> data) {
        super(R.layout.item_product_list, data);
    }
    public ProductListAdapter(@Nullable List<GoodsEntity> data,int type) {
        this(data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_src);
        ImageLoader.loadRoundImage(mContext, ApiType.image + item.getGoods_smallpics(), imageView);
        helper.setText(R.id.tv_name, item.getGoods_title());
        helper.setText(R.id.tv_price, "¥" + item.getGoods_pricetwo());
        // In mode 1, setGone is given true, so tv_renunm stays visible while the old price is
        // written. Mode 2 likewise keeps tv_old_price visible while the stock count is written.
        if (type == 1){
            helper.setGone(R.id.tv_renunm,true);
            helper.setText(R.id.tv_old_price, "¥" + item.getGoods_priceone());
        }else if (type == 2){
            helper.setGone(R.id.tv_old_price,true);
            helper.setText(R.id.tv_renunm, item.getGoods_residuenum() + "");
        }
    }
}
