/*
 * Binds GoodsEntity items to a caller-chosen layout through BaseQuickAdapter. convert loads the
 * round small picture and writes the title, the current price prefixed with a yuan sign, and the
 * remaining stock.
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
 * 热卖商品的Adapter
 */
public class HotMerchantAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {
    /**
     * The layout id comes from the caller, so that layout must contain iv_src, tv_name, tv_price
     * and tv_renumber, because convert looks up those ids on every bind.
     */
    public HotMerchantAdapter(int layoutResId, @Nullable List<GoodsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        ImageView src = (ImageView) helper.getView(R.id.iv_src);
        ImageLoader.loadRoundImage(mContext, ApiType.image + item.getGoods_smallpics(), src);
        helper.setText(R.id.tv_name, item.getGoods_title());
        helper.setText(R.id.tv_price, "¥" + item.getGoods_pricetwo());
        helper.setText(R.id.tv_renumber, "库存:" + item.getGoods_residuenum());
    }
}
