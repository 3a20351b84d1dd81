/*
 * Shows a company's comments in a paged list with pull-to-refresh and scroll-to-load-more. Both
 * gestures only change currPage and then call getCommentList, which sends companyid, typeid and
 * page through execApi. Results arrive in onResponseSuccess, which replaces data on page 1 and
 * appends on later pages, then tells the adapter whether more pages exist. onResponseError undoes
 * the page step of a failed load-more so that the same page is requested again.
 */
package com.beldaria.com.yistudent.company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.adapter.CompanyCompanyCommentAdapter;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyCommentBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司评论
 */
public class CompanyCompanyCommentFragment extends BaseFragment {
    private RecyclerView rv;
    private CompanyCompanyCommentAdapter ada;
    private SwipeRefreshLayout srl;
    /**
     * A 1-based page number for the next request; it is raised before a load-more request and
     * reset to 1 on refresh.
     */
    private int currPage = 1;
    private List<CompanyCompanyCommentBean.DataBean.CommentBean> data = new ArrayList<>();
    /**
     * Read from the "id" int argument; it stays 0 if the fragment has no arguments.
     */
    private int companyId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            companyId = bundle.getInt("id");
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_company_company_comment;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The first request is sent here, but the response handlers use srl and ada, which are set
        // only in initView and dealLogicAfterInitView, so those must have run before a reply
        // arrives.
        getCommentList();
    }

    @Override
    public void initView(View view) {
        rv = findView(R.id.rv_comment);
        srl = findView(R.id.srl_comment);
    }

    @Override
    public void dealLogicAfterInitView() {
        ada = new CompanyCompanyCommentAdapter(getActivity(), data);
        ada.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                getCommentList();
            }
        }, rv);
        rv.setAdapter(ada);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                getCommentList();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.COMPANYCOMPANYCOMMENTDETAIL)) {
            CompanyCompanyCommentBean c = (CompanyCompanyCommentBean) req.getData();
            // A currPage of 1 covers both the first load and a pull-to-refresh, so the old items
            // are dropped and the spinner is stopped; later pages only append.
            if (currPage == 1) {
                data.clear();
                srl.setRefreshing(false);
            }
            data.addAll(c.getData().getDataList());
            ada.notifyDataSetChanged();
            // fewer than a full page (10) means there is nothing more to load
            if (c.getData().getDataList().size() < 10) {
                ada.loadMoreEnd();
            } else {
                ada.loadMoreComplete();
            }
        }
    }

    /**
     * 获取公司评论列表
     */
    private void getCommentList() {
        RequestParams params = new RequestParams();
        params.add("companyid", companyId);
        params.add("typeid", 2);
        params.add("page", currPage);
        execApi(ApiType.COMPANYCOMPANYCOMMENTDETAIL, params);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        srl.setRefreshing(false);
        // Example: if the request for page 3 fails, currPage goes back to 2, so the next load-more
        // raises it to 3 and retries that page; a failure on page 1 leaves currPage at 1.
        if (req.getApi().equals(ApiType.COMPANYCOMPANYCOMMENTDETAIL) && currPage > 1) {
            currPage--;
            ada.loadMoreFail();
        }
    }
}
