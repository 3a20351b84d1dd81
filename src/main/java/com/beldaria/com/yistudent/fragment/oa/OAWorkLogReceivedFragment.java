/*
 * Fills the base work-log list with received logs: requestData posts the token, keyword and page
 * to OALOGRECEIVELIST, and the success handler replaces or extends mDatas depending on pageIndex.
 * Item taps open OALogDetailActivity with the tapped bean. The mode constant passed to that
 * activity and to the adapter differs from the one the sent-log tab passes.
 */
package com.beldaria.com.yistudent.fragment.oa;

import android.view.View;
import android.widget.AdapterView;

import com.beldaria.com.yistudent.activity.oa.OALogDetailActivity;
import com.beldaria.com.yistudent.adapter.CommonAdapter;
import com.beldaria.com.yistudent.adapter.OAWorkLogListAdapter;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.List;

public class OAWorkLogReceivedFragment extends OAWorkLogBaseFragment<OAWorkLogListItemBean.DataBean> {

    @Override
    public void onListItemClick(AdapterView<?> adapterView, View view, int i, OAWorkLogListItemBean.DataBean data) {
        OALogDetailActivity.toActivity(getContext(), 2, data);
    }

    @Override
    public CommonAdapter<OAWorkLogListItemBean.DataBean> getListAdapter(List<OAWorkLogListItemBean.DataBean> sourceDatas) {
        return new OAWorkLogListAdapter(getContext(), sourceDatas, 1);
    }

    @Override
    protected void requestData() {
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("keyword", mSearchKeyword)
                .add("page", pageIndex);
        execApi(ApiType.OALOGRECEIVELIST, params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // super restores the search box and empty view first; the refresh ends for any API, but
        // the list changes only for the received-list response.
        super.onResponseSuccess(req);
        mListView.onRefreshComplete();
        if (req.getApi() == ApiType.OALOGRECEIVELIST) {
            OAWorkLogListItemBean itemBean = (OAWorkLogListItemBean) req.getData();
            // Trace: the first response at page 1 clears and fills mDatas and pageIndex becomes 2;
            // a pull-up then requests page 2, appends it, and pageIndex becomes 3.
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
}
