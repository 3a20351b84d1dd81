/*
 * Builds the company home screen: a banner carousel, a message red dot, up to three recommended
 * companies and a paged job list. Each resume and each pull-to-refresh resets the job page to 1
 * and sends three requests through execApi. Their results arrive in onResponseSuccess, which
 * branches on the request's ApiType. Page 1 of the company-and-job response replaces the job list
 * and redraws the recommended slots, while later pages only append jobs. currJobPage is shared by
 * the load-more listener, the request builder and both response handlers, and the error handler
 * rolls it back when a later page fails.
 */
package com.beldaria.com.yistudent.company.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.beldaria.com.yistudent.BaseOnItemClickListener;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.BannerListBean;
import com.beldaria.com.yistudent.bean.GetRedDot;
import com.beldaria.com.yistudent.bean.RedDotEntity;
import com.beldaria.com.yistudent.company.ImageLoopAdapter;
import com.beldaria.com.yistudent.company.activity.CompanyCompanyActivity;
import com.beldaria.com.yistudent.company.activity.CompanyCompanyDetailActivity;
import com.beldaria.com.yistudent.company.activity.CompanyJobActivity;
import com.beldaria.com.yistudent.company.activity.CompanyJobListActivity;
import com.beldaria.com.yistudent.company.activity.CompanyMsgActivity;
import com.beldaria.com.yistudent.company.adapter.CompanyJobAdapter;
import com.beldaria.com.yistudent.company.bean.CompanyAndJobInfoBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.android.CusRefreshLayout;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompanyFragment extends BaseFragment {

    private BannerListBean bannerListBean;
    private RecyclerView rvJob;
    private CompanyJobAdapter jobAda;
    private RollPagerView vPCompany;
    private int reqCodeMsg = 1;
    private CusRefreshLayout refreshLayout;
    /**
     * Holds the most recent company-and-job response; each successful COMPANYFRAGMENTDATA reply
     * replaces it.
     */
    private CompanyAndJobInfoBean companyAndJobInfoBean = new CompanyAndJobInfoBean();
    /**
     * Backing list handed to the job adapter in dealLogicAfterInitView; it is cleared and appended
     * in place so the adapter keeps seeing it, and assigning a new list here would leave the
     * adapter on the old one.
     */
    private List<CompanyAndJobInfoBean.DataBean.JobInfoBean> jobData = new ArrayList<>();
    /**
     * Set by setCompanyInfoData from page 1 only; the recommended-slot click cases read it by
     * position 0, 1 and 2.
     */
    private List<CompanyAndJobInfoBean.DataBean.CompanyInfoBean> companyList = new ArrayList<>();

    // 职位 分页页码
    private int currJobPage = 1;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_company;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 makes the reload replace the job list and redraw the recommended
        // slots instead of appending.
        currJobPage = 1;
        getApiMsg();
        getApiBannerListInfo();
        getApiCompanyAndJobInfo();
    }

    @Override
    public void initView(View view) {
        // The root view is cast directly, so the layout's root element must be a CusRefreshLayout.
        refreshLayout = (CusRefreshLayout) view;
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        refreshLayout.setProgressViewOffset(true, 100, 210);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currJobPage = 1;
                getApiMsg();
                getApiBannerListInfo();
                getApiCompanyAndJobInfo();
            }
        });

        AppBarLayout layout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 only when the app bar is fully expanded and negative while it is
                // collapsed, so pull-to-refresh is enabled only at the top and a downward drag
                // elsewhere scrolls the bar back first.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        // The fragment itself handles these clicks and onClick branches on the view id; the three
        // recommended slots get the same listener later, in setCompanyInfoData.
        findView(R.id.img_company_msg).setOnClickListener(this);
        findView(R.id.ll_company_jianzhi).setOnClickListener(this);
        findView(R.id.ll_company_shixi).setOnClickListener(this);
        findView(R.id.ll_company_quanzhi).setOnClickListener(this);
        findView(R.id.ll_company_yingjiesheng).setOnClickListener(this);
        findView(R.id.tv_company_more).setOnClickListener(this);
        vPCompany = (RollPagerView) findView(R.id.vp_company);
        rvJob = (RecyclerView) findView(R.id.rv_company_job);
    }

    @Override
    public void dealLogicAfterInitView() {

        // The adapter is built on jobData itself, so later changes to that list only show after
        // notifyDataSetChanged.
        jobAda = new CompanyJobAdapter(getActivity(), jobData);
        jobAda.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getActivity(), CompanyJobActivity.class);
                // The item is read from the adapter's data at the clicked position, and its
                // position id goes to the detail screen as "id".
                intent.putExtra("id", ((CompanyAndJobInfoBean.DataBean.JobInfoBean) baseQuickAdapter.getData().get(i)).getPositionid());
                startActivity(intent);
            }
        });
        // The page is raised before the request; if that page fails, onResponseError lowers it
        // again so a retry asks for the same page.
        jobAda.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currJobPage++;
                getApiCompanyAndJobInfo();
            }
        }, rvJob);
        rvJob.setAdapter(jobAda);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvJob.setLayoutManager(manager);
        rvJob.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_company_msg:
                startActivity(new Intent(getContext(), CompanyMsgActivity.class));
                break;
            case R.id.ll_company_jianzhi:
                Intent jianIt = new Intent(getContext(), CompanyJobListActivity.class);
                // The four category entries open the same list screen and differ only in this
                // "page" extra: ll_company_jianzhi 0, ll_company_shixi 1, ll_company_quanzhi 2,
                // ll_company_yingjiesheng 3.
                jianIt.putExtra("page", 0);
                startActivity(jianIt);
                break;
            case R.id.ll_company_shixi:
                Intent shixiIt = new Intent(getContext(), CompanyJobListActivity.class);
                shixiIt.putExtra("page", 1);
                startActivity(shixiIt);
                break;
            case R.id.ll_company_quanzhi:
                Intent quanzhiIt = new Intent(getContext(), CompanyJobListActivity.class);
                quanzhiIt.putExtra("page", 2);
                startActivity(quanzhiIt);
                break;
            case R.id.ll_company_yingjiesheng:
                Intent yingIt = new Intent(getContext(), CompanyJobListActivity.class);
                yingIt.putExtra("page", 3);
                startActivity(yingIt);
                break;
            case R.id.tv_company_more:
                startActivity(new Intent(getContext(), CompanyCompanyActivity.class));
                break;
            // These cases only fire once setCompanyInfoData has attached listeners, and a slot is
            // shown only when the list reached its index, e.g. with two companies slot 3 stays
            // GONE and cannot be clicked.
            case R.id.ll_company_tuijian1:
                Intent com1It = new Intent(getContext(), CompanyCompanyDetailActivity.class);
                // Recommended slot n opens entry n-1 of the company list last drawn into the
                // slots. The id arrives as a string and is passed as an
                // int.
                com1It.putExtra("id", Integer.parseInt(companyList.get(0).getCompanyid()));
                startActivity(com1It);
                break;
            case R.id.ll_company_tuijian2:
                Intent com2It = new Intent(getContext(), CompanyCompanyDetailActivity.class);
                com2It.putExtra("id", Integer.parseInt(companyList.get(1).getCompanyid()));
                startActivity(com2It);
                break;
            case R.id.ll_company_tuijian3:
                Intent com3It = new Intent(getContext(), CompanyCompanyDetailActivity.class);
                com3It.putExtra("id", Integer.parseInt(companyList.get(2).getCompanyid()));
                startActivity(com3It);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Any reply stops the refresh spinner, so it stops on the first of the three requests to
        // come back.
        refreshLayout.setRefreshing(false);
        if (req.getApi().equals(ApiType.GET_RED_DOT_LIST)) {
            GetRedDot get = (GetRedDot) req.getData();
            RedDotEntity entity = get.getData();
            // The red dot's visibility follows the server flag on every reply, so it also hides
            // again once the flag is false.
            findView(R.id.v_company_msg_red).setVisibility(entity.isShowCompanyRedDot() ? View.VISIBLE : View.GONE);
        } else if (req.getApi().equals(ApiType.BANNERIMAGE)) {
            bannerListBean = (BannerListBean) req.getData();
            // A new loop adapter is built for each banner reply, and the click listener gets the
            // same bean, so clicks match the shown images.
            vPCompany.setAdapter(new ImageLoopAdapter(bannerListBean.getData(), vPCompany));
            vPCompany.setOnItemClickListener(new BaseOnItemClickListener(getContext(), bannerListBean));
        } else if (req.getApi().equals(ApiType.COMPANYFRAGMENTDATA)) {
            companyAndJobInfoBean = (CompanyAndJobInfoBean) req.getData();
            // Only page 1 clears the jobs and redraws the recommended companies; for later pages
            // the company list in the reply is ignored.
            if (currJobPage == 1) {
                jobData.clear();
                setCompanyInfoData(companyAndJobInfoBean.getData().getCompanyList());
            }
            jobData.addAll(companyAndJobInfoBean.getData().getPositionList());
            jobAda.notifyDataSetChanged();
            // A page with fewer than 10 positions counts as the last: e.g. 7 results calls
            // loadMoreEnd and no more pages are asked for, while exactly 10 calls loadMoreComplete
            // and the next scroll to the end requests the following page.
            if (companyAndJobInfoBean.getData().getPositionList().size() < 10) {
                jobAda.loadMoreEnd();
            } else {
                jobAda.loadMoreComplete();
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        refreshLayout.setRefreshing(false);
        // Rollback applies only to load-more pages: if page 3 fails, the page drops back to 2 and
        // loadMoreFail lets the user retry, which asks for 3 again. A failed page 1 keeps the page
        // at 1.
        if (req.getApi().equals(ApiType.COMPANYFRAGMENTDATA) && currJobPage > 1) {
            currJobPage--;
            jobAda.loadMoreFail();
        }
    }

    /**
     * 获取通知消息
     */
    private void getApiMsg() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GET_RED_DOT_LIST, params);
    }

    /**
     * 获取banner
     */
    private void getApiBannerListInfo() {
        RequestParams params = new RequestParams();
        params.add("bann_posit", "4");
        execApi(ApiType.BANNERIMAGE, params);
    }

    /**
     * Asks for the page held in currJobPage at call time, so callers set the page before calling.
     */
    private void getApiCompanyAndJobInfo() {
        RequestParams params = new RequestParams();
        params.add("page", currJobPage);
        execApi(ApiType.COMPANYFRAGMENTDATA, params);
    }

    /**
     * Fills the three recommended-company slots from the first entries of data and keeps data for
     * the slot clicks.
     */
    private void setCompanyInfoData(List<CompanyAndJobInfoBean.DataBean.CompanyInfoBean> data) {
        int length = data.size();
        // The reference is stored as is, so slot clicks read the same list drawn here.
        companyList = data;
        // Listeners are attached again on each page-1 reply; setting the same listener again has
        // no further effect.
        findView(R.id.ll_company_tuijian1).setOnClickListener(this);
        findView(R.id.ll_company_tuijian2).setOnClickListener(this);
        findView(R.id.ll_company_tuijian3).setOnClickListener(this);
        // Every slot and both dividers are hidden first, then shown in order up to the list size:
        // with two entries slots 1 and 2 and divider v_2 appear, while v_3 and slot 3 stay hidden;
        // an empty list leaves all hidden.
        findView(R.id.ll_company_tuijian1).setVisibility(View.GONE);
        findView(R.id.v_2).setVisibility(View.GONE);
        findView(R.id.ll_company_tuijian2).setVisibility(View.GONE);
        findView(R.id.v_3).setVisibility(View.GONE);
        findView(R.id.ll_company_tuijian3).setVisibility(View.GONE);
        if (length > 0) {
            if (length >= 1) {
                findView(R.id.ll_company_tuijian1).setVisibility(View.VISIBLE);
                CompanyAndJobInfoBean.DataBean.CompanyInfoBean cInfo1 = data.get(0);
                loadListImage(cInfo1.getCompany_pics(), findView(R.id.img_company_icon));
                ((TextView) findView(R.id.tv_company_name1)).setText(cInfo1.getCompany_title());
                ((TextView) findView(R.id.tv_company_tuijian_detail1)).setText("岗位  " + cInfo1.getCompany_post_number() + "  |  人数  " + cInfo1.getGory12_name());
                ((TextView) findView(R.id.tv_company_tuijian_weizhi1)).setText(cInfo1.getCity_name());
                // INVISIBLE keeps the badge's space in the row, so non-VIP rows keep the same
                // layout; any value above 0 shows the badge.
                findView(R.id.img_company_vip1).setVisibility(cInfo1.getCompany_isvip() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            if (length >= 2) {
                // The divider above slot 2 is shown only together with slot 2, so no divider hangs
                // below a single visible slot.
                findView(R.id.v_2).setVisibility(View.VISIBLE);
                findView(R.id.ll_company_tuijian2).setVisibility(View.VISIBLE);
                CompanyAndJobInfoBean.DataBean.CompanyInfoBean cInfo2 = data.get(1);
                loadListImage(cInfo2.getCompany_pics(), findView(R.id.img_company_tuijian2));
                ((TextView) findView(R.id.tv_company_name2)).setText(cInfo2.getCompany_title());
                ((TextView) findView(R.id.tv_company_tuijian_detail2)).setText("岗位  " + cInfo2.getCompany_post_number() + "  |  人数  " + cInfo2.getGory12_name());
                ((TextView) findView(R.id.tv_company_tuijian_weizhi2)).setText(cInfo2.getCity_name());
                findView(R.id.img_company_vip2).setVisibility(cInfo2.getCompany_isvip() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            if (length >= 3) {
                findView(R.id.v_3).setVisibility(View.VISIBLE);
                findView(R.id.ll_company_tuijian3).setVisibility(View.VISIBLE);
                CompanyAndJobInfoBean.DataBean.CompanyInfoBean cInfo3 = data.get(2);
                loadListImage(cInfo3.getCompany_pics(), findView(R.id.img_company_tuijian3));
                ((TextView) findView(R.id.tv_company_name3)).setText(cInfo3.getCompany_title());
                ((TextView) findView(R.id.tv_company_tuijian_detail3)).setText("岗位  " + cInfo3.getCompany_post_number() + "  |  人数  " + cInfo3.getGory12_name());
                ((TextView) findView(R.id.tv_company_tuijian_weizhi3)).setText(cInfo3.getCity_name());
                findView(R.id.img_company_vip3).setVisibility(cInfo3.getCompany_isvip() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * 加载列表图片
     */
    protected void loadListImage(String uri, View imgView) {
        // The full URL is ApiType.image with the relative uri appended, and the same loading
        // drawable is passed for both drawable arguments.
        ImageLoader.loadImage(getActivity(),
                R.drawable.xiaoqi_list_loading,
                R.drawable.xiaoqi_list_loading,
                ApiType.image + uri,
                (ImageView) imgView);
    }

}
