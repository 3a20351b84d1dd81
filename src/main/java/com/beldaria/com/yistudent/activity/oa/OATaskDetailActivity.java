/*
 * Shows one OA task and lets the user act on it, with the screen's behaviour chosen by the integer
 * mode passed in the Intent. setContentLayout reads the task id and mode and registers a broadcast
 * receiver. initView binds the views and picks the starting tab, which builds and shows a log or
 * discussion fragment. dealLogicAfterInitView requests the detail, and onResponseSuccess stores it
 * in mDetailData, after which setData fills the header, member grid and fragments. Broadcasts from
 * follow-up screens close this page, assign the task to chosen people, or reload the detail.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CommonAdapter;
import com.beldaria.com.yistudent.adapter.ViewHolder;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.bean.OATaskDetailResultBean;
import com.beldaria.com.yistudent.bean.OATaskListBean;
import com.beldaria.com.yistudent.fragment.oa.OATaskDetailDiscussFragment;
import com.beldaria.com.yistudent.fragment.oa.OATaskDetailLogFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.MyTextUtils;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

/**
 * 任务详情
 */

public class OATaskDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * The two tabs; checking either one fires onCheckedChanged, which swaps the fragment shown in
     * the container.
     */
    private RadioButton mLogBox;
    private RadioButton mDiscussBox;
    private LinearLayout mDiscussBottomLayout;
    private TextView mDiscussBtn;
    private TextView mPointBtn;
    private TextView mFinishBtn;
    private RelativeLayout mBottomOptLayout;
    private TextView mLogBottomReceiveBtn;
    private TextView mFinishResultTv;


    /**
     * The fragment now visible in the container; replaceFragment reads it to know what to hide and
     * updates it after each switch.
     */
    private Fragment mCurrentShowFragment;
    private OATaskDetailLogFragment mLogFragment;
    private OATaskDetailDiscussFragment mDiscussFragment;
    private FragmentManager mFragmentManager;
    /**
     * Stays null until the first OATASKDETAIL response arrives, so every reader checks for null
     * first.
     */
    private OATaskDetailResultBean.OATaskDetailBean mDetailData;
    /**
     * Defaults to 0 when the extra is missing; no switch in this class has a case for 0, so the
     * title, tabs and bottom bar are then left as the layout declares them.
     */
    private int mType;

    private TextView mTaskNameTv;
    private TextView mCreatorTv;
    private TextView mDeadlineTv;
    private TextView mLeaderTv;
    private GridView mExcutorGrid;
    private TextView mDescribeTv;
    private TextView mRelativeProjectTv;
    private MemberAdapter mMemberAdapter;
    /**
     * Present only when the screen was opened with the list-item overload; setBottomState's status
     * check depends on it.
     */
    private OATaskListBean.ItemBean mTaskListBean;

    /**
     * Sent with every request and passed to the result, discussion and submit screens.
     */
    private String mTaskId;
    private LinearLayout mCreatorLayout;
    private MyReceiver myReceiver;

    /**
     * type : -1:任务详情,1:待处理详情，2，已接收任务的详情，3,已完成,4,我发起的详情
     */
    public static void toActivity(Context context, int type, OATaskListBean.ItemBean item) {
        // Carries the whole list item as a serializable extra; setContentLayout takes the task id
        // from it.
        Intent intent = new Intent(context, OATaskDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }

    /**
     * Carries only the id, so mTaskListBean stays null and the status-based hiding of the assign
     * button is skipped.
     */
    public static void toActivity(Context context, String taskId, int type) {
        Intent intent = new Intent(context, OATaskDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_oa_task_detail);
        // The list item wins when present; the taskId extra is read only when there is no item.
        mTaskListBean = (OATaskListBean.ItemBean) getIntent().getSerializableExtra("data");
        if (mTaskListBean != null)
            mTaskId = mTaskListBean.taskid;
        else {
            mTaskId = getIntent().getStringExtra("taskId");
        }
        mType = getIntent().getIntExtra("type", 0);
        mFragmentManager = getSupportFragmentManager();
        // Unregistered in onDestroy; the three actions added below are handled in MyReceiver.
        myReceiver = new MyReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Constants.ACTION_OA_FINISH_TASK_SUCCESS);
        mFilter.addAction(Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS);
        mFilter.addAction(Constants.ACTION_OA_SEND_FORUM_SUCCESS);
        // Not exported: other apps' broadcasts, and the users they carry, stay out.
        Util.registerAppReceiver(this, myReceiver, mFilter);
    }

    @Override
    public void initView() {
        // Any value without a case leaves the title unchanged.
        switch (mType) {
            case -1:
                setTitle("任务详情");
                break;
            case 1:
                setTitle("待处理");
                break;
            case 2:
                setTitle("已接收");
                break;
            case 3:
                setTitle("已完成");
                break;
            case 4:
                setTitle("我发起的");
                break;
        }
        setLeftTitleClickFinishActivity();
        mLogBox = (RadioButton) findView(R.id.oa_task_detail_rb_log);
        mDiscussBox = (RadioButton) findView(R.id.oa_task_detail_rb_discuss);
        mLogBox.setOnCheckedChangeListener(this);
        mDiscussBox.setOnCheckedChangeListener(this);
        mBottomOptLayout = (RelativeLayout) findView(R.id.oa_task_detail_bottom_opt_layout);
        mLogBottomReceiveBtn = (TextView) findView(R.id.fragment_oa_task_detail_log_receive_btn);
        mDiscussBottomLayout = (LinearLayout) findView(R.id.fragment_oa_task_detail_discuss_bottom_layout);
        mDiscussBtn = (TextView) findView(R.id.oa_task_detail_discuss_bottom_layout_discuss_btn);

        mPointBtn = (TextView) findView(R.id.oa_task_detail_discuss_bottom_layout_point_btn);
        mFinishBtn = (TextView) findView(R.id.oa_task_detail_discuss_bottom_layout_finish_btn);
        mFinishResultTv = (TextView) findView(R.id.oa_task_detail_finish_result);
        // The ids given a listener here are exactly those handled in OnViewClick.
        mFinishResultTv.setOnClickListener(this);
        mLogBottomReceiveBtn.setOnClickListener(this);
        mDiscussBtn.setOnClickListener(this);
        mPointBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);

        mTaskNameTv = (TextView) findView(R.id.oa_task_detail_title_value);
        mCreatorTv = (TextView) findView(R.id.oa_program_detail_task_creator_value);
        mCreatorLayout = (LinearLayout) findView(R.id.oa_program_detail_task_creator_layout);
        mDeadlineTv = (TextView) findView(R.id.oa_task_detail_deadline_value);
        mLeaderTv = (TextView) findView(R.id.oa_task_detail_leader_value);
        mExcutorGrid = (GridView) findView(R.id.oa_task_detail_excutors_gridview);
        mDescribeTv = (TextView) findView(R.id.oa_task_detail_describe_value);
        mRelativeProjectTv = (TextView) findView(R.id.oa_task_detail_relative_value);
        findViewById(R.id.oa_task_detail_relative_layout).setOnClickListener(this);
        // init runs last because it changes the visibility of views found above, such as
        // mCreatorLayout, mFinishResultTv and mFinishBtn.
        init();
    }

    private void init() {
        // Checking a tab here fires onCheckedChanged if its state changes, which creates and shows
        // that tab's fragment. Mode 1 hides the discussion tab and opens the log. Mode 3 hides the
        // creator row and shows the result entry. Mode 4 hides the submit button.
        switch (mType) {
            case -1:
                mDiscussBox.setChecked(true);
                break;
            case 1:
                mDiscussBox.setVisibility(View.GONE);
                mLogBox.setVisibility(View.VISIBLE);
                mLogBox.setChecked(true);
                break;
            case 2:
                mDiscussBox.setVisibility(View.VISIBLE);
                mLogBox.setVisibility(View.VISIBLE);
                mDiscussBox.setChecked(true);
                break;
            case 3:
                mDiscussBox.setVisibility(View.VISIBLE);
                mLogBox.setVisibility(View.VISIBLE);
                mDiscussBox.setChecked(true);
                mCreatorLayout.setVisibility(View.GONE);
                mFinishResultTv.setVisibility(View.VISIBLE);
                break;
            case 4:
                mDiscussBox.setVisibility(View.VISIBLE);
                mLogBox.setVisibility(View.VISIBLE);
                mDiscussBox.setChecked(true);
                mFinishBtn.setVisibility(View.GONE);
                break;
        }
        // Applied here as well as on each tab switch, so the bar is set even if no tab change
        // fired.
        setBottomState();
    }

    /**
     * 设置底部状态
     */
    private void setBottomState() {
        // Mode 1 shows only the receive button. Modes 2 and 4 show the discussion bar with
        // comment, assign and submit. Modes -1 and 3 hide the whole bar.
        switch (mType) {
            case -1:
                setBottomLayoutVisibility(false, false);
                break;
            case 1:
                setBottomLayoutVisibility(true, false);
                break;
            case 2:
                setBottomLayoutVisibility(false, true);
                break;
            case 3:
                setBottomLayoutVisibility(false, false);
                break;
            case 4:
                setBottomLayoutVisibility(false, true);
                mFinishBtn.setVisibility(View.GONE);
                if (mTaskListBean != null) {
                    // Statuses are compared as strings and only from the list item, so a screen
                    // opened by task id keeps the assign button visible.
                    if ("2".equals(mTaskListBean.status) || "4".equals(mTaskListBean.status)) {
                        mPointBtn.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        getData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Runs only after the detail response; with no data nothing on screen changes.
        if (mDetailData != null) {
            mTaskNameTv.setText(mDetailData.task_title);
            mCreatorTv.setText(mDetailData.create_name);
            mDeadlineTv.setText(TimeUtils.timeFormat(mDetailData.end_time, "yyyy-MM-dd    HH:mm"));
            mLeaderTv.setText(mDetailData.leader_name);
            mDescribeTv.setText(mDetailData.task_content);
            // An empty or null project title shows "无" instead of a blank.
            mRelativeProjectTv.setText(TextUtils.isEmpty(mDetailData.project_title) ? "无" : mDetailData.project_title);
            // The adapter is made once with no data and set on the grid, then each refresh
            // replaces its contents. A null or empty member list skips this block, so the grid
            // keeps whatever it showed before.
            if (mDetailData.member_list != null && mDetailData.member_list.size() > 0) {
                if (mMemberAdapter == null) {
                    mMemberAdapter = new MemberAdapter(this, null);
                    mExcutorGrid.setAdapter(mMemberAdapter);
                }
                mMemberAdapter.notifyDataSetChangedClear(mDetailData.member_list);
            }
            // A fragment not yet created gets the same list later, through its arguments, when its
            // tab is first checked.
            if (mLogFragment != null) {
                mLogFragment.setLogData(mDetailData.log_list);
            }
            if (mDiscussFragment != null) {
                mDiscussFragment.setLogData(mDetailData.forum_list);
            }
            // Only ever shows the result entry; any other value leaves its current visibility,
            // which mode 3 has already set to visible.
            if (mDetailData.report_btn == 1) {
                mFinishResultTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            // myReceiver is created in setContentLayout, so this normally pairs with that
            // registration.
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * The outer bar is visible when either child is. For example, (true, false) shows the receive
     * button, hides the discussion bar and keeps the outer bar visible; (false, false) hides all
     * three.
     */
    private void setBottomLayoutVisibility(boolean logVisibility, boolean discussVisibility) {
        if (logVisibility) {
            mLogBottomReceiveBtn.setVisibility(View.VISIBLE);
        } else
            mLogBottomReceiveBtn.setVisibility(View.GONE);
        if (discussVisibility) {
            mDiscussBottomLayout.setVisibility(View.VISIBLE);
        } else
            mDiscussBottomLayout.setVisibility(View.GONE);
        if (logVisibility || discussVisibility) {
            mBottomOptLayout.setVisibility(View.VISIBLE);
        } else
            mBottomOptLayout.setVisibility(View.GONE);
    }

    /**
     * A null fragment or the one already showing is a no-op. An added fragment is shown and the
     * current one hidden. A new fragment is added to the container, hiding the current one only if
     * there is one. Fragments are kept and hidden rather than replaced, so each keeps its views
     * between switches.
     */
    private void replaceFragment(Fragment fragment) {
        if (fragment == null || fragment == mCurrentShowFragment) {
            return;
        }
        if (fragment.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.show(fragment).hide(mCurrentShowFragment);
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // is saved, at the cost that the change may not survive a restore.
            transaction.commitAllowingStateLoss();
            mCurrentShowFragment = fragment;
        } else {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mCurrentShowFragment == null) {
                transaction.add(R.id.oa_task_detail_container, fragment);
            } else {
                transaction.add(R.id.oa_task_detail_container, fragment).hide(mCurrentShowFragment);
            }
            transaction.commitAllowingStateLoss();
            mCurrentShowFragment = fragment;
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.oa_task_detail_relative_layout:
                // The project link works only when a detail is loaded and projectid is neither
                // empty nor "0".
                if (mDetailData != null && !TextUtils.isEmpty(mDetailData.projectid) && !"0".equals(mDetailData.projectid)) {
                    OAProgramDetailActivity.toActivity(this, mDetailData.projectid);
                }
                break;
            case R.id.oa_task_detail_finish_result://查看结果
                OATaskFinishResultActivity.toActivity(this, mTaskId);
                break;
            case R.id.fragment_oa_task_detail_log_receive_btn://接收
                receiveTask();
                break;
            case R.id.oa_task_detail_discuss_bottom_layout_discuss_btn://评论
                OADiscussEditActivity.toActivity(this, mTaskId, null);
                break;
            case R.id.oa_task_detail_discuss_bottom_layout_point_btn://指派
                // The 31 passed here is the same sequence value MyReceiver tests before calling
                // dispatchOthers with the chosen people.
                OASelectPersonActivity.toActivityForMutiPerson(this, 31, 0, -1);
                break;
            case R.id.oa_task_detail_discuss_bottom_layout_finish_btn://提交结果
                OATaskFinishActivity.toActivity(this, mTaskId);
                break;
        }
    }


    private void receiveTask() {
        // The dialog is dismissed in onResponseSuccess when the receive call returns.
        showProgressDialog();
        RequestParams mParams = new RequestParams().add("token", getToken()).add("taskid", mTaskId);
        execApi(ApiType.OATASKDETAILRECEIVE, mParams);
    }

    /**
     * 获取详情
     */
    private void getData() {
        // No progress dialog is shown for this call; the dismiss in onResponseSuccess still runs.
        RequestParams mParams = new RequestParams().add("token", getToken()).add("taskid", mTaskId);
        execApi(ApiType.OATASKDETAIL, mParams);
    }

    private void dispatchOthers(List<OALogPersonListBean.UserInfo> data) {
        // A null or empty selection sends no request.
        if (data == null || data.size() == 0) return;
        // Each id is written with a leading comma, and the first comma is dropped afterwards. For
        // example, ids 12 and 34 build ",12,34", which is sent as "12,34".
        StringBuilder mStringBuilder = new StringBuilder();
        for (OALogPersonListBean.UserInfo userInfo : data) {
            mStringBuilder.append(",");
            mStringBuilder.append(userInfo.userid);
        }
        RequestParams mParams = new RequestParams().add("token", getToken()).add("userid", mStringBuilder.toString().replaceFirst(",", "")).add("taskid", mTaskId);
        execApi(ApiType.OADISPATCHTASK, mParams);
    }


    @Override
    public void onResponseSuccess(ResponseData req) {
        // Runs first for every response, whichever call it answers.
        disMissDialog();
        if (req.getApi() == ApiType.OATASKDETAIL) {
            // Replaces the stored detail in full; setData then redraws from it.
            mDetailData = ((OATaskDetailResultBean) req.getData()).getData();
            setData();
        } else if (req.getApi() == ApiType.OATASKDETAILRECEIVE) {//接收任务：关闭当前页面
            // Other screens are told the task was received before this page closes.
            sendBroadCast(Constants.ACTION_OA_RECEIVE_TASK_SUCCESS);
            finish();
        } else if (req.getApi() == ApiType.OADISPATCHTASK) {//指派
            toast("指派成功");
            // Reloads the detail so the screen shows the new assignment.
            getData();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a newly checked tab is handled; the event with b false is ignored.
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.oa_task_detail_rb_discuss:
                    // The discussion fragment is built once with the mode, the task id and, if
                    // already loaded, the forum list. Later switches push the current list through
                    // setLogData.
                    if (mDiscussFragment == null) {
                        mDiscussFragment = new OATaskDetailDiscussFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", mType);
                        bundle.putString("taskId", mTaskId);
                        if (mDetailData != null)
                            bundle.putParcelableArrayList("data", mDetailData.forum_list);
                        mDiscussFragment.setArguments(bundle);
                    } else if (mDetailData != null) {
                        mDiscussFragment.setLogData(mDetailData.forum_list);
                    }
                    replaceFragment(mDiscussFragment);
                    setBottomState();
                    break;
                case R.id.oa_task_detail_rb_log:
                    // The log fragment gets arguments only if the detail has loaded; otherwise
                    // setData hands it the log list when the response arrives.
                    if (mLogFragment == null) {
                        mLogFragment = new OATaskDetailLogFragment();
                        if (mDetailData != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("data", mDetailData.log_list);
                            mLogFragment.setArguments(bundle);
                        }
                    } else if (mDetailData != null) {
                        mLogFragment.setLogData(mDetailData.log_list);
                    }
                    replaceFragment(mLogFragment);
                    // The bar depends only on the mode, not on the tab, so this reapplies the same
                    // visibility.
                    setBottomState();
                    break;
            }
        }
    }

    /**
     * Reacts to three actions: a finished task closes the page, a person selection with sequence
     * 31 assigns the task, and a sent forum post reloads the detail.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_OA_FINISH_TASK_SUCCESS.equals(action)) {
                finish();
            } else if (Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS.equals(action)) {
                // Defaults to 0 when the extra is missing, so no assignment request is made.
                int extra = intent.getIntExtra("sequence", 0);
                if (extra == 31) {//指派
                    OALogPersonListBean bean = (OALogPersonListBean) intent.getSerializableExtra("data");
                    dispatchOthers(bean.getData());
                }
            } else if (Constants.ACTION_OA_SEND_FORUM_SUCCESS.equals(action)) {
                getData();
            }
        }
    }

    /**
     * Fills the executor grid with one cell per member.
     */
    class MemberAdapter extends CommonAdapter<OATaskDetailResultBean.Member> {

        public MemberAdapter(Context context, List<OATaskDetailResultBean.Member> datas) {
            super(context, datas);
        }

        @Override
        public void convert(ViewHolder holder, OATaskDetailResultBean.Member item, int mPosition) {
            // Each cell shows MyTextUtils.getStringFromEnd applied to the username with the
            // argument 2.
            holder.setText(R.id.item_program_detail_member_tv, MyTextUtils.getStringFromEnd(item.username, 2));
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_program_detail_member;
        }
    }
}
