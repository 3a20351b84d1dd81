/*
 * Loads the user's income-detail records each time the fragment resumes and shows them in one
 * ListView.
 */
package com.beldaria.com.yistudent.fragment;

import android.view.View;
import android.widget.ListView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.DetailAdapter;
import com.beldaria.com.yistudent.bean.Detailbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class DetailFragment extends BaseFragment {

    private ListView listView;
    /**
     * Only set here, so every request asks for page 1 with type "1".
     */
    private int page = 1;
    private String type = "1";
    private Detailbean detailbean;
    private DetailAdapter detailAdapter;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_detail;
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume reloads the list each time the screen returns to the foreground.
        getUserWithdrawDepositListInfo(type);
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.detail_listview);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETUSERWITHDRAWDEPOSITLISTINFO)) {
            disMissDialog();
            detailbean = (Detailbean) req.getData();
            // An empty record list shows a toast and leaves any adapter from an earlier load in
            // place; otherwise a new adapter is built from the whole response.
            if (detailbean.getData().getMoneyList().size() == 0) {
                showToast("暂无收入明细记录");
            } else {
                detailAdapter = new DetailAdapter(getActivity(), detailbean);
            listView.setAdapter(detailAdapter);
            }
        }
    }

    private void getUserWithdrawDepositListInfo(String type) {
        // The dialog opened here is closed when the reply reaches onResponseSuccess.
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("type", type)
                .add("page", page);
        execApi(ApiType.GETUSERWITHDRAWDEPOSITLISTINFO, params);
    }
}
