/*
 * Base for the app's fragments, covering view creation, network replies, dialogs and page
 * statistics. onCreateView inflates setContentLayout() and then calls dealLogicBeforeInitView,
 * initView and dealLogicAfterInitView in that order. With getIsInitEvery true (the default), the
 * view is built once and the same view is returned on later calls. Requests from the exec methods
 * report back to onResponse, which drops replies after the view is destroyed, treats code "-1" as
 * a forced logout, and otherwise routes the reply to onResponseSuccess or onResponseError. Page
 * statistics start in onResume and end in onPause when getPageName is non-empty.
 */
package com.beldaria.com.yistudent.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.beldaria.com.yistudent.activity.LoginActivity;
import com.beldaria.com.yistudent.dialog.IOSDialog;
import com.beldaria.com.yistudent.dialog.ProgressDialog;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.App;
import com.beldaria.com.yistudent.protocol.OnApiDataReceivedCallback;
import com.beldaria.com.yistudent.protocol.RequestManager;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.LoginHelper;
import com.beldaria.com.yistudent.utils.PreferenceUtil;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
		OnApiDataReceivedCallback {

	protected String pageName;

	/**
	 * Cached root view; with the default getIsInitEvery it survives across onCreateView calls.
	 */
	protected View mView = null;

	private Dialog progressDialog;

	/**
	 * Created at most once per fragment instance, so repeated "-1" replies do not stack several
	 * logout dialogs.
	 */
	private Dialog loginByOthersDialog;

	private WindowManager.LayoutParams lp;

	/**
	 * Cached after the first non-empty lookup from UserManager.
	 */
	private String token;

	/**
	 * Set true in onDestroyView and reset in onCreateView; onResponse skips replies while it is
	 * true.
	 */
	private boolean isDestroy = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public PreferenceUtil getSp() {
		return PreferenceUtil.getInstance();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// From here until the view is recreated, onResponse ignores replies from requests still in
		// flight.
		isDestroy = true;

	}

	/**
	 * 判断是否销毁视图再创建
	 */
	protected boolean getIsInitEvery() {
		return true;
	}

	/**
	 * 当前fragment是否销毁
	 */
	protected final boolean isDestroy() {
		return isDestroy;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isDestroy = false;
		// A cached view may still be attached to its old parent; it is detached because a View can
		// have only one parent. Inflation and the three init hooks run only when nothing is
		// cached, so the view's state carries over between switches.
		if (getIsInitEvery()){//切换一直初始化 => 默认一直初始化
			//解决原有ViewmView绑定activity问题。
			// 如果有多个页面同时显示,需要去除父View,让其可以正常显示
			if (mView != null) {
				ViewGroup parent = (ViewGroup) mView.getParent();
				if (parent != null) {
					parent.removeView(mView);
				}
			}

			if (mView == null) {

				mView = inflater.inflate(setContentLayout(), container, false);

				dealLogicBeforeInitView();

				initView(mView);

				dealLogicAfterInitView();
			}
		}else {
			// Otherwise the layout is inflated and the init hooks run again on every onCreateView.
			mView = inflater.inflate(setContentLayout(), container, false);

			dealLogicBeforeInitView();

			initView(mView);

			dealLogicAfterInitView();
		}
		 
		return mView;
	}

	/**
	 * 设置Fragmentview的ContentLayout (参数传递给onCreateView)
	 */
	public abstract int setContentLayout();

	/**
	 * 在初始化View之前的逻辑处理 （比如说：bindViewModel()）
	 */
	public abstract void dealLogicBeforeInitView();

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(getPageName())){
			StatisticsUtils.onPageStart(getContext(), getPageName());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!TextUtils.isEmpty(getPageName())){
			StatisticsUtils.onPageEnd(getContext(), getPageName());
		}
	}

	public String getToken() {
		// An empty token is looked up again on every call until UserManager returns one.
		if (TextUtils.isEmpty(token)) {
			token = UserManager.getToken();
		}
		return token;
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	public abstract void initView(View view);

	public void disMissDialog() {
		// The dialog is dismissed and dropped only if it is showing, so the next
		// showProgressDialog creates a new one; a dialog that is not showing is kept.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}

	/**
	 * 加载动画
	 */
	public void showProgressDialog() {
		// Reuses the existing dialog if there is one.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());

		}

		progressDialog.show();
	}

	public View setViewClick(int resId) {
		return setViewClick(resId, this);
	}

	/**
	 * Returns null and sets no listener when the id is not in mView; mView must already exist,
	 * i.e. after onCreateView.
	 */
	public View setViewClick(int resId, View.OnClickListener listener) {
		View view = mView.findViewById(resId);
		if (view != null) {
			view.setOnClickListener(listener);
		}
		return view;
	}

	/**
	 * 在初始化View之后的逻辑处理 （比如说：loadData()）
	 */
	public abstract void dealLogicAfterInitView();

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 响应点击事件
	 */
	public abstract void onClick(View v);

	protected <T extends View> T findView(int id) {
		View view = null;
		// If mView is null, the exception is caught and null is returned; the cast is unchecked,
		// so a wrong type fails later at the caller.
		try {
			view = mView.findViewById(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (T) view;
	}

	public void showToast(String info) {
		App.getApp().showToast(info);
	}

	/**
	 * 接受请求结果
	 * 
	 * @param req
	 */
	@Override
	public void onResponse(ResponseData req) {
		if (!isDestroy()) {
			// Code "-1" is checked before isSuccess. It logs the user out right away and shows a
			// dialog with the server message; its confirm button opens LoginActivity and finishes
			// the host activity, and there is no cancel button.
			if ("-1".equals(req.responseResult.getCode())) {
				if (loginByOthersDialog == null) {
					LoginHelper.LoginOut(getContext());
					loginByOthersDialog = new IOSDialog.Builder().setTitle(null)
							.setContent(req.getData().getMessage())
							.setConfirm("重新登录")
							.setConfirmClickListener(
									new android.view.View.OnClickListener() {

										@Override
										public void onClick(View v) {
											loginByOthersDialog.dismiss();
											Intent it = new Intent(
													getActivity(),
													LoginActivity.class);
											startActivity(it);
											getActivity().finish();
										}
									}).setCancel(null).build(getContext());

					loginByOthersDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface dialogInterface) {
									showScreenLight();
								}
							});
					// Dims the window before showing the dialog; the dismiss listener sets the
					// alpha back to 1.
					showScreenDark();
					loginByOthersDialog.show();
				}
			} else if (req.isSuccess()) {
				onResponseSuccess(req);
			} else {
				onResponseError(req);
			}
		}

	}

	/**
	 * 请求成功
	 * 
	 * @param req
	 */
	public abstract void onResponseSuccess(ResponseData req);

	/**
	 * 请求失败
	 * 
	 * @param req
	 */
	public void onResponseError(ResponseData req) {
		// Default failure handling: toast the server message and close the progress dialog;
		// subclasses that override this keep that behaviour by calling super.
		showToast(req.getData().getMessage());
		disMissDialog();
	}

	/**
	 * 网络请求方式(post)
	 * 
	 * @param api
	 * @param params
	 */
	public void execApi(ApiType api, RequestParams params) {
		// Posts the request; the reply comes back to this fragment's onResponse.
		new RequestManager.Builder(api).addParams(params).postBuild(this);
	}

	/**
	 * 上传文件使用
	 * 
	 * @param api
	 */
	public void execUpFileApi(ApiType api, ProgressListener listener,
			RequestParams params) {
		// Same as execApi, but progress updates go to the given listener.
		new RequestManager.Builder(api).addParams(params)
				.isShowprogress(true, listener).postBuild(this);
	}

	public void execDownFileApi(String fileDir, String fileName, ApiType api,
			RequestParams params, ProgressListener progressListener) {
		// Downloads into the given directory under the given file name, reporting progress to the
		// listener.
		new RequestManager.Builder(api).addParams(params)
				.isShowprogress(true, progressListener)
				.downBuild(fileDir, fileName, this);
	}

	/**
	 * 设置页面阴影
	 * 
	 */
	public void showScreenDark() {
		// An alpha of 0.4 dims the whole activity window, not just this fragment.
		lp = getActivity().getWindow().getAttributes();
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * 设置页面显示
	 * 
	 */
	public void showScreenLight() {
		lp = getActivity().getWindow().getAttributes();
		lp.alpha = 1f;
		getActivity().getWindow().setAttributes(lp);
	}

	public String getName() {
		return pageName;
	}

	protected String getPageName() {
		// Returns empty by default, so statistics are skipped unless a subclass overrides this.
		return "";
	}

	/**
	 * 打开软键盘
	 * 
	 * @param inputView
	 */
	public void openInputMethod(View inputView) {
		InputMethodManager imm=(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// A flags value of 0 asks for the keyboard with no extra options.
		imm.showSoftInput(inputView, 0);
	}
}
