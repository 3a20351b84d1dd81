/*
 * Supermarket screen built on BaseFoodMarketFragment. It supplies the shop and banner requests,
 * one MarketListFragment per shop, and the screens opened for search, checkout and the cart.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Intent;

import com.beldaria.com.yistudent.activity.SearchActivity;
import com.beldaria.com.yistudent.activity.ShoppingCartActivity;
import com.beldaria.com.yistudent.activity.SubmitIndentActivity;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.life.fragment.MarketListFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

import java.util.ArrayList;

//超市
public class SupermarketFragment extends BaseFoodMarketFragment {

    @Override
    protected String getPageName() {
        return "超市界面";
    }

    @Override
    protected ArrayList<BaseFragment> getFragmentList(ArrayList<ShopEntity> list) {
        // Builds one child page per returned shop, in list order, each keyed by the shop's hopsid.
        // An empty shop list gives no pages.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            fragments.add(MarketListFragment.getFragment(list.get(i).getHopsid()));
        }
        return fragments;
    }

    @Override
    protected void requestShopList() {
        RequestParams params = new RequestParams();
        // The shop list request is sent with no parameters.
        execApi(ApiType.SUPERMAKELIST, params);
    }

    @Override
    protected void requestBannerList() {
        RequestParams params = new RequestParams().add("bann_posit", "3");
        execApi(ApiType.BANNERIMAGE, params);
    }

    @Override
    protected void clickSearch() {
        StatisticsUtils.onEvent(getContext(), "CLICK_SEARCH_WIDGET");
        //点击搜索
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // SearchActivity receives type as an int extra, while the cart receives it as the string
        // "2", so each receiver must read it with the matching getter.
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    protected void clickPay(String hopsid) {
        Intent it = new Intent(getActivity(), SubmitIndentActivity.class);
        // Checkout opens for a single shop, identified by its hopsid.
        it.putExtra("hopsid", hopsid);
        it.putExtra("Goodstype", "2");
        startActivity(it);
    }

    @Override
    protected void clickShopCar(String hopsid) {
        StatisticsUtils.onEvent(getContext(), "CLICK_MARKET_SHOPCAR");
        //点击购物车
        Intent it = new Intent(getActivity(), ShoppingCartActivity.class);
        it.putExtra("hopsid", hopsid);
        it.putExtra("type", "2");
        startActivity(it);
    }
}
