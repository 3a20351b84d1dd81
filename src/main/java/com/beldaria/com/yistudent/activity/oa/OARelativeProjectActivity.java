/*
 * Lets the user pick a project from a paged, searchable list and returns it to the caller. A
 * search header sits above the pull-to-refresh list: tapping its cover reveals the text box and
 * keyboard, and Enter or the search key stores the keyword and reloads from page 1. requestList
 * sends the token, the last submitted keyword and mPageIndex. onResponseSuccess clears the list on
 * page 1, appends each page and advances the index. Tapping a project row puts the chosen item in
 * the result Intent under "data" with RESULT_OK and finishes.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CommonAdapter;
import com.beldaria.com.yistudent.adapter.ViewHolder;
import com.beldaria.com.yistudent.bean.OAProgramListBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OARelativeProjectActivity extends BaseActivity
{
    private PullToRefreshListView mPListView;
    private RelativeProjectAdapter mAdapter;
    private List<OAProgramListBean.ItemBean> mDatas = new ArrayList<>();
    protected EditText mSearchEdit;
    /**
     * Overlay on the search box; it is shown while the box lacks focus and after each list
     * response, and hidden while the user types.
     */
    protected View mSearchHeaderCoverView;
    /**
     * Last submitted search text, updated only on Enter or the search key, so text typed but not
     * submitted is not sent when the list is pulled to refresh.
     */
    protected String mSearchKeyword = "";

    private int mPageIndex = 1;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.activity_oa_relative_project);
    }

    @Override
    public void initView()
    {
        setTitle("项目列表");
        setLeftTitleClickFinishActivity();

        mPListView = (PullToRefreshListView) findView(R.id.oa_relative_project_plistview);

        //------------top搜索部分
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_work_log_header_view, null);
        // The header is added to the inner ListView, so it counts in getHeaderViewsCount and
        // shifts item click indexes.
        mPListView.getRefreshableView().addHeaderView(headerView);


        mSearchHeaderCoverView = (View) headerView.findViewById(R.id.item_work_log_header_cover_layout);
        mSearchHeaderCoverView.setOnClickListener(this);
        mPListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
            {
                finish();
            }
        });

        mSearchHeaderCoverView = (View) headerView.findViewById(R.id.item_work_log_header_cover_layout);
        mSearchHeaderCoverView.setOnClickListener(this);

        mSearchEdit = (EditText) headerView.findViewById(R.id.item_work_log_header_edittext);
        mSearchEdit.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent)
            {
                boolean isNeedHandle = false;
                // Acts only on the key-down of Enter or search, so the matching key-up does not
                // send a second request; returning false for every other key lets the EditText
                // handle it normally.
                if ((i == KeyEvent.KEYCODE_ENTER || i == KeyEvent.KEYCODE_SEARCH)
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    isNeedHandle = true;
                    mSearchKeyword = mSearchEdit.getText().toString();
                    // The page is reset before the request so the response clears the old results
                    // instead of appending to them.
                    mPageIndex = 1;
                    requestList();
                }

                return isNeedHandle;
            }
        });
        mSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if (!b)
                    mSearchHeaderCoverView.setVisibility(View.VISIBLE); //失去焦点的时候显示
                else
                    mSearchHeaderCoverView.setVisibility(View.INVISIBLE); //获取焦点的时候隐藏
            }
        });

        mPListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new RelativeProjectAdapter(this, mDatas);
        mPListView.setAdapter(mAdapter);

        mPListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
            {
                int position = index - ((ListView) mPListView.getRefreshableView()).getHeaderViewsCount();
                // A tap on a header view gives a negative position and is ignored; with two
                // headers, for example, index 2 maps to mDatas.get(0).
                if (position >= 0)
                {
                    Intent intent = new Intent();
                    // The cast requires ItemBean to implement Serializable, or it throws
                    // ClassCastException at runtime.
                    intent.putExtra("data", (Serializable) mDatas.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                mPageIndex = 1;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                requestList();
            }
        });
    }

    private void requestList()
    {
        RequestParams params = new RequestParams().add("token", getToken()).add("keyword", mSearchKeyword).add("page", mPageIndex);
        execApi(ApiType.OAPROGRAMLIST, params);
    }

    @Override
    public void dealLogicAfterInitView()
    {
        requestList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // On any touch-down while a view holds focus, the soft keyboard is hidden, and the event
        // still goes to super so taps and scrolls work as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void OnViewClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_work_log_header_cover_layout:
                // Hiding the cover and focusing the box fires the focus listener, which keeps the
                // cover hidden while the user types.
                mSearchHeaderCoverView.setVisibility(View.GONE);
                mSearchEdit.requestFocus();
                openInputMethod(mSearchEdit);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req)
    {
        mPListView.onRefreshComplete();
        if (req.getData() instanceof OAProgramListBean)
        {
            // Puts the cover back over the search box whenever a project page arrives.
            mSearchHeaderCoverView.setVisibility(View.VISIBLE);
            if (mPageIndex == 1)
                mDatas.clear();
            mDatas.addAll(((OAProgramListBean) req.getData()).getData());
            mAdapter.notifyDataSetChanged();
            mPageIndex++;
        }
    }

    public class RelativeProjectAdapter extends CommonAdapter<OAProgramListBean.ItemBean>
    {

        public RelativeProjectAdapter(Context context, List<OAProgramListBean.ItemBean> datas)
        {
            super(context, datas);
        }

        @Override
        public void convert(ViewHolder holder, OAProgramListBean.ItemBean itemBean, int position)
        {
            holder.setText(R.id.item_oa_relative_project_name, itemBean.project_title);
            // Icons cycle through four drawables by row position; for example, row 5 gives 5 % 4 =
            // 1 and shows the second icon.
            int logoIndex = position % 4;
            switch (logoIndex)
            {
                case 0:
                    holder.setImageResource(R.id.item_oa_relative_project_logo, R.drawable.ic_oa_relative_project_1);
                    break;
                case 1:
                    holder.setImageResource(R.id.item_oa_relative_project_logo, R.drawable.ic_oa_relative_project_2);
                    break;
                case 2:
                    holder.setImageResource(R.id.item_oa_relative_project_logo, R.drawable.ic_oa_relative_project_3);
                    break;
                case 3:
                    holder.setImageResource(R.id.item_oa_relative_project_logo, R.drawable.ic_oa_relative_project_4);
                    break;
            }
        }

        @Override
        public int getItemLayoutId()
        {
            return R.layout.item_oa_relative_project;
        }
    }
}
