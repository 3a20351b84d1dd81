/*
 * Lists interview messages in a paged list with pull-to-refresh and load-more. The currPage
 * counter is shared by refresh, load-more, onResume and both response callbacks, and each request
 * sends its current value. A successful page 1 replaces the list, while later pages are appended.
 * A page of fewer than 10 items ends load-more, and a failed later page moves the counter back.
 * Tapping a message opens the job screen and sends a separate status-change request.
 */
package com.beldaria.com.yistudent.company.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.adapter.CompanyMsgAdapter;
import com.beldaria.com.yistudent.company.bean.CompanyMsgBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 消息页面
 */

public class CompanyMsgActivity extends BaseActivity {

    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private CompanyMsgAdapter ada;

    /**
     * Page numbers start at 1; refresh and onResume reset the counter to 1 and load-more
     * increments it.
     */
    private int currPage = 1;
    /**
     * The adapter is built on this same list instance, so clearing it or adding to it and then
     * calling notifyDataSetChanged updates the screen. Reassigning the field would cut that link.
     */
    private List<CompanyMsgBean.MsgBean> data = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_msg);
    }

    @Override
    public void initView() {
        setTitle("消息");
        setLeftTitleClickFinishActivity();

        srl = (SwipeRefreshLayout) findView(R.id.srl);
        rv = (RecyclerView) findView(R.id.rv_msg);
        ada = new CompanyMsgAdapter(data);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                getApiMsg();
            }
        });
        rv.setAdapter(ada);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        ada.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                getApiMsg();
            }
        }, rv);
        ada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CompanyMsgActivity.this, CompanyJobActivity.class);
                // The position id and the "msg" type extra are both read by CompanyJobActivity.
                intent.putExtra("id", data.get(position).getPositionid());
                intent.putExtra("type","msg");
                startActivity(intent);

                // The status-change response is not handled in onResponseSuccess, which reacts
                // only to COMPANYINTERVIEWMSGS.
                changeMsgStatus(data.get(position).getApplyid());
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到页面时从第一页刷新数据
        currPage = 1;
        // onResume also runs right after creation, so this call performs the first load;
        // dealLogicAfterInitView does not load anything.
        getApiMsg();
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.COMPANYINTERVIEWMSGS)) {
            CompanyMsgBean b = (CompanyMsgBean) req.getData();
            // Only the first page replaces the list and stops the refresh spinner; later pages
            // keep the existing rows.
            if (currPage == 1) {
                data.clear();
                srl.setRefreshing(false);
            }
            data.addAll(b.getData());
            ada.notifyDataSetChanged();

            // This assumes the server sends 10 items per page. For example, a page of 10 calls
            // loadMoreComplete so another page can be requested, while a page of 7 calls
            // loadMoreEnd and stops further loads.
            if (b.getData().size() < 10) {
                ada.loadMoreEnd();
            } else {
                ada.loadMoreComplete();
            }
        }
    }

    private void getApiMsg() {
        RequestParams params = new RequestParams();
        params.add("page", currPage);
        execApi(ApiType.COMPANYINTERVIEWMSGS, params);
    }

    private void changeMsgStatus(int msgId) {
        RequestParams params = new RequestParams();
        params.add("applyid", msgId);
        execApi(ApiType.COMPANYCHANGEMSGSTATUS, params);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        srl.setRefreshing(false);
        // If loading page 3 fails, currPage goes back to 2, so the next load-more asks for page 3
        // again. A failure on page 1 only stops the spinner.
        if (req.getApi().equals(ApiType.COMPANYINTERVIEWMSGS) && currPage > 1) {
            currPage--;
            ada.loadMoreFail();
        }
    }
}
