/*
 * Shows a paged notice list in a pull-to-refresh list that supports both pulling down to reload
 * and pulling up for the next page. Each gesture sets page and isLoadMore and then calls
 * getApiNoticeListInfo. onResponseSuccess ends the refresh animation and either appends to or
 * replaces allList, which the adapter shares. Tapping an item logs a statistics event and opens
 * NoticelDetailsActivity with the tapped notice as a Parcelable extra.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.Noticeladapter;
import com.beldaria.com.yistudent.bean.NoticeListbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class TongzhiListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private ImageView title_left_back;
    private TextView title_content;
    private PullToRefreshListView listView;
    private Noticeladapter noticeladapter;
    /**
     * Backing list of every notice loaded so far; it is handed to the adapter by reference and
     * indexed on item clicks.
     */
    private List<NoticeListbean.DataBean> allList=new ArrayList<>();
    /**
     * Page number for the next request; it starts at 1 and every pull-down resets it to 1.
     */
    private int page=1;
    /**
     * Tells the next response whether to append to allList (true) or replace it (false).
     */
    private boolean isLoadMore=false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_tongzhi_list);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("通知列表");
        listView = (PullToRefreshListView) findViewById(R.id.tongzhi_list_listview);
        listView.setMode( PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsUtils.onEvent(TongzhiListActivity.this,"CLICK_NOTIFICATION_LIST");
                Intent it=new Intent(TongzhiListActivity.this,NoticelDetailsActivity.class);
                // Clicked list positions run one ahead of allList, so position 1 opens
                // allList.get(0); the element is cast to Parcelable so it can travel as an extra.
                it.putExtra("noticeldetailsbean",(Parcelable) allList.get(position-1));
                startActivity(it);
            }
        });
        getApiNoticeListInfo();
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETAPINOTICELISTINFO)) {
            // The pull animation stops before the data checks, so it also ends when the page comes
            // back empty.
            listView.onRefreshComplete();
            NoticeListbean result = (NoticeListbean) req.getData();
            List<NoticeListbean.DataBean> list = result.getData();
            // Paging appends and a refresh replaces the whole list. An empty page leaves allList
            // untouched and shows a toast, which differs between paging and refresh; an empty
            // paging response also steps page back so the same page is requested again.
            if (list != null && list.size() > 0) {
                if(isLoadMore){
                    allList.addAll(list);
                }else {
                    allList.clear();
                    allList.addAll(list);
                }
                // The adapter is created on the first non-empty response; later responses pass the
                // same allList and ask for a redraw.
                if(noticeladapter==null){
                    noticeladapter = new Noticeladapter(this);
                    noticeladapter.setList(allList);
                    listView.setAdapter(noticeladapter);
                }else{
                    noticeladapter.setList(allList);
                    noticeladapter.notifyDataSetChanged();
                }


            } else {
                if(isLoadMore){
                    page--;
                    ShowToast("没有更多数据了");
                }else {
                    ShowToast("暂时没有通知");
                }

            }


        }
    }

    private void getApiNoticeListInfo() {
        // The bann_posit value is fixed, so only page changes between calls.
        RequestParams params = new RequestParams().add("bann_posit", "1").add("page", page);
        execApi(ApiType.GETAPINOTICELISTINFO, params);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down drops paging state, so the next response replaces allList starting again
        // from page 1.
        isLoadMore=false;
        page=1;
        getApiNoticeListInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoadMore=true;
        // page is advanced before the request. From page 2 this asks for page 3, and an empty
        // reply sets page back to 2.
        page++;
        getApiNoticeListInfo();
    }
}
