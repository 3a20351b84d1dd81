/*
 * Shows the signed-in user's own published activities and announcements in a pull-to-refresh list
 * paged by a page counter, and lets each one be opened or deleted. List replies and delete replies
 * both arrive in onResponseSuccess, which tells them apart by ApiType; allList holds every loaded
 * row and is handed to the adapter. The adapter reports delete taps through the handler as message
 * 101 or 102. The handler stores the target row and opens a confirm popup. Its confirm button
 * sends the delete request, and a success reply removes the stored row.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.GongGaoDetailsActivity;
import com.beldaria.com.yistudent.adapter.GerenFabuAdapter;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.bean.event.PublishEvent;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GerenFabuFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Page number sent with each list request; pull-down resets it to 1 and pull-up raises it by
     * one.
     */
    private int page = 1;
    private GerenFabuAdapter gerenFabuAdapter;
    PullToRefreshScrollView prs_geren_fabu_refresh;
    private RecyclerView fabu_recycle;
    /**
     * True while the pending list request is a pull-up, so its rows are appended to allList
     * instead of replacing them.
     */
    private Boolean isLoad = false;
    private Button go_btn;
    private LinearLayout nodata_layout;
    private List<Tuijianbean.DataBean> allList = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private View mPopuView;
    /**
     * These three fields are set together by the handler before the confirm popup opens.
     * deleteType and deleteId are sent with the delete request, and positon is the row removed
     * when that request succeeds.
     */
    private String deleteType;
    private String deleteId;
    private int positon;
    @Override
    public int setContentLayout() {
        return R.layout.fragment_geren_fabu;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        nodata_layout=(LinearLayout)view.findViewById(R.id.fabu_nodata_layout);
        go_btn=(Button)view.findViewById(R.id.fabu_go_btn);
        prs_geren_fabu_refresh = (PullToRefreshScrollView) view.findViewById(R.id.prs_geren_fabu_refresh);
        prs_geren_fabu_refresh.setOnRefreshListener(this);
        // Mode BOTH enables both gestures, routing pull-down to onPullDownToRefresh and pull-up to
        // onPullUpToRefresh.
        prs_geren_fabu_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        fabu_recycle=(RecyclerView)view.findViewById(R.id.fabu_fragment_recycle);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(getActivity(), 1);
        fabu_recycle.addItemDecoration(dividerItemDecoration);
        fabu_recycle.setLayoutManager(linearLayoutManager);
        // The first page is requested as soon as the views exist; the dialog is closed at the top
        // of onResponseSuccess.
        showProgressDialog();
        getApiUserActivityOrAfficheListInfo();

    }

    @Override
    public void dealLogicAfterInitView() {
        go_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabu_go_btn:
                // Sets result code 88 on the host activity and finishes it, then posts a
                // PublishEvent on the default EventBus for any subscriber.
                getActivity().setResult(88);
                getActivity().finish();
                EventBus.getDefault().post(new PublishEvent());
                break;
            // The two cases below are the buttons of the delete popup; createDeletePopupwindow
            // registers this fragment as their click listener.
            case R.id.tv_delete_address_confirm:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Uses the deleteType and deleteId that the handler stored for the tapped row.
                delApiUserActivityOrAfficheListInfo();
                break;
            case R.id.tv_delete_address_cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        if (req.getApi().equals(ApiType.GETAPIUSERACTIVITYORAFFICHELISTINFO)) {
            Tuijianbean tuijianbean=(Tuijianbean)req.getData();
            List<Tuijianbean.DataBean>list=tuijianbean.getData();
            // Stops the pull indicator whether or not the page had rows.
            prs_geren_fabu_refresh.onRefreshComplete();
            if (list != null && list.size() > 0) {
                if (isLoad) {
                    allList.addAll(list);
                } else {
                    //第一页
                    nodata_layout.setVisibility(View.GONE);
                    allList.clear();
                    allList.addAll(list);
                }
            }else {
                // An empty page is rolled back. After page++ to 4 returns nothing, the next
                // pull-up asks for page 4 again.
                if (isLoad) {
                    page--;
                    showToast("没有更多了");
                } else {
                    allList.clear();
                    nodata_layout.setVisibility(View.VISIBLE);
                }
        }
            // The adapter is built only on the first list reply after creation, or after onDestroy
            // cleared it. It receives the handler so its delete buttons can post 101/102 messages;
            // later replies only reset the list and redraw.
            if (gerenFabuAdapter == null) {
                gerenFabuAdapter=new GerenFabuAdapter(getActivity(),handler);
                gerenFabuAdapter.setList(allList);
                fabu_recycle.setAdapter(gerenFabuAdapter);
                gerenFabuAdapter.setOnItemClickListener(new GerenFabuAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, Tuijianbean datas) {
                        Intent it;
                        // The row index comes from the clicked view. Type 1 rows open activity
                        // details with their activityid, and every other type is treated as an
                        // announcement.
                        if (1==allList.get(fabu_recycle.getChildAdapterPosition(view)).getType()) {
                            it = new Intent(getActivity(), ActivityDetailsActivity.class);
                            it.putExtra("activityid", allList.get(fabu_recycle.getChildAdapterPosition(view)).getActivityid());
                            it.putExtra("intentid", "101");
                            it.putExtra("isPerson", true);
                            startActivity(it);
                        } else {
                            Tuijianbean.DataBean bean=allList.get(fabu_recycle.getChildAdapterPosition(view));
                            it=new Intent(getActivity(), GongGaoDetailsActivity.class);
                            it.putExtra("icheid",bean.getIcheid());
                            it.putExtra("intentid","10");
                            // Raises the shown view count on the local row by one and redraws only
                            // that row; no request is sent for it here.
                            bean.setIche_view_num(bean.getIche_view_num() + 1);
                            gerenFabuAdapter.notifyItemChanged(fabu_recycle.getChildAdapterPosition(view));
                            startActivity(it);
                        }
                    }
                });
            } else {
                gerenFabuAdapter.setList(allList);
                gerenFabuAdapter.notifyDataSetChanged();
            }
        }else if(req.getApi().equals(ApiType.DELAPIUSERACTIVITYORAFFICHELISTINFO)){
            disMissDialog();
            // Only code "1000" counts as success and removes the row at positon; any other code
            // just shows the server's message.
            if ("1000".equals(req.getData().getCode())) {
                showToast(req.getData().getMessage());
                allList.remove(positon);
                if (gerenFabuAdapter != null) {
                    gerenFabuAdapter.notifyDataSetChanged();
                            }
            }else {
                showToast(req.getData().getMessage());
            }
        }
    }

    /**
     * Builds the confirm view on every call, but if a popup is already open the call closes it
     * instead of showing a second one. The dismiss listener clears mPopupWindow and restores
     * screen brightness, so the next call opens a fresh popup.
     */
    private void createDeletePopupwindow() {
        showScreenDark();
        mPopuView = View.inflate(getActivity(), R.layout.popupview_delete_address_layout, null);
        TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
        TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
        TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_delete_title.setText("删除提醒");
        tv_delete_remind.setText("确认要删除吗?");
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView, R.layout.goods_receipt_add_list_layout, getActivity(), getActivity());
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow = null;
                    showScreenLight();
                }
            });
        }
    }


    private void getApiUserActivityOrAfficheListInfo(){
        RequestParams params=new RequestParams();
        // Sends the current user id and page. This method does not open the progress dialog
        // itself, so pull refreshes run without one.
        params.add("userid", UserManager.getUserCid())
               .add("page",page);
        execApi(ApiType.GETAPIUSERACTIVITYORAFFICHELISTINFO,params);
    }
    private void delApiUserActivityOrAfficheListInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("type", deleteType).add("id", deleteId);
        execApi(ApiType.DELAPIUSERACTIVITYORAFFICHELISTINFO, params);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the adapter makes the next list reply build and attach a new one.
        gerenFabuAdapter = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        isLoad = false;
        page = 1;
        getApiUserActivityOrAfficheListInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉加载更多
        isLoad = true;
        page++;
        getApiUserActivityOrAfficheListInfo();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101: delete an activity, 102: delete an announcement; msg.obj is the list position
            switch (msg.what) {
                case 101:
                    // msg.obj must be an Integer position into allList; it is unboxed here.
                    positon = (int) msg.obj;
                    deleteType = "1";
                    deleteId = allList.get(positon).getActivityid();
                    createDeletePopupwindow();
                    break;
                case 102:
                    positon = (int) msg.obj;
                    deleteType = "2";
                    deleteId = allList.get(positon).getIcheid();
                    createDeletePopupwindow();
                    break;
                default:
                    break;
            }
        }
    };
}
