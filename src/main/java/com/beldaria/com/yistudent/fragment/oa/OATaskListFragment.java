/*
 * Shows a paged, pull-to-refresh list of one kind of task, chosen by the "type" argument, using
 * ApiType.OATASKLIST. mPageIndex drives the paging: pulling down resets it to 1, pulling up
 * requests the current page, and each successful response appends that page and moves the index
 * on. A receiver registered on the host activity reloads from page 1 when a task-received or
 * task-finished broadcast arrives, depending on the type. Tapping a row opens OATaskDetailActivity
 * with the type and the tapped item.
 */
package com.beldaria.com.yistudent.fragment.oa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.oa.OATaskDetailActivity;
import com.beldaria.com.yistudent.adapter.OATaskListAdapter;
import com.beldaria.com.yistudent.bean.OATaskListBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public class OATaskListFragment extends BaseFragment{

    private PullToRefreshListView mPListView;

    /**
     * Next page to request, starting at 1; it moves on only in onResponseSuccess, so after an
     * error the same page is requested again.
     */
    private int mPageIndex = 1;

    private OATaskListAdapter mAdapter;

    /**
     * Backing list shared with OATaskListAdapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<OATaskListBean.ItemBean> mDatas = new ArrayList<>();

    private int mCurType;

    private MyReceiver myReceiver;

    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_DOING = 2;
    public static final int TYPE_FINISHED = 3;
    public static final int TYPE_MY_CREATE = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if ( bundle != null ){
            mCurType = bundle.getInt("type");
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_oa_task_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity, so it must be unregistered from the
        // activity when the fragment is destroyed.
        if ( myReceiver != null )
        getActivity().unregisterReceiver(myReceiver);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Both actions are registered for every type; onReceive decides per type which of them
        // triggers a reload.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_OA_RECEIVE_TASK_SUCCESS);
        filter.addAction(Constants.ACTION_OA_FINISH_TASK_SUCCESS);
        getActivity().registerReceiver(myReceiver , filter);
    }

    @Override
    public void initView(View view) {
        mPListView = (PullToRefreshListView) view.findViewById(R.id.fragment_oa_task_list_plistview);
        // BOTH turns on pull-down and pull-up refresh.
        mPListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // ListView click positions count header views; subtracting the header count gives
                // the adapter position. For example, with one header a tap at i = 1 gives row 0,
                // and a tap on the header gives -1, which is ignored.
                int position = i - ( (ListView) mPListView.getRefreshableView()).getHeaderViewsCount();
                if ( position >= 0 ) {
                    OATaskDetailActivity.toActivity(getContext() , mCurType , (OATaskListBean.ItemBean)mAdapter.getItem(position));
                }
            }
        });
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageIndex = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // mAdapter is assigned only here; the click listener and the response handler use it. The
        // first page is requested right away.
        mAdapter = new OATaskListAdapter(getContext() , mDatas, mCurType);
        mPListView.setAdapter(mAdapter);
        getData();
    }

    private void getData(){
        RequestParams params = new RequestParams()
                .add("token" , getToken() )
                .add("page" , mPageIndex )
                .add("type" , mCurType );
        execApi(ApiType.OATASKLIST , params );
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if ( req.getApi() == ApiType.OATASKLIST ){
            //空数据
            EmptyViewHelper.setDefaultListViewEmptyView(getContext() , mPListView.getRefreshableView() ,"暂无数据" );

            // Stop the refresh indicator before the data changes.
            mPListView.onRefreshComplete();
            OATaskListBean bean = (OATaskListBean) req.getData();
            // Page 1 means a fresh load, so old rows are dropped and later pages are added to the
            // end. For example, the first load requests page 1 and the index becomes 2. A pull up
            // then fetches page 2, appends it and sets the index to 3. A pull down resets the
            // index to 1, and that response replaces every row.
            if ( mPageIndex == 1 ){
                mDatas.clear();
            }
            mDatas.addAll(bean.getData());
            mAdapter.notifyDataSetChanged();
            mPageIndex++;
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // An error only ends the refresh animation; the rows and the page index stay as they were.
        mPListView.onRefreshComplete();
    }

    class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on this list's own type, and each handler checks the action.
            // TYPE_MY_CREATE goes to an empty handler, so that list ignores both broadcasts, as
            // does any type outside the four constants.
            switch (mCurType){
                case TYPE_RECEIVE:
                    handleReceiveReceiver(context , intent);
                    break;
                case TYPE_DOING:
                    handleDoingReceiver(context , intent);
                    break;
                case TYPE_FINISHED:
                    handleFinishReceiver(context , intent);
                    break;
                case TYPE_MY_CREATE:
                    handleCreateReceiver(context , intent);
                    break;
                default:
                    break;
            }
        }
    }

    public void handleReceiveReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.ACTION_OA_RECEIVE_TASK_SUCCESS.equals(action)){
            //接收任务，刷新当前数据
            mPageIndex = 1;
            getData();
        }
    }

    /**
     * The in-progress list reloads on both the received and the finished broadcast.
     */
    public void handleDoingReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.ACTION_OA_RECEIVE_TASK_SUCCESS.equals(action)) {
            //接收任务，刷新当前数据
            mPageIndex = 1;
            getData();
        } else if (Constants.ACTION_OA_FINISH_TASK_SUCCESS.equals(action)) {
            //完成任务，刷新当前数据
            mPageIndex = 1;
            getData();
        }
    }

    public void handleFinishReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constants.ACTION_OA_FINISH_TASK_SUCCESS.equals(action)){
            //完成任务，刷新当前数据
            mPageIndex = 1;
            getData();
        }
    }
    public void handleCreateReceiver(Context context, Intent intent) {

    }


}
