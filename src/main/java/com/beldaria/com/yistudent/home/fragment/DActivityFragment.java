/*
 * Shows a paged, pull-to-refresh list of activities and opens a detail screen for a tapped row.
 * Each request sends a page number through execApi. On success the rows are cleared for the first
 * page and the new items appended. The first success also builds the adapter with its tap and
 * load-more listeners, and a page of fewer than 10 items ends load-more. Between initView and
 * onDestroyView the fragment is registered with the default EventBus, so a NumberEvent can update
 * the row last tapped.
 */
package com.beldaria.com.yistudent.home.fragment;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.home.activity.DangActivityDetailActivity;
import com.beldaria.com.yistudent.home.entity.DActivityEntity;
import com.beldaria.com.yistudent.home.entity.GetDActivityList;
import com.beldaria.com.yistudent.home.entity.NumberEvent;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DActivityFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page last requested: refresh sets it to 1, load-more raises it before requesting, and a
     * failed list request above page 1 lowers it again.
     */
    private int page = 1;
    private MyAdapter adapter = null;
    /**
     * Position of the last tapped row, and the index a NumberEvent updates; it is 0 until a row is
     * tapped.
     */
    private int p = 0;
    /**
     * Passed to the adapter on the first success; later responses change this list and then call
     * notifyDataSetChanged.
     */
    private ArrayList<DActivityEntity> datas = new ArrayList<>();

    @Override
    public int setContentLayout() {
        return R.layout.fragment_dang_list;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipelayout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Assigns 1 to the field before requesting, so later load-more requests count on
                // from the first page.
                requestList(page = 1);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        requestList(page);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The parameter shadows the page field, so callers update the field themselves, as both
     * listeners do by assigning inside the argument.
     */
    private void requestList(int page) {
        RequestParams params = new RequestParams();
        params.add("page", page);
        execApi(ApiType.GET_DJ_ACTVITY_LIST, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GET_DJ_ACTVITY_LIST)) {
            GetDActivityList get = (GetDActivityList) req.getData();
            // When the response reports the first page, old rows are dropped, so a refresh
            // replaces the list instead of appending to it.
            if (req.isFirstPage()) {
                datas.clear();
            }
            refreshLayout.setRefreshing(false);
            datas.addAll(get.getData());
            // The adapter and its listeners are created once, on the first successful response;
            // later responses only notify it.
            if (adapter == null) {
                adapter = new MyAdapter(datas);
                recyclerView.setAdapter(adapter);
                adapter.setEnableLoadMore(true);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Remembers the row so that a later NumberEvent updates this entry.
                        p = position;
                        DangActivityDetailActivity.startActivity(getContext(), datas.get(position).getActivityid());
                    }
                });
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Advances the field and then requests that page; onResponseError undoes
                        // the step if the request fails.
                        requestList(page = page + 1);
                    }
                }, recyclerView);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Fewer than 10 items counts as the last page: 7 items stop further load-more, while
            // exactly 10 keep it open.
            if (get.getData().size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Subscribe
    public void onMessageEvent(NumberEvent event) {
        if (event != null) {
            // Writes into the row at p, which is row 0 if nothing has been tapped yet.
            datas.get(p).setJoin_num(event.number);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        refreshLayout.setRefreshing(false);
        // Steps back only for this list's request and only above page 1: a failed page 3 leaves
        // page at 2, so the next load-more asks for page 3 again.
        if (req.getApi().equals(ApiType.GET_DJ_ACTVITY_LIST) && page > 1)
            page = page - 1;
        if (adapter != null)
            adapter.loadMoreComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private class MyAdapter extends BaseQuickAdapter<DActivityEntity, BaseViewHolder> {

        public MyAdapter(@Nullable List<DActivityEntity> data) {
            super(R.layout.item_dang_activity, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DActivityEntity item) {
            ImageView iv = helper.getView(R.id.iv_image);
            // The cover path is prefixed with ApiType.image to form the address the loader
            // fetches.
            ImageLoader.loadImage(getContext(), ApiType.image + item.getActivity_cover(), iv);
            if (item.getActivity_status() == 1) {
                helper.setImageResource(R.id.iv_tag, R.drawable.icon_join);
            } else if (item.getActivity_status() == 2) {
                helper.setImageResource(R.id.iv_tag, R.drawable.icon_joinout);
            } else if (item.getActivity_status() == 3) {
                helper.setImageResource(R.id.iv_tag, R.drawable.icon_progress);
            } else if (item.getActivity_status() == 4) {
                helper.setImageResource(R.id.iv_tag, R.drawable.icon_finish);
            }
            helper.setText(R.id.tv_title, item.getActivity_title());
            // Both times use the same pattern, so the row reads as two full date-time stamps
            // joined by "~".
            helper.setText(R.id.tv_time, TimeUtils.timeFormat(item.getStart_time(), "yyyy-MM-dd HH:mm")
                    + "~" + TimeUtils.timeFormat(item.getEnd_time(), "yyyy-MM-dd HH:mm"));
            helper.setText(R.id.tv_address, item.getActivity_address());
            helper.setText(R.id.tv_join_number, String.valueOf(item.getJoin_num()));
        }
    }
}
