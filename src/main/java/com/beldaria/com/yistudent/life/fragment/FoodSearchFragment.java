/*
 * Searches food goods by keyword and shows the results as a paged list that loads more on scroll.
 * searchKey stores the keyword and restarts at page 1, and the adapter's load-more callback
 * advances the shared page field; both go through requestList, which sends the page and keyword as
 * a FOODSSEARCH call. onResponseSuccess reads the page back from the request parameters to decide
 * whether to replace or append. onResponseError rolls the page counter back so a retry asks for
 * the same page. dealLogicAfterInitView has to run before any response arrives, because both
 * handlers use the adapter it creates.
 */
package com.beldaria.com.yistudent.life.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.FoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.FoodsSarchListBean;
import com.beldaria.com.yistudent.life.adapter.FoodItemAdapter;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;

public class FoodSearchFragment extends BaseSearchFragment {

    RecyclerView recyclerView;

    /**
     * Last searched keyword, reused by load-more requests so later pages match the first page.
     */
    private String key = "";
    /**
     * Next page to request; only searchKey resets it to 1, load-more adds one and a failed later
     * page subtracts one.
     */
    private int page;
    private FoodItemAdapter adapter = null;
    private ArrayList<FoodsInfoDataBean> datas = new ArrayList<>();

    @Override
    public void dealLogicBeforeInitView() {
        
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
        adapter = new FoodItemAdapter(datas);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                requestList(page, key);
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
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
        params.add("goods_title", key);
        execApi(ApiType.FOODSSEARCH, params);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.FOODSSEARCH)) {
            FoodsSarchListBean bean = (FoodsSarchListBean) req.getData();
            if (bean != null && bean.getData() != null) {
                // The page comes back as text from the request parameters, so a first page is
                // recognised by the string "1", and the old results are dropped before appending.
                String page = req.getParams().get("page");
                if ("1".equals(page)) {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    adapter.disableLoadMoreIfNotFullPage();
                }
                // An empty page marks the end of the list with loadMoreEnd; a non-empty page is
                // appended and load-more is marked complete so it can fire again.
                if (bean.getData().isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    datas.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Only later pages are rolled back: if page 3 fails, page becomes 2 and the next load-more
        // asks for 3 again, while a failed first page leaves page at 1.
        if (req.getApi().equals(ApiType.FOODSSEARCH) && !"1".equals(req.getParams().get("page"))) {
            page = page - 1;
        }
        adapter.loadMoreComplete();
    }
}
