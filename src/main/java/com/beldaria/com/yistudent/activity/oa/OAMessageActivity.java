/*
 * Lists OA messages page by page, with pull-to-refresh, load-more and delete by long press.
 * requestData sends the current mPageIndex; a pull resets it to 1, and every OAMESSAGE response
 * advances it, clearing the list first when the page was 1. A long press opens one reusable
 * confirmation dialog. Confirming sends OADELETEMESSAGE, and its success response removes the
 * stored item from the list. The adapter is built on mMessageList, so every change is made to that
 * list and followed by notifyDataSetChanged.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OAMessageAdapter;
import com.beldaria.com.yistudent.bean.OAMessageBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.EmptyViewHelper;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OAMessageActivity extends BaseActivity {
    private RecyclerView mRecylerView;
    private OAMessageAdapter mAdapter;
    private List<OAMessageBean.ItemBean> mMessageList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page to request next; it starts at 1 and is incremented after each list response, even when
     * the response body is null.
     */
    private int mPageIndex = 1;
    private Dialog mDialog;
    /**
     * Item chosen by the latest long press; the reused dialog's confirm button reads this field at
     * click time, so it deletes the item most recently long-pressed.
     */
    private OAMessageBean.ItemBean mDeleteItemTmp;
    /**
     * Item whose delete request was sent last; it is removed from the list when a delete succeeds,
     * and a second confirm before that response replaces it.
     */
    private OAMessageBean.ItemBean mDeleteItem;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_oa_message);
    }

    @Override
    public void initView() {
        setLeftTitleClickFinishActivity();
        setTitle("消息");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.activity_oa_message_SwipeRefreshLayout);
        mRecylerView = (RecyclerView) findView(R.id.activity_oa_message_recylerview);
        mRecylerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        mRecylerView.addItemDecoration(itemDecoration);
        mAdapter = new OAMessageAdapter(mMessageList);
        mRecylerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that the response handler clears the old list
                // before adding the new page.
                mPageIndex = 1;
                requestData();
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns true so the long press is consumed after the delete dialog is opened.
                showAlertDialog((OAMessageBean.ItemBean) mAdapter.getItem(position));
                return true;
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current mPageIndex, which the previous list response has already
                // advanced.
                requestData();
            }
        }, mRecylerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still open, so its window is not left behind after the
        // activity goes away.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // Shows the refresh spinner for the first load; the OAMESSAGE response turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        requestData();
    }


    /**
     * 显示删除dialog
     *
     * @param item
     */
    private void showAlertDialog(OAMessageBean.ItemBean item) {
        if (item != null) {
            mDeleteItemTmp = item;
            // The dialog and its listeners are built only once and then reused; between long
            // presses only mDeleteItemTmp changes.
            if (mDialog == null) {
                View mPopuView = View.inflate(this, R.layout.popupview_delete_address_layout, null);
                TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
                TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
                TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
                TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        deleleMessage(mDeleteItemTmp);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();

                    }
                });
                tv_delete_title.setText("提醒");
                tv_delete_remind.setText("确定删除该消息?");
                mDialog = new Dialog(this, R.style.myDialogTheme);

                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                // The dialog is 70% of the screen width, for example 756 for a width of 1080, and
                // the content view uses the same width.
                int width = (int) (Util.getWidth(this) * 0.7);
                params.width = width;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                mDialog.getWindow().setAttributes(params);
                mDialog.setContentView(mPopuView,
                        new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Every dismissal, whether by confirm, cancel or otherwise, restores the screen
                // brightness that showScreenDark lowered after show.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        showScreenLight();
                    }
                });
            }
            mDialog.show();
            showScreenDark();
        }
    }

    /**
     * 删除消息
     */
    private void deleleMessage(OAMessageBean.ItemBean item) {
        // Items without a messageid are ignored: nothing is sent and mDeleteItem keeps its
        // previous value.
        if (item != null && !TextUtils.isEmpty(item.messageid)) {
            mDeleteItem = item;
            RequestParams params = new RequestParams()
                    .add("token", getToken())
                    .add("messageid", item.messageid);
            execApi(ApiType.OADELETEMESSAGE, params);
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Serves the first load, refresh and load-more alike; which page is fetched depends only on
     * mPageIndex, with type fixed at 0.
     */
    private void requestData() {
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("page", mPageIndex)
                .add("type", 0);
        execApi(ApiType.OAMESSAGE, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Sets the adapter's empty-view text on every successful response, whichever API answered.
        EmptyViewHelper.setAdapterDefaultEmptyView(this, mAdapter, "暂无消息");
        if (req.getApi() == ApiType.OAMESSAGE) {//加载列表
            // Ends any load-more in progress and stops the pull spinner before the data is
            // handled.
            mAdapter.loadMoreComplete();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            //判断是否清空数据
            if (mPageIndex == 1) {
                mMessageList.clear();
            }
            OAMessageBean bean = (OAMessageBean) req.getData();
            if (bean != null) {
                // An empty page shows the no-more toast and ends load-more; appending the empty
                // list afterwards changes nothing.
                if (bean.getData().size() == 0) {
                    toast("无更多消息");
                    mAdapter.loadMoreEnd(true);
                }
                mMessageList.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
            }
            // Advances even after an empty or null page; only a pull to refresh resets it to 1.
            mPageIndex++;
        } else if (req.getApi() == ApiType.OADELETEMESSAGE) {//删除操作
            if (mDeleteItem != null) {
                // List.remove drops the first element equal to mDeleteItem; if none matches, the
                // list stays unchanged.
                mMessageList.remove(mDeleteItem);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
