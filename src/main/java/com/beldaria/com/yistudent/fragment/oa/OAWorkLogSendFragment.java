/*
 * Shows sent logs in the base work-log list by requesting OALOGLIST with type 1 and the current
 * keyword and page. A broadcast receiver, registered after the first request and unregistered in
 * onDestroy, reloads from page 1 whenever the log-sent action arrives. The unsent-log tab fires
 * that action after a successful batch send. Successful list responses clear or append mDatas
 * according to pageIndex, and item taps open the detail screen for the tapped bean.
 */
package com.beldaria.com.yistudent.fragment.oa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.beldaria.com.yistudent.activity.oa.OALogDetailActivity;
import com.beldaria.com.yistudent.adapter.CommonAdapter;
import com.beldaria.com.yistudent.adapter.OAWorkLogListAdapter;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

public class OAWorkLogSendFragment extends OAWorkLogBaseFragment<OAWorkLogListItemBean.DataBean> {

    // 广播接收者（日志发送成功了，需要更新日志列表）
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting to page 1 makes the success handler clear the list, so the reload replaces
            // the old rows instead of being appended after them.
            if (Constants.ACTION_OA_SEND_LOG_SUCCESS.equals(intent.getAction())) {
                pageIndex = 1;
                requestData();
            }
        }
    };

    @Override
    public void onListItemClick(AdapterView<?> adapterView, View view, int i, OAWorkLogListItemBean.DataBean data) {
        OALogDetailActivity.toActivity(getContext(), 1, data);
    }

    @Override
    public CommonAdapter<OAWorkLogListItemBean.DataBean> getListAdapter(List<OAWorkLogListItemBean.DataBean> sourceDatas) {
        return new OAWorkLogListAdapter(getContext(), sourceDatas, 0);
    }

    @Override
    protected void requestData() {
        // type 1 tells this request apart from the unsent-log tab, which sends type 2 to the same
        // OALOGLIST API.
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("type", 1)
                .add("keyword", mSearchKeyword)
                .add("page", pageIndex);
        execApi(ApiType.OALOGLIST, params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void dealLogicAfterInitView() {
        // super issues the first request before the receiver is registered, so a log-sent
        // broadcast that arrives before this point triggers no reload.
        super.dealLogicAfterInitView();
        // 注册广播（日志发送成功）
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_OA_SEND_LOG_SUCCESS);
        // Not exported: broadcasts from other apps stay out.
        Util.registerAppReceiver(getActivity(), myReceiver, filter);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        super.onResponseSuccess(req);
        mListView.onRefreshComplete();
        // Only the OALOGLIST response changes the list: a page-1 response clears and refills it,
        // later pages append, and pageIndex then moves on by one.
        if (req.getApi() == ApiType.OALOGLIST) {
            OAWorkLogListItemBean itemBean = (OAWorkLogListItemBean) req.getData();
            if (pageIndex == 1) {
                mDatas.clear();
                mDatas.addAll(itemBean.getData());
            } else {
                mDatas.addAll(itemBean.getData());
            }
            mAdapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            // This undoes the registration made in dealLogicAfterInitView, so broadcasts stop
            // reaching a destroyed fragment.
            getActivity().unregisterReceiver(myReceiver);
        }
    }
}
