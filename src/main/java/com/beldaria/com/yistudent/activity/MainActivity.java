/*
 * Main tabbed screen: it builds four tabs, each hosting a fragment, and opens a matching screen
 * when started with a push message type. Each resume requests the coupon count, the red-dot flags
 * and the user role list. Replies arrive in onResponseSuccess, which stores role info, sets push
 * tags once, copies the red-dot flags into the shared redDotEntity, refreshes tab badges and posts
 * RedEvent over EventBus. The version check started in initView reaches the update popup through
 * mHandler. Confirming asks for storage permission, and success builds a notification and
 * downloads the APK; its progress listener updates that notification and installs the file when
 * done.
 */
package com.beldaria.com.yistudent.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.oa.OAMessageActivity;
import com.beldaria.com.yistudent.activity.oa.OAProgramListActivity;
import com.beldaria.com.yistudent.activity.oa.OATaskActivity;
import com.beldaria.com.yistudent.activity.oa.OAWorkLogActivity;
import com.beldaria.com.yistudent.bean.GetRedDot;
import com.beldaria.com.yistudent.bean.RedDotEntity;
import com.beldaria.com.yistudent.bean.Rolebean;
import com.beldaria.com.yistudent.bean.VersionUpataBean;
import com.beldaria.com.yistudent.company.fragment.CompanyFragment;
import com.beldaria.com.yistudent.fragment.MyFragment;
import com.beldaria.com.yistudent.fragment.SchoolFragment;
import com.beldaria.com.yistudent.jpush.TagAliasOperatorHelper;
import com.beldaria.com.yistudent.life.fragment.LifeFragment;
import com.beldaria.com.yistudent.me.activity.MyMessageActivity;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.me.entity.CouponCountEntity;
import com.beldaria.com.yistudent.me.entity.LoginOutEvent;
import com.beldaria.com.yistudent.me.entity.RedEvent;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.App;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.LogUtil;
import com.beldaria.com.yistudent.util.permission.PermissionFail;
import com.beldaria.com.yistudent.util.permission.PermissionGen;
import com.beldaria.com.yistudent.util.permission.PermissionSuccess;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.VersionUtil;
import com.beldaria.com.yistudent.view.android.FragmentTabHost;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    private FragmentTabHost tabHost;
    /**
     * Set by the first back press and cleared by handler message 0 three seconds later, so two
     * presses within that window quit.
     */
    private boolean isExit = false;
    private boolean isFirst = true;
    private PopupWindow mPopupWindow;
    private View mPopuView;
    /**
     * Taken from the version reply; "1" makes the popup's cancel button quit the app instead of
     * just closing the popup.
     */
    private String isupdate;
    /**
     * builder and manager are created in creatNotification before the download starts, because the
     * progress listener writes to both.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    /**
     * Relative download path from the version reply; DownApk appends it to ApiType.downFile.
     */
    private String loadUrl;
    private Rolebean rolebean;
    private ProgressListener progressListener;
    private String roleInfo;
    /**
     * Guards setJPushTags so tags are sent at most once per activity instance, even though the
     * role list is fetched on every resume.
     */
    private boolean hasSetTags = false;
    /**
     * Filled by the coupon-count reply and read by others through getCouponNumber after RedEvent
     * is posted.
     */
    private int couponNumber = 0;
    private boolean isMyRedDot;
    /**
     * Public and never reassigned: replies are copied into this same object, so anything holding
     * the reference sees new flags.
     */
    public RedDotEntity redDotEntity = new RedDotEntity();
    /**
     * The "我的" badge is captured inside getTabView; the school badge is captured in initView from
     * the school tab view.
     */
    private TextView iv_main_my_red_dot, iv_main_school_red_dot;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
        // Crash reports are tagged with the user only when a mobile number is stored.
        if (!TextUtils.isEmpty(UserManager.getMobile())) {
            CrashReport.setUserId(UserManager.getMobile());
        }
    }

    private void startSchema() {
        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            if (data.getHost().equals("school")) {
            }
        }
    }

    /**
     * Sends no parameters; the reply is handled under GET_RED_DOT_LIST in onResponseSuccess.
     */
    private void getRedDot() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GET_RED_DOT_LIST, params);
    }

    @Override
    public void initView() {
        // Registration is needed for the LoginOutEvent subscriber and is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        tabHost = (FragmentTabHost) findView(R.id.tabhost);
        // setup must run before any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        // The view is kept in a local so its badge can be taken before it is handed to the tab
        // spec.
        View schoolTab = getTabView("校园", R.drawable.bgschool);
        iv_main_school_red_dot = (TextView) schoolTab.findViewById(R.id.tv_tab_number);
        // Tabs are added in order school, company, life, my, giving child indexes 0 to 3;
        // showRedIcon relies on indexes 0 and 1.
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(schoolTab), SchoolFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator(getTabView("校企", R.drawable.bgcompany)), CompanyFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("3").setIndicator(getTabView("生活", R.drawable.bglife)), LifeFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("6").setIndicator(getTabView("我的", R.drawable.bgmy)), MyFragment.class, null);

        // Open the screen matching the push message type
        int messageType = getIntent().getIntExtra("messageType", -1);
        // With no extra the default -1 matches no case, so the user stays on the tabs. For
        // example, 22 opens OfficeActivity on top of this screen.
        switch (messageType) {
            case 3:
                startActivity(new Intent(MainActivity.this, MyMessageActivity.class));
                break;
            case 20:
                startActivity(new Intent(MainActivity.this, OAProgramListActivity.class));//日程
                break;
            case 21:
                startActivity(new Intent(MainActivity.this, OATaskActivity.class));//任务
                break;
            case 22:
                startActivity(new Intent(MainActivity.this,OfficeActivity.class));
                break;
            case 23:
                startActivity(new Intent(MainActivity.this, OAWorkLogActivity.class));//工作日志
                break;
            case 24:
                startActivity(new Intent(MainActivity.this, OAMessageActivity.class));//消息
                break;
        }
        // Started once per creation, not on resume, so the update prompt is not repeated on every
        // return to this screen.
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        checkVersionUpdata();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionGen call the methods annotated with request code 102 below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            // Confirm button of the update popup: the download needs storage write permission
            // first.
            case R.id.tv_delete_address_confirm:
                PermissionGen.needPermission(MainActivity.this,
                        102,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                );
                break;
            case R.id.tv_delete_address_cancel:
                // A forced update, marked by "1", leaves the app when cancelled. Any other value
                // only closes the popup.
                if (isupdate.equals("1")) {
                    quitApp();
                } else {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                        mPopupWindow = null;
                    }
                }
                break;
        }
    }


    /**
     * The popup is closed before the download begins, and the download progress then shows in the
     * notification.
     */
    @PermissionSuccess(requestCode = 102)
    public void permissionSuccess() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        creatNotification();
    }

    @PermissionFail(requestCode = 102)
    public void permissionFail() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        toast("请打开文件权限");
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests are asynchronous, so the showRedIcon call below uses flags from the
        // previous red-dot reply. The reply handler refreshes the badges again.
        execApi(ApiType.GET_COUPON_NUMBER, new RequestParams());
        getRedDot();
        getUserRoleListInfo();
        showRedIcon();
    }

    /**
     * Child 0 is the school tab, and its badge (held in myDot) follows isShowHomeRedDot. Child 1
     * is the company tab. The "我的" badge comes from the field set in getTabView.
     */
    public void showRedIcon() {
        TextView myDot = (TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_tab_number);
        TextView companyDot = (TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tv_tab_number);
        if (redDotEntity.isShowHomeRedDot()) {
            myDot.setVisibility(View.VISIBLE);
        } else {
            myDot.setVisibility(View.GONE);
        }

        if (redDotEntity.isShowCompanyRedDot()) {
            companyDot.setVisibility(View.VISIBLE);
        } else {
            companyDot.setVisibility(View.GONE);
        }

        if (redDotEntity.isShowMyRedDot()) {
            iv_main_my_red_dot.setVisibility(View.VISIBLE);
        } else {
            iv_main_my_red_dot.setVisibility(View.GONE);
        }
    }


    private void setJPushTags(Rolebean.DataBean data) {
        // An empty or missing role list returns without setting hasSetTags, so a later resume
        // tries again.
        if (hasSetTags) {
            return;
        }
        if (data == null || data.roleArr == null || data.roleArr.size() == 0) {
            return;
        }
        // The set drops repeated role names before they are sent as tags.
        Set<String> set = new HashSet<>();
        for (String item : data.roleArr) {
            set.add(item);
            LogUtil.i("jpushtag", item);
        }
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.isAliasAction = false;
        tagAliasBean.tags = set;
        tagAliasBean.action = 2;
        // Action 2 and sequence 2001 are passed through unchanged to the helper.
        TagAliasOperatorHelper.getInstance().handleAction(this, 2001, tagAliasBean);
        hasSetTags = true;
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Each reply is routed by its ApiType.
        if (req.getApi().equals(ApiType.GETUSERROLELISTINFO)) {
            rolebean = (Rolebean) req.getData();
            // Role data is stored in UserManager so other screens can read it without another
            // request.
            UserManager.setRoleInfo(rolebean.getData());
            UserManager.saveIs_tissue(rolebean.getData().is_tissue);
            setJPushTags(rolebean.getData());
        } else if (req.getApi().equals(ApiType.VERSIONUPDATA)) {
            VersionUpataBean result = (VersionUpataBean) req.getData();
            VersionUpataBean.DataBean data = result.getData();
            String onLineVersionCoed = data.getVersion_id();
            if (!TextUtils.isEmpty(onLineVersionCoed)) {
                // Compares as strings against the local version code. For example, server "42" and
                // local 41 give "42" vs "41", so a prompt appears if version_isshow is 1. Any
                // mismatch triggers it, not only a higher server version.
                if (!onLineVersionCoed.equals("" + VersionUtil.getVersionCode(mContext))) {
                    if (data.getVersion_isshow() == 1) {
                        isupdate = data.getIsupdate();
                        loadUrl = data.getVersion_downurl();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = data;
                        // The popup is built through mHandler message 2, which carries the whole
                        // DataBean for its text.
                        mHandler.sendMessage(message);
                    }
                }
            }
        } else if (req.getApi().equals(ApiType.GET_COUPON_NUMBER)) {
            CouponCountEntity entity = (CouponCountEntity) req.getData();
            couponNumber = entity.data;
            // RedEvent tells subscribers to re-read state such as getCouponNumber.
            EventBus.getDefault().post(new RedEvent());
        } else if (req.getApi().equals(ApiType.GET_RED_DOT_LIST)) {
            GetRedDot get = (GetRedDot) req.getData();
            RedDotEntity entity = get.getData();
            // The reply is copied into the existing object rather than replacing it, keeping every
            // holder's reference valid.
            copy(redDotEntity, entity);
            showRedIcon();
            EventBus.getDefault().post(new RedEvent());
        }
    }

    /**
     * Only the eleven notic fields are copied; any other field of the target keeps its value.
     */
    private void copy(RedDotEntity target, RedDotEntity source) {
        target.notic_1 = source.notic_1;
        target.notic_2 = source.notic_2;
        target.notic_3 = source.notic_3;
        target.notic_4 = source.notic_4;
        target.notic_5 = source.notic_5;
        target.notic_6 = source.notic_6;
        target.notic_7 = source.notic_7;
        target.notic_8 = source.notic_8;
        target.notic_9 = source.notic_9;
        target.notic_10 = source.notic_10;
        target.notic_11 = source.notic_11;
    }

    /**
     * Darkens the screen and shows a reused dialog layout with both buttons routed to OnViewClick.
     * When a popup is already open, this call closes it and shows nothing.
     */
    private void createVersionUpdataPopupwindow(String data, String versionName) {
        showScreenDark();
        mPopuView = View.inflate(mContext, R.layout.popupview_delete_address_layout, null);
        TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
        TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
        TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(MainActivity.this);
        cancel.setOnClickListener(MainActivity.this);
        confirm.setText("更新");
        tv_delete_title.setText("有新版本：" + versionName);
        tv_delete_remind.setText(data);
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView, R.layout.activity_main, getApplicationContext(), MainActivity.this);
            // Clearing the field and restoring brightness here covers every dismissal path,
            // matching the earlier showScreenDark.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow = null;
                    MainActivity.this.showScreenLight();
                }
            });
        }
    }

    @Subscribe
    public void onMessageEvent(LoginOutEvent event) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Message 0 ends the back-press window; message 2 shows the update popup with the version text
     * and name.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isExit = false;
                    break;
                case 2:
                    VersionUpataBean.DataBean data = (VersionUpataBean.DataBean) msg.obj;
                    createVersionUpdataPopupwindow(data.getVersion_content(), data.getVersion_name());
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
            if (!isExit) {
                isExit = true;
                ShowToast("再按一次退出程序");
                // After 3000 ms, message 0 resets isExit, so a second press later counts as a
                // first press again. Returning false leaves the key unconsumed.
                mHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                App.getApp().quit();
            }
        }
        return false;
    }

    /**
     * Inflates one tab with title and icon. For the "我的" title it also stores that tab's badge
     * view.
     */
    private View getTabView(String TabTitle, int resid) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_layout, null);
        if (TabTitle.equals("我的")) {
            iv_main_my_red_dot = (TextView) view.findViewById(R.id.tv_tab_number);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
        tv.setText(TabTitle);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_tab_icon);
        imageView.setImageResource(resid);
        return view;
    }

    /**
     * Read once when the activity object is constructed.
     */
    int currentVersion = Build.VERSION.SDK_INT;

    private void quitApp() {
        // Above API ECLAIR_MR1 it sends the user to the home screen and ends the process. On older
        // releases it uses restartPackage.
        if (currentVersion > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            System.exit(0);
        } else {// android2.1
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        }
    }

    private void getUserRoleListInfo() {
        // Sent on every resume; the reply also drives the one-time push tag setup.
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("user_type", "android")
                .add("version_name", VersionUtil.getVersionName(this));
        execApi(ApiType.GETUSERROLELISTINFO, params);
    }

    /**
     * The reply is handled under VERSIONUPDATA in onResponseSuccess.
     */
    private void checkVersionUpdata() {
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("type", "1")
                .add("token", getToken())
                .add("version_id", VersionUtil.getVersionCode(this) + "");
        execApi(ApiType.VERSIONUPDATA, params);
    }

    /**
     * Downloads ApiType.downFile plus loadUrl to a file named "ytx.apk" in the location from
     * VersionUtil.initSoundData. It relies on progressListener already being set.
     */
    public void DownApk() {
        RequestParams params = new RequestParams();
        execDownFileApi(ApiType.downFile + loadUrl,
                VersionUtil.initSoundData(),
                "ytx.apk",
                ApiType.DOWNAPK.setMethod(ApiType.RequestMethod.DOWNFILE),
                params,
                progressListener);
    }

    public void creatNotification() {
        builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle("正在下载");
        builder.setAutoCancel(true);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The listener must exist before DownApk, which passes it to the download call.
        initListener();
        DownApk();
    }

    private void initListener() {
        progressListener = new ProgressListener() {
            // Bytes received at the last notification update; it starts at 0, so the first
            // callback always updates.
            long lastbytes = 0;

            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                if (!done) {
                    // Only refresh the notification after at least 1% more has been downloaded
                    float lastsize = contentLength * 0.01F;
                    long div = (long) lastsize;
                    if (lastbytes == 0 || currentBytes - lastbytes > div) {
                        lastbytes = currentBytes;
                        int position = (int) (currentBytes * 100 / contentLength);
                        builder.setProgress(100, position, false);
                        builder.setContentText("下载" + position + "%");
                        manager.notify(0, builder.build());
                    }
                } else {
                    builder.setProgress(100, 100, false);
                    builder.setContentText("下载100%");
                    // On completion the progress notification is removed and installation of the
                    // downloaded APK begins.
                    manager.cancel(0);
                    VersionUtil.installAPK(mContext);
                }
            }
        };
    }

    /**
     * Holds the last coupon count received, or 0 before any reply arrives.
     */
    public int getCouponNumber() {
        return couponNumber;
    }
}
