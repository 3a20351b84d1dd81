/*
 * Shows a paged list of repair requests in a LoadMoreListView backed by the datas list. page holds
 * the last page requested. Refresh and PublishIssueEvent reset it to 1, load-more increments it
 * before requesting, and an empty or failed later page steps it back so the next load-more asks
 * for the same number again. A page 1 response replaces datas and a later page appends to it.
 * Tapping a row opens IssueDetailActivity for that row's issue id, and the report button opens
 * SubmitIssueActivity.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.me.entity.PublishIssueEvent;
import com.beldaria.com.yistudent.me.entity.WiFiIssueEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.protocol.ResponseResultArray;
import com.beldaria.com.yistudent.view.list.Callback;
import com.beldaria.com.yistudent.view.list.LoadMoreListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 报修
 */

public class IssueListActivity extends BaseActivity {

    private LoadMoreListView listView;

    private MyAdapter adapter;

    /**
     * 1-based number of the last page requested; onResponseSuccess compares it with 1 to decide
     * between replacing and appending.
     */
    private int page = 1;

    private int lastItem = 0;

    /**
     * Rows shown by the adapter; item clicks index into it directly by position.
     */
    private ArrayList<WiFiIssueEntity> datas = new ArrayList<>();

    @Override
    public void setContentLayout() {

        setContentView(R.layout.activity_report);
    }

    @Override
    public void initView() {

        listView = (LoadMoreListView) findView(R.id.loadMoreListView);

        findView(R.id.title_left_image).setOnClickListener(this);

        findViewById(R.id.btn_report).setOnClickListener(this);

        setTitle("报修记录");

        adapter = new MyAdapter(datas, this);
        listView.setAdapter(adapter);
        listView.setMode(LoadMoreListView.Mode.BOTH);
        listView.setCallback(new Callback() {
            @Override
            public void refreshList() {
                // Resetting to 1 makes the response clear datas before adding, so a
                // pull-to-refresh replaces the list.
                page = 1;
                requestIssues();
            }

            @Override
            public void loadMore() {
                // Incremented before the request; an empty response or an error decrements it
                // again, e.g. page 3 goes to 4, and an empty page 4 puts it back to 3.
                page++;
                requestIssues();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                IssueDetailActivity.startActivity(IssueListActivity.this
                        , datas.get(position).getIssueid());
            }
        });

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dealLogicAfterInitView() {

        requestIssues();
    }

    private void requestIssues() {

        RequestParams params = new RequestParams();

        params.add("page", page);

        execApi(ApiType.GET_WIFI_ISSUE_LIST, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(PublishIssueEvent event) {

        // A newly submitted issue reloads the list from page 1, discarding any later pages already
        // appended.
        page = 1;

        requestIssues();
    }

    @Override
    public void OnViewClick(View v) {

        switch (v.getId()) {
            case R.id.title_left_image:

                finish();

                break;

            case R.id.btn_report:

                startActivity(new Intent(this, SubmitIssueActivity.class));

                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

        if (req.getApi().equals(ApiType.GET_WIFI_ISSUE_LIST)) {

            ResponseResultArray<WiFiIssueEntity> array = (ResponseResultArray<WiFiIssueEntity>) req.getData();

            // An empty page 1 clears datas; an empty later page steps the page back. The toast reads
            // "no records" on page 1 and "no more records" on later pages.
            if (array.getData() == null || array.getData().isEmpty()) {

                toast(page == 1 ? "暂无报修记录" : "没有更多报修记录");

                if (page == 1) {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                // Called unconditionally on the empty path, while the non-empty path below only
                // clears it if a refresh is showing.
                listView.setRefreshing(false);

                return;
            }

            // Page 1 replaces the list, and later pages append, e.g. a page 2 with 10 entries is
            // added after page 1's entries.
            if (page == 1) {

                datas.clear();
            }

            datas.addAll(array.getData());
            adapter.notifyDataSetChanged();

            if (listView.isRefreshing()) {
                listView.setRefreshing(false);
            }
        }

    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);

        listView.setRefreshing(false);

        // Only list failures beyond page 1 step back; a failed page 1 keeps page at 1 and leaves
        // the old rows in place.
        if (ApiType.GET_WIFI_ISSUE_LIST.equals(req.getApi()) && page > 1) {
            page--;
        }
    }

    /**
     * Binds each WiFiIssueEntity into an item_report row with trade number, relative creation
     * time, first-level type and coloured status.
     */
    private class MyAdapter extends AbsAdapter<WiFiIssueEntity> {

        public MyAdapter(ArrayList<WiFiIssueEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_report;
        }

        @Override
        protected void setDate(View view, WiFiIssueEntity s, ViewHolder viewHolder, int position) {

            TextView id = viewHolder.findView(view, R.id.tv_ids);

            TextView time = viewHolder.findView(view, R.id.tv_time);

            TextView type = viewHolder.findView(view, R.id.tv_type);

            TextView status = viewHolder.findView(view, R.id.tv_status);


            id.setText(s.getTrade_sn());
            // getRelativeTimeSpanString takes milliseconds, so create_time is scaled by 1000; the
            // long literal makes the product long, so values above about 2,147,483 seconds do not
            // overflow int.
            time.setText(DateUtils.getRelativeTimeSpanString(IssueListActivity.this, s.getCreate_time() * 1000l));

            // Only when both type names are empty is the text blanked; otherwise the row always
            // shows the first-level name, and the second-level name never appears here.
            if (TextUtils.isEmpty(s.getTypeone_name()) && TextUtils.isEmpty(s.getTypetwo_name())) {
                type.setText("");
            } else {
                type.setText(s.getTypeone_name());
            }

            // Uses the same colour mapping as IssueDetailActivity: 1 is red, 2 is green, and
            // anything else is grey.
            if (s.getStatus() == 1) {
                status.setTextColor(Color.rgb(241, 43, 43));
            } else if (s.getStatus() == 2) {
                status.setTextColor(Color.rgb(61, 192, 20));
            } else  {
                status.setTextColor(Color.rgb(153, 153, 153));
            }
            status.setText(s.getStatus_str());
        }
    }

}
