/*
 * Searches goods of one shop type by keyword and shows them in a paged list whose taps open the
 * matching merchant detail screen. The type is fixed at creation through getInstance and read back
 * before the view is built. It is sent as hops_type with every search and also picks the detail
 * screen on click. searchKey restarts at page 1 and load-more advances the shared page counter,
 * both through requestList. The response handlers replace or append results, end paging on a short
 * page and roll the counter back on failure.
 */
package com.beldaria.com.yistudent.life.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;
import com.beldaria.com.yistudent.life.adapter.MarketItemAdapter;
import com.beldaria.com.yistudent.life.entity.GetGoodsEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;

public class MarketSearchFragment extends BaseSearchFragment
        implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;

    private String key = "";
    private int page;
    private MarketItemAdapter adapter = null;
    /**
     * Shop type: values 1, 2 and 3 each select a detail screen in onItemClick; any other value
     * still searches but opens nothing on tap.
     */
    private int type = 1;

    private ArrayList<GoodsInfoDataBean> datas = new ArrayList<>();

    /**
     * Create the fragment through this factory rather than the constructor, because
     * dealLogicBeforeInitView reads type from the arguments bundle it sets.
     */
    public static MarketSearchFragment getInstance(int type) {
        MarketSearchFragment fragment = new MarketSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void dealLogicBeforeInitView() {
        type = getArguments().getInt("type");
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void searchKey(String key) {
        this.key = key;
        this.page = 1;
        requestList(page, key);
    }

    @Override
    public void requestList(int page, String key) {
        RequestParams params = new RequestParams();
        params.add("page", page);
        params.add("keyword", key);
        params.add("hops_type", type);
        execApi(ApiType.GET_GOODS_SEARCH, params);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GET_GOODS_SEARCH)) {
            GetGoodsEntity bean = (GetGoodsEntity) req.getData();
            if (bean != null && bean.getData() != null) {
                // A first-page response replaces the previous results; later pages are appended.
                if (req.isFirstPage()) {
                    datas.clear();
                }
                datas.addAll(bean.getData());
                // The adapter and its load-more listener are attached only on the first successful
                // response with data, so load-more cannot fire before a search has returned.
                if (adapter == null) {
                    adapter = new MarketItemAdapter(datas);
                    recyclerView.setAdapter(adapter);
                    adapter.setEnableLoadMore(true);
                    adapter.setOnItemClickListener(this);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page = page + 1;
                            requestList(page, key);
                        }
                    }, recyclerView);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Pages are treated as 10 items long: a page with fewer, for example 7, ends
                // load-more, while a full page of 10 keeps it enabled for the next request.
                if (bean.getData().size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // The page > 1 check keeps the counter from dropping below 1; the adapter can still be
        // null if no search has succeeded yet, hence the check below.
        if (req.getApi().equals(ApiType.GET_GOODS_SEARCH) && !req.isFirstPage() && page > 1) {
            page = page - 1;
        }
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position is used as an index into datas; the market type also passes the goryoneid value
        // to its detail screen.
        GoodsInfoDataBean bean = datas.get(position);
        if (type == 1) {
            FoodMerchantDetailActivity.startActivity(getContext(), bean.getHopsid(), bean.getGoodsid());
        }else if (type == 2){
            MarkMerchantDetailActivity.startActivity(getContext(), bean.getHopsid(), bean.getGoryoneid(), bean.getGoodsid());
        } else if (type ==3){
            OtherMerchantDetailActivity.startActivity(getContext(), bean.getHopsid(), bean.getGoodsid());
        }
    }
}
