/*
 * Shows a paged, searchable, city-filtered list of companies. getCompanyList builds each request
 * from three pieces of shared state: the search text q, the page number currPage and cityId. Every
 * trigger adjusts that state before calling it, whether it is the first load, the search key,
 * pull-to-refresh, a city pick or scrolling to the end. onResponseSuccess replaces the rows when
 * currPage is 1 and appends otherwise, and onResponseError rolls back a failed page increment.
 * Tapping a row opens the company detail screen with that company's id.
 */
package com.beldaria.com.yistudent.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.adapter.CompanyCompanyListAdapter;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompanyCompanyActivity extends BaseActivity {

    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    /**
     * 1-based number of the last requested page; search, refresh and a city change reset it to 1,
     * and load-more increments it.
     */
    private int currPage = 1;
    private CompanyCompanyListAdapter ada;
    private List<CompanyCompanyBean.CompanyInfoBean> data = new ArrayList<>();
    private EditText etSearch;
    /**
     * Starts at 0 and is later set from the city filter result, where a missing id yields -1.
     */
    private int cityId;
    private String q;
    private int reqCodeCity = 1;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_company);
    }

    @Override
    public void initView() {
        findViewById(R.id.img_company_appbar_back).setOnClickListener(this);
        findViewById(R.id.tv_company_appbar_func).setOnClickListener(this);
        rv = (RecyclerView) findView(R.id.rv_company);
        srl = (SwipeRefreshLayout) findView(R.id.srl_company);
        ((EditText) findView(R.id.et_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 隐藏软键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
                }

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索事件
                    q = v.getText().toString();
                    // A new query restarts at page 1 so the response handler clears the old rows.
                    currPage = 1;
                    getCompanyList();
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
        getCompanyList();
    }

    @Override
    public void dealLogicAfterInitView() {
        ada = new CompanyCompanyListAdapter(this, data);
        ada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CompanyCompanyActivity.this, CompanyCompanyDetailActivity.class);
                // Rows carry the company id as a string. It is parsed to int because the detail
                // screen reads it with getIntExtra.
                intent.putExtra("id", Integer.parseInt(data.get(position).getCompanyid()));
                startActivity(intent);
            }
        });
        ada.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request, and onResponseError undoes the bump if it
                // fails.
                currPage++;
                getCompanyList();
            }
        }, rv);
        rv.setAdapter(ada);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                getCompanyList();
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_company_appbar_back:
                finish();
                break;
            case R.id.tv_company_appbar_func:
                // The picked city comes back through onActivityResult under reqCodeCity.
                startActivityForResult(new Intent(this, CompanyCityFilterActivity.class), reqCodeCity);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.COMPANYCOMPANYLIST)) {
            CompanyCompanyBean bean = (CompanyCompanyBean) req.getData();

            // Page 1 means a fresh query, so the old rows are dropped and the refresh spinner is
            // stopped.
            if (currPage == 1) {
                data.clear();
                srl.setRefreshing(false);
            }
            data.addAll(bean.getData());
            ada.notifyDataSetChanged();

            // A page with fewer than 10 rows counts as the last one. For example, 7 rows ends
            // load-more while 10 rows allows another request.
            if (bean.getData().size() < 10) {
                ada.loadMoreEnd();
            }else {
                ada.loadMoreComplete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == reqCodeCity && resultCode == Activity.RESULT_OK) {
            // Here data is the returned Intent, which shadows the list field of the same name.
            cityId = data.getIntExtra("id", -1);
            ((TextView) findView(R.id.tv_company_appbar_func)).setText(data.getStringExtra("name"));
            currPage = 1;
            getCompanyList();
        }
    }

    private void getCompanyList() {
        RequestParams params = new RequestParams();
        params.add("q", q);
        params.add("page", currPage);
        // cityId is 0 until a city is picked, so early requests include city_id 0. The parameter
        // is left out only when the filter returned no id (-1).
        if (cityId != -1) {
            params.add("city_id", cityId);
        }
        execApi(ApiType.COMPANYCOMPANYLIST, params);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        srl.setRefreshing(false);
        // Only page 2 and later are rolled back. After a failed page 3, currPage returns to 2, so
        // the next load-more asks for page 3 again.
        if (req.getApi().equals(ApiType.COMPANYCOMPANYLIST) && currPage > 1) {
            currPage--;
            ada.loadMoreFail();
        }
    }
}
