/*
 * Shows a paged, pull-to-refresh list of job postings for one job type, narrowed by city, search
 * text and a side drawer of sort and filter choices. getInstance turns a label into a numeric type
 * stored in the arguments, and onCreate reads it back. The filter-options request and the first
 * list request start together. The filter response builds the drawer's button groups, and each
 * list response replaces or extends jobData. A change of search text, city or confirmed filter
 * resets currPage to 1 and calls getJobList, which sends every current selection from the shared
 * fields.
 */
package com.beldaria.com.yistudent.company.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.activity.CompanyCityFilterActivity;
import com.beldaria.com.yistudent.company.activity.CompanyJobActivity;
import com.beldaria.com.yistudent.company.adapter.CompanyJobListAdapter;
import com.beldaria.com.yistudent.company.bean.CompanyFilterBean;
import com.beldaria.com.yistudent.company.bean.CompanyJobInfoBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * The int fields below hold the state for list requests. The sort and filter fields start at 0 and
 * keep their values until the confirm button overwrites them.
 */
public class CompanyJobListFragment extends BaseFragment {

    private RecyclerView rvJob;
    private SwipeRefreshLayout srl;
    private DrawerLayout dlRoot;
    private LinearLayout llFilter;
    private FlexboxLayout flJzl;
    private FlexboxLayout flSalary;
    private FlexboxLayout flEdu;
    private FlexboxLayout flExp;

    /**
     * This is the same list instance that the adapter receives, so it is cleared and appended in
     * place rather than replaced.
     */
    private List<CompanyJobInfoBean.DataBean> jobData = new ArrayList<>();
    private CompanyJobInfoBean data;
    private CompanyJobListAdapter jobAda;
    /**
     * This value comes only from the arguments. It is the value for gory4id, the request code for
     * the city picker, and the switch that decides which filter groups the drawer shows.
     */
    private int jobType;
    private int jzlType;
    private int salaryType;
    private int eduType;
    private int expType;
    private int cityId;
    /**
     * The request code for the city picker reuses jobType, so a fragment built for type 21 asks
     * with request code 21.
     */
    private int reqCodeCity;
    private String q;
    /**
     * Page numbers start at 1. Load-more raises this value, and refresh, search, city and filter
     * changes reset it.
     */
    private int currPage = 1;

    private List<CompanyFilterBean.DataBean> eduFilter;
    private List<CompanyFilterBean.DataBean> expFilter;

    /**
     * Each of the four recognised labels maps to its own code from 19 to 22. Any other label,
     * including an unknown one, falls through with the default 19.
     */
    public static CompanyJobListFragment getInstance(String type){
        int jobType = 19;
        switch (type){
            case "兼职":
                jobType = 19;
                break;
            case "实习":
                jobType = 20;
                break;
            case "全职":
                jobType = 21;
                break;
            case "应届生":
                jobType = 22;
                break;
        }
        CompanyJobListFragment f = new CompanyJobListFragment();
        Bundle b = new Bundle();
        b.putInt("jobType", jobType);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b!=null){
            // If the arguments are missing, jobType stays 0 and reqCodeCity stays 0.
            jobType = b.getInt("jobType");
            reqCodeCity = jobType;
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_company_job_list;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Both requests are sent here. The filter response builds the drawer, and the list
        // response fills the list. Both handlers use the views bound in initView and the adapter
        // created in dealLogicAfterInitView.
        getFilterList();
        getJobList();
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_company_job_filter).setOnClickListener(this);
        findView(R.id.tv_company_job_position).setOnClickListener(this);
        rvJob = (RecyclerView) findView(R.id.rv_company_job);
        srl = (SwipeRefreshLayout) findView(R.id.srl_job);
        dlRoot = (DrawerLayout) findView(R.id.dl_root);
        llFilter = (LinearLayout) findView(R.id.ll_filter);
        flJzl = (FlexboxLayout) findView(R.id.fl_jzl);
        flSalary = (FlexboxLayout) findView(R.id.fl_salary);
        flEdu = (FlexboxLayout) findView(R.id.fl_edu);
        flExp = (FlexboxLayout) findView(R.id.fl_exp);
    }

    @Override
    public void dealLogicAfterInitView() {

        jobAda = new CompanyJobListAdapter(getActivity(), jobData);
        jobAda.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getActivity(), CompanyJobActivity.class);
                // The position is read from the adapter's own data, and its position id is passed
                // to the detail screen under the key id.
                intent.putExtra("id", ((CompanyJobInfoBean.DataBean) baseQuickAdapter.getData().get(i)).getPositionid());
                startActivity(intent);
            }
        });
        jobAda.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request is sent. If the request fails,
                // onResponseError lowers it again so the same page is asked for on the next
                // attempt.
                currPage++;
                getJobList();
            }
        }, rvJob);
        rvJob.setAdapter(jobAda);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        rvJob.setLayoutManager(manager);
        rvJob.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes onResponseSuccess clear the old rows and stop
                // the refresh spinner.
                currPage = 1;
                getJobList();
            }
        });
        // Locking the drawer closed stops swipe gestures from opening it, so the filter button is
        // the only way to show it.
        dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dlRoot.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Restore the checked buttons to the last confirmed filter
                for (int i = 0; i < flJzl.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) flJzl.getChildAt(i);
                    if((int)rb.getTag() == jzlType){
                        rb.setChecked(true);
                        break;
                    }
                }
                for (int i = 0; i < flSalary.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) flSalary.getChildAt(i);
                    if((int)rb.getTag() == salaryType){
                        rb.setChecked(true);
                        break;
                    }
                }
                for (int i = 0; i < flEdu.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) flEdu.getChildAt(i);
                    if((int)rb.getTag() == eduType){
                        rb.setChecked(true);
                        break;
                    }
                }
                for (int i = 0; i < flExp.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) flExp.getChildAt(i);
                    if((int)rb.getTag() == expType){
                        rb.setChecked(true);
                        break;
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        ((EditText) findView(R.id.et_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // The keyboard is hidden on any editor action, but only the search action starts a
                // new query.
                View view = getActivity().getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    q = textView.getText().toString();
                    currPage = 1;
                    getJobList();
                }

                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_company_job_filter:
                // The filter button toggles the drawer open or closed.
                if(dlRoot.isDrawerOpen(llFilter)){
                    dlRoot.closeDrawer(llFilter);
                }else {
                    dlRoot.openDrawer(llFilter);
                }
                break;
            case R.id.tv_company_job_position:
                startActivityForResult(new Intent(getActivity(), CompanyCityFilterActivity.class),reqCodeCity);
                break;
            case R.id.btn_company_job_filter_confirm:
                // Each group copies the tag of its first checked button into its field. If no
                // button in a group is checked, that field keeps its previous value.
                for (int i = 0; i < flJzl.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) flJzl.getChildAt(i);
                    if(rb.isChecked()){
                        jzlType = (int) rb.getTag();
                        break;
                    }
                }
                for (int i = 0; i < flSalary.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) flSalary.getChildAt(i);
                    if(rb.isChecked()){
                        salaryType = (int) rb.getTag();
                        break;
                    }
                }
                for (int i = 0; i < flEdu.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) flEdu.getChildAt(i);
                    if(rb.isChecked()){
                        eduType = (int) rb.getTag();
                        break;
                    }
                }
                for (int i = 0; i < flExp.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) flExp.getChildAt(i);
                    if(rb.isChecked()){
                        expType = (int) rb.getTag();
                        break;
                    }
                }
                // New filters restart paging from page 1. The drawer closes after the request is
                // sent.
                currPage = 1;
                getJobList();
                dlRoot.closeDrawer(llFilter);
                break;
        }
    }

    /**
     * Builds the drawer from the filter response. The two sort groups always get three buttons
     * tagged 0, 1 and 2. Buttons are appended on each call, so a second filter response would add
     * duplicates.
     */
    private void initFilterWindow() {

        flJzl.addView(getRb(flJzl,"不限", 0));
        flJzl.addView(getRb(flJzl,"由低到高", 1));
        flJzl.addView(getRb(flJzl,"由高到低", 2));
        flSalary.addView(getRb(flSalary,"不限", 0));
        flSalary.addView(getRb(flSalary,"由低到高", 1));
        flSalary.addView(getRb(flSalary,"由高到低", 2));
        // INVISIBLE keeps the space of a hidden group. Education is hidden only for type 19, and
        // experience is shown only for type 21. Buttons are added only to the groups that are
        // shown.
        findView(R.id.tv_edu).setVisibility(jobType == 19 ? View.INVISIBLE : View.VISIBLE);
        flEdu.setVisibility(jobType == 19 ? View.INVISIBLE : View.VISIBLE);
        findView(R.id.tv_exp).setVisibility(jobType == 21 ? View.VISIBLE : View.INVISIBLE);
        flExp.setVisibility(jobType == 21 ? View.VISIBLE : View.INVISIBLE);
        if (jobType != 19)
            for (CompanyFilterBean.DataBean b : eduFilter) {
                // The goryid string becomes the button tag and later the value sent for gory2id or
                // gory1id. A non-numeric id makes Integer.parseInt throw a NumberFormatException.
                flEdu.addView(getRb(flEdu, b.getGory_title(), Integer.parseInt(b.getGoryid())));
            }
        if (jobType == 21)
            for (CompanyFilterBean.DataBean b : expFilter) {
                flExp.addView(getRb(flExp, b.getGory_title(), Integer.parseInt(b.getGoryid())));
            }
        findView(R.id.btn_company_job_filter_confirm).setOnClickListener(this);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Responses are routed by API type. List responses fill the recycler view, and filter
        // responses build the drawer.
        if (req.getApi().equals(ApiType.COMPANYJOBLIST)) {
            data = (CompanyJobInfoBean) req.getData();
            // A page-1 response comes from the first load, a refresh, a search, a city change or a
            // filter change. In each case it replaces the rows instead of appending to them.
            if(currPage == 1){
                jobData.clear();
                srl.setRefreshing(false);
            }
            jobData.addAll(data.getData());
            jobAda.notifyDataSetChanged();
            // A page with fewer than ten items is treated as the last one. Seven items call
            // loadMoreEnd and stop further requests, while ten items call loadMoreComplete so that
            // scrolling can ask for the next page.
            if(data.getData().size()<10){
                jobAda.loadMoreEnd();
            }else {
                jobAda.loadMoreComplete();
            }
        } else if (req.getApi().equals(ApiType.COMPANYFILTER)) {
            CompanyFilterBean data = (CompanyFilterBean) req.getData();
            eduFilter = new ArrayList<>();
            expFilter = new ArrayList<>();
            // Options are sorted by gory_type. Type 1 goes to the experience group, type 2 goes to
            // the education group, and any other type is dropped. This matches the gory_types of
            // 1,2 requested in getFilterList.
            for (CompanyFilterBean.DataBean b : data.getData()) {
                if ("1".equals(b.getGory_type())) {
                    expFilter.add(b);
                } else if ("2".equals(b.getGory_type())) {
                    eduFilter.add(b);
                }
            }
            initFilterWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this fragment's own request code is used. Cancelling the
        // picker leaves the city unchanged.
        if(requestCode == reqCodeCity&&resultCode==Activity.RESULT_OK){
            // If the result has no id extra, cityId becomes -1, and getJobList then leaves city_id
            // out of the request.
            cityId = data.getIntExtra("id", -1);
            ((TextView) findView(R.id.tv_company_job_position)).setText(data.getStringExtra("name"));
            currPage = 1;
            getJobList();
        }
    }

    private void getJobList() {
        RequestParams params = new RequestParams();
        // All four sort and filter values are always sent, and each is 0 until the user confirms a
        // choice. city_id and q are added only when they are set.
        params.add("gory4id", jobType);
        params.add("orderone", jzlType);
        params.add("ordertwo", salaryType);
        params.add("gory2id", eduType);
        params.add("gory1id", expType);
        if(cityId!=-1)params.add("city_id", cityId);
        params.add("page", currPage);
        if(!TextUtils.isEmpty(q))params.add("q", q);
        execApi(ApiType.COMPANYJOBLIST, params);
    }

    private void getFilterList() {
        RequestParams params = new RequestParams();
        params.add("gory_types", "1,2");
        execApi(ApiType.COMPANYFILTER, params);
    }

    /**
     * Creates one option button sized 60 by 26 dp and stores typeId as its tag. The confirm and
     * drawer-close loops unbox that tag back to an int.
     */
    private RadioButton getRb(final FlexboxLayout fl, String text, int typeId) {
        final RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.rb_company_filter, null);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(DensityUtil.dip2px(60), DensityUtil.dip2px(26));
        lp.setMargins(5, 5, 5, 5);
        rb.setLayoutParams(lp);
        rb.setText(text);
        rb.setTag(typeId);
        // Keep only one button checked within the same group
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    for (int i = 0; i < fl.getChildCount(); i++) {
                        RadioButton _rb = (RadioButton) fl.getChildAt(i);
                        if (!_rb.equals(rb)) _rb.setChecked(false);
                    }
            }
        });
        return rb;
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // The spinner is stopped for every failed request, including a failed filter request.
        srl.setRefreshing(false);
        // Only a failed load-more is rolled back. For example, if page 3 fails, currPage returns
        // to 2, and the next load-more asks for page 3 again. A failed page-1 request leaves
        // currPage at 1.
        if (req.getApi().equals(ApiType.COMPANYJOBLIST) && currPage > 1) {
            currPage--;
            jobAda.loadMoreFail();
        }
    }
}
