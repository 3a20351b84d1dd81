/*
 * Shows one category's goods or merchants as a list, choosing the request, the layout and the
 * adapter from the type passed in the arguments. getInstance stores category and type,
 * dealLogicBeforeInitView reads them back, and dealLogicAfterInitView sets a grid or a single
 * column and requests page 1. onResponseSuccess fills datas or shopEntities depending on which API
 * answered, builds the adapter on the first response and only notifies it afterwards, and hooks up
 * load-more, which raises page and calls requestList again. onResponseError steps page back, and
 * taps open a detail screen picked from the item's class and the category or merchant type.
 */
package com.beldaria.com.yistudent.life.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;
import com.beldaria.com.yistudent.life.adapter.MerchantListAdapter;
import com.beldaria.com.yistudent.life.adapter.ProductListAdapter;
import com.beldaria.com.yistudent.life.entity.GetGiftList;
import com.beldaria.com.yistudent.life.entity.GetTagList;
import com.beldaria.com.yistudent.life.entity.GoodsEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;

import java.util.ArrayList;

public class ProductListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Sent as hops_type on every request; for goods items it also picks which detail activity a
     * tap opens.
     */
    private int category;
    /**
     * One-based page number, shared by the load-more listeners and onResponseError.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    /**
     * Backs ProductListAdapter for the hot and tag lists; shopEntities backs MerchantListAdapter
     * for the gift list.
     */
    private ArrayList<GoodsEntity> datas = new ArrayList<>();
    private ArrayList<ShopEntity> shopEntities =new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Picks the request in requestList: 1 is the hot list, 2 or 3 the paged tag list, 4 the paged
     * gift list; any other value sends no request.
     */
    private int type =0;


    /**
     * The Bundle keys must match the ones read in dealLogicBeforeInitView.
     */
    public static ProductListFragment getInstance(int category,int productType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", productType);
        bundle.putInt("category", category);
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.setArguments(bundle);
        return productListFragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_search_food;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Expects the arguments set by getInstance.
        category = getArguments().getInt("category");
        type =getArguments().getInt("type");
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // The cast holds only while the RecyclerView sits in a RelativeLayout in
        // fragment_search_food; it adds a 16dp margin on the left and right.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMargins(Util.dip2px(getContext(),16),0,Util.dip2px(getContext(),16),0);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Type 4 (gift merchants) gets one column; every other type gets a two-column grid.
        if (type!=4) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        }else {
            LinearLayoutManager manager=new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
        }
        requestList(page);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getData() != null) {
            // The hot list is not paged: each response replaces datas, and no load-more listener
            // is set on this path.
            if (ApiType.GET_LIFE_HOT_LIST.equals(req.getApi())) {
                GetTagList tag = (GetTagList) req.getData();
                datas.clear();
                datas.addAll(tag.getData());
                if (adapter == null) {
                    adapter = new ProductListAdapter(datas,getAdapterType(type));
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (ApiType.GET_LIFE_OTHER_TAG_LIST.equals(req.getApi())) {
                GetTagList tag = (GetTagList) req.getData();
                // A first-page response replaces the list; later pages append to it.
                if (req.isFirstPage()) {
                    datas.clear();
                }
                datas.addAll(tag.getData());
                if (adapter == null) {
                    adapter = new ProductListAdapter(datas,getAdapterType(type));
                    recyclerView.setAdapter(adapter);
                    adapter.setEnableLoadMore(true);
                    // The listener is registered once, together with the adapter, so later
                    // responses only refresh the data.
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            requestList(page);
                        }
                    }, recyclerView);
                    adapter.setOnItemClickListener(this);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // A page with fewer than 10 items counts as the last one: 10 items keeps load-more
                // on, while 7 items ends it.
                if (tag.getData().size()>=10) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else if (ApiType.GET_LIFE_GIFT_LIST.equals(req.getApi())){
                GetGiftList tag = (GetGiftList) req.getData();
                // Same paging scheme as the tag list, but it fills shopEntities and uses
                // MerchantListAdapter.
                if (req.isFirstPage()) {
                    shopEntities.clear();
                }
                shopEntities.addAll(tag.getData());
                if (adapter == null) {
                    adapter = new MerchantListAdapter(shopEntities);
                    recyclerView.setAdapter(adapter);
                    adapter.setEnableLoadMore(true);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            requestList(page);
                        }
                    }, recyclerView);
                    adapter.setOnItemClickListener(this);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (tag.getData().size()>=10) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // A null adapter means the first request failed, so there is no paging to undo.
        if (adapter!=null) {
            // Rolls back the page the listener raised: a failure on page 3 leaves page at 2, so
            // the next load-more asks for page 3 again.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreComplete();
        }
    }
    /**
     * Types 1 and 3 map to adapter type 1; 2, 4 and any other value map to 2.
     */
    private int getAdapterType(int type){
        if (type==1 || type==3){
            return 1;
        }else {
            return 2;
        }
    }

    /**
     * Type 1 ignores page and always sends hops_tags 1; types 2 and 3 send their own value as
     * hops_tags.
     */
    private void requestList(int page) {
        RequestParams params = new RequestParams();
        if (type==1){
            params.add("hops_type",category);
            params.add("hops_tags",1);
            execApi(ApiType.GET_LIFE_HOT_LIST, params);
        }else if (type==2 || type==3){
            params.add("hops_type",category);
            params.add("hops_tags",type);
            params.add("page", page);
            execApi(ApiType.GET_LIFE_OTHER_TAG_LIST, params);
        }else if (type==4){
            params.add("page",page);
            params.add("hops_type",category);
            execApi(ApiType.GET_LIFE_GIFT_LIST,params);
        }
    }

    /**
     * GoodsEntity items are routed by this fragment's category, and category 2 also passes
     * getGoryoneid. Any other item is cast to ShopEntity and routed by its own hops_type. Values
     * outside 1 to 3 open nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (baseQuickAdapter.getItem(i) instanceof GoodsEntity) {
            GoodsEntity bean = (GoodsEntity) baseQuickAdapter.getItem(i);
            if (category==1) {
                FoodMerchantDetailActivity.startActivity(getContext(),bean.getHopsid(),bean.getGoodsid());
            }else if (category ==2){
                MarkMerchantDetailActivity.startActivity(getContext(),bean.getHopsid(),bean.getGoryoneid(),bean.getGoodsid());
            }else if (category ==3 ){
                OtherMerchantDetailActivity.startActivity(getContext(),bean.getHopsid(),bean.getGoodsid());
            }
        }else {
            ShopEntity entity = (ShopEntity) baseQuickAdapter.getItem(i);
            if (entity.getHops_type() == 1) {
                FoodMerchantDetailActivity.startActivity(getContext(),entity.getHopsid());
            } else if (entity.getHops_type() == 2) {
                MarkMerchantDetailActivity.startActivity(getContext(),entity.getHopsid());
            } else if (entity.getHops_type() == 3) {
                OtherMerchantDetailActivity.startActivity(getContext(), entity.getHopsid());
            }
        }
    }
}
