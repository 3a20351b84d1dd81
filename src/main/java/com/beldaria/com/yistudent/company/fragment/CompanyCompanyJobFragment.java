/*
 * Shows a company's job postings in a paged list with pull-to-refresh, scroll-to-load-more and
 * tap-to-open. Refresh resets currPage to 1 and load-more raises it, and both then call
 * getJobList, which posts companyid, typeid and page through execApi. onResponseSuccess clears
 * data on page 1, appends the returned items and tells the adapter whether another page may
 * follow. A tap starts CompanyJobActivity with the tapped job's positionid, and onResponseError
 * steps currPage back after a failed load-more.
 */
package com.beldaria.com.yistudent.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.activity.CompanyJobActivity;
import com.beldaria.com.yistudent.company.adapter.CompanyCompanyJobAdapter;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyJobBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompanyCompanyJobFragment extends BaseFragment {
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private CompanyCompanyJobAdapter ada;
    /**
     * Backs the adapter and is indexed by click position, so it is only cleared and appended to,
     * never replaced.
     */
    private List<CompanyCompanyJobBean.DataBean.JobBean> data = new ArrayList<>();
    private int currPage = 1;
    /**
     * Taken from the "id" int argument; it is 0 when no arguments were set.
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
        return R.layout.fragment_company_company_job;
    }

    @Override
    public void dealLogicBeforeInitView() {
        getJobList();
    }

    @Override
    public void initView(View view) {
        rv = findView(R.id.rv_job);
        srl = findView(R.id.srl_job);
    }

    @Override
    public void dealLogicAfterInitView() {
        ada = new CompanyCompanyJobAdapter(getActivity(), data);
        ada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CompanyJobActivity.class);
                // The click position indexes data directly, and the job's positionid String is
                // passed to CompanyJobActivity as the "id" extra.
                intent.putExtra("id", data.get(position).getPositionid());
                startActivity(intent);
            }
        });
        ada.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that onResponseSuccess sees the page just requested
                // and appends rather than replaces.
                currPage++;
                getJobList();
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
                getJobList();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.COMPANYCOMPANYJOBDETAIL)) {
            CompanyCompanyJobBean c = (CompanyCompanyJobBean) req.getData();
            // Page 1 means a first load or a refresh, so the old items are removed and the refresh
            // spinner stops; later pages keep what is already shown.
            if (currPage == 1) {
                srl.setRefreshing(false);
                data.clear();
            }
            // A null list adds nothing, and the check below treats it like a short page, which
            // ends load-more.
            if (c.getData().getDataList() != null) {
                data.addAll(c.getData().getDataList());
            }
            ada.notifyDataSetChanged();
            // fewer than a full page (10) means there is nothing more to load
            if (c.getData().getDataList() == null || c.getData().getDataList().size() < 10) {
                ada.loadMoreEnd();
            } else {
                ada.loadMoreComplete();
            }
        }
    }

    /**
     * 获取公司职位列表
     */
    private void getJobList() {
        RequestParams params = new RequestParams();
        params.add("companyid", companyId);
        params.add("typeid", 1);
        params.add("page", currPage);
        execApi(ApiType.COMPANYCOMPANYJOBDETAIL, params);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        srl.setRefreshing(false);
        // Only load-more failures are rolled back: if page 4 fails, currPage returns to 3, so the
        // next scroll requests page 4 again, while a failed first load or refresh leaves currPage
        // at 1 with the spinner stopped.
        if (req.getApi().equals(ApiType.COMPANYCOMPANYJOBDETAIL) && currPage > 1) {
            currPage--;
            ada.loadMoreFail();
        }
    }
}
