/*
 * Shows the users the current user follows in a pull-to-refresh list paged by a page counter, with
 * an empty-state layout whose button opens GuanzhuActivity. The list reloads from page 1 on every
 * resume; pull-down requests page 1 and pull-up requests the next page. Tapping a row's button
 * sends a follow-toggle request and remembers the row. The reply removes that row and switches
 * between the list and the empty layout. Avatar taps open that user's profile.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.CommunityPeopleDetailsActivity;
import com.beldaria.com.yistudent.activity.GuanzhuActivity;
import com.beldaria.com.yistudent.adapter.GerenGuanzhuAdapter;
import com.beldaria.com.yistudent.bean.GerenGuanzhubean;
import com.beldaria.com.yistudent.interfaces.CancelAttentionListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class GerenGuanzhuFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,CancelAttentionListener{
    private PullToRefreshListView listView;
    private GerenGuanzhuAdapter gerenGuanzhuAdapter;
    private boolean isLoad=false;
    private int page=1 ;
    private GerenGuanzhubean gerenGuanzhubean;
    private List<GerenGuanzhubean.DataBean> allList=new ArrayList<>();
    View view;
    LinearLayout guanzhu_nodata_layout;
    /**
     * Row whose unfollow reply is pending; -1 means none, and the reply handler resets it.
     */
    private int cancelPosition=-1;
    @Override
    public int setContentLayout() {
        return R.layout.fragment_geren_guanzhu;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        listView=(PullToRefreshListView)view.findViewById(R.id.guanzhu_fragment_listview);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        guanzhu_nodata_layout=(LinearLayout)view.findViewById(R.id.guanzhu_nodata_layout);
        // The empty-state button id is passed to setViewClick, and onClick handles that id.
        setViewClick(R.id.guanzhu_go_btn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, replacing the list.
        isLoad = false;
        page = 1;
        getApiUserFollowListInfo();
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()){
            case R.id.guanzhu_go_btn:
                it=new Intent(getActivity(),GuanzhuActivity.class);
                startActivity(it);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETAPIUSERFOLLOWLISTINFO)) {
            disMissDialog();
            gerenGuanzhubean=(GerenGuanzhubean)req.getData();
            listView.onRefreshComplete();
            List<GerenGuanzhubean.DataBean> list=gerenGuanzhubean.getData();
            // A non-empty first page hides the empty layout and shows the list; appended pages
            // leave visibility as it is.
            if (list!=null&&list.size()>0){
                if (isLoad) {
                    allList.addAll(list);
                } else {
                    allList.clear();
                    allList.addAll(list);
                    guanzhu_nodata_layout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                if (gerenGuanzhuAdapter == null) {
                    gerenGuanzhuAdapter = new GerenGuanzhuAdapter(getActivity());
                    gerenGuanzhuAdapter.setList(allList);
                    gerenGuanzhuAdapter.setListener(this);
                    listView.setAdapter(gerenGuanzhuAdapter);
                } else {
                    gerenGuanzhuAdapter.setList(allList);
                    gerenGuanzhuAdapter.notifyDataSetChanged();
                }
            }else {
                // An empty pull-up rolls page back, so going from 2 to an empty 3 returns it to 2.
                // An empty first page shows the empty layout instead and leaves allList unchanged.
                if (isLoad) {
                    page--;
                    showToast("没有更多数据啦");
                }else {
                    guanzhu_nodata_layout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }else if(req.getApi().equals(ApiType.ADDORUPDATEFOLLOWINFO)){
            // Every successful reply to this request is treated as an unfollow. It shows a toast,
            // removes the stored row, and shows the empty layout once no rows are left.
            showToast("取消成功");
            disMissDialog();
            if (cancelPosition!=-1) {
                allList.remove(cancelPosition);
                if (allList.size()<=0) {
                    listView.setVisibility(View.GONE);
                    guanzhu_nodata_layout.setVisibility(View.VISIBLE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    guanzhu_nodata_layout.setVisibility(View.GONE);
                }
                gerenGuanzhuAdapter.setList(allList);
                gerenGuanzhuAdapter.notifyDataSetChanged();
            }
            cancelPosition=-1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the adapter makes the next non-empty list reply build a new one.
        gerenGuanzhuAdapter = null;
    }

    private void getApiUserFollowListInfo() {
        showProgressDialog();
        RequestParams params=new RequestParams();
        params.add("page",page);
        execApi(ApiType.GETAPIUSERFOLLOWLISTINFO,params);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Stops the pull indicator, and a failed pull-up gives its page back.
        listView.onRefreshComplete();
        // The page > 1 guard keeps the counter at 1 or more. For example, a failed pull-up to page
        // 3 returns to 2, while a failed reload at page 1 stays at 1.
        if (req.getApi().equals(ApiType.GETAPIUSERFOLLOWLISTINFO) && page > 1) {
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        isLoad = false;
        page = 1;
        getApiUserFollowListInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉加载更多
        isLoad = true;
        page++;
        getApiUserFollowListInfo();
    }

    private void addOrUpdateFollowInfo(String userId) {
        RequestParams params = new RequestParams();
        params.add("touserid", userId);
        execApi(ApiType.ADDORUPDATEFOLLOWINFO, params);
    }

    @Override
    public void viewOnClickListener(String id, int position) {
        addOrUpdateFollowInfo(id);
        // The progress dialog opened here is closed by the reply in onResponseSuccess.
        showProgressDialog();
        cancelPosition = position;

    }

    @Override
    public void headOnclicklistener(String id, int position) {
        Intent intent = new Intent(getActivity(), CommunityPeopleDetailsActivity.class);
        intent.putExtra("uid", id);
        startActivity(intent);
    }

}
