/*
 * Shows the current user's followers in a pull-to-refresh list paged by a page counter, where each
 * row has a follow button and an avatar. List replies and follow-toggle replies both arrive in
 * onResponseSuccess, which tells them apart by ApiType; allList holds every loaded row. The
 * adapter reports taps through CancelAttentionListener. viewOnClickListener sends a follow request
 * and remembers the row, whose is_follow flag is then set from the reply, while
 * headOnclicklistener opens that user's profile.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.CommunityPeopleDetailsActivity;
import com.beldaria.com.yistudent.adapter.GerenFensiAdapter;
import com.beldaria.com.yistudent.bean.GerenFensibean;
import com.beldaria.com.yistudent.bean.Resultbean;
import com.beldaria.com.yistudent.interfaces.CancelAttentionListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class GerenFensiFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, CancelAttentionListener {
    private int page = 1;
    private PullToRefreshListView listView;
    private GerenFensiAdapter gerenFensiAdapter;
    private boolean isLoad = false;
    private GerenFensibean gerenFensibean;
    private List<GerenFensibean.DataBean> allList = new ArrayList<>();
    /**
     * Row waiting for a follow reply; -1 means none is pending.
     */
    private int addOrCancelPosition = -1;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_geren_fensi;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fensi_fragment_listview);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The first page loads once, when the views are built. The request opens the progress
        // dialog, and each list reply closes it.
        getApiUserToFollowListInfo();

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETAPIUSERTOFOLLOWLISTINFO)) {
            disMissDialog();
            gerenFensibean = (GerenFensibean) req.getData();
            listView.onRefreshComplete();
            List<GerenFensibean.DataBean> list = gerenFensibean.getData();
            // An empty page toasts; an empty refresh also clears the rows. No adapter is created,
            // and page is not rolled back.
            if (list != null && list.size() > 0) {
                if (isLoad) {
                    allList.addAll(list);
                } else {
                    allList.clear();
                    allList.addAll(list);
                }
                // The adapter is made on the first non-empty page and registers this fragment as
                // its tap listener.
                if (gerenFensiAdapter == null) {
                    gerenFensiAdapter = new GerenFensiAdapter(getActivity());
                    gerenFensiAdapter.setList(allList);
                    gerenFensiAdapter.setListener(this);
                    listView.setAdapter(gerenFensiAdapter);
                } else {
                    gerenFensiAdapter.setList(allList);
                    gerenFensiAdapter.notifyDataSetChanged();
                }
            } else {
                // A pull-up that comes back empty lowers page again. For example, going from page
                // 3 to 4 with no rows leaves page at 3, so the next pull-up asks for 4 again.
                if (isLoad) {
                    page--;
                    showToast("没有更多啦");
                } else {
                    allList.clear();
                    // An empty refresh also clears the rows in an adapter that already exists.
                    if (gerenFensiAdapter != null) {
                        gerenFensiAdapter.setList(allList);
                        gerenFensiAdapter.notifyDataSetChanged();
                    }
                    showToast("暂时没有粉丝");
                }
            }
        } else if (req.getApi().equals(ApiType.ADDORUPDATEFOLLOWINFO)) {
            Resultbean resultbean = (Resultbean) req.getData();
            disMissDialog();
            if (addOrCancelPosition != -1) {
                GerenFensibean.DataBean data = allList.get(addOrCancelPosition);
                // The reply's result string is parsed as an integer and stored as the row's follow
                // state; a non-numeric result throws NumberFormatException.
                data.setIs_follow(Integer.parseInt(resultbean.getData().getResult()));
                if (gerenFensiAdapter == null) {
                    return;
                }
                allList.set(addOrCancelPosition, data);
                gerenFensiAdapter.setList(allList);
                gerenFensiAdapter.notifyDataSetChanged();
            }
            addOrCancelPosition = -1;

        }
    }

    private void getApiUserToFollowListInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("page", page);
        execApi(ApiType.GETAPIUSERTOFOLLOWLISTINFO, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Stops the pull indicator, and a failed pull-up gives its page back.
        listView.onRefreshComplete();
        // The page > 1 check keeps page at 1 or more; a failed pull-down at page 1 leaves it at 1.
        if (req.getApi().equals(ApiType.GETAPIUSERTOFOLLOWLISTINFO) && page > 1) {
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        isLoad = false;
        page = 1;
        getApiUserToFollowListInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉加载更多
        isLoad = true;
        page++;
        getApiUserToFollowListInfo();
    }

    private void addOrUpdateFollowInfo(String userId) {
        RequestParams params = new RequestParams();
        params.add("touserid", userId);
        execApi(ApiType.ADDORUPDATEFOLLOWINFO, params);
    }

    @Override
    public void viewOnClickListener(String id, int position) {
        addOrUpdateFollowInfo(id);
        // Stored for the follow reply in onResponseSuccess, which updates this row.
        addOrCancelPosition = position;
    }

    @Override
    public void headOnclicklistener(String id, int position) {
        Intent intent = new Intent(getActivity(), CommunityPeopleDetailsActivity.class);
        intent.putExtra("uid", id);
        startActivity(intent);
    }
}
