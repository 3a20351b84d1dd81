/*
 * Shows orders in four tabs, each with its own pull-to-refresh list, backing list, adapter and
 * page counter, while orderStatus (1 to 4) names the visible tab. switchList shows a tab and
 * fetches it only when its list is empty. Pull gestures reset or advance that tab's page and call
 * requestOrderList, and onResponseSuccess writes the reply into whichever tab orderStatus names
 * when it arrives. Row buttons reach OnClickListener, which dials, opens another screen or posts a
 * status change whose success reloads the current tab from page 1. Deletion waits for a
 * confirmation popup; evaluation chains a status change, a reload and the evaluation screen.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.MyOrderAdapter;
import com.beldaria.com.yistudent.bean.MyOrderListBean;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.interfaces.OrderAdapterListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One set of pull callbacks serves all four lists and tells them apart only by orderStatus; row
 * button clicks from every adapter arrive through OrderAdapterListener.
 */
public class MyIndentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, OrderAdapterListener {

    private TextView all_text, dfukuan_text, dshouhuo_text, finish_text, title_content;
    private ImageView dfukuan_img, all_img, dshouhuo_img, finish_img, title_left_back;
    // 当前选中的标签：1 全部，2 待付款，3 待收货，4 已完成
    private int orderStatus = 1;
    /**
     * Next page to request per tab, starting at 1. Pull-down resets the current tab's counter to
     * 1, and pull-up increments it before the request, so a first pull-up on a fresh tab asks for
     * page 2.
     */
    private int pageAll = 1, pageNoPay = 1, pageNoReceipt = 1,completePage = 1;
    /**
     * True while the pending list request came from a pull-up, so the response appends instead of
     * replacing. Pull-down and a successful status change set it back to false; switchList's first
     * fetch does not touch it.
     */
    private boolean isLoad = false;
    private PullToRefreshListView lv_my_order_complete, lv_my_order_no_receipt, lv_my_order_no_pay, lv_my_order_all;
    /**
     * Backing lists for the four tabs. Each adapter is handed the same list object again on every
     * update, and positions from both item clicks and adapter buttons index into these.
     */
    private List<OrderInfoBean> allOrderList = new ArrayList<>();
    private List<OrderInfoBean> noPayList = new ArrayList<>();
    /**
     * Each adapter is created on the first non-empty response for its tab, so it stays null and
     * its list shows nothing until some page returns orders.
     */
    private MyOrderAdapter noPayAdapter, allAdapter, noReceiptAdapter, completeAdapter;
    private List<OrderInfoBean> noReceiptList = new ArrayList<>();
    private List<OrderInfoBean> completeList = new ArrayList<>();
    private PopupWindow courseDeletePopup;
    private View courseDeleteView;
    /**
     * Order picked by the last row button. The delete confirmation in OnViewClick reads it later,
     * so it must stay set while the popup is open.
     */
    private String orderId ;
    /**
     * Last row action type from OnClickListener. Only "6" is acted on, by the list response that
     * follows the status change, and it is reset to "-1" there.
     */
    private String updataOrderStatus = "-1";
    private String evaluateOrderId;
    /**
     * Order remembered by action "6" so it can be passed to the evaluation screen once the reload
     * finishes.
     */
    private OrderInfoBean eveluateOrderInfo ;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_indent);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("我的订单");
        lv_my_order_complete = (PullToRefreshListView) findViewById(R.id.lv_my_order_complete);
        lv_my_order_no_receipt = (PullToRefreshListView) findViewById(R.id.lv_my_order_no_receipt);
        lv_my_order_no_pay = (PullToRefreshListView) findViewById(R.id.lv_my_order_no_pay);
        lv_my_order_all = (PullToRefreshListView) findViewById(R.id.lv_my_order_all);
        // BOTH allows pull-down (reload page 1) and pull-up (next page) on every list, and all
        // four share this activity as listener.
        lv_my_order_all.setMode(PullToRefreshBase.Mode.BOTH);
        lv_my_order_all.setOnRefreshListener(this);
        lv_my_order_complete.setMode(PullToRefreshBase.Mode.BOTH);
        lv_my_order_complete.setOnRefreshListener(this);
        lv_my_order_no_receipt.setMode(PullToRefreshBase.Mode.BOTH);
        lv_my_order_no_receipt.setOnRefreshListener(this);
        lv_my_order_no_pay.setMode(PullToRefreshBase.Mode.BOTH);
        lv_my_order_no_pay.setOnRefreshListener(this);

        all_text = (TextView) findViewById(R.id.myindent_all);
        dfukuan_text = (TextView) findViewById(R.id.myindent_Dfukuan);
        dshouhuo_text = (TextView) findViewById(R.id.myindent_Dshouhuo);
        finish_text = (TextView) findViewById(R.id.myindent_finish);
        all_img = (ImageView) findViewById(R.id.myindent_all_img);
        dfukuan_img = (ImageView) findViewById(R.id.myindent_Dfukuan_img);
        dshouhuo_img = (ImageView) findViewById(R.id.myindent_Dshouhuo_img);
        finish_img = (ImageView) findViewById(R.id.myindent_finish_img);

        // The all tab is highlighted up front, though switchList below clears and reapplies the
        // highlight for the requested tab.
        all_text.setTextSize(16);
        all_text.setTextColor(Color.parseColor("#228FFE"));
        all_img.setVisibility(View.VISIBLE);
        // Callers may open a given tab through the orderStatus extra, which defaults to 1. A value
        // outside 1 to 4 matches no case in switchList, so nothing is fetched there.
        orderStatus = getIntent().getIntExtra("orderStatus",1);
        switchList(orderStatus);


        lv_my_order_complete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyOrderDetailsActivity.class);
                // The backing list is indexed with position - 1 because the pull-to-refresh list
                // counts its leading loading row among the positions. The order goes to the
                // details screen as a Serializable extra.
                intent.putExtra("info", (Serializable) completeList.get(position - 1));
                startActivity(intent);
            }
        });
        lv_my_order_no_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyOrderDetailsActivity.class);
                intent.putExtra("info", (Serializable) noPayList.get(position - 1));
                startActivity(intent);
            }
        });
        lv_my_order_no_receipt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyOrderDetailsActivity.class);
                intent.putExtra("info", (Serializable) noReceiptList.get(position - 1));
                startActivity(intent);
            }
        });
        lv_my_order_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyOrderDetailsActivity.class);
                intent.putExtra("info", (Serializable) allOrderList.get(position - 1));
                startActivity(intent);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Back and the four tab labels share this activity's click handling, which is dispatched
        // by view id in OnViewClick.
        title_left_back.setOnClickListener(this);

        all_text.setOnClickListener(this);
        dfukuan_text.setOnClickListener(this);
        dshouhuo_text.setOnClickListener(this);
        finish_text.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.myindent_all:
                switchList(1);
                break;
            case R.id.myindent_Dfukuan:
                switchList(2);
                break;
            case R.id.myindent_Dshouhuo:
                switchList(3);
                break;
            case R.id.myindent_finish:
                switchList(4);
                break;
            // These ids belong to the delete popup's buttons, which register this activity as
            // their listener in createDeleteCoursePopup.
            case R.id.tv_delete_address_confirm:
                if(courseDeletePopup != null){
                    courseDeletePopup.dismiss();
                }
                // Handle "2" is sent for the order chosen by the delete row action (type "3"); its
                // success reloads the current tab.
                updateOrderStatus("2",orderId);

                break;
            case R.id.tv_delete_address_cancel:
                if(courseDeletePopup != null){
                    courseDeletePopup.dismiss();
                }
                break;
        }
    }

    /**
     * Makes the given tab (1 to 4) current. orderStatus is set before any request, so
     * requestOrderList and the later response both use that tab. It fetches only if the tab's list
     * is empty, then hides all lists and restyles the tab bar. A tab that already has orders shows
     * its cached rows without a request, so they can lag behind status changes until pulled down.
     * Other values change nothing.
     */
    private void switchList(int status){
        switch (status){
            case 1:
                orderStatus = 1;
                if(allOrderList == null || allOrderList.size() <= 0){
                    requestOrderList();
                }
                clearOrderStatusSelect();
                all_text.setTextSize(16);
                all_text.setTextColor(Color.parseColor("#228FFE"));
                all_img.setVisibility(View.VISIBLE);
                lv_my_order_all.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderStatus = 2;
                if(noPayList == null || noPayList.size() <= 0){
                    requestOrderList();
                }
                clearOrderStatusSelect();
                dfukuan_text.setTextSize(16);
                dfukuan_text.setTextColor(Color.parseColor("#228FFE"));
                dfukuan_img.setVisibility(View.VISIBLE);
                lv_my_order_no_pay.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderStatus = 3;
                if(noReceiptList == null || noReceiptList.size() <= 0){
                    requestOrderList();
                }
                clearOrderStatusSelect();
                dshouhuo_text.setTextSize(16);
                dshouhuo_text.setTextColor(Color.parseColor("#228FFE"));
                dshouhuo_img.setVisibility(View.VISIBLE);
                lv_my_order_no_receipt.setVisibility(View.VISIBLE);
                break;
            case 4:
                orderStatus = 4;
                if(completeList == null || completeList.size() <= 0){
                    requestOrderList();
                }

                clearOrderStatusSelect();
                finish_text.setTextColor(Color.parseColor("#228FFE"));
                finish_img.setVisibility(View.VISIBLE);
                lv_my_order_complete.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles both request kinds. A list response fills the tab named by orderStatus when it
     * arrives, stopping that list's refresh indicator first; a status-change response reloads page
     * 1 of the current tab. Example: after a pull-up on tab 2, isLoad is true and pageNoPay has
     * gone from 1 to 2. A non-empty page is appended to noPayList, while an empty page only shows
     * a toast and leaves the rows as they were.
     */
    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        if(req.getApi().equals(ApiType.MYORDERLIST)){
            MyOrderListBean result = (MyOrderListBean) req.getData();
            List<OrderInfoBean> orders = result.getData();
            switch (orderStatus){
                case 1:
                    lv_my_order_all.onRefreshComplete();
                    if(orders != null && orders.size() > 0){
                        // Pull-up appends the new page, and any other request replaces the tab's
                        // list, so a reload after a status change drops rows that no longer belong
                        // to the tab.
                        if(isLoad){
                            allOrderList.addAll(orders);
                        }else{
                            allOrderList.clear();
                            allOrderList.addAll(orders);
                        }
                        // The first filled response creates and attaches the adapter; later ones
                        // reuse it and notify.
                        if(allAdapter == null){
                            allAdapter = new MyOrderAdapter(mContext);
                            allAdapter.setListener(MyIndentActivity.this);
                            allAdapter.setList(allOrderList);
                            lv_my_order_all.setAdapter(allAdapter);
                        }else{
                            allAdapter.setList(allOrderList);
                            allAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // An empty page ends paging and leaves the rows in place. On a reload, it
                        // clears the tab so stale orders vanish.
                        if(isLoad){
                            ShowToast("没有更多订单了");
                        }else{
                            ShowToast("暂无订单");
                            allOrderList.clear();
                            if(allAdapter != null){
                                allAdapter.setList(allOrderList);
                                allAdapter.notifyDataSetChanged();

                            }

                        }
                    }
                    break;
                // Tabs 2 to 4 repeat the tab-1 handling with their own list, adapter and refresh
                // view.
                case 2:
                    lv_my_order_no_pay.onRefreshComplete();
                    if(orders != null && orders.size() > 0){
                        if(isLoad){
                            noPayList.addAll(orders);
                        }else{
                            noPayList.clear();
                            noPayList.addAll(orders);
                        }
                        if(noPayAdapter == null){
                            noPayAdapter = new MyOrderAdapter(this);
                            noPayAdapter.setListener(this);
                            noPayAdapter.setList(noPayList);
                            lv_my_order_no_pay.setAdapter(noPayAdapter);
                        }else{
                            noPayAdapter.setList(noPayList);
                            noPayAdapter.notifyDataSetChanged();
                        }
                    }else{
                        if(isLoad){
                            ShowToast("没有更多订单了");
                        }else{
                            noPayList.clear();
                            ShowToast("暂无订单");
                            if(noPayAdapter != null){
                                noPayAdapter.setList(noPayList);
                                noPayAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 3:
                    lv_my_order_no_receipt.onRefreshComplete();
                    if(orders != null && orders.size() > 0){
                        if(isLoad){
                            noReceiptList.addAll(orders);
                        }else{
                            noReceiptList.clear();
                            noReceiptList.addAll(orders);
                        }
                        if(noReceiptAdapter == null){
                            noReceiptAdapter = new MyOrderAdapter(mContext);
                            noReceiptAdapter.setListener(this);
                            noReceiptAdapter.setList(noReceiptList);
                            lv_my_order_no_receipt.setAdapter(noReceiptAdapter);
                        }else{
                            noReceiptAdapter.setList(noReceiptList);
                            noReceiptAdapter.notifyDataSetChanged();
                        }
                    }else{
                        if(isLoad){
                            ShowToast("没有更多订单了");
                        }else{
                            ShowToast("暂无订单");
                            noReceiptList.clear();
                            if(noReceiptAdapter != null){
                                noReceiptAdapter.setList(noReceiptList);
                                noReceiptAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 4:
                    lv_my_order_complete.onRefreshComplete();
                    if(orders != null && orders.size() > 0){
                        if(isLoad){
                            completeList.addAll(orders);
                        }else{
                            completeList.clear();
                            completeList.addAll(orders);
                        }
                        if(completeAdapter == null){
                            completeAdapter = new MyOrderAdapter(mContext);
                            completeAdapter.setListener(this);
                            completeAdapter.setList(completeList);
                            lv_my_order_complete.setAdapter(completeAdapter);
                        }else{
                            completeAdapter.setList(completeList);
                            completeAdapter.notifyDataSetChanged();
                        }
                    }else{
                        if(isLoad){
                            ShowToast("没有更多订单了");
                        }else{
                            ShowToast("暂无订单");
                            completeList.clear();
                            if(completeAdapter != null){
                                completeAdapter.setList(completeList);
                                completeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
            // The list reloaded after a type 6 action, on whichever tab it was taken, opens the
            // evaluation. The flag goes back to "-1" before the screen starts, so later list
            // responses do not open it again.
            if(updataOrderStatus.equals("6")){
                updataOrderStatus = "-1";
                Intent intent = new Intent();
                intent.setClass(mContext,OrderEvaluateActivity.class);
                if(eveluateOrderInfo != null){
                    intent.putExtra("info",eveluateOrderInfo);
                }
                startActivity(intent);
            }
        }else if(req.getApi().equals(ApiType.UPDATEORDERSTATUS)){
            ShowToast("操作成功");
            // Resetting isLoad and the current tab's page makes the following list request a fresh
            // page-1 reload that replaces the tab's rows.
            isLoad = false;
            switch (orderStatus){
                case 1:
                    pageAll = 1;
                    break;
                case 2:
                    pageNoPay = 1;
                    break;
                case 3:
                    pageNoReceipt = 1;
                    break;
                case 4:
                    completePage = 1;
                    break;
            }
            // This reload also triggers the evaluation screen when the change came from action
            // "6". The other tabs keep their cached lists.
            requestOrderList();
        }
    }
    /**
     * Hides all four lists and gives every tab label and underline the unselected look; switchList
     * then styles the chosen one.
     */
    private void clearOrderStatusSelect(){
        lv_my_order_complete.setVisibility(View.GONE);
        lv_my_order_no_receipt.setVisibility(View.GONE);
        lv_my_order_no_pay.setVisibility(View.GONE);
        lv_my_order_all.setVisibility(View.GONE);
        all_text.setTextSize(14);
        all_text.setTextColor(Color.parseColor("#808080"));
        all_img.setVisibility(View.INVISIBLE);
        dfukuan_text.setTextSize(14);
        dfukuan_text.setTextColor(Color.parseColor("#808080"));
        dfukuan_img.setVisibility(View.INVISIBLE);
        dshouhuo_text.setTextSize(14);
        dshouhuo_text.setTextColor(Color.parseColor("#808080"));
        dshouhuo_img.setVisibility(View.INVISIBLE);
        finish_text.setTextSize(16);
        finish_text.setTextColor(Color.parseColor("#808080"));
        finish_img.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the list request for the tab in orderStatus with that tab's page counter, and the type
     * parameter is the tab number itself. page stays -1 only when orderStatus is outside 1 to 4.
     * The reply arrives in onResponseSuccess.
     */
    private void requestOrderList(){
        int page = -1;
        switch (orderStatus){
            case 1:
                page = pageAll;
                break;
            case 2:
                page = pageNoPay;
                break;
            case 3:
                page = pageNoReceipt;
                break;
            case 4:
                page = completePage;
                break;
        }
        RequestParams params = new RequestParams()
                .add("type",orderStatus)
                .add("page",page);
        execApi(ApiType.MYORDERLIST,params);
    }

    /**
     * Called by the adapters when a row button is pressed. position indexes the current tab's
     * backing list directly, with no header offset, so the order is read from the list that
     * orderStatus names. type picks the action: 1 and 6 post status changes, 2 opens payment, 3
     * asks to confirm deletion, 4 and 5 dial a number, 7 opens the evaluation screen.
     */
    @Override
    public void OnClickListener(String type,int position) {
        orderId = "";
        String hops_tel = "";
        String touser_mobile = "";
        OrderInfoBean orderInfoBean = null;
        switch (orderStatus){
            case 1:
                orderId = allOrderList.get(position).getOrderid();
                hops_tel = allOrderList.get(position).getHops_tel();
                touser_mobile = allOrderList.get(position).getTouser_mobile();
                orderInfoBean = allOrderList.get(position);
                break;
            case 2:
                orderId = noPayList.get(position).getOrderid();
                hops_tel = noPayList.get(position).getHops_tel();
                touser_mobile = noPayList.get(position).getTouser_mobile();
                orderInfoBean = noPayList.get(position);
                break;
            case 3:
                orderId = noReceiptList.get(position).getOrderid();
                hops_tel = noReceiptList.get(position).getHops_tel();
                touser_mobile = noReceiptList.get(position).getTouser_mobile();
                orderInfoBean = noReceiptList.get(position);
                break;
            case 4:
                orderId = completeList.get(position).getOrderid();
                hops_tel = completeList.get(position).getHops_tel();
                touser_mobile = completeList.get(position).getTouser_mobile();
                orderInfoBean = completeList.get(position);
                break;
        }
        Intent intent = new Intent();
        // Saved before dispatch so the later list response can tell whether this was action "6".
        // Any other action pressed before that response overwrites a pending "6".
        updataOrderStatus = type;
        switch (type){
            case "1":
                updateOrderStatus("1",orderId);
                break;
            case "2":
                // Payment receives the order id and its actual price as extras.
                intent.setClass(mContext,ActivityGoPay.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("order_actualprice",orderInfoBean.getOrder_actualprice());
                startActivity(intent);
                break;
            case "3":
                // Only opens the confirmation. The delete request waits for the popup's confirm
                // button, which reads the orderId saved above.
                createDeleteCoursePopup();
                break;
            case "4":
                callPhone(touser_mobile);
                break;
            case "5":
                StatisticsUtils.onEvent(this, "CLICK_ORDER_CONTACT_SALER");
                callPhone(hops_tel);
                break;
            case "6":
                // Handle "3" is sent first. The order is kept so onResponseSuccess can open the
                // evaluation once the reloaded list arrives.
                evaluateOrderId = orderId;
                eveluateOrderInfo = orderInfoBean;
                updateOrderStatus("3",orderId);
                break;
            case "7":
                StatisticsUtils.onEvent(this, "CLICK_ORDER_GO_COMMENT");
                intent.setClass(mContext,OrderEvaluateActivity.class);
                // orderInfoBean stays null only if orderStatus is outside 1 to 4; then the screen
                // opens without an info extra.
                if(orderInfoBean != null ){
                    intent.putExtra("info",orderInfoBean);
                }
                startActivity(intent);
                break;
        }
    }
    /**
     * Opens the dialer with the number filled in; ACTION_DIAL needs no permission.
     */
    private void callPhone(String phone){
        // The number is appended to the tel: scheme as given, without encoding.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        Uri data=Uri.parse("tel:"+phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Posts a status change for one order. The handle codes used here are "1" (action 1), "2"
     * (delete confirm) and "3" (action 6). Success is handled in onResponseSuccess, which reloads
     * the current tab.
     */
    private void updateOrderStatus(String type,String orderId){
        RequestParams params = new RequestParams()
                .add("orderid",orderId)
                .add("handle",type);
        execApi(ApiType.UPDATEORDERSTATUS,params);
    }

    /**
     * Pull-down reloads the current tab from page 1, and the response replaces its rows.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isLoad = false;
        switch (orderStatus){
            case 1:
                pageAll = 1;
                break;
            case 2:
                pageNoPay = 1;
                break;
            case 3:
                pageNoReceipt = 1;
                break;
            case 4:
                completePage = 1;
                break;
        }
        requestOrderList();
    }
    /**
     * 删除订单确认弹框
     */
    private void createDeleteCoursePopup() {
        // Works as a toggle. The view is inflated and the screen darkened on each call, but an
        // open popup is dismissed, and its dismiss listener nulls the field and lightens the
        // screen again. Otherwise a new popup is shown.
        courseDeleteView = View.inflate(mContext, R.layout.popupview_delete_address_layout, null);
        showScreenDark();
        TextView confirm = (TextView) courseDeleteView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) courseDeleteView.findViewById(R.id.tv_delete_address_cancel);
        TextView remind = (TextView) courseDeleteView.findViewById(R.id.tv_delete_remind);
        remind.setText("您确定要删除此订单吗?");
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        if (courseDeletePopup != null) {
            courseDeletePopup.dismiss();
            courseDeletePopup = null;
        } else {
            courseDeletePopup = PopupWindowUtils.showPopupWindows(courseDeleteView, R.layout.activity_course_table, MyIndentActivity.this,this);
            // Clearing the field on dismiss lets the next delete action build a fresh popup.
            // OnViewClick dismisses the popup on either button, which runs this listener.
            courseDeletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    courseDeletePopup = null;
                    showScreenLight();
                }
            });
        }
    }

    /**
     * Pull-up advances the current tab's page before requesting it and marks the request as a
     * load, so the response appends. Example: pageAll goes from 1 to 2, and page 2 is requested
     * with type 1.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoad = true;
        switch (orderStatus){
            case 1:
                pageAll++;
                break;
            case 2:
                pageNoPay++;
                break;
            case 3:
                pageNoReceipt++;
                break;
            case 4:
                completePage++;
                break;
        }
        requestOrderList();
    }



}
