/*
 * Builds the profile tab. The header shows the avatar, nickname, role line and order-count badges,
 * filled from a GETUSERINFO response. Below it is a grid of nine menu entries whose badges come
 * from preferences and the host MainActivity. onResume requests user info, registers for RedEvent
 * and recomputes the badges, and onPause unregisters. Tapping the avatar checks permissions and
 * opens a bottom sheet; the camera or gallery result returns through onActivityResult,
 * LGImgCompressor compresses it, onCompressEnd uploads it, and a successful UPDATEUSERINFO reply
 * shows the new file in the avatar, with imageFile, picturePath and file carrying state between
 * these callbacks.
 */
package com.beldaria.com.yistudent.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.AboutUsActivity;
import com.beldaria.com.yistudent.activity.FeedbackActivity;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.activity.MyActivityActivity;
import com.beldaria.com.yistudent.activity.MyApproveActivity;
import com.beldaria.com.yistudent.activity.MyIndentActivity;
import com.beldaria.com.yistudent.activity.SettingActivity;
import com.beldaria.com.yistudent.activity.UserDataActivity;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.MyUserData;
import com.beldaria.com.yistudent.me.activity.CouponActivity;
import com.beldaria.com.yistudent.me.activity.MyCVActivity;
import com.beldaria.com.yistudent.me.activity.MyMessageActivity;
import com.beldaria.com.yistudent.me.activity.MyWifiActivity;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.me.entity.MyFragmentEntity;
import com.beldaria.com.yistudent.me.entity.RedEvent;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.LGImgCompressor;
import com.beldaria.com.yistudent.utils.PreferenceUtil;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own compression listener and grid item listener, so onCompressEnd and onItemClick
 * below are called back on this instance.
 */
public class MyFragment extends BaseFragment implements LGImgCompressor.CompressListener, AdapterView.OnItemClickListener {


    /**
     * Buttons of the avatar bottom sheet; they are assigned only when show() runs.
     */
    private Button paizhao, xuanze, cancle;
    /**
     * Created by show(); each of the sheet's button cases in onClick dismisses it, so those cases
     * only occur after show() has run.
     */
    private Dialog dialog;
    private View inflate;
    private TextView my_name, my_id, wifi_num, daifukuan_num,
            daishouhuo_num;
    private RelativeLayout my_myIndent;
    /**
     * Request code shared by the camera capture intent and the permission requests;
     * onActivityResult only treats it as a capture result when resultCode is RESULT_OK.
     */
    private static final int CAMERA_REQESTCODE = 100;
    private MyGridView gridView;


    // 图片压缩工具，压缩头像
    private LGImgCompressor lgImgCompressor;
    /**
     * Compressed avatar file. onCompressEnd sets it before the upload, and it is read again when
     * the upload succeeds to show the new image.
     */
    private File file;

    private MyRoundImageView touxiang_img;
    private MyUserData myUserData;
    /**
     * Role digit string; read from UserManager first and replaced by each successful GETUSERINFO
     * response.
     */
    private String roleInfo;
    private ImageView iv_my_user_isv;

    /**
     * Grid entries in a fixed order. showRedIcon addresses them by index (0, 1, 3, 5), so
     * reordering getList changes which entry each badge value lands on.
     */
    private ArrayList<MyFragmentEntity> datas = getList();
    private boolean isMyRedDot;

    /**
     * Null until initView runs, which is why showRedIcon checks it before notifying.
     */
    private MyAdapter adapter = null;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Reads the roles cached by the last user info response before any view exists.
        roleInfo = UserManager.getRoleInfo();
        initListener();
    }

    @Override
    public void initView(View view) {
        gridView = (MyGridView) view.findViewById(R.id.my_gridView);

        touxiang_img = (MyRoundImageView) view.findViewById(R.id.my_user_img);
        my_myIndent = (RelativeLayout) view.findViewById(R.id.my_myIndent);
        my_name = (TextView) view.findViewById(R.id.my_user_name);
        my_id = (TextView) view.findViewById(R.id.my_user_id);

        iv_my_user_isv = (ImageView) view.findViewById(R.id.iv_my_user_isv);


        daifukuan_num = (TextView) view.findViewById(R.id.myfragment_daifukuan_text);
        daishouhuo_num = (TextView) view.findViewById(R.id.myfragment_daishouhuo_text);
        //我的订单点击
        setViewClick(R.id.rl_my_order_complete);
        setViewClick(R.id.rl_my_order_no_pay);
        setViewClick(R.id.rl_my_order_no_receipt);
        setViewClick(R.id.iv_arrow);


        // The grid is built from datas, the same list showRedIcon edits before calling
        // notifyDataSetChanged.
        adapter = new MyAdapter(datas, getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // A transparent selector hides the default pressed highlight on grid cells.
        gridView.setSelector(new ColorDrawable(0));
    }

    @Override
    public void dealLogicAfterInitView() {
        // Avatar and order-row taps go to onClick below; the order sub-rows were wired with
        // setViewClick in initView.
        touxiang_img.setOnClickListener(this);
        my_myIndent.setOnClickListener(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The request answers later in onResponseSuccess. Registering lets RedEvent posts refresh
        // the badges while resumed, and showRedIcon redraws at once from stored values.
        getUserInfo();
        EventBus.getDefault().register(this);
        showRedIcon();
    }

    private void showRedIcon() {
        // Defaults to true, so the WiFi entry shows a dot until the WiFi item is tapped and false
        // is stored.
        isMyRedDot = PreferenceUtil.getInstance().getBool("isMyRedDot", true);
        if (isMyRedDot) {
            // MyAdapter draws a negative count as a badge reading 1 and hides the badge for zero.
            datas.get(0).messageCount = -1;
        } else {
            datas.get(0).messageCount = 0;
        }

        // The coupon, message and certification badges are only recalculated when the host is
        // MainActivity; otherwise they keep their previous values.
        if (getActivity()!=null&&getActivity() instanceof MainActivity){
            MainActivity activity = (MainActivity) getActivity();
            //优惠券
            int number = activity.getCouponNumber();
            // A positive coupon count shows as a number; for example, 5 coupons shows 5 followed
            // by a unit character, because entry 3 has id 3.
            datas.get(3).messageCount = number;

            //消息中心
            boolean message = activity.redDotEntity.notic_2 > 0;
            if (message) {
                datas.get(5).messageCount = -1;
            } else {
                datas.get(5).messageCount = 0;
            }

            //我的认证
            int renzheng = activity.redDotEntity.notic_10;
            if (renzheng > 0) {
                datas.get(1).messageCount = -1;
            } else {
                datas.get(1).messageCount = 0;
            }
        }


        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so the subscription exists only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(RedEvent event) {
        // Skips the refresh when the fragment is not visible; the next onResume recomputes the
        // badges anyway.
        if (isVisible()) {
            showRedIcon();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera check opens and releases the camera once. The sheet is dismissed whether
            // or not the capture starts.
            case R.id.touxiang_paizhao://拍照
                if (cameraIsCanUse()) {
                    takePictureFormCamera();
                } else {
                    showToast("请设置拍照权限");
                }

                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze://选择
                // Request code 0 marks the gallery pick result that onActivityResult handles.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 0);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
            case R.id.my_user_img://头像
                // 用户点击照片数量
                StatisticsUtils.onEvent(getContext(), "CLICK_MY_HEAD");
                // The sheet appears only when camera and both storage permissions are already
                // granted; otherwise the permissions are requested and this tap shows nothing.
                autoObtainCameraPermission();
                break;
            case R.id.iv_arrow://我的个人资料
                StatisticsUtils.onEvent(getContext(), "CLICK_MY_PROFILES");
                Intent it = new Intent(getContext(), UserDataActivity.class);
                startActivity(it);
                break;
            case R.id.my_myIndent://我的订单
                it = new Intent(getActivity(), MyIndentActivity.class);
                startActivity(it);
                break;

            case R.id.rl_my_order_no_pay://待付款
                it = new Intent(getActivity(), MyIndentActivity.class);
                it.putExtra("orderStatus", 2);//待付款为2
                startActivity(it);
                break;
            case R.id.rl_my_order_no_receipt://待收货
                it = new Intent(getActivity(), MyIndentActivity.class);
                it.putExtra("orderStatus", 3);//待收货为3
                startActivity(it);
                break;
            case R.id.rl_my_order_complete://已完成
                it = new Intent(getActivity(), MyIndentActivity.class);
                it.putExtra("orderStatus", 4);
                startActivity(it);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Responses are told apart by ApiType, and code "1000" is treated as success for both
        // requests.
        if (req.getApi().equals(ApiType.GETUSERINFO)) {
            if (req.getData().getCode().equals("1000")) {
                myUserData = (MyUserData) req.getData();
                // A zero count hides the badge instead of showing 0.
                if (myUserData.getData().getPaymentNum() == 0) {
                    daifukuan_num.setVisibility(View.GONE);
                } else {
                    daifukuan_num.setVisibility(View.VISIBLE);
                    daifukuan_num.setText(myUserData.getData().getPaymentNum() + "");
                }

                if (myUserData.getData().getDeliveryNum() == 0) {
                    daishouhuo_num.setVisibility(View.GONE);
                } else {
                    daishouhuo_num.setVisibility(View.VISIBLE);
                    daishouhuo_num.setText(myUserData.getData().getDeliveryNum() + "");
                }


                // The avatar URL is ApiType.image with the returned picture path appended.
                ImageLoader.loadImage(getActivity(), ApiType.image + myUserData.getData().getUser_pics(), touxiang_img, true);
                my_name.setText(myUserData.getData().getUser_nickname());
                roleInfo = myUserData.getData().getRoleInfo();
                // Cached so the next dealLogicBeforeInitView starts from the latest roles.
                UserManager.saveRoleInfo(roleInfo);
                if (!TextUtils.isEmpty(roleInfo)) {
                    // Each contained digit adds a slash and a label, and the first slash is
                    // removed afterwards. For example, roles "13" append "/" plus the label for 1,
                    // then "/" plus the label for 3, and replaceFirst leaves one slash between the
                    // two labels. Digit 2 adds no text and only shows the verified icon, so roles
                    // "2" leave just the prefix.
                    StringBuilder userId = new StringBuilder("身份:");
                    if (roleInfo.contains("1")) {
                        userId.append("/学生");
                    }
                    if (roleInfo.contains("2")) {
                        //身份认证
                        iv_my_user_isv.setVisibility(View.VISIBLE);
                    }
                    if (roleInfo.contains("3")) {
                        userId.append("/老师");
                    }
                    if (roleInfo.contains("4")) {
                        userId.append("/商户");
                    }
                    if (roleInfo.contains("5")) {
                        userId.append("/配送员");
                    }
                    String userIdStr = userId.toString();
                    if (userIdStr.contains("/")) {
                        userIdStr = userIdStr.replaceFirst("/", "");
                    }
                    my_id.setText(userIdStr);
                } else {
                    my_id.setText("身份: 未认证");
                }
            } else {
                showToast("获取个人信息失败");
            }
        } else if (req.getApi().equals(ApiType.UPDATEUSERINFO)) {
            if (req.getData().getCode().equals("1000")) {
                showToast("修改成功");
                // Shows the local compressed file set in onCompressEnd instead of reloading the
                // avatar from the server.
                ImageLoader.loadImage(getActivity(), file, touxiang_img);
            } else {
                showToast(req.getData().getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compressor is fetched and bound to this fragment on every result, so the handler
        // below can use it after a gallery pick.
        lgImgCompressor = LGImgCompressor.getInstance(getActivity()).withListener(this);
        // imageFile is null if takePictureFormCamera could not create the temp file; otherwise the
        // camera wrote into that file through EXTRA_OUTPUT.
        if (requestCode == CAMERA_REQESTCODE && resultCode == Activity.RESULT_OK && imageFile != null) {
            //头像压缩
            lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
        }

        // Gallery results are handled whenever data is present, without checking resultCode.
        if (requestCode == 0 && data != null) {
            selectedImage = data.getData();
            picturePath = Util.getPicturePath(getActivity(), selectedImage);
            // Below API 16, or when the resolved path is empty, the pick is dropped.
            if (Build.VERSION.SDK_INT >= 16 && !TextUtils.isEmpty(picturePath)) {
                // The thread only sends an empty message; the handler, created on the fragment's
                // thread, then starts compression there.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Message msg = new Message();
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        }
    }

    @Override
    public void onCompressStart() {
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Any status other than 1 is taken as having an output path, which is uploaded and kept in
        // file for the success callback.
        if (compressResult.getStatus() != 1) {
            file = new File(compressResult.getOutPath());
            upFile(file);
        }

    }

    public void show() {
        // Builds a new dialog on every call; its three buttons route to onClick cases that dismiss
        // it.
        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_touxiang, null);
        paizhao = (Button) inflate.findViewById(R.id.touxiang_paizhao);
        xuanze = (Button) inflate.findViewById(R.id.touxiang_xuanze);
        cancle = (Button) inflate.findViewById(R.id.touxiang_cancle);
        paizhao.setOnClickListener(this);
        xuanze.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Pins the sheet to the bottom of the screen, offset 20 pixels vertically from that edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }


    // 用于存放拍摄图片前文件的路径
    private File imageFile = null;


    /**
     * Resolved file path of the last gallery pick, read by the handler when it compresses.
     */
    private String picturePath = "";
    /**
     * Content URI returned by the gallery pick, used to resolve picturePath.
     */
    private Uri selectedImage = null;

    /**
     * Requests storage write under CAMERA_REQESTCODE if it is missing; otherwise starts the
     * capture at once.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_REQESTCODE);
        } else {
            takePictureFormCamera();
        }
    }

    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            show();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQESTCODE);
        }
    }

    private void takePictureFormCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The temp file name starts with a 14-digit local timestamp and an underscore;
        // createTempFile adds its own random part and the .jpg suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = timeStamp + "_";
        // Uses the shared public Pictures directory. If the file cannot be created the method
        // returns without launching the camera, leaving imageFile null.
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        imageFile = null;
        try {
            imageFile = File.createTempFile(fileName, ".jpg", fileDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile == null) {
            return;
        }

        // The camera writes the full image into imageFile, so onActivityResult reads the photo
        // from that file rather than from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

        startActivityForResult(intent, CAMERA_REQESTCODE);
    }

    /**
     * 判断Camera是否能使用
     */
    public boolean cameraIsCanUse() {
        // Returns true only if Camera.open and a get/set parameter round trip succeed.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // Release runs whenever open returned a camera, even after a failed parameter step; a
        // failing release still returns the earlier result.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * Created without a Looper, so it handles messages on the thread that built the fragment;
     * handleMessage ignores the message content.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //拿到uri   压缩Url
            lgImgCompressor.starCompress(picturePath, 600, 800, 100);
        }
    };


    private ProgressListener progressListener;

    /**
     * Runs from dealLogicBeforeInitView, so upFile has a listener to pass.
     */
    private void initListener() {
        progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        };
    }

    // 上传图片
    private void upFile(File file) {
        RequestParams params = new RequestParams();
        // Sends the token together with the compressed file under user_pics; the reply comes back
        // as UPDATEUSERINFO.
        params.add("token", getToken());
        params.add("user_pics", file);


        // Asks for the file-upload method on UPDATEUSERINFO; the ApiType returned by setMethod is
        // the one executed.
        ApiType api = ApiType.UPDATEUSERINFO.setMethod(ApiType.RequestMethod.FILE);

        execUpFileApi(api, progressListener, params);
    }

    private void getUserInfo() {
        RequestParams params = new RequestParams();

        // Sends no extra parameters; the reply is handled in the GETUSERINFO branch of
        // onResponseSuccess.
        execApi(ApiType.GETUSERINFO, params);
    }

    private ArrayList<MyFragmentEntity> getList() {
        // Ids match list positions 0 through 8. MyAdapter styles badges by id and onItemClick
        // dispatches by title, so both must stay in step with this list.
        ArrayList<MyFragmentEntity> entities = new ArrayList<>();
        MyFragmentEntity entity = new MyFragmentEntity(0, "我的WiFi", R.drawable.me_wifi);
        entities.add(entity);
        MyFragmentEntity entity1 = new MyFragmentEntity(1, "我的认证", R.drawable.me_certification);
        entities.add(entity1);
        MyFragmentEntity entity2 = new MyFragmentEntity(2, "我的活动", R.drawable.issue_sport_text);
        entities.add(entity2);
        MyFragmentEntity entity3 = new MyFragmentEntity(3, "我的优惠券", R.drawable.icon_coupon);
        entities.add(entity3);
        MyFragmentEntity entity4 = new MyFragmentEntity(4, "我的简历", R.drawable.icon_my_resume);
        entities.add(entity4);
        MyFragmentEntity entity5 = new MyFragmentEntity(5, "我的消息", R.drawable.icon_mymessage);
        entities.add(entity5);
        MyFragmentEntity entity6 = new MyFragmentEntity(6, "意见反馈", R.drawable.me_help);
        entities.add(entity6);
        MyFragmentEntity entity7 = new MyFragmentEntity(7, "关于我们", R.drawable.icon_aboutme);
        entities.add(entity7);
        MyFragmentEntity entity8 = new MyFragmentEntity(8, "设置", R.drawable.icon_setting);
        entities.add(entity8);

        return entities;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the title string, so a title changed in getList but not here makes that
        // tap do nothing.
        MyFragmentEntity entity = (MyFragmentEntity) parent.getItemAtPosition(position);
        Intent intent = null;
        if ("我的WiFi".equals(entity.title)) {
            //点击我的WIFI后去掉小红点
            StatisticsUtils.onEvent(getContext(), "CLICK_MY_WIFI");
            intent = new Intent(getContext(), MyWifiActivity.class);
            // Stores false so the next showRedIcon clears the WiFi dot.
            PreferenceUtil.getInstance().putBool("isMyRedDot", false);
        } else if ("我的认证".equals(entity.title)) {
            StatisticsUtils.onEvent(getContext(), "CLICK_MY_VALIDATE");
            intent = new Intent(getContext(), MyApproveActivity.class);
        } else if ("我的活动".equals(entity.title)) {
            StatisticsUtils.onEvent(getContext(), "CLICK_MY_ACTIVITY");
            intent = new Intent(getContext(), MyActivityActivity.class);
        } else if ("我的优惠券".equals(entity.title)) {
            // The coupon screen starts itself, leaving intent null so nothing else is started.
            CouponActivity.startCouponActivity4My(getContext());
        } else if ("我的简历".equals(entity.title)) {
            intent = new Intent(getContext(), MyCVActivity.class);
        } else if ("我的消息".equals(entity.title)) {
            intent = new Intent(getContext(), MyMessageActivity.class);
        } else if ("意见反馈".equals(entity.title)) {
            StatisticsUtils.onEvent(getContext(), "CLICK_FEEDBACK");
            intent = new Intent(getContext(), FeedbackActivity.class);
        } else if ("关于我们".equals(entity.title)) {
            intent = new Intent(getContext(), AboutUsActivity.class);
            intent.putExtra("id", 2);
        } else if ("设置".equals(entity.title)) {
            StatisticsUtils.onEvent(getContext(), "CLICK_MY_SETTING");
            intent = new Intent(getContext(), SettingActivity.class);

        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    private class MyAdapter extends AbsAdapter<MyFragmentEntity> {

        public MyAdapter(ArrayList<MyFragmentEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.my_item_layout;
        }

        @Override
        protected void setDate(View view, MyFragmentEntity myFragmentEntity, ViewHolder viewHolder, int position) {
            viewHolder.setIcon(view, R.id.iv_tab_icon, myFragmentEntity.resId);
            TextView textView = (TextView) viewHolder.findView(view, R.id.tv_tab_title);

            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText(myFragmentEntity.title);
            TextView number = (TextView) viewHolder.findView(view, R.id.tv_tab_number);

            // Entries 3 and 5 get wrap-content badges with their own backgrounds, and every other
            // entry gets a 16dp circle. Each branch sets both size and background, so nothing set
            // for one entry remains when another entry is drawn in the same view.
            if (myFragmentEntity.id==3){
                ViewGroup.LayoutParams params = number.getLayoutParams();
                params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                number.setLayoutParams(params);
                number.setBackgroundResource(R.drawable.wode_newbg);
            }else if (myFragmentEntity.id ==5){
                ViewGroup.LayoutParams params = number.getLayoutParams();
                params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                number.setLayoutParams(params);
                number.setBackgroundResource(R.drawable.wode_new);
            }else {
                ViewGroup.LayoutParams params = number.getLayoutParams();
                params.height= Util.dip2px(MyFragment.this.getContext(), 16.0F);
                params.width= Util.dip2px(MyFragment.this.getContext(), 16.0F);
                number.setLayoutParams(params);
                number.setBackgroundResource(R.drawable.bg_red_circle);
            }
            // Zero hides the badge, a positive count shows the number capped at +99, and a
            // negative value shows 1 as a marker. For example, 150 coupons on entry 3 shows +99
            // followed by the unit character.
            if (myFragmentEntity.messageCount == 0) {
                number.setVisibility(View.GONE);
            } else if (myFragmentEntity.messageCount > 0) {
                number.setVisibility(View.VISIBLE);
                if (myFragmentEntity.messageCount > 99) {
                    number.setText("+99");
                } else {
                    number.setText(String.valueOf(myFragmentEntity.messageCount));
                }
                if (myFragmentEntity.id==3){
                    number.append("张");
                }
            } else {
                number.setVisibility(View.VISIBLE);
                number.setText("1");
            }
        }
    }

}
