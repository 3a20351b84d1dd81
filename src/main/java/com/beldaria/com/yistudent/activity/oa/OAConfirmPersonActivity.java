/*
 * Shows the people chosen earlier, passed in as the "data" extra, and lets the user remove one
 * with a long press followed by a confirm popup. The chosen list is copied into mPersonList, which
 * the adapter displays and which later calls change in place. Tapping the confirm button in the
 * title bar needs at least one person; it returns RESULT_OK and broadcasts the remaining list
 * together with the sequence number it was given. The caller's list comes back only in the
 * broadcast, not in the result intent.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OASelectPersonAdapter;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desz 确认成员
 */
public class OAConfirmPersonActivity extends BaseActivity {
	private TextView mTitleRight;
	private PullToRefreshListView mPListView;
	private OASelectPersonAdapter mListAdapter;
	private PopupWindow mPopupWindow;
	/**
	 * Read from the intent in setContentLayout and copied into mPersonList in
	 * dealLogicAfterInitView; null when the extra is absent or unreadable.
	 */
	private List<OALogPersonListBean.UserInfo> mSelectPersons; // 已选择的人员
	private String logIds;
	private List<OALogPersonListBean.UserInfo> mPersonList = new ArrayList<>();
	/**
	 * The row picked by the last long press, kept until the popup's confirm button removes it.
	 */
	private OALogPersonListBean.UserInfo mDelete;
	/**
	 * Passed through unchanged from the launching intent into the broadcast; it defaults to 0 when
	 * the extra is absent.
	 */
	private int mSequence;
	private View rootView;

	public static void toActivityForResult(Activity context, List<OALogPersonListBean.UserInfo> selectPersons, int sequence, int requestCode) {
		Intent intent = new Intent(context, OAConfirmPersonActivity.class);
		// The list is wrapped in an OALogPersonListBean so it can travel as a single serializable
		// extra under "data".
		OALogPersonListBean bean = new OALogPersonListBean();
		bean.setData(selectPersons);
		intent.putExtra("data", bean);
		intent.putExtra("sequence", sequence);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_oa_send_log_confirm_person);

		Intent intent = getIntent();
		mSequence = intent.getIntExtra("sequence", 0);
		// A missing extra or a value of another type throws here and is swallowed, leaving
		// mSelectPersons null, so the screen opens with an empty list.
		try {
			mSelectPersons = ((OALogPersonListBean) intent.getSerializableExtra("data")).getData();
		} catch (Exception e) {
		}
	}

	@Override
	public void initView() {
		setTitle("确认人员");
		setLeftTitleClickFinishActivity();
		rootView = findView(R.id.activity_oa_confirm_person_rootview);
		mTitleRight = (TextView) findView(R.id.title_right_text);
		mTitleRight.setOnClickListener(this);
		mTitleRight.setText("确定");
		mTitleRight.setVisibility(View.VISIBLE);

		mPListView = (PullToRefreshListView) findView(R.id.activity_oa_confirm_person_plistview);
		// Pull gestures are off because the list only shows local data.
		mPListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListAdapter = new OASelectPersonAdapter(this, mPersonList, false);
		mPListView.setAdapter(mListAdapter);

		mPListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions count header views, so the header count is subtracted to
				// index mPersonList; for example, with one header, position 3 maps to element 2.
				mDelete = mPersonList.get(position - ((ListView) mPListView.getRefreshableView()).getHeaderViewsCount());
				showAlertDialog();
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
	}

	private void showAlertDialog() {
		// The popup is built and its buttons are wired only when no instance is cached; the
		// dismiss listener sets the field back to null, so each later dismissal leads to a fresh
		// build.
		if (mPopupWindow == null) {
			View mPopuView = View.inflate(mContext, R.layout.popupview_delete_address_layout, null);
			TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
			TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
			TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
			TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
			confirm.setOnClickListener(this);
			cancel.setOnClickListener(this);

			tv_delete_title.setText("提醒");
			tv_delete_remind.setText("确定删除该人员?");
			// The screen is darkened before the popup shows and brightened again in onDismiss.
			showScreenDark();
			mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView, R.layout.activity_oa_send_log_confirm_person, this, this);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mPopupWindow = null;
					showScreenLight();
				}
			});
		} else {
			showScreenDark();
			mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		// Needs initView to have created mListAdapter already, because the copied list is shown
		// through it.
		if (mSelectPersons != null) {
			mPersonList.addAll(mSelectPersons);
			mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 关闭窗口
	 */
	private void dismissAlert() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
			case R.id.title_right_text:
				if (hasSelectPerson()) {
					// RESULT_OK carries no data intent; the updated list reaches listeners only
					// through the broadcast sent just after finish().
					setResult(RESULT_OK);
					finish();
					sendIntent();
				} else {
					toast("请选择要发送的人员");
				}
				break;
			case R.id.tv_delete_address_confirm:
				// The popup is closed before the removal, and cancel only closes it.
				dismissAlert();
				if (mDelete != null) {
					// Removes the first element equal to mDelete, using the element's equals
					// method.
					mPersonList.remove(mDelete);
					mListAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.tv_delete_address_cancel:
				dismissAlert();
				break;
		}
	}

	@Override
	public void onResponseSuccess(ResponseData req) {
	}

	/**
	 * 判断是否选中人员
	 */
	private boolean hasSelectPerson(){
		// True only when the list exists and has at least one person.
		return mPersonList != null && mPersonList.size() != 0 && mPersonList.size() > 0;
	}

	/**
	 * 发送已选人员广播
	 */
	private void sendIntent() {
		Intent intent = new Intent();
		// Listeners for this action receive the current list under "data" and the caller's
		// sequence under "sequence".
		intent.setAction(Constants.ACTION_OA_SELECT_MUTI_PERSON_SUCCESS);
		OALogPersonListBean bean = new OALogPersonListBean();
		bean.setData(mPersonList);
		intent.putExtra("data", bean);
		intent.putExtra("sequence", mSequence);
		sendBroadcast(intent);
	}
}
