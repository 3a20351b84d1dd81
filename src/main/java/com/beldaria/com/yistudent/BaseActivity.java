/*
 * Provides a common base for the app's screens. onCreate locks portrait orientation and calls the
 * subclass hooks setContentLayout, initView and dealLogicAfterInitView in that order. Clicks
 * registered through setViewClick are routed into the abstract OnViewClick. Network calls go out
 * through RequestManager with this activity passed in, and onResponse filters their results: a
 * "-1" code triggers a forced logout dialog, and any other result goes to onResponseSuccess or
 * onResponseError. Subclasses also share a lazily built progress dialog, window dimming while the
 * logout dialog is up, and statistics tracking in onResume and onPause.
 */
package com.beldaria.com.yistudent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.beldaria.com.yistudent.activity.LoginActivity;
import com.beldaria.com.yistudent.dialog.IOSDialog;
import com.beldaria.com.yistudent.dialog.ProgressDialog;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.App;
import com.beldaria.com.yistudent.protocol.OnApiDataReceivedCallback;
import com.beldaria.com.yistudent.protocol.RequestManager;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.LogUtil;
import com.beldaria.com.yistudent.utils.LoginHelper;
import com.beldaria.com.yistudent.utils.PreferenceUtil;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

public abstract class BaseActivity extends FragmentActivity implements
        OnApiDataReceivedCallback, View.OnClickListener {
    /**
     * Set to this activity in onCreate only after setContentLayout returns, so it is still null
     * inside that hook.
     */
    public Context mContext;
    /**
     * Fallback destroyed flag, set in onDestroy and read by isDestroyed only on API 16 and below,
     * where the framework method is unavailable.
     */
    private boolean isDestroyed = false;
    /**
     * Cached user token; null until getToken first loads it.
     */
    private String token = null;
    public abstract void setContentLayout();

    public abstract void initView();

    public abstract void dealLogicAfterInitView();

    /**
     * The cast is unchecked and takes whatever type the caller assigns to, so a mismatched view
     * type fails with ClassCastException at the call site rather than here.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("name-------------------",getClass().getSimpleName());
        LogUtil.d("onCreate.startTime", System.currentTimeMillis() + "");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be inflated before initView looks up views, and dealLogicAfterInitView
        // runs last so it can rely on those views already being bound.
        setContentLayout();
        mContext = this;
        initView();
        dealLogicAfterInitView();
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists from API 17; older devices fall back to the local flag set
        // in onDestroy.
        return Build.VERSION.SDK_INT > 16 ? super.isDestroyed() : isDestroyed;
    }
    /**
     * 子类如果需要点击事件，直接重写该函数
     *
     * @param v
     */
    public abstract void OnViewClick(View v);
    /**
     * Does nothing when the current layout has no title_content_text view.
     */
    protected final void setTitle(String title){
        TextView titleView = (TextView) findView(R.id.title_content_text);
        if(titleView != null){
            titleView.setText(title);
        }
    }
    /**
     * Makes the title_left_image view, if the layout has one, close this screen when tapped;
     * layouts without it are left untouched.
     */
    protected final void setLeftTitleClickFinishActivity(){
        View v = findView(R.id.title_left_image);
        if(v != null){
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        isDestroyed = true;
    }

    public PreferenceUtil getSp() {
        return PreferenceUtil.getInstance();
    }

    /**
     * Loads the token from UserManager on the first call and again whenever the cached value is
     * null or empty; otherwise the cached value is reused for the life of this activity.
     */
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = UserManager.getToken();
        }
        return token;
    }

    @Override
    public void onResponse(ResponseData req) {
        // Responses that arrive after the activity is destroyed are dropped, so no dialog or
        // handler runs against a dead window.
        if (!isDestroyed()) {
            // A "-1" code is handled entirely here and never reaches onResponseSuccess or
            // onResponseError.
            if("-1".equals(req.responseResult.getCode())){
                // The field is assigned once and never cleared, so at most one logout dialog is
                // built per activity instance, even if several requests return "-1".
                if (loginByOthersDialog == null) {
                    // LoginHelper.LoginOut runs before the dialog appears, whether or not the user
                    // later presses the button.
                    LoginHelper.LoginOut(this);
                    loginByOthersDialog = new IOSDialog.Builder()
                            .setTitle(null)
                            .setContent(req.getData().getMessage())
                            .setConfirm("重新登录")
                            .setConfirmClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loginByOthersDialog.dismiss();
                                    // Starts the login screen and finishes this one, so pressing
                                    // back does not return to this screen.
                                    Intent it = new Intent(BaseActivity.this, LoginActivity.class);
                                    startActivity(it);
                                    finish();
                                }
                            })
                            .setCancel(null).build(this);
                    // Restoring full brightness on dismiss undoes the showScreenDark call below,
                    // however the dialog closes.
                    loginByOthersDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            showScreenLight();
                        }
                    });
                    showScreenDark();
                    loginByOthersDialog.show();
                }
            }else{
                if (req.isSuccess()) {
                    onResponseSuccess(req);
                } else {
                    onResponseError(req);
                }
            }
        }

    }
    private Dialog loginByOthersDialog;
    public abstract void onResponseSuccess(ResponseData responseResult);

    /**
     * Registers this activity as the listener, so the click lands in onClick and then in the
     * subclass's OnViewClick; returns null when the id is not in the layout.
     */
    public View setViewClick(int id) {
        return setViewClick(id, BaseActivity.this);
    }

    public View setViewClick(int id, View.OnClickListener listener) {
        View v = findViewById(id);
        if (v != null)
            v.setOnClickListener(listener);
        return v;
    }

    @Override
    public void onClick(View v) {
        OnViewClick(v);
    }

    public void ShowToast(String str) {
        App.getApp().showToast(str);

    }

    /**
     * 关闭dialog
     */
    public void disMissDialog() {
        // The guard makes this a no-op when no progress dialog was ever created or when it is
        // already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("onResume.startTime", System.currentTimeMillis() + "");
        StatisticsUtils.onResume(this);
        // Page start and end events are sent only when a subclass overrides getPageName with a
        // non-empty name; the default null turns them off.
        if (!TextUtils.isEmpty(getPageName())) {
            StatisticsUtils.onPageStart(this, getPageName());
        }
    }

    /**
     * Override to return the statistics page name; onResume and onPause each call it separately,
     * so it should return the same value both times for start and end to pair up.
     */
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPause(this);
        if (!TextUtils.isEmpty(getPageName())) {
            StatisticsUtils.onPageEnd(this, getPageName());
        }
    }

    // 展示dialog
    private Dialog progressDialog;

    public void showProgressDialog() {
        // Created on first use and reused afterwards; a call while it is already showing is
        // ignored.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    /**
     * 只有特殊情况的错误，需要重写该方法。其他错误统一在onResponseError中集中处理.
     *
     * @param req
     */
    public void onResponseError(ResponseData req) {
        // Shows the server message and hides any progress dialog; onResponseSuccess has no default
        // body, so hiding the dialog after a success is left to the subclass's implementation.
        ShowToast(req.responseResult.getMessage());
        disMissDialog();
    }

    /**
     * 直接请求网络
     *
     * @param api
     * @param params
     */
    public void execApi(ApiType api, RequestParams params) {
        // Passes this activity, which implements OnApiDataReceivedCallback, to the builder;
        // onResponse is that callback's entry point.
        new RequestManager.Builder(api).addParams(params).postBuild(this);
    }

    /**
     * 上传文件
     *
     * @param api
     * @param params
     * @param listener
     */
    public void execUpFileApi(ApiType api, ProgressListener listener, RequestParams params) {
        // Same as execApi, but also turns on progress reporting through the given listener.
        new RequestManager.Builder(api).addParams(params)
                .isShowprogress(true, listener).postBuild(this);
    }

    /**
     * 下载文件
     *
     * @param fileDir  下载 文件 存放文件夹
     * @param fileName 存放文件 名字
     * @param api
     * @param params
     */
    public void execDownFileApi(String loadUrl, String fileDir, String fileName, ApiType api, RequestParams params, ProgressListener listener) {
        // Unlike the other two request helpers, the builder starts from a raw URL and the ApiType
        // is attached separately; the download is saved as fileName inside fileDir.
        new RequestManager.Builder(loadUrl).setApiType(api).addParams(params)
                .isShowprogress(true, listener).downBuild(fileDir, fileName, this);
    }

    /**
     * 打开输入法键盘
     *
     * @param view 要获取焦点的View
     */
    public void openInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without forcing it; the input method normally opens only
        // for a view that currently has focus.
        imm.showSoftInput(view, 0);
    }

    /**
     * 关闭输入法键盘
     */
    public void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes no matter which view in this
        // window has focus.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Scratch reference to the window attributes, fetched again from getWindow() on each dim or
     * undim call.
     */
    private WindowManager.LayoutParams lp;

    public void showScreenDark() {
        lp = getWindow().getAttributes();
        // An alpha of 0.4 makes the whole window translucent behind the dialog; showScreenLight
        // sets it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
    }

    public void setFragment(int contentId, BaseFragment fragment){
        // Replaces whatever fragment is in the contentId container and commits; commit throws
        // IllegalStateException if called after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(contentId, fragment).commit();
    }
    public void showScreenLight() {
        lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    protected void sendBroadCast(String roadCastId) {
        Intent intent = new Intent();
        // The broadcast carries only the action string, with no extras and no target component.
        intent.setAction(roadCastId);
        sendBroadcast(intent);
    }
    protected final void toast(String msg){
        // Has the same effect as ShowToast; both go through the application-wide toast.
        App.getApp().showToast(msg);
    }
}
