/*
 * Shows a paged list of announcements with pull-to-refresh, load-more, per-row view and share
 * counters, and a share dialog for each row. The page field is shared state: refresh sets it to 1,
 * load-more increments it, a failed list request steps it back, and requestList sends it as the
 * "page" parameter. onResponseSuccess clears the rows when the answered request was for page "1",
 * then appends the new rows or, on an empty page, tells the adapter there is no more data.
 * Counters change locally as well as on the server. Tapping a row raises its view count before the
 * detail screen opens. Forward counts rise from the row's own share dialog or from a
 * PostShareEvent sent by the detail screen, which arrives only between dealLogicAfterInitView and
 * onDestroy.
 */
package com.beldaria.com.yistudent.home.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.dialog.ShareDialog;
import com.beldaria.com.yistudent.home.entity.AfficheEntity;
import com.beldaria.com.yistudent.home.entity.GetAddicheList;
import com.beldaria.com.yistudent.home.entity.PostShareEvent;
import com.beldaria.com.yistudent.life.dialog.DefaultShareCallback;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AfficheListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {


    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Backing list handed to MyAdapter; rows are changed in place and the adapter is then
     * notified, so both work on one list.
     */
    private ArrayList<AfficheEntity> datas = new ArrayList<>();
    private MyAdapter adapter = null;
    /**
     * Number of the page last requested; starts at 1.
     */
    private int page = 1;
    private ShareDialog dialog;
    /**
     * Index into datas of the row whose share button was tapped last; the shared dialog's callback
     * reads it on every call.
     */
    private int sharePosition;

    @Override
    public void setContentLayout() {

        setContentView(R.layout.activity_affiche_list);
    }

    @Override
    public void initView() {
        setTitle("公告");
        setLeftTitleClickFinishActivity();

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipelayout);
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page; the response for page 1 then clears
                // the old rows before new ones are added.
                page = 1;

                requestList(page);
            }
        });

        adapter = new MyAdapter(datas);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter != null) {
                    // The view count is raised locally so the row shows the new value at once; the
                    // detail screen sends the matching view_num update to the server.
                    AfficheEntity entity = (AfficheEntity) AfficheListActivity.this.datas.get(position);
                    entity.setView_num(entity.getView_num() + 1);
                    adapter.notifyItemChanged(position);
                    AfficheDetailActivity.startActivity(AfficheListActivity.this, entity.getNoticeid());
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; if it fails, onResponseError steps back, e.g. a
                // failed load of page 3 returns page to 2, so the next load-more asks for 3 again.
                page++;
                requestList(page);
            }
        }, recyclerView);

        // The first page is requested as soon as the list is set up, without waiting for a pull.
        requestList(page);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Pairs with the unregister in onDestroy; while registered, onMessageEvent receives
        // PostShareEvent from the detail screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void OnViewClick(View v) {

    }

    private void requestList(int page) {
        RequestParams params = new RequestParams();
        params.add("page", page);
        execApi(ApiType.HOME_AFFICHE_LIST, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.HOME_AFFICHE_LIST.equals(req.getApi())) {
            refreshLayout.setRefreshing(false);
            GetAddicheList list = (GetAddicheList) req.getData();

            // Checks the page stored in the request's params, compared as the string "1", so it
            // follows the page this response answers rather than the current page field.
            if ("1".equals(req.getParams().get("page"))) {
                datas.clear();
                adapter.notifyDataSetChanged();
            }
            // An empty page marks the end of data: nothing is appended and load-more stops asking.
            if (list.getData().isEmpty())
                adapter.loadMoreEnd();
            else {
                datas.addAll(list.getData());
                adapter.notifyDataSetChanged();
                // Lets the adapter trigger load-more again when the user reaches the bottom.
                adapter.loadMoreComplete();
            }
        }
    }

    private class MyAdapter extends BaseQuickAdapter<AfficheEntity, BaseViewHolder> {

        public MyAdapter(@Nullable List<AfficheEntity> data) {
            super(R.layout.item_affiche, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AfficheEntity item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getDesc());
            helper.setText(R.id.tv_time, item.getCreate_time());
            // Cover paths are relative and are prefixed with ApiType.image.
            ImageLoader.loadImage(AfficheListActivity.this, ApiType.image + item.getCover_img(), (ImageView) helper.getView(R.id.iv_image));
            helper.setText(R.id.tv_share, String.valueOf(item.getForward_num()));
            helper.setText(R.id.tv_watch, String.valueOf(item.getView_num()));
        }

        @Override
        public void setOnItemClick(View v, int position) {
            super.setOnItemClick(v, position);
        }
    }

    @Subscribe
    public void onMessageEvent(PostShareEvent event) {
        // Finds the first row with the event's notice id and raises only its forward count; if no
        // row matches, nothing changes.
        for (int i = 0; i < datas.size(); i++) {
            AfficheEntity entity = datas.get(i);
            if (entity.getNoticeid().equals(event.id)) {

                entity.setForward_num(entity.getForward_num() + 1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);

        // A failed list page is asked for again on retry, so step the counter back to it.
        if (ApiType.HOME_AFFICHE_LIST.equals(req.getApi()) && page > 1)
            page--;

        // Every failed request, not only list requests, marks load-more as failed and stops the
        // refresh spinner.
        if (adapter != null)
            adapter.loadMoreFail();
        refreshLayout.setRefreshing(false);
    }


    /**
     * Ends both the refresh spinner and load-more, so the adapter stops asking for further pages.
     */
    private void resetStatus() {
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        if (adapter != null)
            adapter.loadMoreEnd();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            // the dialog is reused, so its callback reads the item clicked last
            sharePosition = position;

            if (dialog == null) {
                // Each callback method indexes datas by sharePosition when it is called, so one
                // dialog serves every row.
                dialog = new ShareDialog(this, new DefaultShareCallback() {
                    @Override
                    public String getShareUrl() {
                        return AfficheListActivity.this.datas.get(sharePosition).getShare_url();
                    }

                    @Override
                    public String getShareTitle() {
                        return AfficheListActivity.this.datas.get(sharePosition).getTitle();
                    }

                    @Override
                    public String getShareContent() {
                        return datas.get(sharePosition).getDesc();
                    }

                    @Override
                    public void shareComplete() {
                        // The local forward count is raised and the row redrawn before the server
                        // is told with type "forward_num"; no PostShareEvent is posted here, so
                        // only this list changes.
                        datas.get(sharePosition).setForward_num(datas.get(sharePosition).getForward_num() + 1);
                        AfficheListActivity.this.adapter.notifyItemChanged(sharePosition);

                        RequestParams params = new RequestParams();
                        params.add("noticeid", datas.get(sharePosition).getNoticeid());
                        params.add("type", "forward_num");
                        execApi(ApiType.AFFICHE_UPDATE_INFO, params);
                    }
                });
            }
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering keeps later events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
