/*
 * Shows delivery orders in three pull-to-refresh lists, one per status tab, and sends list,
 * order-update, order-accept and check-in requests through execApi; every reply comes back through
 * onResponseSuccess. The field type (1, 2 or 3) marks the visible tab and picks which page
 * counter, cached list and adapter the tab clicks, pull handlers and adapter callbacks use. List
 * replies are filed by the type they were requested with, and the shared isLoad flag decides
 * whether a reply appends (pull-up) or replaces (first load, pull-down, after an order action). A
 * DeliveryFragmentEvent received before initView opens the view on tab 2 instead of tab 1.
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
import com.beldaria.com.yistudent.activity.DeliveryOrderInfoActivity;
import com.beldaria.com.yistudent.adapter.DeliveryOrderAdapter;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.bean.OrderListBean;
import com.beldaria.com.yistudent.bean.WorkStateBean;
import com.beldaria.com.yistudent.bean.event.DeliveryFragmentEvent;
import com.beldaria.com.yistudent.interfaces.OrderAdapterListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 配送商界面
 */

public class DeliveryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, OrderAdapterListener {

    /**
     * One list per status tab; only one is VISIBLE at a time and the other two are GONE, matching
     * the value of type.
     */
    private PullToRefreshListView lv_merchant_djd_list;
    private PullToRefreshListView lv_merchant_dps_list;
    private PullToRefreshListView lv_merchant_ywc_list;
    /**
     * Per-tab page numbers read by requestListData; pull-down resets the visible tab's counter to
     * 1 and pull-up adds 1 to it.
     */
    private int djdPage = 1;
    private int dpsPage = 1;
    private int ywcPage = 1;
    /**
     * Shared by all three tabs: true means the next list reply is appended to that tab's list,
     * false means it replaces it.
     */
    private boolean isLoad = false;
    /**
     * Each adapter is created on the first non-empty data for its tab and reused after that;
     * onDestroy sets them to null so a rebuilt view gets new ones bound to its new lists.
     */
    private DeliveryOrderAdapter djdAdapter;
    private DeliveryOrderAdapter dpsAdapter;
    private DeliveryOrderAdapter ywcAdapter;
    /**
     * Cached orders per tab, never null; item clicks and adapter callbacks index into these, so
     * each must hold the rows its adapter shows.
     */
    private List<OrderInfoBean> orderdjdList = new ArrayList<>();
    private List<OrderInfoBean> orderdpsList = new ArrayList<>();
    private List<OrderInfoBean> orderywcList = new ArrayList<>();
    /**
     * Visible tab, 1 to 3; it selects the page counter and list in requestListData,
     * OnClickListener and both refresh handlers.
     */
    private int type = 1;
    /**
     * Set to 2 by onMessageEvent and read in initView to pick the opening tab; no code here sets
     * it back to -1.
     */
    private int messageType = -1;
    private TextView tv_title_right_text;
    private TextView tv_delivery_djd;
    private TextView tv_delivery_dps;
    private TextView tv_delivery_ywc;
    private ImageView iv_delivery_djd;
    private ImageView iv_delivery_dps;
    private ImageView iv_delivery_ywc;

    /**
     * Registering in the constructor lets the event arrive before the view exists, so initView can
     * already see messageType; onDetach unregisters.
     */
    public DeliveryFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_delivery;
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    /**
     * Only records the event; the tab change takes effect the next time initView runs.
     */
    @Subscribe
    public void onMessageEvent(DeliveryFragmentEvent event) {
        messageType = 2;
    }

    @Override
    public void initView(View view) {
        tv_title_right_text = view.findViewById(R.id.tv_title_right_text);
        tv_delivery_djd = view.findViewById(R.id.tv_delivery_djd);
        tv_delivery_dps = view.findViewById(R.id.tv_delivery_dps);
        tv_delivery_ywc = view.findViewById(R.id.tv_delivery_ywc);
        iv_delivery_djd = view.findViewById(R.id.iv_delivery_djd);
        iv_delivery_dps = view.findViewById(R.id.iv_delivery_dps);
        iv_delivery_ywc = view.findViewById(R.id.iv_delivery_ywc);
        lv_merchant_djd_list = view.findViewById(R.id.lv_merchant_djd_list);
        lv_merchant_dps_list = view.findViewById(R.id.lv_merchant_dps_list);
        lv_merchant_ywc_list = view.findViewById(R.id.lv_merchant_ywc_list);

        // Mode.BOTH allows pull-down (reload page 1) and pull-up (next page); both call back into
        // this fragment.
        lv_merchant_djd_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_merchant_djd_list.setOnRefreshListener(this);

        lv_merchant_dps_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_merchant_dps_list.setOnRefreshListener(this);

        lv_merchant_ywc_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_merchant_ywc_list.setOnRefreshListener(this);

        lv_merchant_djd_list.setVisibility(View.VISIBLE);
        lv_merchant_dps_list.setVisibility(View.GONE);
        lv_merchant_ywc_list.setVisibility(View.GONE);

        /**
         * 判断是否有新的派送订单
         * */
        if (messageType == 2) {
            // type has to be set before requestListData below, so the first request asks for the
            // tab that is shown.
            type = 2;
            lv_merchant_djd_list.setVisibility(View.GONE);
            lv_merchant_dps_list.setVisibility(View.VISIBLE);
            lv_merchant_ywc_list.setVisibility(View.GONE);
            clearOrderStatusSelect();
            tv_delivery_dps.setTextSize(16);
            tv_delivery_dps.setTextColor(Color.parseColor("#228FFE"));
            iv_delivery_dps.setVisibility(View.VISIBLE);
        } else {
            type = 1;
            lv_merchant_djd_list.setVisibility(View.VISIBLE);
            lv_merchant_dps_list.setVisibility(View.GONE);
            lv_merchant_ywc_list.setVisibility(View.GONE);
            clearOrderStatusSelect();
            tv_delivery_djd.setTextSize(16);
            tv_delivery_djd.setTextColor(Color.parseColor("#228FFE"));
            iv_delivery_djd.setVisibility(View.VISIBLE);
        }
        setViewClick(R.id.tv_title_right_text);
        setViewClick(R.id.tv_delivery_djd);
        setViewClick(R.id.tv_delivery_dps);
        setViewClick(R.id.tv_delivery_ywc);
        // First list request; its reply in onResponseSuccess dismisses the progress dialog opened
        // next.
        requestListData();
        showProgressDialog();

        lv_merchant_djd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeliveryOrderInfoActivity.class);
                // position - 1 assumes the pull-to-refresh list puts one header row at position 0
                // ahead of the first order. The whole order goes to the detail screen as a
                // Serializable extra under "info".
                intent.putExtra("info", (Serializable) orderdjdList.get(position - 1));
                startActivity(intent);
            }
        });
        lv_merchant_dps_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeliveryOrderInfoActivity.class);
                intent.putExtra("info", (Serializable) orderdpsList.get(position - 1));
                startActivity(intent);
            }
        });

        lv_merchant_ywc_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeliveryOrderInfoActivity.class);
                intent.putExtra("info", (Serializable) orderywcList.get(position - 1));
                startActivity(intent);
            }
        });
    }


    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {
        // A tab click sets type and shows that tab's cached orders without a request; only an
        // empty cache starts a fetch, with the tab's current page counter and no progress dialog.
        switch (v.getId()) {
            case R.id.tv_title_right_text:
                // 签到
                sign();
                break;
            case R.id.tv_delivery_djd:
                type = 1;
                // Example: if tab 1 already holds 10 orders, clicking it rebinds those 10 to the
                // adapter and sends nothing.
                if (orderdjdList != null && orderdjdList.size() > 0) {
                    if (djdAdapter == null) {
                        djdAdapter = new DeliveryOrderAdapter(getActivity(), 1);
                        djdAdapter.setListener(this);
                        djdAdapter.setList(orderdjdList);
                        lv_merchant_djd_list.setAdapter(djdAdapter);
                    } else {
                        djdAdapter.setList(orderdjdList);
                        djdAdapter.notifyDataSetChanged();
                    }
                } else {
                    requestListData();
                }
                lv_merchant_djd_list.setVisibility(View.VISIBLE);
                lv_merchant_dps_list.setVisibility(View.GONE);
                lv_merchant_ywc_list.setVisibility(View.GONE);
                clearOrderStatusSelect();
                tv_delivery_djd.setTextSize(16);
                tv_delivery_djd.setTextColor(Color.parseColor("#228FFE"));
                iv_delivery_djd.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_delivery_dps:
                type = 2;
                if (orderdpsList != null && orderdpsList.size() > 0) {
                    if (dpsAdapter == null) {
                        dpsAdapter = new DeliveryOrderAdapter(getActivity(), 1);
                        dpsAdapter.setListener(this);
                        dpsAdapter.setList(orderdpsList);
                        lv_merchant_dps_list.setAdapter(dpsAdapter);
                    } else {
                        dpsAdapter.setList(orderdpsList);
                        dpsAdapter.notifyDataSetChanged();
                    }
                } else {
                    requestListData();
                }

                lv_merchant_djd_list.setVisibility(View.GONE);
                lv_merchant_dps_list.setVisibility(View.VISIBLE);
                lv_merchant_ywc_list.setVisibility(View.GONE);
                clearOrderStatusSelect();
                tv_delivery_dps.setTextSize(16);
                tv_delivery_dps.setTextColor(Color.parseColor("#228FFE"));
                iv_delivery_dps.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_delivery_ywc:
                type = 3;
                if (orderywcList != null && orderywcList.size() > 0) {
                    if (ywcAdapter == null) {
                        ywcAdapter = new DeliveryOrderAdapter(getActivity(), 1);
                        ywcAdapter.setListener(this);
                        ywcAdapter.setList(orderywcList);
                        lv_merchant_ywc_list.setAdapter(ywcAdapter);
                    } else {
                        ywcAdapter.setList(orderywcList);
                        ywcAdapter.notifyDataSetChanged();
                    }
                } else {
                    requestListData();
                }
                lv_merchant_djd_list.setVisibility(View.GONE);
                lv_merchant_dps_list.setVisibility(View.GONE);
                lv_merchant_ywc_list.setVisibility(View.VISIBLE);
                clearOrderStatusSelect();
                tv_delivery_ywc.setTextColor(Color.parseColor("#228FFE"));
                tv_delivery_ywc.setTextSize(16);
                iv_delivery_ywc.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // List reply: close the dialog, set the check-in label, then merge the orders into the tab
        // the request was made for.
        if (req.getApi().equals(ApiType.DELIVERORDERLIST)) {
            disMissDialog();
            OrderListBean result = (OrderListBean) req.getData();
            List<OrderInfoBean> orders = result.getData().getOrderList();
            // issign 0 labels the title button 上班 and any other value 下班.
            int issign = result.getData().getIssign();
            if (issign == 0) {
                tv_title_right_text.setText("上班");
            } else {
                tv_title_right_text.setText("下班");
            }
            // The reply is filed under the type it was sent for, even if another tab is shown now.
            switch (Integer.parseInt(req.getParams().get("type"))) {
                case 1:
                    // Ends the pull animation whether or not orders came back.
                    lv_merchant_djd_list.onRefreshComplete();
                    if (orders != null && orders.size() > 0) {
                        // Example on tab 1: a pull-up for page 2 that returns 10 orders after 10
                        // already shown leaves 20 in the list; a pull-down or first load replaces
                        // the list with what came back.
                        if (isLoad) {
                            orderdjdList.addAll(orders);
                        } else {
                            orderdjdList.clear();
                            orderdjdList.addAll(orders);
                        }
                        if (djdAdapter == null) {
                            djdAdapter = new DeliveryOrderAdapter(getActivity(), 1);
                            djdAdapter.setListener(this);
                            djdAdapter.setList(orderdjdList);
                            lv_merchant_djd_list.setAdapter(djdAdapter);
                        } else {
                            djdAdapter.setList(orderdjdList);
                            djdAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page after a pull-up keeps the list and the raised page number,
                        // so the next pull-up asks for the page after it (2 empty, then 3). An
                        // empty first page clears the list and the adapter's rows.
                        if (isLoad) {
                            showToast("没有更多订单了");
                        } else {
                            orderdjdList.clear();
                            showToast("暂无订单");
                            if (djdAdapter != null) {
                                djdAdapter.setList(orderdjdList);
                                djdAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 2:
                    lv_merchant_dps_list.onRefreshComplete();
                    if (orders != null && orders.size() > 0) {
                        if (isLoad) {
                            orderdpsList.addAll(orders);
                        } else {
                            orderdpsList.clear();
                            orderdpsList.addAll(orders);
                        }
                        if (dpsAdapter == null) {
                            dpsAdapter = new DeliveryOrderAdapter(getActivity(), 1);
                            dpsAdapter.setListener(this);
                            dpsAdapter.setList(orderdpsList);
                            lv_merchant_dps_list.setAdapter(dpsAdapter);
                        } else {
                            dpsAdapter.setList(orderdpsList);
                            dpsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isLoad) {
                            showToast("没有更多订单了");
                        } else {
                            showToast("暂无订单");
                            orderdpsList.clear();
                            if (dpsAdapter != null) {
                                dpsAdapter.setList(orderdpsList);
                                dpsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 3:
                    lv_merchant_ywc_list.onRefreshComplete();
                    if (orders != null && orders.size() > 0) {
                        if (isLoad) {
                            orderywcList.addAll(orders);
                        } else {
                            orderywcList.clear();
                            orderywcList.addAll(orders);
                        }
                        if (ywcAdapter == null) {
                            ywcAdapter = new DeliveryOrderAdapter(getActivity(), 1);
                            ywcAdapter.setListener(this);
                            ywcAdapter.setList(orderywcList);
                            lv_merchant_ywc_list.setAdapter(ywcAdapter);
                        } else {
                            ywcAdapter.setList(orderywcList);
                            ywcAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isLoad) {
                            showToast("没有更多订单了");
                        } else {
                            orderywcList.clear();
                            showToast("暂无订单");
                            if (ywcAdapter != null) {
                                ywcAdapter.setList(orderywcList);
                                ywcAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        } else if (req.getApi().equals(ApiType.UPDATEDELIVERORDER)) {
            // An order update was accepted by the server; the visible tab is reloaded from page 1
            // below.
            showToast("操作成功");
            /**
             * 操作成功后重新请求当前状态下第一页的订单数据
             * */
            switch (type) {
                case 1:
                    djdPage = 1;
                    break;
                case 2:
                    dpsPage = 1;
                    break;
                case 3:
                    ywcPage = 1;
                    break;
            }
            // isLoad must be false here, or the reloaded page 1 would be appended to the rows
            // already cached.
            isLoad = false;
            requestListData();
            showProgressDialog();
        } else if (req.getApi().equals(ApiType.DELIVERYCONFIRMORDER)) {
            /**
             * 接单成功后重新请求当前状态下第一页的订单数据
             * */
            showToast("接单成功");
            switch (type) {
                case 1:
                    djdPage = 1;
                    break;
                case 2:
                    dpsPage = 1;
                    break;
                case 3:
                    ywcPage = 1;
                    break;
            }
            isLoad = false;
            requestListData();
            showProgressDialog();
        } else if (req.getApi().equals(ApiType.ADDUSERSIGINGO)) {
            // Check-in reply: show the server's message, then set the label from issign; a value
            // other than 0 or 1 leaves the label unchanged.
            WorkStateBean data = (WorkStateBean) req.getData();
            showToast(data.getMessage());
            /**配送商签到状态
             * state 0 显示上班  1 显示下班 */
            int state = data.getData().getIssign();
            if (state == 0) {
                tv_title_right_text.setText("上班");
            } else if (state == 1) {
                tv_title_right_text.setText("下班");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Resetting type and dropping the adapters makes a recreated view start from tab 1 unless
        // messageType is 2, and build fresh adapters; the cached order lists and page counters are
        // kept.
        super.onDestroy();
        type = 1;
        djdAdapter = null;
        dpsAdapter = null;
        ywcAdapter = null;
    }

    /**
     * 清除所有订单状态选中状态
     */
    private void clearOrderStatusSelect() {
        // Puts all three tabs in the unselected look (grey text, size 14, indicator hidden); each
        // caller then styles only the chosen tab in blue at size 16.
        tv_delivery_djd.setTextColor(Color.parseColor("#808080"));
        tv_delivery_dps.setTextColor(Color.parseColor("#808080"));
        tv_delivery_ywc.setTextColor(Color.parseColor("#808080"));
        iv_delivery_djd.setVisibility(View.GONE);
        iv_delivery_dps.setVisibility(View.GONE);
        iv_delivery_ywc.setVisibility(View.GONE);
        tv_delivery_ywc.setTextSize(14);
        tv_delivery_djd.setTextSize(14);
        tv_delivery_dps.setTextSize(14);
    }

    /**
     * 请求列表数据
     */
    private void requestListData() {
        // 配送商列表数据请求
        int page = 1;
        // page stays 1 if type is outside 1 to 3.
        switch (type) {
            case 1:
                page = djdPage;
                break;
            case 2:
                page = dpsPage;
                break;
            case 3:
                page = ywcPage;
                break;
        }
        // onResponseSuccess reads type back from these params to decide which list the reply
        // belongs to.
        RequestParams params = new RequestParams()
                .add("type", type)
                .add("page", page);
        execApi(ApiType.DELIVERORDERLIST, params);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with the register call in the constructor.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void OnClickListener(String types, int position) {
        String orderId = "";
        // The order id comes from the list of the tab shown now, so type has to match the list
        // whose adapter raised the callback.
        switch (type) {
            case 1:
                orderId = orderdjdList.get(position).getOrderid();
                break;
            case 2:
                orderId = orderdpsList.get(position).getOrderid();
                break;
            case 3:
                orderId = orderywcList.get(position).getOrderid();
                break;
        }
        // Codes 1 and 2 are sent as the handle of an order update, 3 accepts the order, and 15
        // dials the address phone taken from orderdpsList at that position; any other code does
        // nothing.
        switch (types) {
            case "1":
                updateOrder(orderId, types);
                break;
            case "2":
                updateOrder(orderId, types);
                break;
            case "3":
                requestCofirm(orderId);
                break;
            case "15":
                callPhone(orderdpsList.get(position).getAddr_mobile());
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in. It does not place the call and
        // needs no permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is placed after the tel: scheme unchanged.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 接单
     */
    private void requestCofirm(String orderId) {
        // The reply arrives as DELIVERYCONFIRMORDER and reloads the visible tab from page 1.
        RequestParams params = new RequestParams()
                .add("orderid", orderId);
        execApi(ApiType.DELIVERYCONFIRMORDER, params);
    }

    /**
     * 订单操作
     */
    private void updateOrder(String orderId, String type) {
        // The parameter named type is the adapter's action code, sent as handle; it is not the tab
        // field.
        RequestParams params = new RequestParams()
                .add("orderid", orderId)
                .add("handle", type);
        execApi(ApiType.UPDATEDELIVERORDER, params);
    }

    /**
     * 会员签到
     */
    private void sign() {
        // The check-in request carries no parameters; the reply sets the title button's label.
        RequestParams params = new RequestParams();
        execApi(ApiType.ADDUSERSIGINGO, params);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down: reset the visible tab to page 1 and let the reply replace its list.
        isLoad = false;
        switch (type) {
            case 1:
                djdPage = 1;
                break;
            case 2:
                dpsPage = 1;
                break;
            case 3:
                ywcPage = 1;
                break;
        }
        requestListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up: request the visible tab's next page and append it. Example: dpsPage 1 becomes
        // 2, and the request sends type 2, page 2.
        isLoad = true;
        switch (type) {
            case 1:
                djdPage++;
                break;
            case 2:
                dpsPage++;
                break;
            case 3:
                ywcPage++;
                break;
        }
        requestListData();
    }
}
