/*
 * Shows a merchant order list in an XListView. When the view is first built, it requests page 1 of
 * MERCHANTOEDERLIST with type 1, and the reply is matched by API type in onResponseSuccess. The
 * refresh and load-more callbacks have empty bodies.
 */
package com.beldaria.com.yistudent.fragment;

import android.view.View;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.bean.OrderListBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class DaichFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView lv_merchant_daich_list;
    /**
     * Page number sent with each list request; it starts at 1.
     */
    private int page=1;
    private boolean isLoad = false;

    private List<OrderInfoBean> orderList= new ArrayList<OrderInfoBean>();
    @Override
    public int setContentLayout() {
        return R.layout.fragment_daich;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        lv_merchant_daich_list  = (XListView) view.findViewById(R.id.lv_merchant_daich_list);
        // The request is sent from initView, so with the base class's view reuse it is sent only
        // when the view is first built.
        requestListData();
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only replies for the merchant order list API are handled here.
        if (req.getApi().equals(ApiType.MERCHANTOEDERLIST)){
            OrderListBean result=(OrderListBean)req.getData();
            result.getData().getOrderList();
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void requestListData() {

        // Sends type 1 and the current page.
        RequestParams params = new RequestParams().add("type", 1).add("page", page);
        execApi(ApiType.MERCHANTOEDERLIST, params);
    }

}
