/*
 * Abstract template for a screen that shows a banner pager, a category grid, a horizontal
 * hot-merchant list and a paged, sortable vertical merchant list; subclasses supply the actual
 * requests and navigation. initView binds the views, and dealLogicAfterInitView then wires layout
 * managers, pull-to-refresh and the sort popup, and fires the first banner and page-1 requests.
 * Results come back through onResponseSuccess: banner data builds the pager, while market data
 * clears the list on a first-page response and appends shops otherwise, creating the list adapter
 * only once. The fields page, sort1 and curType carry paging and sort state between refresh, popup
 * choice, load-more and error handling.
 */
package com.beldaria.com.yistudent.life.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.BaseOnItemClickListener;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.BannerListBean;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.company.ImageLoopAdapter;
import com.beldaria.com.yistudent.life.adapter.CommonMerchantAdapter;
import com.beldaria.com.yistudent.life.adapter.HotMerchantAdapter;
import com.beldaria.com.yistudent.life.dialog.SortPopup;
import com.beldaria.com.yistudent.life.entity.GetFoodMarket;
import com.beldaria.com.yistudent.life.entity.LifeFoodMarketlistEntity;
import com.beldaria.com.yistudent.life.entity.LifeTypeEntity;
import com.beldaria.com.yistudent.life.widget.RightArrowText;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.CusRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLifeActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {

    private LinearLayout sortLayout = null;
    private AppBarLayout appBarLayout;
    private CusRefreshLayout refreshLayout;
    private RollPagerView pagerView;
    private GridView gridView;
    private RecyclerView recyclerView;
    private RecyclerView hotRecyclerView;
    private ImageView ivSearch;
    private RightArrowText t1, t2, t3;
    private SortPopup popup;
    /**
     * Stays null until the first market response creates it, after which it is reused;
     * onResponseError checks for that null.
     */
    private CommonMerchantAdapter adapter;

    /**
     * Which sort header (1, 2 or 3) last opened the popup; the popup's item listener reads it to
     * choose the sort key family.
     */
    private int curType = 1;
    /**
     * Page of the latest list request: reset to 1 on refresh or a new sort, raised on load-more,
     * lowered again on failure.
     */
    private int page = 1;
    /**
     * Sort key sent with every list request; it stays empty until a popup choice sets a value such
     * as score_desc.
     */
    private String sort1 = "";

    /**
     * Backing list handed to the merchant adapter; it is cleared and refilled in place, so the
     * adapter must keep holding this same instance.
     */
    private ArrayList<ShopEntity> datas = new ArrayList<ShopEntity>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_life_base);
    }

    @Override
    public void initView() {
        setLeftTitleClickFinishActivity();
        appBarLayout = (AppBarLayout) findView(R.id.appbar_layout);
        // 搜索
        ivSearch = (ImageView) findView(R.id.title_right_img);
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setPadding(10, 5, 10, 5);
        ivSearch.setImageResource(R.drawable.search_icon);
        ivSearch.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivSearch.setOnClickListener(this);

        refreshLayout = (CusRefreshLayout) findView(R.id.refreshLayout);
        gridView = (GridView) findView(R.id.gv_category);
        pagerView = (RollPagerView) findView(R.id.life_view_pager);
        hotRecyclerView = (RecyclerView) findView(R.id.hot_recyclerView);
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        sortLayout = (LinearLayout) findView(R.id.ll_category_container);
        t1 = (RightArrowText) findView(R.id.t1);
        t2 = (RightArrowText) findView(R.id.t2);
        t3 = (RightArrowText) findView(R.id.t3);
        t1.setTitle("评分");
        t2.setTitle("月销");
        t3.setTitle("起送价");

        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);

        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
    }


    /**
     * Subclass sends the banner request; onResponseSuccess handles the result when its api equals
     * ApiType.BANNERIMAGE.
     */
    protected abstract void requestBannerList();

    /**
     * Subclass sends the list request for this page and sort key; onResponseSuccess only handles
     * it when its api equals GET_LIFE_FOOD_MARKET_INFO.
     */
    protected abstract void requestData(int page, String sort);

    protected abstract void requestFilter();

    /**
     * Called when the search icon is clicked.
     */
    protected abstract void toSearch();

    /**
     * Receives the tapped position together with the element of datas at that position.
     */
    protected abstract void onShopItemClickListener(int position, ShopEntity entity);


    @Override
    public void dealLogicAfterInitView() {
        // Hot merchants scroll horizontally, while the main merchant list scrolls vertically.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecyclerView.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager1);

        // This local grid adapter is separate from the merchant-list field of the same name; grid
        // taps go to the subclass's onItemClick(AdapterView...).
        MyAdapter adapter = new MyAdapter(getTypeEntities(), this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0);
                // any collapse gives a negative offset and disables it.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the banner and restarts paging at page 1 with the current sort,
                // so the first-page branch of onResponseSuccess replaces the rows.
                requestBannerList();
                page = 1;
                requestData(page, sort1);
            }
        });
        popup = new SortPopup(this);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a new sort always restarts paging at page 1.
                page = 1;
                popup.dismiss();
                // Position 0 picks descending and any other position ascending. For example,
                // opening the 月销 header (curType 2) and tapping the first entry sets month_desc
                // and resets the other two headers to their default titles.
                if (curType == 1) {
                    t1.setTitle(parent.getItemAtPosition(position).toString());
                    t2.setTitle("月销");
                    t3.setTitle("起送价");
                    sort1 = position == 0 ? "score_desc" : "score_asc";
                    requestData(page, sort1);
                } else if (curType == 2) {
                    t2.setTitle(parent.getItemAtPosition(position).toString());
                    t1.setTitle("评分");
                    t3.setTitle("起送价");
                    sort1 = position == 0 ? "month_desc" : "month_asc";
                    requestData(page, sort1);
                } else if (curType == 3) {
                    t3.setTitle(parent.getItemAtPosition(position).toString());
                    t1.setTitle("评分");
                    t2.setTitle("月销");
                    sort1 = position == 0 ? "send_desc" : "send_asc";
                    requestData(page, sort1);
                }
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, all three header arrows go back to the down state.
                t1.showDown();
                t2.showDown();
                t3.showDown();
            }
        });
        // Initial load: the banner plus page 1 with the empty default sort.
        requestBannerList();
        requestData(1, sort1);
    }

    @Override
    public void OnViewClick(View v) {
        // Each sort header records its curType before showing the shared popup below the sort bar,
        // so the popup listener knows which key family to apply.
        if (v.getId() == R.id.title_right_img) {
            toSearch();
        } else if (v.getId() == R.id.t1) {
            curType = 1;
            t1.showUp();
            popup.showAsDropDown(sortLayout);
        } else if (v.getId() == R.id.t2) {
            curType = 2;
            t2.showUp();
            popup.showAsDropDown(sortLayout);
        } else if (v.getId() == R.id.t3) {
            curType = 3;
            t3.showUp();
            popup.showAsDropDown(sortLayout);
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.BANNERIMAGE.equals(req.getApi())) {
            BannerListBean bannerListBean = (BannerListBean) req.getData();
            pagerView.setAdapter(new ImageLoopAdapter(bannerListBean.getData(), pagerView));
            pagerView.setOnItemClickListener(new BaseOnItemClickListener(this, bannerListBean)); // 根据自己的需求处理点击事件
        } else if (ApiType.GET_LIFE_FOOD_MARKET_INFO.equals(req.getApi())) {
            // The refresh spinner is stopped for every market response, whether first page or
            // later.
            refreshLayout.setRefreshing(false);
            GetFoodMarket m = (GetFoodMarket) req.getData();
            // On a first-page response the hot list is rebuilt when present and old shops are
            // dropped, so a refresh or a re-sort does not append to stale rows.
            if (req.isFirstPage()) {
                if (m != null && m.getData() != null && m.getData().getStick_goods() != null) {
                    HotMerchantAdapter hotMerchantAdapter = new HotMerchantAdapter(R.layout.item_hot_food, m.getData().getStick_goods());
                    hotMerchantAdapter.setOnItemClickListener(this);
                    hotRecyclerView.setAdapter(hotMerchantAdapter);
                }
                datas.clear();
            }
            // Shops are appended to the list the adapter already holds, so notifyDataSetChanged
            // below is enough for later pages.
            datas.addAll(m.getData().getShops());
            // The adapter and its click and load-more listeners are set up once; load-more raises
            // page and requests it with the current sort.
            if (adapter == null) {
                adapter = new CommonMerchantAdapter(datas);
                recyclerView.setAdapter(adapter);
                adapter.setEnableLoadMore(true);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes datas directly because the adapter was built on
                        // that list.
                        onShopItemClickListener(position, datas.get(position));
                    }
                });

                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        requestData(page, sort1);
                    }
                }, recyclerView);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A page with 10 or more shops leaves load-more open; fewer ends it. For example, a
            // 7-shop page shows the end footer.
            if (m.getData().getShops().size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Only list failures are handled here: the spinner stops and load-more is marked complete
        // so it can be triggered again.
        if (ApiType.GET_LIFE_FOOD_MARKET_INFO.equals(req.getApi())) {
            refreshLayout.setRefreshing(false);
            if (adapter != null) {
                adapter.loadMoreComplete();
            }
            // Page 1 is never lowered, so page stays at least 1; for example, a failed page 3 sets
            // page back to 2.
            if (page > 1) {
                // The failed page is requested again on the next load-more.
                page--;
            }
        }
    }

    /**
     * Four fixed category tiles in grid order; subclasses receive the tapped grid position (0 to
     * 3) in onItemClick.
     */
    protected ArrayList<LifeTypeEntity> getTypeEntities() {
        ArrayList<LifeTypeEntity> entities = new ArrayList<>();
        entities.add(new LifeTypeEntity(1, R.drawable.icon_food_hot, "热卖", 1));
        entities.add(new LifeTypeEntity(2, R.drawable.icon_food_sale, "特价", 1));
        entities.add(new LifeTypeEntity(3, R.drawable.icon_food_new, "新品", 1));
        entities.add(new LifeTypeEntity(4, R.drawable.icon_food_gift, "赠品", 1));
        return entities;
    }


    /**
     * Grid adapter that binds each category's icon and title into the item_life_type row.
     */
    private class MyAdapter extends AbsAdapter<LifeTypeEntity> {

        public MyAdapter(List<LifeTypeEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_life_type;
        }

        @Override
        protected void setDate(View view, LifeTypeEntity lifeTypeEntity, ViewHolder viewHolder, int i) {
            viewHolder.setIcon(view, R.id.iv_life_type, lifeTypeEntity.drawable);
            viewHolder.setText(view, R.id.tv_life_type, lifeTypeEntity.title);
        }
    }

}
