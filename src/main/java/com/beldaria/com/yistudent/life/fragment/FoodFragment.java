/*
 * Supplies the food page's pieces to BaseFoodMarketFragment. It requests the shop list and the
 * banners through execApi, and turns each returned shop into a FoodListFragment keyed by its
 * hopsid. It handles the search, pay and cart clicks by logging statistics where shown and
 * launching activities with the extras they read.
 */
package com.beldaria.com.yistudent.life.fragment;

import android.content.Intent;

import com.beldaria.com.yistudent.activity.SearchActivity;
import com.beldaria.com.yistudent.activity.ShoppingCartActivity;
import com.beldaria.com.yistudent.activity.SubmitIndentActivity;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.fragment.BaseFoodMarketFragment;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

import java.util.ArrayList;

/**
 * 美食页面
 */
public class FoodFragment extends BaseFoodMarketFragment {

    @Override
    protected ArrayList<BaseFragment> getFragmentList(ArrayList<ShopEntity> hopslist) {
        // One FoodListFragment per shop, in the shop list's order, each given its hopsid and no
        // target row.
        ArrayList<BaseFragment>fragments=new ArrayList<>();
        for (int i = 0; i < hopslist.size(); i++) {
            fragments.add(FoodListFragment.getFragment(hopslist.get(i).getHopsid()));
        }
        return fragments;
    }

    @Override
    protected void requestShopList() {
        RequestParams params = new RequestParams();
        execApi(ApiType.SHOPSLIST, params);
    }

    @Override
    protected void requestBannerList() {
        RequestParams params = new RequestParams();
        // The banner request carries bann_posit "2", while the shop list request above carries no
        // parameters.
        params.add("bann_posit", "2");
        execApi(ApiType.BANNERIMAGE,params);
    }

    @Override
    protected String getPageName() {
        return "美食";
    }

    @Override
    protected void clickSearch() {
        //统计事件
        StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_SEARCH");
        Intent it = new Intent(getActivity(), SearchActivity.class);
        // The search type is an int extra here, unlike the string "1" given to the cart screen, so
        // each receiving screen must read it with the matching getter.
        it.putExtra("type",1);
        startActivity(it);
    }

    @Override
    protected void clickPay(String hopsid) {
        Intent it = new Intent(getActivity(),SubmitIndentActivity.class);
        it.putExtra("hopsid",hopsid);
        // Goodstype goes as the string "2", together with the shop id the order is for.
        it.putExtra("Goodstype","2");
        startActivity(it);

    }

    @Override
    protected void clickShopCar(String hopsid) {
        //统计事件
        StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_SHOPCAR");
        // 跳转到对应栏目的购物车界面
        Intent it = new Intent(getActivity(),ShoppingCartActivity.class);
        // The cart screen gets the shop id whose cart to show, and type as a string.
        it.putExtra("hopsid",hopsid);
        it.putExtra("type","1");
        startActivity(it);
    }
}
