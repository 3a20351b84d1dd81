/*
 * Builds the life home screen: a pull-to-refresh container holding a banner carousel, three
 * category entries, a hot-merchant strip and a list of shops. Loading and refreshing both send two
 * independent calls, one for the life home data and one for the banner images, and
 * onResponseSuccess tells them apart by API type. The home response fills the hot-merchant view
 * and rebuilds one flat list in which header entries separate new shops from recommended ones. A
 * tap on a shop opens the detail screen for its shop type, and a failed call just stops the
 * refresh spinner after the base class handles it.
 */
package com.beldaria.com.yistudent.life.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.beldaria.com.yistudent.BaseOnItemClickListener;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.BannerListBean;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.company.ImageLoopAdapter;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.life.activity.FoodActivity;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarketActivity;
import com.beldaria.com.yistudent.life.activity.OtherActivity;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;
import com.beldaria.com.yistudent.life.adapter.LifeAdapter;
import com.beldaria.com.yistudent.life.entity.GetLifeHome;
import com.beldaria.com.yistudent.life.entity.LifeHomeEntity;
import com.beldaria.com.yistudent.life.widget.HotMerchantView;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.CusRefreshLayout;

import java.util.ArrayList;

public class LifeFragment extends BaseFragment {

    // 容器
    private CusRefreshLayout refreshLayout;

    private RollPagerView pagerView;

    private TextView tvFood, tvMarket, tvOther;
    private HotMerchantView merchantView;
    private RecyclerView recyclerView;

    /**
     * Created on the first home response and kept afterwards; later home responses only notify it.
     */
    private LifeAdapter adapter = null;
    /**
     * Flat list behind the shop list: a header entry with view_type 0, the new shops, a second
     * header, then the recommended shops.
     */
    private ArrayList<ShopEntity> entities = new ArrayList<>();



    @Override
    public int setContentLayout() {
        return R.layout.fragment_life;
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView(View view) {
        // The layout's root view must be the CusRefreshLayout, since it is cast directly rather
        // than looked up by id.
        refreshLayout = (CusRefreshLayout) view;
        pagerView = (RollPagerView) view.findViewById(R.id.life_view_pager);
        tvFood = (TextView) view.findViewById(R.id.tv_food);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        refreshLayout.setProgressViewOffset(true, 100, 210);
        // A pull repeats both startup requests; the spinner stops only when the home response or
        // an error arrives, never on the banner response.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestBanner();
                RequestParams params = new RequestParams();
                execApi(ApiType.GET_LIFE_HOME, params);

            }
        });

        tvMarket = (TextView) view.findViewById(R.id.tv_market);
        tvOther = (TextView) view.findViewById(R.id.tv_other);
        merchantView = (HotMerchantView) view.findViewById(R.id.merchantView);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_life);

        view.findViewById(R.id.tv_food).setOnClickListener(this);
        view.findViewById(R.id.tv_market).setOnClickListener(this);
        view.findViewById(R.id.tv_other).setOnClickListener(this);

        AppBarLayout layout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is enabled only while the app bar is fully expanded (offset 0); once it
                // is scrolled up by any amount the offset turns negative and refreshing is turned
                // off.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        RequestParams params = new RequestParams();
        // The layout manager is set here, before the first home response attaches the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        execApi(ApiType.GET_LIFE_HOME, params);
        requestBanner();
    }

    public void requestBanner(){
        RequestParams params = new RequestParams();
        // The banner request always sends the same fixed bann_posit value.
        params.add("bann_posit", 5);
        execApi(ApiType.BANNERIMAGE, params);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_food:
                intent = new Intent(getContext(), FoodActivity.class);
                break;
            case R.id.tv_market:
                intent = new Intent(getContext(), MarketActivity.class);
                break;
            case R.id.tv_other:
                intent = new Intent(getContext(), OtherActivity.class);
                break;
        }
        // Clicks from any other view leave intent null and start nothing.
        if (intent != null) startActivity(intent);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.GET_LIFE_HOME.equals(req.getApi())) {
            refreshLayout.setRefreshing(false);
            GetLifeHome get = (GetLifeHome) req.getData();
            LifeHomeEntity entity = get.getData();
            merchantView.setDatas(entity.getHot_hops());

            // The list is cleared and rebuilt on every home response, so a refresh replaces the
            // entries rather than appending; for example 3 new and 4 recommended shops give 9
            // entries, with headers at positions 0 and 4.
            entities.clear();
            ShopEntity newShop = new ShopEntity();
            newShop.view_type = 0;
            newShop.setHops_title("新入店铺");
            entities.add(newShop);
            entities.addAll(entity.getNew_hops());
            ShopEntity recommendShop = new ShopEntity();
            recommendShop.view_type = 0;
            recommendShop.setHops_title("推荐商家");
            entities.add(recommendShop);
            entities.addAll(entity.getStick_hops());
            if (adapter == null) {
                adapter = new LifeAdapter(entities, getContext());
                // Routes by shop type: 1 opens the food merchant screen, 2 the market merchant
                // screen and 3 the other merchant screen; any other value opens nothing.
                adapter.setOnItemClickLisntener(new LifeAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position, ShopEntity entity) {
                        if (entity.getHops_type() == 1) {
                            FoodMerchantDetailActivity
                                .startActivity(getContext(), entity.getHopsid());
                        } else if (entity.getHops_type() == 2) {
                            MarkMerchantDetailActivity
                                .startActivity(getContext(), entity.getHopsid());
                        } else if (entity.getHops_type() == 3) {
                            OtherMerchantDetailActivity.startActivity(getContext(), entity.getHopsid());
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            
        } else if (ApiType.BANNERIMAGE.equals(req.getApi())){
            BannerListBean bannerListBean = (BannerListBean) req.getData();
            // Each banner response builds a new loop adapter that replaces the previous images,
            // and the click listener receives the whole response bean.
            pagerView.setAdapter(new ImageLoopAdapter(bannerListBean.getData(), pagerView));
            pagerView.setOnItemClickListener(new BaseOnItemClickListener(getContext(), bannerListBean));
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Stops the spinner whichever of the two calls failed.
        refreshLayout.setRefreshing(false);
    }
}
