/*
 * Builds a shop-browsing screen inside a pull-to-refresh layout: a looping banner carousel on top,
 * a tab strip with one page per shop, and a cart bar at the bottom. Subclasses make the actual
 * requests and supply one page fragment per shop. Replies arrive in onResponseSuccess, which
 * either fills the banner carousel or builds the shop pages and tabs. The cart bar reports item
 * counts so the matching tab shows a number, and changing page tells the cart bar which shop is
 * current. onResume fetches banners and shops only while their lists are empty.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ActivityBannerInfoUrl;
import com.beldaria.com.yistudent.activity.MenuDetailsActivity;
import com.beldaria.com.yistudent.bean.BannerListBean;
import com.beldaria.com.yistudent.bean.shop.GetShopInfo;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.shopcar.widget.BottomShopCarView;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyTabLayout;
import com.beldaria.com.yistudent.view.android.CusRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @describ 超市美食
 */

public abstract class BaseFoodMarketFragment extends BaseFragment {

    /**
     * Banner carousel; its pages and click targets both come from bannerList by position.
     */
    private RollPagerView pagerView=null;

    private MyTabLayout tabLayout=null;

    private ViewPager viewPager=null;

    private MyAdapter adapter=null;

    private BottomShopCarView carView;

    private ImageView imEmpty=null;

    /**
     * Shop list whose index order must match the tabs and the pages: tab i, page i and
     * shops.get(i) all refer to the same shop.
     */
    private ArrayList<ShopEntity> shops=null;

    private CusRefreshLayout refreshLayout;

    private AppBarLayout appBarLayout;

    /**
     * One page fragment per shop from getFragmentList; MyAdapter reads this list directly, so it
     * must stay the same length as shops.
     */
    private ArrayList<BaseFragment> fragments;

    private int height=0;

    /**
     * Backing list for ImageLoopAdapter and the banner click handler, both of which index it by
     * carousel position.
     */
    private List<BannerListBean.DataBean> bannerList;

    protected BottomShopCarView.Callback callback;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_food1;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        // 50dp converted to pixels by the screen density.
        height= Util.dip2px(getContext(), 50);

        pagerView=(RollPagerView)view.findViewById(R.id.cate_view_pager);
        view.findViewById(R.id.cate_search_layout).setOnClickListener(this);

        tabLayout=(MyTabLayout)view.findViewById(R.id.tabs);
        viewPager=(ViewPager)view.findViewById(R.id.viewpager);
        carView=(BottomShopCarView)view.findViewById(R.id.shopCarView);


        appBarLayout=(AppBarLayout)view.findViewById(R.id.appbar_layout);
        // The layout's root view itself is cast to CusRefreshLayout, so fragment_food1 must have
        // that type as its root or this throws ClassCastException.
        refreshLayout=(CusRefreshLayout)view;
        // Standard SwipeRefreshLayout arguments: the spinner scales in, starting 20px above the
        // top and coming to rest 100px down.
        refreshLayout.setProgressViewOffset(true, -20, 100);
        refreshLayout.setColorSchemeColors(Color.RED);

        imEmpty=(ImageView)view.findViewById(R.id.iv_empty);

        // getNumber scans every shop and sets the count on each tab whose shop id matches; it
        // needs shops to be non-null when the cart bar calls it.
        carView.setCallback(new BottomShopCarView.Callback() {
            @Override
            public void getNumber(String hopsid, int number) {

                for (int i=0; i < shops.size(); i++) {
                    if (hopsid.equals(shops.get(i).getHopsid())){
                        tabLayout.setNumber(i,number);
                    }
                }
            }

            @Override
            public void clickPay(String hopsid) {
                // The qualified this calls the fragment's abstract clickPay rather than this
                // anonymous callback's own clickPay, which would recurse forever.
                BaseFoodMarketFragment.this.clickPay(hopsid);
            }

            @Override
            public void clickShopCar(String hospid) {
                BaseFoodMarketFragment.this.clickShopCar(hospid);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

        // The clicked position indexes bannerList, and bann_type picks the target: "1" and "2"
        // open ActivityBannerInfoUrl with the content as "url", while "3" and "4" open
        // MenuDetailsActivity with the content as "goodsId" and type 1 or 2; any other type does
        // nothing.
        pagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BannerListBean.DataBean data=bannerList.get(position);
                Intent intent=new Intent();
                switch (data.getBann_type()){
                    case "1"://文本
                        intent.setClass(getActivity(), ActivityBannerInfoUrl.class);
                        intent.putExtra("url",data.getBann_content());
                        startActivity(intent);
                        break;
                    case "2"://外链
                        intent.setClass(getActivity(), ActivityBannerInfoUrl.class);
                        intent.putExtra("url",data.getBann_content());
                        startActivity(intent);
                        break;
                    case "3"://商品
                        intent.setClass(getActivity(), MenuDetailsActivity.class);

                        intent.putExtra("goodsId",data.getBann_content());
                        intent.putExtra("type",1);
                        startActivity(intent);
                        break;
                    case "4"://超市
                        intent.setClass(getActivity(), MenuDetailsActivity.class);
                        intent.putExtra("goodsId",data.getBann_content());
                        intent.putExtra("type",2);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Keeps the cart bar bound to the shop at the selected page's index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                carView.setShopId(shops.get(position).getHopsid());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; any negative offset, e.g.
                // -30 once it starts to collapse, turns pull-to-refresh off so a downward drag
                // scrolls the bar back open instead of refreshing.
                if (verticalOffset>=0){
                    refreshLayout.setEnabled(true);
                }else {
                    refreshLayout.setEnabled(false);
                }

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-requests only the shop list, not the banners.
                requestShopList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cate_search_layout:
                clickSearch();
                break;
        }
    }

    @Override
    public void onResponseSuccess(final ResponseData req) {

        // Each banner reply replaces the list and installs a fresh adapter so the carousel picks
        // up the new count.
        if (ApiType.BANNERIMAGE.equals(req.getApi())){
            BannerListBean listBean=(BannerListBean)req.getData();
            bannerList=listBean.getData();
            pagerView.setAdapter(new ImageLoopAdapter(pagerView));
        }else if (ApiType.SHOPSLIST.equals(req.getApi())
                ||req.getApi().equals(ApiType.SUPERMAKELIST)){
            // Both shop-list APIs share this path, and the spinner is stopped before the result is
            // checked.
            refreshLayout.setRefreshing(false);
            GetShopInfo data=(GetShopInfo)req.getData();
            // When there are no shops, the placeholder image is shown and any pager built earlier
            // is left as it was.
            if (shops == null || shops.isEmpty()) {
                imEmpty.setVisibility(View.VISIBLE);
            }else {
                imEmpty.setVisibility(View.GONE);
                fragments=getFragmentList(shops);
                // If the subclass returns null, the pager and tabs are not rebuilt, yet the
                // placeholder stays hidden.
                if (fragments!=null){
                    // Uses the child fragment manager because the shop pages are nested inside
                    // this fragment.
                    adapter=new MyAdapter(getChildFragmentManager());
                    viewPager.setAdapter(adapter);
                    // 将TabLayout和ViewPager关联起来
                    tabLayout.setShops(shops);
                    tabLayout.setupWithViewPager(viewPager);
                    if (!shops.isEmpty()){
                        // ViewPager does not call onPageSelected for the initial page 0, so the
                        // cart bar is pointed at the first shop here.
                        carView.setShopId(shops.get(0) .getHopsid());
                    }
                }
            }
        }
    }


    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Guards against an error reply that arrives before initView has assigned the layout.
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any spinner left running from before the fragment was paused.
        refreshLayout.setRefreshing(false);
        // Each list is fetched only while it is missing or empty, so coming back to this screen
        // does not re-request data that is already loaded.
        if (bannerList==null||bannerList.isEmpty()){
            requestBannerList();
        }
        if (shops==null||shops.isEmpty()){
            requestShopList();
        }
    }

    /**
     * 获取商铺列表
     */
    protected abstract void requestShopList();

    /**
     * 获取banner列表
     */
    protected abstract void requestBannerList();

    /**
     * 点击搜索
     */
    protected abstract void clickSearch();

    /**
     * 点击去支付
     */
    protected abstract void clickPay(String hopsid);

    /**
     * 点击购物车
     */
    protected abstract void clickShopCar(String hospid);

    /**
     * 获取内容列表
     */
    protected abstract ArrayList<BaseFragment> getFragmentList(ArrayList<ShopEntity> shops);

    /**
     * getRealCount gives the number of distinct banners, and the looping adapter repeats them;
     * each page is a new full-size, center-cropped ImageView.
     */
    private class ImageLoopAdapter extends LoopPagerAdapter {
        public ImageLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The image URL is ApiType.image followed by the banner's picture path, with
            // image_default as both the placeholder and the error image.
            ImageLoader.loadImage(getActivity(), R.drawable.image_default, R.drawable.image_default, ApiType.image+bannerList.get(position).getBann_pics(), view);
            return view;
        }

        @Override
        public int getRealCount() {
            return bannerList.size();
        }
    }

    /**
     * Pages come from fragments and titles from shops at the same index, so the two lists must
     * stay aligned.
     */
    private class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return shops.get(position).getHops_title();
        }


    }

}
