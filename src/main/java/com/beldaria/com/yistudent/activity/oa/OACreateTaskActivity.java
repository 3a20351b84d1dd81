/*
 * Collects a task's title, description, deadline, leader, members and an optional related project,
 * and posts them to the create-task API. The leader and members arrive as broadcasts from
 * OASelectPersonActivity. They are filtered by sequence numbers 21 and 22, which OnViewClick
 * passes when it launches the selector. The related project comes back through onActivityResult.
 * The deadline is picked in a bottom dialog built by DateViewUtil and is accepted only if it is at
 * least a minute in the future, and addTask checks the required fields in order, stopping at the
 * first missing one.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.bean.OAProgramListBean;
import com.beldaria.com.yistudent.callback.TextNumLimitWatcher;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.wheelview.DateViewUtil;

import java.util.List;

public class OACreateTaskActivity extends BaseActivity {

	private Dialog timeDialog;
	private TextView mDeadlineTv;
	private TextView mLeaderTv;
	private TextView mMembersTv;
	private TextView mRelativeTv;
	private TextView mDescribeCountTv;
	private EditText mDescribeEdit;
	private OALogPersonListBean.UserInfo mLeader;
	private OALogPersonListBean mMembers;
	private String mRelativeProjectId;
	/**
	 * Passed, together with the counter view, to the description's TextNumLimitWatcher.
	 */
	private int maxContentCount = 500;
	private static final int REQUEST_RELATIVE_PROJECT = 2;
	private EditText mTitleEdit;
	private TextView mTitleRightTv;
	/**
	 * Holds text in "yyyy-MM-dd HH:mm" form. It is set only when the picked time passes
	 * isDeadlineRight; addTask requires it and adds seconds.
	 */
	private String deadlineTime;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_oa_create_task);
		// myReceiver is already non-null here because field initializers run when the activity
		// object is constructed.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS);
		intentFilter.addAction(Constants.ACTION_OA_SELECT_SINGLE_PERSON_SUCCESS);
		// The receiver is registered as soon as the layout is set and unregistered in onDestroy.
		// Not exported: other apps' broadcasts, and the users they carry, stay out.
		Util.registerAppReceiver(this, myReceiver, intentFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the related-project picker. A cancelled pick or missing data leaves the
		// previous project in place.
		if(requestCode == REQUEST_RELATIVE_PROJECT && resultCode == RESULT_OK && data != null){
			OAProgramListBean.ItemBean bean = (OAProgramListBean.ItemBean) data.getSerializableExtra("data");
			mRelativeProjectId = bean.projectid;
			mRelativeTv.setText(bean.project_title);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		// Dismisses a dialog that may still be showing, so its window is not left attached to a
		// destroyed activity.
		if(timeDialog!=null){
			timeDialog.dismiss();
			timeDialog = null;
		}
	}

	@Override
	public void initView() {
		setTitle("创建任务");
		setLeftTitleClickFinishActivity();
		mTitleRightTv = findView(R.id.title_right_text);
		mTitleRightTv.setVisibility(View.VISIBLE);
		mTitleRightTv.setText("发布");
		mTitleRightTv.setOnClickListener(this);

		findViewById(R.id.oa_create_task_deadline_layout).setOnClickListener(this);
		findViewById(R.id.oa_create_task_leader_layout).setOnClickListener(this);
		findViewById(R.id.oa_create_task_members_layout).setOnClickListener(this);
		findViewById(R.id.oa_create_task_relative_layout).setOnClickListener(this);

		mDeadlineTv = findView(R.id.oa_create_task_deadline_value);
		mLeaderTv = findView(R.id.oa_create_task_leader_value);
		mMembersTv = findView(R.id.oa_create_task_members_value);
		mRelativeTv = findView(R.id.oa_create_task_relative_value);

		mTitleEdit = findView(R.id.oa_create_task_title_value);
		mTitleEdit.addTextChangedListener(new TextNumLimitWatcher(mTitleEdit,30,null,true,null));

		mDescribeCountTv = findView(R.id.oa_create_task_describe_count);
		mDescribeEdit = findView(R.id.oa_create_task_describe_edittext);
		mDescribeEdit.addTextChangedListener(new TextNumLimitWatcher(mDescribeEdit,maxContentCount,mDescribeCountTv,true,null));
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	/**
	 * Returns null when no members are held or their list is empty. Otherwise it returns the ids
	 * joined by commas with the leading comma removed; ids 3 and 8 give "3,8".
	 */
	private String getMemberUserIds(){
		String memberUserIds = null;
		List<OALogPersonListBean.UserInfo> members;
		if(mMembers != null && mMembers.getData() != null && mMembers.getData().size()!=0){
			StringBuilder stringBuilder = new StringBuilder();
			members = mMembers.getData();
			for(OALogPersonListBean.UserInfo bean : members){
				stringBuilder.append(",").append(bean.userid);
			}
			memberUserIds = stringBuilder.toString().replaceFirst(",","");
		}
		return memberUserIds;
	}

	/**
	 * Checks run in this order: title, deadline, leader, members, description. Each failure shows
	 * a toast and returns. The related project is optional, so projectid may be null.
	 */
	private void addTask(){
		String title = mTitleEdit.getText().toString();
		if(TextUtils.isEmpty(title)){
			toast("请输入任务名称");
			return;
		}
		if(TextUtils.isEmpty(deadlineTime)){
			toast("请选择截止日期");
			return;
		}
		if(mLeader == null){
			toast("请选择负责人");
			return;
		}
		if(mMembers == null){
			toast("请选择任务成员");
			return;
		}
		String content = mDescribeEdit.getText().toString();
		if(TextUtils.isEmpty(content)){
			toast("请输入任务描述");
			return;
		}
		String memberids = getMemberUserIds();
		RequestParams params = new RequestParams()
				.add("token",getToken())
				.add("task_title",title)
				.add("task_content",content)
				.add("leader_userid",mLeader.userid)
				.add("member_userids",memberids)
				.add("end_time",deadlineTime+":00")
				.add("projectid",mRelativeProjectId);
		execApi(ApiType.OACREATETASK,params);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()){
			case R.id.oa_create_task_deadline_layout:
				creatTimePopupwindow();
				break;
			case R.id.oa_create_task_leader_layout:
				// 21 here, and 22 for members below, are the sequence numbers the receiver at the
				// end of the class compares against.
				OASelectPersonActivity.toActivityForSinglePerson(this,21,2);
				break;
			case R.id.oa_create_task_members_layout:
				OASelectPersonActivity.toActivityForMutiPerson(this,22,2,-1);
				break;
			case R.id.oa_create_task_relative_layout:
				Intent intent = new Intent(this,OARelativeProjectActivity.class);
				startActivityForResult(intent,REQUEST_RELATIVE_PROJECT);
				break;
			case R.id.title_right_text:
				//发布
				addTask();
				break;
			case R.id.tv_select_default_time_cancel:
				//取消
				if(timeDialog!=null){
					timeDialog.dismiss();
				}
				break;
			case R.id.tv_select_time_default_accomplish:
				// Reads the picker's current values from DateViewUtil and joins them as
				// "year-month-day hour:min", the same shape as the "yyyy-MM-dd HH:mm" pattern that
				// isDeadlineRight parses.
				String year = DateViewUtil.getYear() + "";
				String month = DateViewUtil.getMonth();
				String day = DateViewUtil.getDay();
				String hour = DateViewUtil.getTime();
				String min = DateViewUtil.getSec();
				String date = year+"-"+month+"-"+day+" "+hour+":"+min;
				if(isDeadlineRight(date)){
					deadlineTime = date;
					mDeadlineTv.setText(deadlineTime);
				}else{
					toast("截止日期不能小于当前时间");
				}

				//完成
				if(timeDialog!=null){
					timeDialog.dismiss();
				}
				break;
		}
	}

	/**
	 * Compares both times in whole minutes: the parsed value divided by 60 against the current
	 * milliseconds divided by 60000. A difference under 1 returns false, so the deadline must be
	 * at least one minute ahead. If parsing throws, result stays true and the date is accepted.
	 */
	private boolean isDeadlineRight(String date){
		boolean result = true;
		try {
			long deadlineTime = TimeUtils.convertTimeLeft(date,"yyyy-MM-dd HH:mm")/60;
			long nowTime = System.currentTimeMillis()/1000/60;
			if(deadlineTime-nowTime < 1){
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//创建时间选择界面
	private void creatTimePopupwindow() {
		// Built once as a full-width dialog anchored to the bottom. Later calls only show the same
		// picker view again.
		if (timeDialog==null){
			timeDialog = new Dialog(this,R.style.ActionSheetDialogStyle);
			// 获取时间选择视图
			View seleteTimeView = DateViewUtil.getDataPick(mContext, false,
					true, true, true, true, true);
			//取消按钮
			TextView tv_select_default_time_cancel = (TextView) seleteTimeView.findViewById(R.id.tv_select_default_time_cancel);
			//确定按钮
			TextView tv_select_time_default_accomplish = (TextView) seleteTimeView.findViewById(R.id.tv_select_time_default_accomplish);
			//为取消或者确定按钮设置响应事件
			tv_select_time_default_accomplish.setOnClickListener(this);
			tv_select_default_time_cancel.setOnClickListener(this);

			timeDialog.setContentView(seleteTimeView);
			Window window = timeDialog.getWindow();  //得到dialog的窗体
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setGravity(Gravity.BOTTOM); // 设置重力
			window.setBackgroundDrawable(new BitmapDrawable());
			timeDialog.setCanceledOnTouchOutside(true);
		}
		timeDialog.show();
	}

	@Override
	public void onResponseSuccess(ResponseData req) {
		// Reacts only to the create-task call, finishing the screen without sending a broadcast.
		if(req.getApi() == ApiType.OACREATETASK){
			toast("新建任务成功");
			finish();
		}
	}

	/** 接收广播  */
	public BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if(Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS.equals(intent.getAction())){
				// Keeps the whole bean so getMemberUserIds can read its list later. The count
				// shown is the size of that list.
				if(intent.getIntExtra("sequence",0) == 22){
					// 成员选择操作
					mMembers = (OALogPersonListBean) intent.getSerializableExtra("data");
					mMembersTv.setText(mMembers.getData().size()+"人");
				}
			}else if(Constants.ACTION_OA_SELECT_SINGLE_PERSON_SUCCESS.equals(intent.getAction())){
				if(intent.getIntExtra("sequence",0) == 21){
					// 选择负责人
					mLeader = (OALogPersonListBean.UserInfo) intent.getSerializableExtra("data");
					mLeaderTv.setText(mLeader.username);
				}
			}
		}
	};
}
