/*
 * Collects a new project's title, description, leader, participants and public/private setting,
 * then sends them to the create-project API. The leader and participants come back from
 * OASelectPersonActivity as broadcasts caught by myReceiver, which is registered in
 * dealLogicAfterInitView and removed in onDestroy. The openness choice comes from a bottom sheet
 * that is built the first time it is needed. Clicks from the title bar, the three row layouts and
 * the sheet's buttons all land in OnViewClick, which launches a picker, opens the sheet or calls
 * saveProgram. saveProgram checks the fields in a fixed order, and a successful response
 * broadcasts and then closes the screen.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.callback.TextNumLimitWatcher;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

public class OACreateProgramActivity extends BaseActivity implements TextWatcher{

	private Button btn_nan;
	private Button btn_nv;
	private Button btn_cancle;
	private Dialog opennessDialog;
	private TextView mOpennessTv;
	private String opennessString;
	private TextView mDescripeCountTv;
	/**
	 * Used only in the counter text built by afterTextChanged; nothing in this class cuts the
	 * description to this length.
	 */
	private final int MAX_DESCRIPE_COUNT = 200;
	private EditText mDescripeEdit;
	private TextView mResponseTv;
	/**
	 * Set only by the single-person broadcast. It stays null until the user picks a leader, and
	 * saveProgram checks for that.
	 */
	private OALogPersonListBean.UserInfo mResponsePerson;
	private List<OALogPersonListBean.UserInfo> mParticipantPersons;
	private TextView mParticipantTv;
	private TextView mTitleRight;
	private EditText mTitleEdit;
	/**
	 * Handles both selector results. The sequence checks keep results for requests with other
	 * numbers, such as the task screen's 21 and 22, from changing this form.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS.equals(intent.getAction())){
				// 13 is the number OnViewClick passes when it launches the participant selector,
				// so only that request's result is taken. The new list replaces any earlier
				// selection and its size is shown; three users shows "3人".
				if(intent.getIntExtra("sequence",0) == 13){
					//参与人员选择
					OALogPersonListBean bean = (OALogPersonListBean) intent.getSerializableExtra("data");
					mParticipantPersons = bean.getData();
					mParticipantTv.setText(mParticipantPersons.size()+"人");
				}
			}else if(Constants.ACTION_OA_SELECT_SINGLE_PERSON_SUCCESS.equals(intent.getAction())){
				// 12 matches the leader selector launched in OnViewClick. The user's name is
				// shown, and the user object is kept so saveProgram can send its userid.
				if(intent.getIntExtra("sequence",0) == 12){
					//选择负责人
					mResponsePerson = (OALogPersonListBean.UserInfo) intent.getSerializableExtra("data");
					mResponseTv.setText(mResponsePerson.username);
				}
			}
		}
	};


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_oa_create_program);
	}

	@Override
	public void initView() {
		setTitle("创建项目");
		setLeftTitleClickFinishActivity();
		mTitleRight = findView(R.id.title_right_text);
		mTitleRight.setText("保存");
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setOnClickListener(this);

		mTitleEdit = findView(R.id.oa_create_program_title_value);
		// The title watcher gets a limit of 30 and no counter view. The description instead uses
		// this activity as its watcher.
		mTitleEdit.addTextChangedListener(new TextNumLimitWatcher(mTitleEdit,30,null,true,null));

		mDescripeEdit = findView(R.id.oa_create_program_descripe_edittext);
		mDescripeEdit.addTextChangedListener(this);

		mResponseTv = findView(R.id.oa_create_program_response_value);
		mParticipantTv = findView(R.id.oa_create_program_participant_value);
		mOpennessTv = findView(R.id.oa_create_program_open_value);

		mDescripeCountTv = findView(R.id.oa_create_program_descripe_count);

		findViewById(R.id.oa_create_program_response_layout).setOnClickListener(this);
		findViewById(R.id.oa_create_program_participant_layout).setOnClickListener(this);
		findViewById(R.id.oa_create_program_open_layout).setOnClickListener(this);
	}

	/**
	 * Builds the sheet once and reuses it. Later calls only show it again, so the buttons keep
	 * their labels and listeners.
	 */
	private void showOpennessDialog(){
		if(opennessDialog != null){
			opennessDialog.show();
		}else{
			opennessDialog  = new Dialog(OACreateProgramActivity.this, R.style.ActionSheetDialogStyle);
			// Reuses a layout with two buttons and a cancel button. The first two are relabelled
			// public and private, and their ids (sex_nan, sex_nv, sex_cancle) are what OnViewClick
			// switches on.
			View inflate = LayoutInflater.from(OACreateProgramActivity.this).inflate(R.layout.dialog_sex, null);
			btn_nan = (Button) inflate.findViewById(R.id.sex_nan);
			btn_nan.setText(getString(R.string.oa_program_detail_openness_public));
			btn_nv = (Button) inflate.findViewById(R.id.sex_nv);
			btn_nv.setText(getString(R.string.oa_program_detail_openness_private));
			btn_cancle = (Button)inflate.findViewById(R.id.sex_cancle);
			btn_nan.setOnClickListener(this);
			btn_nv.setOnClickListener(this);
			btn_cancle.setOnClickListener(this);
			opennessDialog.setContentView(inflate);
			//获取对话框所在的窗体
			Window dialogWindow = opennessDialog.getWindow();
			//设置dialog从哪个边进入，即重力方向
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// With bottom gravity, y lifts the sheet 20 pixels above the bottom edge of the
			// screen.
			lp.y = 20;
			dialogWindow.setAttributes(lp);
			opennessDialog.show();
		}
	}

	/**
	 * 隐藏公开性选择对话框
	 */
	public void dismissOpennessDialog(){
		if(opennessDialog!=null){

			opennessDialog.dismiss();
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS);
		intentFilter.addAction(Constants.ACTION_OA_SELECT_SINGLE_PERSON_SUCCESS);
		// Registered here and unregistered in onDestroy. Both actions go to the same receiver.
		// Not exported: other apps' broadcasts, and the users they carry, stay out.
		Util.registerAppReceiver(this, myReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// myReceiver is assigned at its declaration and never cleared in this class. Unregistering
		// it here pairs with the registration in dealLogicAfterInitView.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		mTitleEdit = null;
		mDescripeEdit = null;
	}

	/**
	 * The checks run in this order: title (whitespace alone counts as empty), leader, at least one
	 * participant, openness, then description. Each failure shows a toast and returns before any
	 * request is made. The progress dialog appears only when every check passes.
	 */
	private void saveProgram(){
		String title = mTitleEdit.getText().toString();
		if(TextUtils.isEmpty(title.trim())){
			toast("请填写项目名称");
			return;
		}
		if(mResponsePerson == null){
			toast("请选择负责人");
			return;
		}
		if(mParticipantPersons == null || mParticipantPersons.size() == 0){
			toast("请选择参与人");
			return;
		}
		if(TextUtils.isEmpty(opennessString)){
			toast("请选择项目公开性");
			return;
		}

		String descripe = mDescripeEdit.getText().toString();
		if(TextUtils.isEmpty(descripe.trim())){
			toast("请填写项目描述");
			return;
		}

		showProgressDialog();
		// is_open is 1 only when the chosen text equals the public string, and 0 otherwise. The
		// title and description are sent as typed, without trimming.
		RequestParams params = new RequestParams()
				.add("token",getToken())
				.add("project_title",title)
				.add("project_content",descripe)
				.add("is_open",getString(R.string.oa_program_detail_openness_public).equals(opennessString) ? 1 : 0)
				.add("leader_userid",mResponsePerson.userid)
				.add("member_userids",getParticipantUserIds());
		execApi(ApiType.OACREATEPROGRAM,params);
	}

	/**
	 * Joins the participant ids with commas, then drops the leading comma. For ids 5 and 9 it
	 * builds ",5,9" and returns "5,9". saveProgram has already made sure the list is not empty.
	 */
	private String getParticipantUserIds() {
		StringBuilder stringBuilder = new StringBuilder();
		for(OALogPersonListBean.UserInfo bean : mParticipantPersons){
			stringBuilder.append(",").append(bean.userid);
		}
		return stringBuilder.toString().replaceFirst(",","");
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()){
			case R.id.oa_create_program_response_layout:
				OASelectPersonActivity.toActivityForSinglePerson(this,12, 1);
				break;
			case R.id.oa_create_program_participant_layout:
				OASelectPersonActivity.toActivityForMutiPerson(this,13, 1,-1);
				break;
			case R.id.oa_create_program_open_layout:
				showOpennessDialog();
				break;
			case R.id.title_right_text:
				saveProgram();
				break;
			case R.id.sex_nan:
				//公开
				opennessString = getString(R.string.oa_program_detail_openness_public);
				dismissOpennessDialog();
				mOpennessTv.setText(opennessString);
				break;
			case R.id.sex_nv:
				//不公开
				opennessString = getString(R.string.oa_program_detail_openness_private);
				dismissOpennessDialog();
				mOpennessTv.setText(opennessString);
				break;
			case R.id.sex_cancle:
				dismissOpennessDialog();
				break;
		}
	}

	@Override
	public void onResponseSuccess(ResponseData req) {
		// Hides the progress dialog shown by saveProgram, announces the new project with a
		// broadcast, then closes the screen.
		disMissDialog();
		toast("新增項目成功");
		Intent intent = new Intent();
		intent.setAction(Constants.ACTION_OA_CREATE_PROGRAM_SUCCESS);
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shows the number of characters typed against the maximum; 15 characters gives "15/200".
		mDescripeCountTv.setText(s.length()+"/"+MAX_DESCRIPE_COUNT);
	}
}
