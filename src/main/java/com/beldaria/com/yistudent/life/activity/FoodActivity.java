/*
 * Food screen that fills BaseLifeActivity's hooks: it requests the banner and shop pages with
 * hops_type 1, opens food search, and sends taps to merchant detail or to the category list.
 */
package com.beldaria.com.yistudent.life.activity;

import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.life.entity.GoodsEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;

public class FoodActivity extends BaseLifeActivity {


    @Override
    public void dealLogicAfterInitView() {
        // The base setup runs first, so all views and the initial requests are ready before the
        // title is set.
        super.dealLogicAfterInitView();
        setTitle("美食");
    }

    @Override
    protected void requestBannerList() {
        RequestParams params = new RequestParams().add("bann_posit", "2");
        execApi(ApiType.BANNERIMAGE, params);
    }

    @Override
    protected void requestFilter() {
    }

    @Override
    protected void requestData(int page, String sort) {
        RequestParams params = new RequestParams();
        // hops_type 1 goes with every list request; sort and page come from the base class's
        // paging state.
        params.add("hops_type", 1);
        params.add("sort", sort);
        params.add("page", page);
        execApi(ApiType.GET_LIFE_FOOD_MARKET_INFO, params);
    }

    @Override
    protected void toSearch() {
        LifeSearchActivity.startSearch(this, 1);
    }

    @Override
    protected void onShopItemClickListener(int position, ShopEntity entity) {
        FoodMerchantDetailActivity.startActivity(this, entity.getHopsid());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position (0 to 3) becomes the list screen's starting tab, with type 1.
        LifeListActivity.startActivity(this, 1, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items in the hot list are GoodsEntity, so the detail screen receives both the hopsid and
        // the goodsid.
        GoodsEntity entity = (GoodsEntity) (adapter.getItem(position));
        FoodMerchantDetailActivity.startActivity(this, entity.getHopsid(), entity.getGoodsid());
    }
}
