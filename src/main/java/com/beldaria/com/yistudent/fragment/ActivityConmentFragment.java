/*
 * Shows the comment list of one activity and lets users write or delete comments. The activity
 * bean comes from the fragment arguments in setContentLayout, and onResume reads its comment list
 * each time to switch between the list and an empty-state layout. Row delete clicks reach onClick
 * through the adapter's listener and send a delete request. On success the hosting
 * ActivityDetailsActivity is asked to reload, which is how a fresh comment list reaches this
 * fragment.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.CommentActivity;
import com.beldaria.com.yistudent.adapter.CommentListAdapter;
import com.beldaria.com.yistudent.bean.ActivityDetailsbean;
import com.beldaria.com.yistudent.bean.CommentListBean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.List;

public class ActivityConmentFragment extends BaseFragment {


    private CommentListAdapter commentAdapter;

    private MyListView activity_details_conment_listview;//评论列表
    private Bundle bundle;
    private ActivityDetailsbean activityDetailsbean;
    private List<CommentListBean> commentList;

    ///没有评论的情况
    private LinearLayout ll_menu_details_no_comment;
    String roleInfo;
    private Button pinglun_btn;


    @Override
    public int setContentLayout() {
        bundle = getArguments();
        // The fragment must be created with a Bundle holding a serializable ActivityDetailsbean
        // under "activitydetailsbean"; every later method reads this bean.
        activityDetailsbean = (ActivityDetailsbean) bundle.getSerializable("activitydetailsbean");
        return R.layout.activityconmentfragment;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        activity_details_conment_listview = (MyListView) view.findViewById(R.id.activity_details_conment_listview);
        ll_menu_details_no_comment = (LinearLayout) view.findViewById(R.id.ll_menu_details_no_comment);///没有评论的情况
        pinglun_btn = (Button) view.findViewById(R.id.activity_details_conment_btn);
        roleInfo = UserManager.getRoleInfo();
        pinglun_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than "6" only shows a toast, so comments can be written only
                // after the activity has ended.
                if(!activityDetailsbean.getData().getStatus().equals("6")){
                    showToast("活动结束后,才可评论");
                }else{
                    Intent it = new Intent(getActivity(), CommentActivity.class);
                    it.putExtra("id", activityDetailsbean.getData().getActivityid());
                    it.putExtra("type", "1");
                    startActivity(it);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume instead of cached, so a bean refreshed by the host shows up
        // when the user returns from the comment screen.
        commentList = activityDetailsbean.getData().getCommentList();
        if(commentList != null && commentList.size() > 0){///评论的列表
            ll_menu_details_no_comment.setVisibility(View.GONE);
            activity_details_conment_listview.setVisibility(View.VISIBLE);
            // The adapter is created once and reused; setAdapter is called again after setList so
            // the list view redraws with the new rows.
            if(commentAdapter != null){
                commentAdapter.setList(commentList);
                activity_details_conment_listview.setAdapter(commentAdapter);
            }else{
                commentAdapter = new CommentListAdapter(getContext());
                commentAdapter.setList(commentList);
                commentAdapter.source = 1;
                // Passing this fragment as the click listener routes row buttons such as
                // delete_comment into onClick below.
                commentAdapter.setOnClickListener(this);
                activity_details_conment_listview.setAdapter(commentAdapter);
            }
        }else{
            ll_menu_details_no_comment.setVisibility(View.VISIBLE);
            activity_details_conment_listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_comment://删除评论
                showProgressDialog();
                // The row view's tag is expected to hold its CommentListBean; without it no
                // request is sent.
                CommentListBean data1 = (CommentListBean) v.getTag();
                if(data1 != null){
                    RequestParams params = new RequestParams();
                    params.add("type", 1);
                    params.add("commentid", data1.getCommentid());
                    execApi(ApiType.DELETE_COMMENT, params);
                }
                break ;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        // After a successful delete the host is cast to ActivityDetailsActivity and asked to
        // refetch the details, so this fragment must live inside that activity.
        if(req.getApi().equals(ApiType.DELETE_COMMENT)){
            ((ActivityDetailsActivity)getActivity()).getApiActivityOneInfo(2);
        }
    }
}
