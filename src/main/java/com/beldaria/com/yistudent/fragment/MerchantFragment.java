/*
 * Shows a merchant's orders in two pull-to-refresh lists, one per tab, with only one list visible
 * at a time. requestListData sends MERCHANTOEDERLIST with the current tab's type and that tab's
 * page number. onResponseSuccess files each reply into orderDchList or orderYchList according to
 * the type that was sent, and isLoad decides whether to append or replace. Pull down resets the
 * page and reloads; pull up advances the page and appends. Adapter button callbacks either open
 * the cancel screen, dial the customer, or send UPDATEMERCHANTORDER, whose success reloads the
 * current tab from page 1.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.MerchantOrderCancelActivity;
import com.beldaria.com.yistudent.activity.MerchantOrderInfoActivity;
import com.beldaria.com.yistudent.adapter.MerchantOrderAdapter;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.bean.OrderListBean;
import com.beldaria.com.yistudent.interfaces.OrderAdapterListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户订单界面
 */

public class MerchantFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2, OrderAdapterListener {
    private TextView dai_text, yi_text, tv_merchant_order_total_number, tv_merchant_order_total_price;
    private ImageView dai_img, yi_img;
    private PullToRefreshListView lv_merchant_daich_list, lv_merchant_yich_list;
    private MerchantOrderAdapter dchAdapter, ychAdapter;
    /**
     * Page counters kept separately for each tab, both starting at 1. Pull down, resume and update
     * success reset the current tab's counter to 1, while pull up increments it.
     */
    private int dchPage = 1;
    private int ychPage = 1;
    /**
     * Set true only by pull up, which makes onResponseSuccess append the reply to the list. Pull
     * down, resume and update success set it false so the reply replaces the list.
     */
    private boolean isLoad = false;
    private List<OrderInfoBean> orderDchList = new ArrayList<>();
    private List<OrderInfoBean> orderYchList = new ArrayList<>();
    /**
     * Current tab, 1 for the first list and 2 for the second. It chooses which page counter
     * requestListData sends and which counter is reset after an order update.
     */
    private int type = 1;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_merchan;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        // Resets to the first tab whenever the view is built, matching the styling and visibility
        // set below.
        type = 1;
        dai_text = (TextView) view.findViewById(R.id.merchant_daichuohuo);
        yi_text = (TextView) view.findViewById(R.id.merchant_yichuohuo);
        dai_img = (ImageView) view.findViewById(R.id.merchant_daichuohuo_img);
        yi_img = (ImageView) view.findViewById(R.id.merchant_yichuohuo_img);
        tv_merchant_order_total_number = (TextView) view.findViewById(R.id.tv_merchant_order_total_number);
        tv_merchant_order_total_price = (TextView) view.findViewById(R.id.tv_merchant_order_total_price);
        lv_merchant_daich_list = (PullToRefreshListView) view.findViewById(R.id.lv_merchant_daich_list);
        lv_merchant_yich_list = (PullToRefreshListView) view.findViewById(R.id.lv_merchant_yich_list);
        lv_merchant_daich_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_merchant_daich_list.setOnRefreshListener(this);
        lv_merchant_yich_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_merchant_yich_list.setOnRefreshListener(this);
        lv_merchant_yich_list.setVisibility(View.GONE);
        dai_text.setTextSize(16);
        dai_text.setTextColor(Color.parseColor("#228FFE"));
        dai_img.setVisibility(View.VISIBLE);
        lv_merchant_daich_list.setVisibility(View.VISIBLE);
        requestListData();
        showProgressDialog();
        lv_merchant_daich_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MerchantOrderInfoActivity.class);
                // Subtracts one because the pull-to-refresh list puts its header row at position 0
                // of the inner ListView. Tapping the first order arrives as i=1 and maps to
                // orderDchList.get(0).
                intent.putExtra("info", (Serializable) orderDchList.get(i-1));
                intent.putExtra("orderType", 1);
                getActivity().startActivity(intent);
            }
        });
        lv_merchant_yich_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MerchantOrderInfoActivity.class);
                intent.putExtra("info", (Serializable) orderYchList.get(i-1));
                intent.putExtra("orderType", 1);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // The two tab labels route their clicks to onClick, which switches tabs.
        dai_text.setOnClickListener(this);
        yi_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merchant_daichuohuo:
                type = 1;//待处理
                // A tab sends a request on selection only if its list is empty. Otherwise its
                // cached items are shown as they are, without reloading.
                if (orderDchList == null || orderDchList.size() <= 0) {
                    requestListData();
                    showProgressDialog();
                }
                lv_merchant_daich_list.setVisibility(View.VISIBLE);
                lv_merchant_yich_list.setVisibility(View.GONE);
                dai_text.setTextSize(16);
                dai_text.setTextColor(Color.parseColor("#228FFE"));
                dai_img.setVisibility(View.VISIBLE);
                yi_text.setTextSize(14);
                yi_text.setTextColor(Color.parseColor("#808080"));
                yi_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.merchant_yichuohuo:
                type = 2;//已处理
                if (orderYchList == null || orderYchList.size() <= 0) {
                    requestListData();
                    showProgressDialog();
                }
                lv_merchant_daich_list.setVisibility(View.GONE);
                lv_merchant_yich_list.setVisibility(View.VISIBLE);
                dai_text.setTextSize(14);
                dai_text.setTextColor(Color.parseColor("#808080"));
                dai_img.setVisibility(View.INVISIBLE);
                yi_text.setTextSize(16);
                yi_text.setTextColor(Color.parseColor("#228FFE"));
                yi_img.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        // Routes replies by API. List replies update the totals and one of the lists, and update
        // replies trigger a reload.
        if (req.getApi().equals(ApiType.MERCHANTOEDERLIST)) {
            OrderListBean result = (OrderListBean) req.getData();
            List<OrderInfoBean> orders = result.getData().getOrderList();
            // These header totals are overwritten by every list reply, whichever tab it belongs
            // to.
            tv_merchant_order_total_number.setText("" + result.getData().getOrderCount());
            tv_merchant_order_total_price.setText("￥" + result.getData().getOrderPrice());
            // The reply is filed under the type it was sent for, even if another tab is shown now.
            switch (Integer.parseInt(req.getParams().get("type"))) {
                case 1:
                    lv_merchant_daich_list.onRefreshComplete();
                    // A non-empty reply is appended after a pull up. Any other reply clears the
                    // list first, so page 1 replaces what was shown.
                    if (orders != null && orders.size() > 0) {
                        if (isLoad)
                            orderDchList.addAll(orders);
                        else {
                            orderDchList.clear();
                            orderDchList.addAll(orders);
                        }
                        // The adapter is created and attached on the first non-empty reply. Later
                        // replies reuse it through setList plus notifyDataSetChanged.
                        if (dchAdapter == null) {
                            dchAdapter = new MerchantOrderAdapter(getActivity(), 1);
                            dchAdapter.setListener(MerchantFragment.this);
                            dchAdapter.setList(orderDchList);
                            lv_merchant_daich_list.setAdapter(dchAdapter);
                        } else {
                            dchAdapter.setList(orderDchList);
                            dchAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty reply after a pull up only shows a toast and keeps the loaded
                        // items. An empty reply otherwise empties the list, but only once an
                        // adapter exists to show the change.
                        if (isLoad)
                            showToast("没有更多订单了");
                        else {
                            showToast("暂无订单");
                            if (dchAdapter != null) {
                                orderDchList.clear();
                                dchAdapter.setList(orderDchList);
                                dchAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                // Same handling as case 1, applied to the second list, its adapter and adapter
                // mode 2.
                case 2:
                    lv_merchant_yich_list.onRefreshComplete();
                    if (orders != null && orders.size() > 0) {
                        if (isLoad)
                            orderYchList.addAll(orders);
                        else {
                            orderYchList.clear();
                            orderYchList.addAll(orders);
                        }
                        if (ychAdapter == null) {
                            ychAdapter = new MerchantOrderAdapter(getActivity(), 2);
                            ychAdapter.setListener(MerchantFragment.this);
                            ychAdapter.setList(orderYchList);
                            lv_merchant_yich_list.setAdapter(ychAdapter);
                        } else {
                            ychAdapter.setList(orderYchList);
                            ychAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isLoad)
                            showToast("没有更多订单了");
                        else {
                            showToast("暂无订单");
                            if (ychAdapter != null) {
                                orderYchList.clear();
                                ychAdapter.setList(orderYchList);
                                ychAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (req.getApi().equals(ApiType.UPDATEMERCHANTORDER)) {
            showToast("更新成功");
            // Resets the page of the tab shown now, chosen by the type field rather than by the
            // update request. Together with isLoad=false, this makes the reload replace the list
            // with page 1.
            switch (type) {
                case 1:
                    dchPage = 1;
                    break;
                case 2:
                    ychPage = 1;
                    break;
                default:
                    break;
            }
            isLoad = false;
            requestListData();
        }

    }

    /**
     * 请求列表数据
     */
    private void requestListData() {
        // Stays 1 if type is neither 1 nor 2.
        int page = 1;
        switch (type) {
            case 1:
                page = dchPage;
                break;
            case 2:
                page = ychPage;

                break;
            default:
                break;
        }
        // Sends type and page, for example type=2 and page=3 after two pull ups on the second tab.
        RequestParams params = new RequestParams()
                .add("type", type)
                .add("page", page);
        execApi(ApiType.MERCHANTOEDERLIST, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the adapters makes the next non-empty reply create fresh ones and attach them
        // to the list views. Only orderYchList is cleared here, so orderDchList keeps its items.
        dchAdapter = null;
        ychAdapter = null;
        if (orderYchList != null)
            orderYchList.clear();
        isLoad = false;
    }

    @Override
    public void onResume() {
        // Re-requests the current tab from its first page each time the fragment resumes.
        super.onResume();
        isLoad = false;
        // Resetting the current tab's page together with isLoad=false makes the request below
        // replace that tab's list.
        if (type == 1) dchPage = 1; else if (type == 2) ychPage = 1;
        requestListData();
    }

    /**
     * Sends the adapter's action code as "handle" along with the order id. The reply is handled in
     * the UPDATEMERCHANTORDER branch of onResponseSuccess.
     */
    private void requestUpdate(String type, String orderId) {

        RequestParams params = new RequestParams().add("orderid", orderId)
                .add("handle", type);
        execApi(ApiType.UPDATEMERCHANTORDER, params);
    }

    @Override
    public void OnClickListener(String type, int position) {
        // The type parameter is the action code chosen in the adapter row, and position is that
        // row's index.
        switch (type) {
            case "1":
                //取消订单
                Intent intent = new Intent();
                intent.setClass(getActivity(), MerchantOrderCancelActivity.class);
                // Code "1" opens the cancel screen for the order at this position in orderDchList.
                intent.putExtra("orderId", orderDchList.get(position).getOrderid());
                startActivity(intent);

                break;
            // Codes "2", "4" and "3" fall through to a single update request. Each uses the order
            // id from orderDchList at this position.
            case "2":
                //去调整
            case "4":
                //马上配餐
            case "3":
                //准备餐品
                //更新数据
                requestUpdate(type, orderDchList.get(position).getOrderid());
                break;
            // Code "15" dials the customer mobile from orderYchList at this position.
            case "15":
                //联系客户
                callPhone(orderYchList.get(position).getTouser_mobile());
                break;
            default:
                break;
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL needs no permission, so the dialer opens at once.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // The phone string is appended directly after "tel:" to form the URI.
        Uri data = Uri.parse("tel:" + phone);
        dialIntent.setData(data);
        startActivity(dialIntent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads the current tab from page 1 and replaces its list.
        isLoad = false;
        switch (type) {
            case 1:
                dchPage = 1;
                break;
            case 2:
                ychPage = 1;
                break;
            default:
                break;
        }
        requestListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the current tab's next page; the reply is appended to the list.
        isLoad = true;
        switch (type) {
            case 1:
                dchPage++;
                break;
            case 2:
                ychPage++;
                break;
            default:
                break;
        }
        requestListData();
    }
}
