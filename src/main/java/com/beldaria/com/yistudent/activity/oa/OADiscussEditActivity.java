/*
 * Lets the user write a discussion post for a task and sends it to the task-forum API. The task
 * and user ids arrive as intent extras written by toActivity and read in setContentLayout. The
 * send button in the title bar calls sendForum. A successful response broadcasts
 * ACTION_OA_SEND_FORUM_SUCCESS and closes the screen.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;

public class OADiscussEditActivity extends BaseActivity {

	private String mUserId;
	private String mTaskId;
	private TextView mContentCountTv;
	/**
	 * Used only in the counter text; the watcher below shows the length but does not cut the
	 * input.
	 */
	private int maxContentCount = 100;
	private EditText mContentEdit;
	private TextView mTitleRightTv;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_oa_discuss);
		mTaskId = getIntent().getStringExtra("taskId");
		mUserId = getIntent().getStringExtra("userId");

	}

	@Override
	public void initView() {
		setTitle("我要讨论");
		setLeftTitleClickFinishActivity();
		mTitleRightTv = findView(R.id.title_right_text);
		mTitleRightTv.setVisibility(View.VISIBLE);
		mTitleRightTv.setText("发送");
		mTitleRightTv.setOnClickListener(this);

		mContentCountTv = findView(R.id.oa_discuss_content_count);
		mContentEdit = findView(R.id.oa_discuss_content_edit);
		mContentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the length against the maximum; 12 characters gives "12/100".
				mContentCountTv.setText(String.format("%d/%d",s.toString().length(),maxContentCount));
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()){
			case R.id.title_right_text:
				sendForum();
				break;
		}
	}

	/**
	 * Empty content stops with a toast before any dialog or request. A missing user id is sent as
	 * "0", and the task id is sent as received.
	 */
	private void sendForum() {
		String content = mContentEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			toast("请输入内容");
			return;
		}
		if(mUserId == null){
			mUserId = "0";
		}
		showProgressDialog();
		RequestParams params = new RequestParams()
				.add("token", getToken())
				.add("taskid",mTaskId)
				.add("forum_content",content)
				.add("userid",mUserId);
		execApi(ApiType.OATASKFORUM,params);
	}

	@Override
	public void onResponseSuccess(ResponseData req) {
		if(req.getApi()==ApiType.OATASKFORUM){
			disMissDialog();
			sendBroadCast(Constants.ACTION_OA_SEND_FORUM_SUCCESS);
			finish();
		}
	}

	/**
	 * These extra keys must match the ones read in setContentLayout. Either id may be null.
	 */
	public static void toActivity(Context context,String taskId,String userId){
		Intent intent = new Intent(context,OADiscussEditActivity.class);
		intent.putExtra("taskId",taskId);
		intent.putExtra("userId",userId);
		context.startActivity(intent);
	}
}
