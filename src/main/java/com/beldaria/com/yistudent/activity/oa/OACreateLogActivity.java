/*
 * Creates a new log entry, or edits one when a log bean is passed as the "data" extra. In edit
 * mode the title and content fields are prefilled from that bean, and the presence of the bean
 * also decides between the add API and the edit API when saving. Saving needs a non-empty title
 * and content. Any success response sends a broadcast, shows a toast, and closes the screen one
 * second later.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.callback.TextNumLimitWatcher;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;

/**
 * @desz 创建日志
 */
public class OACreateLogActivity extends BaseActivity {

	private TextView titleRightTv;

	private EditText mTitleEt;
	private EditText mContentEt;
	private TextView mCountTv;

	/**
	 * Null means create mode; otherwise it is the entry being edited, and its blogid goes into the
	 * edit request.
	 */
	private OAWorkLogListItemBean.DataBean mData;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_oa_create_log);
		mData = (OAWorkLogListItemBean.DataBean) getIntent().getSerializableExtra("data");
	}

	@Override
	public void initView() {
		setLeftTitleClickFinishActivity();

		titleRightTv = (TextView) findView(R.id.title_right_text);
		titleRightTv.setVisibility(View.VISIBLE);
		titleRightTv.setText("保存");
		titleRightTv.setOnClickListener(this);

		mTitleEt = (EditText) findView(R.id.oa_create_log_title_edittext);
		// The title watcher gets 20 and no counter view, while the content watcher below gets 500
		// and mCountTv as its counter view.
		mTitleEt.addTextChangedListener(new TextNumLimitWatcher(mTitleEt, 20, null, true, null));
		mContentEt = (EditText) findView(R.id.oa_create_log_content_edittext);
		mCountTv = (TextView) findView(R.id.oa_create_log_content_count);
		mContentEt.addTextChangedListener(new TextNumLimitWatcher(mContentEt, 500, mCountTv, true, null));
	}

	@Override
	public void dealLogicAfterInitView() {
		if (mData != null){
			setTitle("编辑日志");
			mTitleEt.setText(mData.blog_title);
			mContentEt.setText(mData.blog_content);
		}else {
			setTitle("添加日志");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTitleEt = null;
		mContentEt = null;
	}

	private boolean saveBtnEnable() {
		boolean saveEnable = false;
		// Fields are checked in order and only the first empty one is reported; text of spaces
		// only counts as filled.
		if (mTitleEt.getText().length() <= 0) {
			ShowToast("请输入标题");
		} else if (mContentEt.getText().length() <= 0) {
			ShowToast("请输入内容");
		} else {
			saveEnable = true;
		}
		return saveEnable;
	}
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()){
			case R.id.title_right_text:
				if (saveBtnEnable()){
					// The progress dialog stays up until onResponseSuccess dismisses it.
					showProgressDialog();
					// The same null test on mData used for the screen title picks the API here, so
					// the title and the request always agree.
					if (mData == null){
						requestSave();
					}else {
						requestEdit();
					}
				}
				break;
		}
	}

	/**
	 *保存日志
	 */
	private void requestSave() {
		String blog_title = mTitleEt.getText().toString();
		String blog_content = mContentEt.getText().toString();
		// Both requests send the session token with the trimmed-nothing raw text of the two
		// fields.
		RequestParams params = new RequestParams().add("token", getToken()).add("blog_title", blog_title)
				.add("blog_content", blog_content);
		execApi(ApiType.OAADDLOG, params);
	}

	/**
	 *修改日志
	 */
	private void requestEdit() {
		String blog_title = mTitleEt.getText().toString();
		String blog_content = mContentEt.getText().toString();
		RequestParams params = new RequestParams().add("token", getToken()).add("blogid",
				mData.blogid).add("blog_title", blog_title)
				.add("blog_content", blog_content);
		execApi(ApiType.OAEDITLOG, params);
	}

	@Override
	public void onResponseSuccess(ResponseData req) {
		// The response is not checked for its API type; any success leads to the broadcast and the
		// close.
		disMissDialog();
		sendCreateLogBroadcast();
		if (mData == null){
			// 新增日志
			toast("新增日志成功");
		}else {
			toast("日志编辑成功");
		}
		// finish() runs 1000 ms later on a Handler created on the calling thread, so the toast is
		// shown while the screen is still open.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 1000);
	}

	/**
	 * 发送日志保存成功广播
	 */
	private void sendCreateLogBroadcast() {
		Intent intent = new Intent();
		// Carries no extras; receivers learn only that a save succeeded.
		intent.setAction(Constants.ACTION_OA_CREATE_LOG_SUCCESS);
		sendBroadcast(intent);
	}
}
