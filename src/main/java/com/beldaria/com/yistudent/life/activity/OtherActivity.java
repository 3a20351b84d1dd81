/*
 * "Other" category version of the BaseLifeActivity list screen. It differs from MarketActivity
 * only in its values: banner position "6", shop type 3, search type 3. Shop and goods taps go to
 * OtherMerchantDetailActivity instead of the supermarket detail.
 */
package com.beldaria.com.yistudent.life.activity;

import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.life.entity.GoodsEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;

public class OtherActivity extends BaseLifeActivity {
    @Override
    public void dealLogicAfterInitView() {
        super.dealLogicAfterInitView();
        setTitle("其他");
    }

    @Override
    protected void requestBannerList() {
        // Banner slot "6" selects the banners for this category.
        RequestParams params = new RequestParams().add("bann_posit", "6");
        execApi(ApiType.BANNERIMAGE, params);
    }

    @Override
    protected void requestFilter() {

    }

    @Override
    protected void requestData(int page, String sort) {
        RequestParams params = new RequestParams();
        // hops_type 3 selects this category's shops. The page and sort arrive from the base class.
        params.add("hops_type", 3);
        params.add("sort", sort);
        params.add("page", page);
        execApi(ApiType.GET_LIFE_FOOD_MARKET_INFO, params);
    }

    @Override
    protected void toSearch() {
        LifeSearchActivity.startSearch(this, 3);
    }

    @Override
    protected void onShopItemClickListener(int position, ShopEntity entity) {
        OtherMerchantDetailActivity.startActivity(this, entity.getHopsid());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid tap opens LifeListActivity with type 3 and the tapped position.
        LifeListActivity.startActivity(this, 3, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsEntity entity = (GoodsEntity) adapter.getItem(position);
        // Unlike MarketActivity, no category id is passed. The detail screen only takes a shop id
        // and a goods id.
        OtherMerchantDetailActivity.startActivity(this, entity.getHopsid(), entity.getGoodsid());
    }
}
