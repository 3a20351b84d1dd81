/*
 * Lists withdrawal records. Each onResume shows a progress dialog and requests
 * GETUSERWITHDRAWDEPOSITLISTINFOTX with type and page. onResponseSuccess then dismisses the dialog
 * and either toasts that there are no records or sets a new RecordAdapter on the ListView.
 */
package com.beldaria.com.yistudent.fragment;

import android.view.View;
import android.widget.ListView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.RecordAdapter;
import com.beldaria.com.yistudent.bean.Recordbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class RecordFragment extends BaseFragment{

    private ListView listView;
    private Recordbean recordbean;
    private RecordAdapter recordAdapter;
    /**
     * Sent as the page parameter; it starts at 1 and nothing in this class changes it.
     */
    private int page = 1;
    private String type = "2";

    @Override
    public int setContentLayout() {
        return R.layout.fragment_record;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the screen reloads the same page.
        getUserWithdrawDepositListInfo(type);
    }
    @Override
    public void initView(View view) {
       listView = (ListView) view.findViewById(R.id.record_listview);

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETUSERWITHDRAWDEPOSITLISTINFOTX)){
            // Dismisses the dialog opened by getUserWithdrawDepositListInfo before the list is
            // examined.
            disMissDialog();
            recordbean = (Recordbean) req.getData();
            // An empty list only shows a toast, leaving any adapter already on the ListView in
            // place.
            if (recordbean.getData().getMoneyList().size() == 0){
                showToast("暂无提现记录");
            }else {
                recordAdapter = new RecordAdapter(getActivity(),recordbean);
                listView.setAdapter(recordAdapter);
            }
        }
    }
    private void getUserWithdrawDepositListInfo(String type) {
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("type", type)
                .add("page", page);

        execApi(ApiType.GETUSERWITHDRAWDEPOSITLISTINFOTX, params);
    }
}
