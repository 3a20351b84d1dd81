/*
 * Runs a paged keyword search for merchants of one type and shows the results in a vertical list.
 * searchKey stores the keyword, resets page to 1 and calls requestList, and load-more then asks
 * for the next page with the stored keyword. onResponseSuccess clears datas on the first page,
 * appends the results, creates the adapter once and ends paging on a short page. onResponseError
 * steps page back, and a tap opens the detail screen that matches the fragment's type.
 */
package com.beldaria.com.yistudent.life.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;
import com.beldaria.com.yistudent.life.adapter.CommonMerchantAdapter;
import com.beldaria.com.yistudent.life.entity.GetMerchantListEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;

public class SearchMerchantFragment extends BaseSearchFragment implements BaseQuickAdapter.OnItemClickListener {
    RecyclerView recyclerView;

    /**
     * Holds the last searched keyword so load-more keeps asking for the same search.
     */
    private String key ="";
    private CommonMerchantAdapter adapter = null;
    private int page = 1;
    /**
     * Sent as hops_type; it also picks the detail activity in onItemClick.
     */
    private int type =1;
    private ArrayList<ShopEntity> datas = new ArrayList<>();

    public static SearchMerchantFragment getInstance(int type){
        SearchMerchantFragment fragment = new SearchMerchantFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void searchKey(String key) {
        this.key = key;
        // A new keyword starts again from page 1, and the first-page response then clears the old
        // results.
        page = 1;
        requestList(page,key);
    }

    @Override
    public void requestList(int page,String key) {
        RequestParams params = new RequestParams();
        params.add("hops_type",type);
        params.add("keyword", key);
        params.add("page", page);
        execApi(ApiType.GET_MERCHANT_SEARCH, params);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // Read here rather than in dealLogicBeforeInitView; it falls back to 1 when the argument
        // is missing.
        type =getArguments().getInt("type",1);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.GET_MERCHANT_SEARCH.equals(req.getApi())) {
            GetMerchantListEntity entity = (GetMerchantListEntity) req.getData();
            if (req.isFirstPage()) {
                datas.clear();
            }
            // Null data adds nothing, and the check further down then ends load-more.
            if (entity.getData() != null) {
                datas.addAll(entity.getData());
            }
            if (adapter == null) {
                adapter = new CommonMerchantAdapter(datas);
                recyclerView.setAdapter(adapter);
                adapter.setEnableLoadMore(true);
                adapter.setOnItemClickListener(this);
                // Registered once with the adapter; every load-more reuses the stored key.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        requestList(page,key);
                    }
                }, recyclerView);
            } else {
                adapter.notifyDataSetChanged();
            }
            // 10 or more results keeps paging open; 4 results or null data counts as the end.
            if (entity.getData() != null && entity.getData().size() >= 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Only a failed search page after the first is rolled back, so the next load-more retries
        // that same page.
        if (ApiType.GET_MERCHANT_SEARCH.equals(req.getApi()) && page > 1) {
            page--;
        }
        if (adapter!=null)
            adapter.loadMoreComplete();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Takes the entry from datas by position rather than through the adapter argument. Types
        // other than 1 to 3 open nothing.
        ShopEntity entity = datas.get(position);
        if (type ==   1) {
            FoodMerchantDetailActivity.startActivity(getContext(), entity.getHopsid());
        } else if (type == 2) {
            MarkMerchantDetailActivity.startActivity(getContext(), entity.getHopsid());
        } else if (type == 3) {
            OtherMerchantDetailActivity.startActivity(getContext(), entity.getHopsid());
        }
    }
}
