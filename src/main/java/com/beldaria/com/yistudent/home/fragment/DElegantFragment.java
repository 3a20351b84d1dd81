/*
 * Shows a paged, pull-to-refresh list of showcase posts, each drawn either as a video cover with a
 * play button or as an image grid. Each request sends a page number through execApi. A successful
 * response clears the rows for the first page and appends the new ones. The first success creates
 * the adapter with its load-more listener, and a page of fewer than 10 items ends load-more.
 * Tapping play starts PlayVideoActivity with the full video address, and tapping a grid image
 * opens ImageViewPreviewActivity with all of that post's attachment URLs and the tapped index.
 */
package com.beldaria.com.yistudent.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ImageViewPreviewActivity;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.home.activity.PlayVideoActivity;
import com.beldaria.com.yistudent.home.entity.AttchEntity;
import com.beldaria.com.yistudent.home.entity.ElegantEntity;
import com.beldaria.com.yistudent.home.entity.GetElegant;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class DElegantFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the page last requested, stepped back when a load-more fails. Refresh resets it to 1
     * and load-more increments it before each request.
     */
    private int page = 1;
    /**
     * Passed to the adapter on the first success; later responses change this list and then notify
     * the adapter.
     */
    private ArrayList<ElegantEntity> datas = new ArrayList<>();
    private MyAdapter adapter = null;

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
                // Resets the field to 1 before requesting, so load-more afterwards continues from
                // page 2.
                request(page = 1);
            }
        });
    }

    /**
     * The parameter hides the page field; callers update the field themselves by assigning inside
     * the argument.
     */
    private void request(int page) {
        RequestParams params = new RequestParams();
        params.add("page", page);
        execApi(ApiType.GET_DJ_FENGCAI_LIST, params);
    }

    @Override
    public void dealLogicAfterInitView() {
        request(page);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Re-arms load-more after a failure, so scrolling to the end can try again.
        if (adapter != null)
            adapter.loadMoreComplete();
        // Steps back for any failed request above page 1, with no check on which API failed: a
        // failed page 4 leaves page at 3, so the next load-more asks for page 4 again.
        if (page > 1)
            page--;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GET_DJ_FENGCAI_LIST)) {
            // Stops the pull-to-refresh spinner whether this was a refresh or a load-more.
            refreshLayout.setRefreshing(false);
            GetElegant get = (GetElegant) req.getData();
            // A first-page response replaces the rows; any later page appends to them.
            if (req.isFirstPage()) {
                datas.clear();
            }
            datas.addAll(get.getData());
            // Builds the adapter and its load-more listener once; later responses only notify it.
            if (adapter == null) {
                adapter = new MyAdapter(datas);
                recyclerView.setAdapter(adapter);
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Increments the field and then requests that page; onResponseError steps
                        // it back if the request fails.
                        request(page = page + 1);
                    }
                }, recyclerView);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A page of 9 items marks the end of the list, while 10 items keep load-more open.
            if (get.getData().size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    private class MyAdapter extends BaseQuickAdapter<ElegantEntity, BaseViewHolder> {

        public MyAdapter(@Nullable List<ElegantEntity> data) {
            super(R.layout.item_elegant, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ElegantEntity item) {
            helper.setText(R.id.tv_title, item.getZone_title());
            helper.setText(R.id.tv_time, TimeUtils.timeFormat(item.getCreate_time(), "yyyy-MM-dd"));
            MyGridView gridView = (MyGridView) helper.getView(R.id.gridview);
            RelativeLayout llVideo = (RelativeLayout) helper.getView(R.id.rl_video);
            // The literal is compared first, so a null attach_type matches neither branch and
            // neither view is changed.
            if ("video".equals(item.getAttach_type())) {
                llVideo.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                // A video post shows only its first attachment; its URL and its cover are each
                // prefixed with ApiType.image.
                final AttchEntity entity = item.getAttach_list().get(0);
                final String path = ApiType.image + entity.getAttach_url();
                ImageLoader.loadImage(getContext(), ApiType.image + entity.attach_cover, (ImageView) helper.getView(R.id.iv_video));
                // Bound again on every convert, so a recycled row always plays the video of the
                // post it now shows.
                helper.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayVideoActivity.playVideo(getContext(), path);
                    }
                });
                // attach_time is shown as received, without formatting.
                helper.setText(R.id.tv_video_time, entity.attach_time);
            } else if ("image".equals(item.getAttach_type())) {
                llVideo.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // Each bind builds a new GridAdapter over this post's attachment list.
                gridView.setAdapter(new GridAdapter(item.getAttach_list(), getContext()));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Collects the attachment URLs without the ApiType.image prefix used for
                        // the thumbnails, and sends them with the tapped index as the "imgs" and
                        // "position" extras.
                        ArrayList<String> imgs = new ArrayList<String>();
                        for (int i = 0; i < item.getAttach_list().size(); i++) {
                            imgs.add(item.getAttach_list().get(i).getAttach_url());
                        }
                        Intent it = new Intent(getContext(), ImageViewPreviewActivity.class);
                        it.putExtra("position", position);
                        it.putStringArrayListExtra("imgs", imgs);
                        startActivity(it);
                    }
                });
            }
        }
    }

    /**
     * Fills the image grid: getViewId supplies the cell layout, and setDate loads one attachment
     * into each cell.
     */
    private class GridAdapter extends AbsAdapter<AttchEntity> {

        public GridAdapter(List<AttchEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.gonggao_gridview_item;
        }

        @Override
        protected void setDate(View view, AttchEntity entity, ViewHolder viewHolder, int position) {
            // The attachment URL gets the ApiType.image prefix, and the outer fragment's context
            // is reached through DElegantFragment.this.
            ImageLoader.loadImage(DElegantFragment.this.getContext(), ApiType.image + entity.getAttach_url(), (ImageView) viewHolder.findView(view, R.id.gonggao_item_img));
        }
    }
}
