/*
 * Supermarket version of the BaseLifeActivity list screen. It fills in the base class hooks with
 * supermarket values: banner position "3", shop type 2 for the list request, search type 2, and
 * MarkMerchantDetailActivity as the target for both shop and goods taps.
 */
package com.beldaria.com.yistudent.life.activity;

import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.life.entity.GoodsEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;

public class MarketActivity extends BaseLifeActivity {

    @Override
    public void dealLogicAfterInitView() {
        super.dealLogicAfterInitView();
        setTitle("超市");
    }

    @Override
    protected void requestBannerList() {
        // Banner slot "3" selects the supermarket banners. OtherActivity uses "6".
        RequestParams params = new RequestParams().add("bann_posit", "3");
        execApi(ApiType.BANNERIMAGE, params);
    }

    @Override
    protected void requestFilter() {

    }

    @Override
    protected void requestData(int page, String sort) {
        RequestParams params = new RequestParams();
        // The page and sort come from the base class. Only hops_type 2 separates this list from
        // the one in OtherActivity.
        params.add("hops_type", 2);
        params.add("sort", sort);
        params.add("page", page);
        execApi(ApiType.GET_LIFE_FOOD_MARKET_INFO, params);
    }

    @Override
    protected void toSearch() {
        LifeSearchActivity.startSearch(this, 2);
    }

    @Override
    protected void onShopItemClickListener(int position, ShopEntity entity) {
        MarkMerchantDetailActivity.startActivity(this, entity.getHopsid());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The category grid tap opens LifeListActivity with type 2 and the tapped position.
        LifeListActivity.startActivity(this, 2, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsEntity entity = (GoodsEntity) adapter.getItem(position);
        // Goods taps pass the shop id, category id and goods id, so the detail screen can open on
        // that item.
        MarkMerchantDetailActivity.startActivity(this, entity.getHopsid(), entity.getGoryoneid(), entity.getGoodsid());
    }
}
