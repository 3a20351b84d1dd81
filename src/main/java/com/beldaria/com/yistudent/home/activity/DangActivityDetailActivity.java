/*
 * Shows one party-member activity, picked by the "id" extra, and lets the user sign up for it.
 * requestDetail fetches the activity, and onResponseSuccess fills in the cover, title, time range,
 * address, description, join count and a horizontal row of joiner avatars. It also posts the count
 * as a NumberEvent and sets the join button from the activity and user status. Pressing the button
 * calls joinActivity; its response shows the outcome and calls requestDetail again, so the count,
 * avatars and button follow the server's new state. A listener on the app bar tracks how far the
 * header has collapsed, using the height and isBlack fields.
 */
package com.beldaria.com.yistudent.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.home.entity.DActivityEntity;
import com.beldaria.com.yistudent.home.entity.GetDActivityDetail;
import com.beldaria.com.yistudent.home.entity.JoinEntity;
import com.beldaria.com.yistudent.home.entity.NumberEvent;
import com.beldaria.com.yistudent.me.entity.CouponCountEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DangActivityDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageView ivhead;
    private TextView title;
    private TextView time;
    private TextView address;
    private TextView content;
    private TextView joinNumber;
    private Button btnJoin;

    private String id;
    private TextView tvViewTitle;
    private ImageView ivBack;
    private AppBarLayout layout;
    /**
     * Collapse threshold in pixels; 0 means not yet measured, and the first offset callback
     * computes it.
     */
    private int height = 0;
    /**
     * Whether the header is currently past the threshold; it keeps the listener from reapplying
     * the title style on every offset change.
     */
    private boolean isBlack = false;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, DangActivityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_dactivity);
    }

    @Override
    public void initView() {
        setTitle("党员活动");
        ivhead = (ImageView) findView(R.id.iv_image);
        title = (TextView) findView(R.id.tv_title);
        time = (TextView) findView(R.id.tv_time);
        address = (TextView) findView(R.id.tv_address);
        content = (TextView) findView(R.id.tv_content);
        joinNumber = (TextView) findView(R.id.tv_number);
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        btnJoin = (Button) findView(R.id.btn_join);
        layout = (AppBarLayout) findView(R.id.app_bar);
        tvViewTitle = (TextView) findView(R.id.title_content_text);
        ivBack = (ImageView) findView(R.id.title_left_image);

        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // scroll distance at which the title bar is considered collapsed
                if (height == 0) {
                    // Example: if the app bar is 600 px high and Util.dip2px gives 132 for 44, the
                    // threshold is 468.
                    height = appBarLayout.getHeight() - Util.dip2px(getApplicationContext(), 44.0F);
                }
                // With a threshold of 468, an offset of -500 has absolute value 500 ≥ 468, so
                // isBlack becomes true; scrolling back to -400 then sets it to false.
                if (!isBlack && Math.abs(verticalOffset) >= height) {
                    isBlack = true;
                    tvViewTitle.setTextColor(Color.WHITE);
                    ivBack.setImageResource(R.drawable.back2);
                } else if (isBlack && Math.abs(verticalOffset) <= height) {
                    isBlack = false;
                    tvViewTitle.setTextColor(Color.WHITE);
                    ivBack.setImageResource(R.drawable.back2);
                }
                Log.i("info", verticalOffset + "    " + height);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        setLeftTitleClickFinishActivity();

        requestDetail();
        // The button stays disabled until a detail response enables it; a status other than 1 to 4
        // leaves it disabled with its layout text.
        btnJoin.setEnabled(false);
        btnJoin.setOnClickListener(this);
    }

    private void requestDetail() {
        RequestParams params = new RequestParams();
        params.add("activityid", id);
        // The activity id goes out as "activityid", the same key joinActivity uses.
        execApi(ApiType.GET_DJ_ACTVITY_DETAIL, params);
    }

    private void joinActivity() {
        // The progress dialog is dismissed in the join branch of onResponseSuccess.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("activityid", id);
        execApi(ApiType.JOIN_DJ_ACTIVITY, params);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {

        if (v.getId() == R.id.btn_join) {
            joinActivity();
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.GET_DJ_ACTVITY_DETAIL.equals(req.getApi())) {
            GetDActivityDetail get = (GetDActivityDetail) req.getData();
            DActivityEntity entity = get.getData();
            ImageLoader.loadImage(this, ApiType.image + entity.getActivity_cover(), ivhead);
            title.setText(entity.getActivity_title());
            // Start and end times use the same pattern and are joined by "~".
            time.setText(TimeUtils.timeFormat(entity.getStart_time(), "yyyy-MM-dd HH:mm") + "~" + TimeUtils.timeFormat(entity.getEnd_time(), "yyyy-MM-dd HH:mm"));
            address.setText(entity.getActivity_address());
            content.setText(entity.getActivity_content());
            joinNumber.setText("已参与" + entity.getJoin_num() + "人");
            // Posted on every detail response, including the one requested again after a join.
            EventBus.getDefault().post(new NumberEvent(entity.getJoin_num()));
            recyclerView.setAdapter(new MyAdapter(entity.getJoin_list()));
            // Only status 1 can enable the button; 2, 3 and 4 each disable it with their own text.
            if (entity.getActivity_status() == 1) {

                // Example: with join_num 12 and max_num 30 the button is enabled and reads "报名",
                // or "已报名" when join_status is 1; at 30 of 30 it is disabled.
                if (entity.getJoin_num() >= entity.getMax_num()) {
                    btnJoin.setText("人数已满");
                    btnJoin.setEnabled(false);
                } else {
                    btnJoin.setEnabled(true);
                }
                // The text shows whether the current user has signed up (a full activity keeps
                // "人数已满" for others); the enabled state set above is kept.
                if (entity.getJoin_status() == 1)
                    btnJoin.setText("已报名");
                else if (entity.getJoin_num() < entity.getMax_num())
                    btnJoin.setText("报名");
            } else if (entity.getActivity_status() == 2) {
                btnJoin.setEnabled(false);
                btnJoin.setText("报名截止");
            } else if (entity.getActivity_status() == 3) {
                btnJoin.setEnabled(false);
                btnJoin.setText("进行中");
            } else if (entity.getActivity_status() == 4) {
                btnJoin.setEnabled(false);
                btnJoin.setText("已结束");
            }
        } else if (ApiType.JOIN_DJ_ACTIVITY.equals(req.getApi())) {
            disMissDialog();
            CouponCountEntity entity = (CouponCountEntity) req.getData();
            // A data value of 1 means the call signed the user up; any other value is shown as a
            // cancelled sign-up.
            if (entity.data == 1)
                toast("报名成功");
            else
                toast("取消报名成功");
            // Reloading the detail refreshes the count, avatar row and button for the new state.
            requestDetail();
        }
    }

    /**
     * Horizontal adapter for joiner avatars; each picture path is prefixed with ApiType.image.
     */
    private class MyAdapter extends BaseQuickAdapter<JoinEntity, BaseViewHolder> {
        public MyAdapter(@Nullable List<JoinEntity> data) {
            super(R.layout.item_join_icon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JoinEntity item) {
            MyRoundImageView imageView = (MyRoundImageView) helper.getView(R.id.src_join);
            ImageLoader.loadImage(DangActivityDetailActivity.this, ApiType.image + item.getUser_pics(), imageView);
        }
    }
}
