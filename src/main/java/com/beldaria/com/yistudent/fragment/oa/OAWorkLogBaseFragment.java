/*
 * Provides the shared list screen for the work-log tabs: a pull-to-refresh list with a search box
 * in its header, backed by mDatas and an adapter that a subclass supplies. Submitting a search,
 * pulling down and the first load after view setup all reset or use pageIndex and call the
 * subclass's requestData with pageIndex and mSearchKeyword. Pulling up calls requestData without
 * resetting the page. Responses come back through onResponseSuccess and onResponseError, where
 * this class only restores the search box and sets the empty view; subclasses fill mDatas, end the
 * refresh and advance pageIndex. Every callback uses the views that initView looks up, so they
 * rely on it having run.
 */
package com.beldaria.com.yistudent.fragment.oa;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CommonAdapter;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志的基类Fragment
 */
public abstract class OAWorkLogBaseFragment<T> extends BaseFragment {

    protected PullToRefreshListView mListView;
    protected EditText mSearchEdit;
    protected View mRootView;
    protected View mSearchHeaderCoverView;
    /**
     * The same list instance is handed to the adapter in initView, so subclasses must change it in
     * place and call notifyDataSetChanged rather than assign a new list.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected CommonAdapter<T> mAdapter;
    // 当前页
    protected int pageIndex = 1;

    /**
     * Only the Enter/Search key handler updates this, so text typed but not submitted is never
     * sent with paging or refresh requests.
     */
    protected String mSearchKeyword = "";

    @Override
    public int setContentLayout() {
        return R.layout.fragment_work_log_base;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        mRootView = view;
        if (mRootView != null) {
            mListView = (PullToRefreshListView) mRootView.findViewById(R.id.fragment_work_log_base_pulllistview);
            // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
            // page; both are handled by the refresh listener set below.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);

            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_work_log_header_view, null);
            // 把搜索布局添加 ListView 的头部
            mListView.getRefreshableView().addHeaderView(headerView);

            // The cover layout sits over the edit text; tapping it goes to onClick, which hides it
            // and focuses the field.
            mSearchHeaderCoverView = headerView.findViewById(R.id.item_work_log_header_cover_layout);
            mSearchHeaderCoverView.setOnClickListener(this);

            mSearchEdit = (EditText) headerView.findViewById(R.id.item_work_log_header_edittext);
            // 监听软键盘的回车事件
            mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 回车键
                    if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Resetting to page 1 makes the subclass response handler clear mDatas
                        // instead of appending results for the new keyword; returning true
                        // consumes the key.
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
                    // The cover shows again whenever the field loses focus, and is INVISIBLE
                    // rather than GONE while the field has focus.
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
                    // Header views shift adapter positions: with two header views, a click at i =
                    // 2 maps to mDatas index 0, and taps on the headers give a negative index and
                    // are dropped.
                    int position = i - mListView.getRefreshableView().getHeaderViewsCount();
                    if (position < 0 || position >= mDatas.size()) {
                        return;
                    }
                    onListItemClick(adapterView, view, position, mDatas.get(position));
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
                    // pageIndex is not reset here because subclasses increment it after each
                    // successful load, so it already names the next page.
                    requestData();
                }
            });

            // 创建适配器
            mAdapter = getListAdapter(mDatas);
            mListView.setAdapter(mAdapter);
        }
    }

    // 获取列表Adapter
    public abstract CommonAdapter<T> getListAdapter(List<T> sourceDatas);

    public abstract void onListItemClick(AdapterView<?> adapterView, View view, int i, T data);

    @Override
    public void dealLogicAfterInitView() {
        // The first load uses pageIndex 1 and the empty keyword unless they were changed before
        // this point.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_work_log_header_cover_layout:
                // The requestFocus call right after this fires the focus listener, which turns the
                // cover INVISIBLE until focus leaves.
                mSearchHeaderCoverView.setVisibility(View.GONE);
                mSearchEdit.requestFocus();
                openInputMethod(mSearchEdit);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearchEdit = null;
    }

    /**
     * Runs for every successful response. It keeps the keyword and puts it back in the search box,
     * so the next page or refresh request is still sent with the searched word that the box shows.
     * Ending the refresh is left to subclasses.
     */
    @Override
    public void onResponseSuccess(ResponseData req) {
        // 没有数据的情况下的空视图的设置
        EmptyViewHelper.setDefaultListViewEmptyView(getContext(), mListView.getRefreshableView(), "暂无数据");
        // 保留当前搜索关键字，供后续分页使用
        mSearchEdit.setText(mSearchKeyword);
        // The cover is put back after every successful load, even if the field still has focus.
        mSearchHeaderCoverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // The error path ends the refresh itself and leaves pageIndex unchanged, so the next
        // pull-up requests the same page again.
        mListView.onRefreshComplete();
        EmptyViewHelper.setDefaultListViewEmptyView(getContext(), mListView.getRefreshableView(), "加载失败，请重试");
    }

    /**
     * Implementations send pageIndex and mSearchKeyword; paging works only if their success
     * handler clears mDatas when pageIndex is 1 and increments pageIndex afterwards.
     */
    protected abstract void requestData();
}
