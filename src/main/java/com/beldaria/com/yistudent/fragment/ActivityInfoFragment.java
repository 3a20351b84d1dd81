/*
 * Shows the information tab of an activity: time range, address, description, organiser and
 * school, participant count, a horizontal strip of participant avatars and a sign-up button. The
 * ActivityDetailsbean from the arguments is the single data source. initView wires the views and
 * hides the button for the activity's own creator, and dealLogicAfterInitView fills the texts and
 * sets the button from the status. isSignUp decides which request a click sends, and
 * onResponseSuccess flips the button and isSignUp after each successful request without reloading
 * the bean.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.CommunityPeopleDetailsActivity;
import com.beldaria.com.yistudent.activity.main.ActivityJoinListActivity;
import com.beldaria.com.yistudent.bean.ActivityDetailsbean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyRoundImageView;

/**
 * 活动详情的信息界面
 */
public class ActivityInfoFragment extends BaseFragment {

    private Bundle bundle;
    private ActivityDetailsbean activityDetailsbean;
    private TextView time;//活动时间
    private TextView address;//活动地址
    private TextView shuoming;//活动说明
    private TextView join_text;//已参与人数
    private TextView user_idcard;//报名人
    private TextView my_activity_user_school;//老师 或者 那个学院那个学院管理员~~~
    private MyRoundImageView user_pic;//报名人头像
    private Button baoming_btn;//报名按钮
    private String roleInfo;
    private RecyclerView recyclerView;
    /**
     * When true a click sends the sign-up request, and when false it sends the cancel request; it
     * is set by the status switch and by each successful response.
     */
    private boolean isSignUp = false;

    @Override
    public int setContentLayout() {
        bundle = getArguments();
        // Requires the argument Bundle to hold the bean under "activitydetailsbean"; the adapter
        // and every click handler read it.
        activityDetailsbean = (ActivityDetailsbean) bundle.getSerializable("activitydetailsbean");
        return R.layout.activityinfofragment;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        roleInfo = UserManager.getRoleInfo();
        time = (TextView) view.findViewById(R.id.infofragment_time);
        address = (TextView) view.findViewById(R.id.infofragment_address);
        shuoming = (TextView) view.findViewById(R.id.infofragment_shuoming);
        join_text = (TextView) view.findViewById(R.id.infofragment_join_num);
        join_text.setOnClickListener(this);
        user_idcard = (TextView) view.findViewById(R.id.infofragment_user_idcard);
        my_activity_user_school = (TextView) view.findViewById(R.id.my_activity_user_school);
        user_pic = (MyRoundImageView) view.findViewById(R.id.infofragment_user_pic);
        baoming_btn = (Button) view.findViewById(R.id.activity_details_info_btn);
        recyclerView = (RecyclerView) view.findViewById(R.id.infofragment_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reads participants straight from the bean, so it keeps no list of its own;
        // its item count is the size of the bean's join list.
        GalleryAdapter galleryAdapter = new GalleryAdapter(getActivity());
        recyclerView.setAdapter(galleryAdapter);
        user_pic.setOnClickListener(this);
        String userid = UserManager.getUserCid();
        // Compares the logged-in user's id with the activity creator's id, so the creator never
        // sees the sign-up button.
        if(userid.equals(activityDetailsbean.getData().getUserid())){
            baoming_btn.setVisibility(View.GONE);
        }else{
            baoming_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // Start and end timestamps are formatted with the same pattern and joined with "~".
        time.setText(Util.getStrTime(activityDetailsbean.getData().getAct_starttime(),Constants.TIME_TURN_TIMESTAMP5)
                + "~" + Util.getStrTime(activityDetailsbean.getData().getAct_endtime(),Constants.TIME_TURN_TIMESTAMP5)
        );
        address.setText(activityDetailsbean.getData().getAct_address());
        shuoming.setText(activityDetailsbean.getData().getAct_content());
        join_text.setText("已参与" + activityDetailsbean.getData().getAct_join_number() + "人");
        user_idcard.setText(activityDetailsbean.getData().getUser_nickname());
        my_activity_user_school.setText(activityDetailsbean.getData().getSchool_name());
        // Server paths become full URLs by prefixing ApiType.image; the trailing true is passed
        // only for the organiser avatar.
        ImageLoader.loadImage(getActivity(), ApiType.image + activityDetailsbean.getData().getUser_pics(), user_pic, true);
        String status = activityDetailsbean.getData().getStatus();
        // The listener is set before the switch because setting a click listener makes an Android
        // view clickable; the later setClickable(false) calls for statuses "4", "5" and "6" would
        // otherwise be undone.
        baoming_btn.setOnClickListener(this);
        if (!TextUtils.isEmpty(status)) {
            // Status "1" arms the sign-up action and "3" the cancel action, while "4", "5" and "6"
            // disable the button. Any unlisted or empty status leaves the layout's button as it
            // is, with isSignUp still false.
            switch (status) {
                case "1"://申请活动通过
                    isSignUp = true;
                    baoming_btn.setBackgroundResource(R.drawable.bgloginbtn);
                    baoming_btn.setText("报名");
                    baoming_btn.setClickable(true);
                    break;
                case "3"://活动可以报名 已经报名
                    isSignUp = false;
                    baoming_btn.setBackgroundResource(R.drawable.bgloginbtn);
                    baoming_btn.setText("取消报名");
                    baoming_btn.setClickable(true);
                    break;
                case "4"://活动已截至
                    baoming_btn.setBackgroundResource(R.drawable.login_button_dis);
                    baoming_btn.setText("报名已截止");
                    baoming_btn.setClickable(false);
                    break;
                case "5"://进行中
                    baoming_btn.setBackgroundResource(R.drawable.login_button_dis);
                    baoming_btn.setText("进行中");
                    baoming_btn.setClickable(false);
                    break;
                case "6"://结束
                    baoming_btn.setBackgroundResource(R.drawable.login_button_dis);
                    baoming_btn.setText("已结束");
                    baoming_btn.setClickable(false);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_details_info_btn://报名按钮  取消报名
                if(isSignUp){
                    applyApiActivityOneInfo(activityDetailsbean.getData().getActivityid());
                }else{
                    cancelApiAcitity(activityDetailsbean.getData().getActivityid());
                }
                break;
            case R.id.infofragment_user_pic://报名人的头像
                Intent it = new Intent(getActivity(), CommunityPeopleDetailsActivity.class);
                it.putExtra("uid",activityDetailsbean.getData().getUserid());
                getActivity().startActivity(it);
                break;
            case R.id.infofragment_join_num://已参与人数
                // When the host is ActivityDetailsActivity and isPerson() returns false, the
                // participant list does not open; with any other host this check is skipped.
                if (getActivity() != null && getActivity() instanceof ActivityDetailsActivity && !((ActivityDetailsActivity)getActivity()).isPerson()){
                    break;
                }
                if (activityDetailsbean != null && activityDetailsbean.getData() != null){
                    ActivityJoinListActivity.startActivity(getContext(),activityDetailsbean.getData().getActivityid());
                }
                break ;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only these two requests dismiss the progress dialog here. Each success flips the button
        // to the opposite action without refreshing the participant count or avatars.
        if(req.getApi().equals(ApiType.APPLYAPIACTIVITYONINFO)){//报名活动
            disMissDialog();
            isSignUp = false;
            baoming_btn.setBackgroundResource(R.drawable.bgloginbtn);
            baoming_btn.setText("取消报名");
            baoming_btn.setClickable(true);
        }else if(req.getApi().equals(ApiType.CANCELAPIACTIVITY)){//取消报名
            disMissDialog();
            isSignUp = true;
            baoming_btn.setBackgroundResource(R.drawable.bgloginbtn);
            baoming_btn.setText("报名");
            baoming_btn.setClickable(true);
        }


    }

    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        public GalleryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            MyRoundImageView mImg;

            public ViewHolder(View arg0) {
                super(arg0);
            }
        }

        @Override
        public int getItemCount() {
            // The bean's join list must be non-null once the RecyclerView lays out, since its size
            // is read directly.
            return activityDetailsbean.getData().getJoinList().size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            View view = mInflater.inflate(R.layout.join_item, arg0,false);
            ViewHolder viewHolder = new ViewHolder(view);

            // The image view is looked up once per created holder and kept, so onBindViewHolder
            // only loads the picture for position i.
            viewHolder.mImg = (MyRoundImageView) view.findViewById(R.id.join_item_img);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {
            ImageLoader.loadImage(getActivity(), ApiType.image + activityDetailsbean.getData().getJoinList().get(i).getUser_pics(), viewHolder.mImg);
        }
    }

    /**
     * Shows the progress dialog first; onResponseSuccess dismisses it when the sign-up response
     * arrives.
     */
    private void applyApiActivityOneInfo(String activityid){
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("activityid", activityid);
        execApi(ApiType.APPLYAPIACTIVITYONINFO, params);
    }

    /**
     * Sends the same activityid parameter as the sign-up request, but to CANCELAPIACTIVITY.
     */
    private void cancelApiAcitity(String activityId){
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("activityid", activityId);
        execApi(ApiType.CANCELAPIACTIVITY, params);
    }

}
