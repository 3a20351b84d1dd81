/*
 * Runs the settings screen. It shows the app version name, refreshes the phone number on each
 * resume, and opens the profile, phone, password and about screens. It also dials the service
 * line, handles logout and checks for updates. Logout and update share one confirm/cancel popup
 * layout, so popupwindowType (1 logout, 2 update) decides what the shared confirm and cancel ids
 * do in OnViewClick. An update check compares the server version id with the local version code
 * and offers a popup. Confirming sets up a notification, then downloads the APK with a progress
 * listener that updates the notification and installs the file when done.
 */
package com.beldaria.com.yistudent.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.VersionUpataBean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.me.entity.LoginOutEvent;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.LoginHelper;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.utils.VersionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity {

    private ImageView title_left_back;
    private TextView title_content;
    private RelativeLayout updatePhone;
    private TextView phone_text;
    private RelativeLayout updatePwd;
    private RelativeLayout aboutUs;
    private Button exit_btn;
    private View mPopuView;
    private PopupWindow mPopupWindow;
    private RelativeLayout userData;
    /**
     * 1 while the logout popup is in use, 2 once an update popup is offered; read by the shared
     * confirm/cancel cases.
     */
    private int popupwindowType = 1;

    private RelativeLayout appVersion;
    private PopupWindow mVersionPopupWindow;
    private View mVersionPopuView;
    /**
     * Download path from the version reply, appended to ApiType.downFile in DownApk.
     */
    private String loadUrl;
    private NotificationManager manager;
    private TextView tv_current_version;
    /**
     * Server flag; "1" makes cancel on the update popup only show a toast instead of closing it.
     */
    private String isupdate;
    /**
     * Created by initListener before each download and passed to the download call.
     */
    private ProgressListener progressListener;
    /**
     * Shared with the progress callback, which updates this notification.
     */
    private NotificationCompat.Builder builder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_seeting);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("设置");

        userData = (RelativeLayout) findViewById(R.id.setting_user_data);
        updatePhone = (RelativeLayout) findViewById(R.id.setting_phone);
        phone_text = (TextView) findViewById(R.id.setting_phone_text);
        updatePwd = (RelativeLayout) findViewById(R.id.setting_password);
        aboutUs = (RelativeLayout) findViewById(R.id.setting_about_us);
        appVersion = (RelativeLayout) findViewById(R.id.setting_app_version);
        exit_btn = (Button) findViewById(R.id.exit_btn);
        tv_current_version = (TextView) findViewById(R.id.tv_current_version);
        // Taps on the service phone row are handled by the setting_service_phone case below.
        setViewClick(R.id.setting_service_phone);
        tv_current_version.setText("当前版本:V" + getVersionName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a number changed in UpdatePhoneActivity shows on return.
        phone_text.setText(UserManager.getMobile());
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        userData.setOnClickListener(this);
        updatePhone.setOnClickListener(this);
        updatePwd.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        appVersion.setOnClickListener(this);
        exit_btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        // Besides the page rows, this also receives the confirm and cancel views of both popups,
        // which register this activity as their listener.
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.setting_user_data:
                StatisticsUtils.onEvent(this, "CLICK_MY_PROFILES");
                Intent it = new Intent(this, UserDataActivity.class);
                startActivity(it);
                break;
            case R.id.setting_phone://修改手机号码
                Intent it2 = new Intent(this, UpdatePhoneActivity.class);
                startActivity(it2);
                break;
            case R.id.setting_password://修改密码
                StatisticsUtils.onEvent(this, "CLICK_UPDATE_PASSWORD");
                Intent it3 = new Intent(this, UpdatePsswordActivity.class);
                startActivity(it3);
                break;
            case R.id.setting_about_us://关于我们
                StatisticsUtils.onEvent(this, "CLICK_ABOUTUS");
                Intent it4 = new Intent(this, AboutUsActivity.class);
                it4.putExtra("id", 2);
                startActivity(it4);
                break;
            case R.id.setting_app_version://APP 版本
                StatisticsUtils.onEvent(this, "CLICK_NEW_VERSION");
                checkVersionUpdata();
                break;
            case R.id.setting_service_phone://客服
                callPhone("4000000000");
                break;
            case R.id.exit_btn://退出登录
                createDeletePopupwindow();
                // The popup is created first, but the type is set in the same click handler, so it
                // is 1 before any confirm tap.
                popupwindowType = 1;
                break;
            case R.id.tv_delete_address_confirm://确认
                switch (popupwindowType) {
                    case 1:
                        loginOut();
                        // The dialog is closed in the LOGINOUT success branch.
                        showProgressDialog();
                        break;
                    case 2:
                        // The update popup is closed before the notification and download start.
                        if (mVersionPopupWindow != null) {
                            mVersionPopupWindow.dismiss();
                            mVersionPopupWindow = null;
                        }
                        creatNotification();
                        break;
                }
                break;
            case R.id.tv_delete_address_cancel://取消
                switch (popupwindowType) {
                    case 1:
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        break;
                    case 2:
                        // With a forced update the popup stays open.
                        if (isupdate.equals("1")) {
                            ShowToast("请更新程序");
                        } else {
                            if (mVersionPopupWindow != null) {
                                mVersionPopupWindow.dismiss();
                                mVersionPopupWindow = null;
                            }
                        }
                        break;
                }
                break;
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    //创建删除的PopupWindow
    private void createDeletePopupwindow() {
        // Dims the screen; the dismiss listener below restores it.
        showScreenDark();
        mPopuView = View.inflate(mContext, R.layout.popupview_delete_address_layout, null);
        TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
        TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
        TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_delete_title.setText("提醒");
        tv_delete_remind.setText("确认要退出登录吗?");
        // A second call while the popup is open closes it rather than stacking another one.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView, R.layout.goods_receipt_add_list_layout, this, this);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the reference lets the next logout click build a fresh popup.
                    mPopupWindow = null;
                    showScreenLight();
                }
            });
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.VERSIONUPDATA)) {
            VersionUpataBean result = (VersionUpataBean) req.getData();
            VersionUpataBean.DataBean data = result.getData();
            String onLineVersionCoed = data.getVersion_id();
            // This is a string inequality, so any differing id counts: server "11" against local
            // 12 opens the popup, and "12" against 12 shows the latest-version toast.
            if (!TextUtils.isEmpty(onLineVersionCoed) && !onLineVersionCoed.equals(VersionUtil.getVersionCode(mContext) + "")) {
                createVersionUpdataPopupwindow(data.getVersion_content(), data.getVersion_name());
                // Type, force flag and URL are stored right after the popup opens, before the user
                // can tap it.
                popupwindowType = 2;
                isupdate = data.getIsupdate();
                loadUrl = data.getVersion_downurl();
            } else {
                ShowToast("已是最新版本");
            }
        } else if (req.getApi().equals(ApiType.LOGINOUT)) {
            disMissDialog();
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            // After server logout the local login is cleared, the login screen opens, this screen
            // finishes, and a LoginOutEvent is posted to EventBus subscribers.
            LoginHelper.LoginOut(this);
            Intent it = new Intent(this, LoginActivity.class);
            startActivity(it);
            finish();
            EventBus.getDefault().post(new LoginOutEvent());
            getSp().putBool("first_login",false);
            RequestParams.clearParams();
        }
    }

    /**
     * Reuses the logout popup layout, with confirm relabelled as update, the version name in the
     * title and the server's notes as the message.
     */
    private void createVersionUpdataPopupwindow(String content, String versionName) {
        showScreenDark();
        mVersionPopuView = View.inflate(mContext, R.layout.popupview_delete_address_layout, null);
        TextView tv_delete_remind = (TextView) mVersionPopuView.findViewById(R.id.tv_delete_remind);
        TextView tv_delete_title = (TextView) mVersionPopuView.findViewById(R.id.tv_delete_title);
        TextView confirm = (TextView) mVersionPopuView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) mVersionPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setText("更新");
        tv_delete_title.setText("有新版本：" + versionName);
        tv_delete_remind.setText(content);
        // Same toggle as the logout popup: an open update popup is closed instead of duplicated.
        if (mVersionPopupWindow != null) {
            mVersionPopupWindow.dismiss();
            mVersionPopupWindow = null;
        } else {
            mVersionPopupWindow = PopupWindowUtils.showPopupWindows(mVersionPopuView, R.layout.activity_seeting, this, this);
            mVersionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mVersionPopupWindow = null;
                    showScreenLight();
                }
            });
        }
    }

    //版本名
    private String getVersionName() {
        // Reads this package's versionName through PackageManager with no extra flags.
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packInfo.versionName;
        return versionName;
    }

    //检测升级
    private void checkVersionUpdata() {
        // Sends type "1", the session token and the local version code; the reply is handled in
        // the VERSIONUPDATA branch.
        RequestParams params = new RequestParams().add("typeid", "1").add("token", getToken()).add("version_id", VersionUtil.getVersionCode(this) + "");
        execApi(ApiType.VERSIONUPDATA, params);
    }

    //执行下载
    public void DownApk() {
        RequestParams params = new RequestParams();
        // The URL is downFile plus loadUrl; VersionUtil.initSoundData() is the second argument and
        // "ytx.apk" the file name, with DOWNAPK set to the DOWNFILE method and progress sent to
        // progressListener.
        execDownFileApi(ApiType.downFile + loadUrl, VersionUtil.initSoundData(), "ytx.apk", ApiType.DOWNAPK.setMethod(ApiType.RequestMethod.DOWNFILE), params, progressListener);
    }


    //创建通知栏
    public void creatNotification() {
        // Builder and manager are set before initListener and DownApk, because the progress
        // callback uses both.
        builder = new NotificationCompat.Builder(this).
                setSmallIcon(R.mipmap.logo).
                setContentTitle("正在下载");
        builder.setAutoCancel(true); //会自动取消
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        initListener();
        DownApk();
    }

    private void loginOut() {
        RequestParams params = new RequestParams();
        execApi(ApiType.LOGINOUT, params);
    }

    private void initListener() {
        progressListener = new ProgressListener() {
            // Byte count at the last notification update; zero forces an update on the first
            // callback.
            long lastbytes = 0;

            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                if (!done) {
                    // Updates are throttled to steps of over 1%: with contentLength 5,000,000, div
                    // is 50,000, so a callback at 120,000 after an update at 60,000 refreshes the
                    // notification.
                    long div = (long) (contentLength * 0.01f);
                    if (lastbytes == 0 || currentBytes - lastbytes > div) {
                        lastbytes = currentBytes;
                        // Multiplying before dividing keeps integer precision: 120,000 × 100 /
                        // 5,000,000 gives 2.
                        int progress = (int) ((currentBytes * 100) / contentLength);
                        builder.setProgress(100, progress, false);
                        builder.setContentText("下载" + progress + "%");
                        // Notification id 0 is used for every update and for the cancel below.
                        manager.notify(0, builder.build());
                    }

                } else {
                    builder.setProgress(100, 100, false);
                    builder.setContentText("下载100%");
                    // When done, the progress notification is removed and the install is started.
                    manager.cancel(0);
                    VersionUtil.installAPK(mContext);
                }

            }
        };
    }
}
