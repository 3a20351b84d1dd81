/*
 * Shows a paged, pull-to-refresh list of projects and opens the detail screen for a tapped row.
 * requestList sends the current mPageIndex, and onResponseSuccess clears the list when that index
 * is 1, appends the page and advances the index. Pull-down and the create-success broadcast
 * therefore reset the index to 1 before requesting, while pull-up just asks for the next page. The
 * title's right button opens the create screen, and the receiver registered in setContentLayout
 * and released in onDestroy reloads the first page after a project is created.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OAProgramListAdapter;
import com.beldaria.com.yistudent.bean.OAProgramListBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class OAProgramListActivity extends BaseActivity
{
    private PullToRefreshListView mPListView;
    private ImageView mTitleRightIv;
    private OAProgramListAdapter mAdapter;
    /**
     * The adapter holds this same list object, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<OAProgramListBean.ItemBean> mDatas = new ArrayList<>();
    /**
     * Next page to request; for example, the first load sends 1 and success sets it to 2, then a
     * pull-up sends 2 and leaves it at 3.
     */
    private int mPageIndex = 1;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.activity_oa_program);

        IntentFilter filter=new IntentFilter();
        filter.addAction(Constants.ACTION_OA_CREATE_PROGRAM_SUCCESS);
        registerReceiver(myReceiver, filter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (myReceiver!=null)
            unregisterReceiver(myReceiver);
    }

    @Override
    public void initView()
    {
        setTitle("项目");

        setLeftTitleClickFinishActivity();

        mTitleRightIv = (ImageView) findView(R.id.title_right_img);
        mTitleRightIv.setImageResource(R.drawable.ic_work_log_title_right);
        mTitleRightIv.setVisibility(View.VISIBLE);
        // The click is registered on the parent container, so OnViewClick must match the
        // container's id, not the image's.
        findViewById(R.id.title_right_img_parent).setOnClickListener(this);

        mPListView = (PullToRefreshListView) findView(R.id.activity_oa_program_listview);
        mAdapter = new OAProgramListAdapter(this, mDatas);
        mPListView.setAdapter(mAdapter);
        mPListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
            {
                // Header views counted by the list shift tap indexes, and subtracting them gives
                // the adapter position; with one header, index 1 is the first project.
                int position = index - ((ListView) mPListView.getRefreshableView()).getHeaderViewsCount();
                OAProgramDetailActivity.toActivity(OAProgramListActivity.this, mAdapter.getItem(position).projectid);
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
        RequestParams params = new RequestParams().add("token", getToken()).add("page", mPageIndex);
        execApi(ApiType.OAPROGRAMLIST, params);
    }

    @Override
    public void dealLogicAfterInitView()
    {
        requestList();
    }

    @Override
    public void OnViewClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_right_img_parent:
                startActivity(new Intent(this, OACreateProgramActivity.class));
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req)
    {
        // Stops the refresh indicator for every successful response, before the type check, so it
        // does not keep spinning on other payloads.
        mPListView.onRefreshComplete();
        if (req.getData() instanceof OAProgramListBean)
        {
            // Relies on mPageIndex still holding the value that was sent, so any reset to 1 has to
            // happen before the request is made.
            if (mPageIndex == 1)
                mDatas.clear();
            mDatas.addAll(((OAProgramListBean) req.getData()).getData());
            mAdapter.notifyDataSetChanged();
            mPageIndex++;
        }
    }

    /**
     * Created as a field initializer when the activity is constructed, so it already exists when
     * setContentLayout registers it.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (Constants.ACTION_OA_CREATE_PROGRAM_SUCCESS.equals(intent.getAction()))
            {
                mPageIndex = 1;
                requestList();
            }
        }
    };
}
