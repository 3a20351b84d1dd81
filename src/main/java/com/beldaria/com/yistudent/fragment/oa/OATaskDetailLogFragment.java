/*
 * Lists a task's log entries, each with its content and a formatted time, in a vertical
 * RecyclerView. The first entries come from the "data" argument read in onCreate, initView wraps
 * them in LogAdapter, and setLogData later swaps in a new list. The fragment sends no requests and
 * does nothing with responses.
 */
package com.beldaria.com.yistudent.fragment.oa;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OATaskDetailResultBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  任务详情日志Fragment
 * */
public class OATaskDetailLogFragment extends BaseFragment{

    /**
     * Stays null when no arguments are given; LogAdapter then starts with no rows.
     */
    private List<OATaskDetailResultBean.Log> listDatas;

    private LogAdapter mAdapter;

    private RecyclerView mRecylerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if ( bundle != null ){
            listDatas = bundle.getParcelableArrayList("data");
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_oa_task_detail_log;
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView(View view) {
        mRecylerView = (RecyclerView) view.findViewById(R.id.fragment_oa_task_detail_log_recyclerview);
        mRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecylerView.setAdapter(mAdapter = new LogAdapter(getContext() , listDatas));
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    /**
     * Clears the adapter's own list, refills it and redraws; null or empty input leaves no rows.
     * If called before initView, mAdapter is still null and nothing happens.
     */
    public void setLogData(List<OATaskDetailResultBean.Log> datas) {
        if ( mAdapter != null ){
            mAdapter.mDatas.clear();
            if ( datas != null && datas.size() > 0){
                mAdapter.mDatas.addAll(datas);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the entries into a new ArrayList when constructed, so the fragment's argument list
     * and the adapter's list are separate objects.
     */
    public class LogAdapter extends RecyclerView.Adapter<LogAdapter.MyViewHolder>{

        private Context mContext;
        private List<OATaskDetailResultBean.Log> mDatas;

        public LogAdapter(Context context, List<OATaskDetailResultBean.Log> datas) {
            this.mContext = context;
            mDatas = new ArrayList<>();
            if ( datas != null && datas.size() > 0 ){
                mDatas.addAll(datas);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_oa_task_detail_log , parent , false);
            return new MyViewHolder(view);
        }

        public OATaskDetailResultBean.Log getItem (int position){
            return mDatas.get(position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            OATaskDetailResultBean.Log item = getItem(position);
            holder.contentTv.setText(item.log_content);
            // Same pattern as the comment list: date and time separated by four spaces.
            holder.timeTv.setText(TimeUtils.timeFormat(item.create_time , "yyyy-MM-dd    HH:mm"));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{

            public TextView contentTv;
            public TextView timeTv;

            public MyViewHolder(View itemView) {
                super(itemView);
                contentTv = (TextView) itemView.findViewById(R.id.item_oa_task_detail_log_content);
                timeTv = (TextView) itemView.findViewById(R.id.item_oa_task_detail_log_time);
            }
        }
    }


}
