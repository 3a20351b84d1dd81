/*
 * Lists unsent work logs with the same search header and pull-to-refresh paging as the base log
 * list, plus per-item selection, a select-all box and a batch send. Sending runs in steps. The
 * send button first checks that some log is ticked and opens the person picker with sequence 11.
 * The picker's result then arrives as a broadcast, and sendLog posts the ticked log ids and the
 * chosen user ids to OASENDLOG. On success the fragment broadcasts the log-sent action, which both
 * its own receiver and the sent-log tab handle by reloading from page 1.
 */
package com.beldaria.com.yistudent.fragment.oa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.oa.OACreateLogActivity;
import com.beldaria.com.yistudent.activity.oa.OASelectPersonActivity;
import com.beldaria.com.yistudent.adapter.OAWorkLogListUnsendAdapter;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.EmptyViewHelper;
import com.beldaria.com.yistudent.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未发出的工作日志
 */
public class OAWorkLogUnsendFragment extends BaseFragment {


    private PullToRefreshListView mListView;
    private Button mSendBtn;
    private CheckBox mSelectAllCheckBox;
    private OAWorkLogListUnsendAdapter mAdapter;

    /**
     * The adapter is built on this same list, and each bean's selected flag holds the selection
     * that setAllChecked writes and getSelectedLogId reads.
     */
    private List<OAWorkLogListItemBean.DataBean> mDatas = new ArrayList<>();

    /**
     * This is the next page to request; it is set to 1 for a fresh load and incremented after each
     * successful OALOGLIST response.
     */
    private int pageIndex = 1;

    protected EditText mSearchEdit;
    /**
     * Only the Enter or Search key handler updates this, and every list request sends it.
     */
    protected String mSearchKeyword = "";
    protected View mSearchHeaderCoverView;
    private View mRootView;


    // 广播接收者（刷新列表、批量发送选人结果）
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Create and send actions both reload from page 1, so mDatas is rebuilt from the first
            // page rather than appended to; this also catches the broadcast this fragment sends
            // after OASENDLOG succeeds.
            if (Constants.ACTION_OA_CREATE_LOG_SUCCESS.equals(intent.getAction())
                    || Constants.ACTION_OA_SEND_LOG_SUCCESS.equals(intent.getAction())) {
                pageIndex = 1;
                requestData();
            } else if (Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS.equals(intent.getAction())) {
                // 11代表批量发送时选择人员。
                if (intent.getIntExtra("sequence", 0) == 11) {
                    // The bean carries the picker's whole person list; getSelectUserIds keeps only
                    // the people flagged isSelected, and sendLog reads the log ids from the items
                    // ticked at that moment.
                    OALogPersonListBean bean = (OALogPersonListBean) intent.getSerializableExtra("data");
                    if (bean != null) {
                        sendLog(getSelectUserIds(bean.getData()));
                    }
                }
            }
        }
    };

    @Override
    public int setContentLayout() {
        return R.layout.fragment_work_log_unsend;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // 注册广播（创建日志成功、日志发送成功、选人成功）
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_OA_CREATE_LOG_SUCCESS);
        filter.addAction(Constants.ACTION_OA_SEND_LOG_SUCCESS);
        filter.addAction(Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS);
        // Registration happens before the views are built and is undone in onDestroy.
        registerAppReceiver(filter);
    }

    // 注册仅接收本应用广播的接收者
    private void registerAppReceiver(IntentFilter filter) {
        Util.registerAppReceiver(getActivity(), myReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearchEdit = null;
        // This pairs with the registration in dealLogicBeforeInitView.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    @Override
    public void initView(View view) {
        mRootView = view;
        if (mRootView != null) {
            mListView = (PullToRefreshListView) mRootView.findViewById(R.id.fragment_work_log_base_pulllistview);
            // Pull-down reloads page 1 and pull-up fetches the page that pageIndex already points
            // to.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);

            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_work_log_header_view, null);
            // 把搜索布局添加 ListView 的头部
            mListView.getRefreshableView().addHeaderView(headerView);

            mSearchHeaderCoverView = headerView.findViewById(R.id.item_work_log_header_cover_layout);
            mSearchHeaderCoverView.setOnClickListener(this);

            mSearchEdit = (EditText) headerView.findViewById(R.id.item_work_log_header_edittext);
            // 监听软键盘的回车事件
            mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 回车键
                    if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Resetting the page makes the OALOGLIST success handler clear mDatas and
                        // uncheck select-all instead of appending.
                        mSearchKeyword = mSearchEdit.getText().toString();
                        pageIndex = 1;
                        requestData();
                        return true;
                    }
                    return false;
                }
            });

            mSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mSearchHeaderCoverView.setVisibility(View.VISIBLE);
                    } else {
                        mSearchHeaderCoverView.setVisibility(View.INVISIBLE);
                    }
                }
            });

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Header views shift positions, so taps on a header give a negative index and
                    // are ignored, as are positions past the end of mDatas.
                    int position = i - mListView.getRefreshableView().getHeaderViewsCount();
                    if (position < 0 || position >= mDatas.size()) {
                        return;
                    }
                    // 跳转到日志创建界面
                    Intent intent = new Intent(getContext(), OACreateLogActivity.class);
                    // A tapped draft opens the create-log screen with the bean passed as a
                    // Serializable extra, which needs DataBean to implement Serializable for the
                    // cast to succeed.
                    intent.putExtra("data", (Serializable) mDatas.get(position));
                    startActivity(intent);
                }
            });

            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pageIndex = 1;
                    requestData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // After each successful load pageIndex already names the next page, so pull-up
                    // requests it unchanged.
                    requestData();
                }
            });

            // 创建适配器
            mAdapter = new OAWorkLogListUnsendAdapter(getContext(), mDatas);
            mListView.setAdapter(mAdapter);


            // 发送按钮
            mSendBtn = (Button) mRootView.findViewById(R.id.fragment_work_log_unsend_send);
            mSendBtn.setOnClickListener(this);

            // 全选日志CheckBox
            mSelectAllCheckBox = (CheckBox) mRootView.findViewById(R.id.fragment_work_log_unsend_select_all);
            // setChecked(false) on a page-1 reload also fires this listener when the box was
            // checked, so the freshly loaded items all get selected = false.
            mSelectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setAllChecked(isChecked);
                }
            });
        }
    }

    // 设置数据的全选状态
    private void setAllChecked(boolean isChecked) {
        // An empty list returns early, so no adapter refresh happens.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        for (OAWorkLogListItemBean.DataBean bean : mDatas) {
            bean.selected = isChecked;
        }
        mAdapter.notifyDataSetChanged();
    }

    // 获取选中的日志id
    private String getSelectedLogId() {
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        }
        // This builds a comma-joined id string: with ids 5 and 9 ticked the builder holds ",5,9"
        // and replaceFirst strips the leading comma to give "5,9"; with none ticked the result is
        // empty.
        StringBuilder sb = new StringBuilder();
        for (OAWorkLogListItemBean.DataBean bean : mDatas) {
            if (bean.selected) {
                sb.append(",");
                sb.append(bean.blogid);
            }
        }
        String result = sb.toString();
        // 去除由于StringBuilder第一个有逗号
        result = result.replaceFirst(",", "");
        return result;
    }

    @Override
    public void dealLogicAfterInitView() {
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_work_log_unsend_send:
                // getSelectedLogId returns null for an empty list and an empty string when nothing
                // is ticked; TextUtils.isEmpty treats both as nothing chosen.
                String logIds = getSelectedLogId();
                if (TextUtils.isEmpty(logIds)) {
                    showToast("请选择要发送的日志");
                    return;
                }
                // 选中日志不为空，则选择人员，为接下来发送做准备
                OASelectPersonActivity.toActivityForMutiPerson(getContext(), 11, 0, -1);
                break;

            case R.id.item_work_log_header_cover_layout:
                // The requestFocus call below triggers the focus listener, which keeps the cover
                // INVISIBLE until the field loses focus.
                mSearchHeaderCoverView.setVisibility(View.GONE);
                mSearchEdit.requestFocus();
                openInputMethod(mSearchEdit);
                break;
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Only list failures end the refresh and show the failure empty view; a failed OASENDLOG
        // gets nothing here beyond the superclass call.
        if (req.getApi() == ApiType.OALOGLIST) {
            mListView.onRefreshComplete();
            EmptyViewHelper.setDefaultListViewEmptyView(getContext(), mListView.getRefreshableView(), "加载失败，请重试");
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // This closes the progress dialog that sendLog opens, and it runs for list responses as
        // well.
        disMissDialog();
        // 没有数据的情况下的空视图的设置
        if (req.getApi() == ApiType.OALOGLIST) {
            EmptyViewHelper.setDefaultListViewEmptyView(getContext(), mListView.getRefreshableView(), "暂无数据");
            // 保留当前搜索关键字，供后续分页使用
            mSearchEdit.setText(mSearchKeyword);
            mSearchHeaderCoverView.setVisibility(View.VISIBLE);
            mListView.onRefreshComplete();
            if (req.getApi() == ApiType.OALOGLIST) {
                OAWorkLogListItemBean itemBean = (OAWorkLogListItemBean) req.getData();
                // Page 1 replaces the list and unchecks select-all; later pages are appended and
                // the select-all box leaves their selected flags untouched.
                if (pageIndex == 1) {
                    mDatas.clear();
                    mDatas.addAll(itemBean.getData());
                    mSelectAllCheckBox.setChecked(false);
                } else {
                    mDatas.addAll(itemBean.getData());
                }
                mAdapter.notifyDataSetChanged();
                // Trace: page 1 loads and pageIndex becomes 2; a pull-up fetches page 2, appends
                // it and pageIndex becomes 3; any reset sets it back to 1.
                pageIndex++;
            }
        } else if (req.getApi() == ApiType.OASENDLOG) {
            showToast("日志发送成功");
            // 通知日志列表更新
            Intent intent = new Intent();
            // Where their receivers are registered, this action makes this fragment reload page 1
            // and makes the sent-log tab reload its list.
            intent.setAction(Constants.ACTION_OA_SEND_LOG_SUCCESS);
            getContext().sendBroadcast(intent);
        }
    }

    // 网络请求
    private void requestData() {
        // type 2 tells this request apart from the sent-log tab's type 1 on the same OALOGLIST
        // API.
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("type", 2)
                .add("keyword", mSearchKeyword)
                .add("page", pageIndex);
        execApi(ApiType.OALOGLIST, params);
    }

    // 获取选中的人员人员userId
    private String getSelectUserIds(List<OALogPersonListBean.UserInfo> mPersonList) {
        // This uses the same comma-joining as getSelectedLogId: users 3 and 7 flagged give "3,7",
        // a null or empty list returns null, and a list with nobody flagged gives an empty string.
        if (mPersonList == null || mPersonList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (OALogPersonListBean.UserInfo bean : mPersonList) {
            if (bean.isSelected) {
                sb.append(",");
                sb.append(bean.userid);
            }
        }
        String result = sb.toString();
        // 去除由于StringBuilder第一个有逗号
        result = result.replaceFirst(",", "");
        return result;
    }

    // 发送日志
    private void sendLog(String userids) {
        // disMissDialog in onResponseSuccess closes this dialog.
        showProgressDialog();
        // Log ids are read from the items ticked when the picker result arrives, not from those
        // ticked when the send button was pressed.
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("blogid", getSelectedLogId())
                .add("userids", userids);
        execApi(ApiType.OASENDLOG, params);
    }
}
