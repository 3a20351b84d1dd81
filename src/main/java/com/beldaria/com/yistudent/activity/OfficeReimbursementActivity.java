/*
 * Runs the expense reimbursement form, which collects a description, an amount, a cost date, a
 * category and at least one photo, then uploads them. On start it sends two asynchronous requests,
 * and onResponseSuccess uses the answers to fill the approver grid and build the category popup.
 * Photos are taken with the camera and compressed through LGImgCompressor, or picked through
 * AlbumActivity, and are kept in the static list on Bimp that backs the image grid, up to nine
 * entries. Clicks from the form, the photo dialog and both popups all go through OnViewClick.
 * submit checks the fields and uploads them with every selected file, and a success reply closes
 * the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApproverAdapter;
import com.beldaria.com.yistudent.adapter.PictureAdapter;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.bean.OfficeApprovalPeopleBean;
import com.beldaria.com.yistudent.bean.ReimbursementCategoryBean;
import com.beldaria.com.yistudent.progress.body.ProgressRequestBody;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.CameraUtil;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.utils.LGImgCompressor;
import com.beldaria.com.yistudent.utils.OfficeUtils;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.view.Bimp;
import com.beldaria.com.yistudent.view.BitmapUtils;
import com.beldaria.com.yistudent.view.NoScrollGridView;
import com.beldaria.com.yistudent.view.OfficePopWindow;
import com.beldaria.com.yistudent.wheelview.DateViewUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;

/**
 * 报销管理
 */
public class OfficeReimbursementActivity extends BaseActivity implements LGImgCompressor.CompressListener {
    private TextView title_content,tv_type, tv_reimbursement_create_time;
    private EditText et_name, et_money;
    private GridView gv_gridview;
    private NoScrollGridView nsg_office_reimbursement_images;
    private OfficeApproverAdapter officeApprovalNoAdapter;
    private PopupWindow reimbursementTypePopWindow;
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Serves as the request code for both the permission request and the camera capture;
     * onActivityResult handles it only as the capture result.
     */
    private static final int CAMERA_REQESTCODE = 100;
    private ScrollView sv_root;
    private Dialog dialog;
    private Button paizhao;
    private Button xuanze;
    private Button cancle;
    private View inflate;
    /**
     * Set to the temp file the camera writes into, then replaced by the compressor's output file
     * in onCompressEnd.
     */
    private File imageFile;
    private String filepath;
    private PictureAdapter imageAdapter;
    private PopupWindow mPopupWindow;//时间选择框
    /**
     * Stays null until the time popup's confirm button is tapped, so submit refuses the form until
     * a time has been chosen.
     */
    private String createTime;//选择的费用产生时间
    /**
     * Filled only by the category confirm button; submit requires it to be non-empty but sends the
     * id read again from the OfficePopWindow singleton.
     */
    private String categoryid;//类别id

    /**
     * The same list instance is handed to each new approver adapter; every approver response
     * clears it and refills it.
     */
    private List<OfficeApprovalPeopleBean.DataBean> strings = new ArrayList<>();
    private LGImgCompressor lgImgCompressor;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_reimbursement);

    }

    @Override
    public void initView() {
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("报销申请");
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        sv_root = (ScrollView) findViewById(R.id.sv_root);

        et_name = (EditText) findViewById(R.id.et_name);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_reimbursement_create_time = (TextView) findViewById(R.id.tv_reimbursement_create_time);
        // Shows a warning once the description reaches 20 characters; it does not cut the text.
        et_name.addTextChangedListener(new EditChangedListener());
        // Starts from the OfficePopWindow singleton's popup; creatTimePopupwindow later replaces
        // it with a freshly built one.
        mPopupWindow = OfficePopWindow.getInstance().getPopWindow(this, this);
        nsg_office_reimbursement_images = (NoScrollGridView) findViewById(R.id.nsg_office_reimbursement_images);
        // A transparent selector removes the default pressed highlight from the image cells.
        nsg_office_reimbursement_images.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new PictureAdapter(this);
        nsg_office_reimbursement_images.setAdapter(imageAdapter);
        nsg_office_reimbursement_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the number of selected images is the cell after the last
                // one. With 2 images, position 2 starts the permission check and picker, while
                // positions 0 and 1 open GalleryActivity.
                if (position == Bimp.getTempSelectBitmap().size()) {

                    //动态申请权限
                    requestPermission();

                } else {
                    Intent intent = new Intent(OfficeReimbursementActivity.this,
                            GalleryActivity.class);
                    // "ID" carries the index into the selected image list.
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        setViewClick(R.id.rl_reimbursement_type);
        setViewClick(R.id.rl_reimbursement_create_time);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The submit button registers this activity directly as its listener, and OnViewClick
        // handles it under tv_submit.
        findViewById(R.id.tv_submit).setOnClickListener(this);
        setViewClick(R.id.title_left_image);
        // Both requests answer asynchronously. Until the category reply arrives,
        // reimbursementTypePopWindow stays null and tapping the type row does nothing.
        getApprovalPeople();
        getReimbursementType();

    }

    @Override
    public void OnViewClick(View v) {
        // The popups and the bottom photo dialog register this activity as their click listener,
        // so their button ids are handled here along with the form's own ids.
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.rl_reimbursement_type://选择类型
                // Closes the category popup if it is already open, so a repeated tap does not
                // stack a second copy.
                dismiss();
                if (reimbursementTypePopWindow != null) {
                    reimbursementTypePopWindow.showAtLocation(sv_root, Gravity.BOTTOM, 0, 0);
                    // Dims the screen; the dismiss listener attached in onResponseSuccess restores
                    // it.
                    showScreenDark();
                    closeInputMethod();
                }
                break;
            case R.id.rl_reimbursement_create_time://产生日期时间
                creatTimePopupwindow();
                break;
            case R.id.touxiang_paizhao:
                // The dialog is dismissed whether or not the camera can be used.
                if (CameraUtil.cameraIsCanUse()) {
                    takePictureFormCamera();
                } else {
                    ShowToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                Intent intent = new Intent(this, AlbumActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
            case R.id.tv_type_cancel://类型取消
                reimbursementTypePopWindow.dismiss();
                break;
            case R.id.tv_type_accomplish:
                // The category name and id come from the OfficePopWindow singleton, which holds
                // the choice made in the popup.
                String reimbursementType = OfficePopWindow.getInstance().getReimbursementType();

                tv_type.setText(reimbursementType);
                // Switching to the darker text color marks the field as filled.
                tv_type.setTextColor(Color.parseColor("#4a4a4a"));
                categoryid = OfficePopWindow.getInstance().getReimbursementId();
                reimbursementTypePopWindow.dismiss();
                break;
            case R.id.tv_select_default_time_cancel://时间取消

                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }


                break;
            case R.id.tv_select_time_default_accomplish://时间完成的点击

                // Joins the DateViewUtil parts into "year-month-day time:sec", with no padding
                // added here. submit passes this exact string to OfficeUtils.getTime, so any
                // change to the format must agree with that call.
                String data = DateViewUtil.getYear() + "-" + DateViewUtil.getMonth() + "-" + DateViewUtil.getDay() + " " + DateViewUtil.getTime() + ":" + DateViewUtil.getSec();
                createTime = data;
                tv_reimbursement_create_time.setText(data);
                tv_reimbursement_create_time.setTextColor(Color.parseColor("#4a4a4a"));
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

                break;


        }

    }

    /**
     * Builds a new picker view on every call. Any previous popup is dismissed and replaced, so
     * only one time popup exists at once.
     */
    private void creatTimePopupwindow() {//时间选择器的布局
        showScreenDark();
        closeInputMethod();
        View seleteTimeView = DateViewUtil.getDataPick(mContext, false, true, true, true, true, true);
        TextView tv_select_default_time_cancel = (TextView) seleteTimeView.findViewById(R.id.tv_select_default_time_cancel);//取消
        TextView tv_select_time_default_accomplish = (TextView) seleteTimeView.findViewById(R.id.tv_select_time_default_accomplish);//完成

        tv_select_time_default_accomplish.setOnClickListener(this);

        tv_select_default_time_cancel.setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        } else {
            // The old window is dismissed before its reference is dropped; otherwise it would stay
            // on screen after being replaced.
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        }
        // The new window needs its own dismiss listener to undo the dimming from showScreenDark.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showScreenLight();
            }
        });

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Replies are routed by their ApiType; a type not listed here is ignored.
        if (req.getApi().equals(ApiType.REIMBURSEMENT_GET_RELATIONSHIP)) {
            OfficeApprovalPeopleBean data = (OfficeApprovalPeopleBean) req.getData();
            // On a null payload the previous approver list and adapter are kept.
            if (data != null && data.getData() != null) {
                strings.clear();
                strings.addAll(data.getData());
                officeApprovalNoAdapter = new OfficeApproverAdapter(this, strings);
                gv_gridview.setAdapter(officeApprovalNoAdapter);
            }
        } else if (req.getApi().equals(ApiType.REIMBURSEMENT_GET_CATEGORY)) {
            ReimbursementCategoryBean data = (ReimbursementCategoryBean) req.getData();
            // This assignment is what makes the type row and the dispatchTouchEvent check work,
            // because both test this field for null.
            reimbursementTypePopWindow = OfficePopWindow.getInstance().getReimbursementTypePopWindow(this, data.getData(), this);
            reimbursementTypePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showScreenLight();
                }
            });
        } else if (req.getApi().equals(ApiType.REIMBURSEMENT_ADD)) {
            // finish leads to onDestroy, which clears the shared image list.
            ShowToast("提交成功");
            finish();
        }
    }

    /**
     * 获取报销关系人
     */
    private void getApprovalPeople() {
        RequestParams params = new RequestParams();
        execApi(ApiType.REIMBURSEMENT_GET_RELATIONSHIP, params);
    }

    /**
     * 获取报销类型
     */
    private void getReimbursementType() {
        RequestParams params = new RequestParams();
        execApi(ApiType.REIMBURSEMENT_GET_CATEGORY, params);
    }

    /**
     * 提交
     */
    private void submit() {
        // Trimming makes whitespace-only input count as empty.
        String name = et_name.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        // Fields are checked in this order, and only the first empty one is reported. For example,
        // with both name and money blank, only the name toast appears.
        if (TextUtils.isEmpty(name)) {
            ShowToast("名称不能为空");
        } else if (TextUtils.isEmpty(money)) {
            ShowToast("报销金额不能为空");
        } else if (TextUtils.isEmpty(createTime)) {
            ShowToast("费用产生日期不能为空");
        } else if (TextUtils.isEmpty(categoryid)) {
            ShowToast("报销类型不能为空");
        } else {
            ArrayList<ImageBean> arrayList = Bimp.getTempSelectBitmap();
            // At least one image is required; otherwise nothing is sent.
            if (arrayList != null && arrayList.size() > 0) {
                showProgressDialog();
                RequestParams params = new RequestParams();
                params.add("amount", money);
                // The empty-string prefix turns the value returned by OfficeUtils.getTime into a
                // String parameter.
                params.add("start_time", "" + OfficeUtils.getTime(createTime));
                params.add("token", getToken());
                params.add("des", name);
                params.add("categoryid", OfficePopWindow.getInstance().getReimbursementId());
                for (int i = 0; i < arrayList.size(); i++) {
                    ImageBean imageBean = arrayList.get(i);
                    Log.e("imageBean", imageBean.getPath());
                    File file = new File(imageBean.getPath());
                    Log.e("file", file.getName());
                    ProgressRequestBody requestFile = new ProgressRequestBody(i, MediaType.parse("text/x-markdown; charset=utf-8"), file, progressListener);
                    // Each image gets an indexed key; three images become files[0], files[1] and
                    // files[2].
                    params.add("files[" + i + "]", file);
                }
                // Sent as a file request together with progressListener; the reply comes back
                // through onResponseSuccess under REIMBURSEMENT_ADD.
                execUpFileApi(ApiType.REIMBURSEMENT_ADD.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
            } else {
                ShowToast("请选择图片");
            }


        }

    }

    /**
     * Receives upload progress callbacks; the body does nothing, so only the progress dialog shows
     * that an upload is running.
     */
    private ProgressListener progressListener = new ProgressListener() {

        @Override
        public void onProgress(long currentBytes, long contentLength, boolean done) {

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While either popup is showing, touches on the activity window are not passed on, so the
        // form behind cannot be scrolled or tapped. The popup has its own window and still gets
        // its touches.
        if ((mPopupWindow != null && mPopupWindow.isShowing()) || (reimbursementTypePopWindow != null && reimbursementTypePopWindow.isShowing())) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 关闭弹窗
     */
    private void dismiss() {
        // Closes only the category popup; the time popup is handled in creatTimePopupwindow.
        if (reimbursementTypePopWindow != null && reimbursementTypePopWindow.isShowing()) {
            reimbursementTypePopWindow.dismiss();
        }

    }

    class EditChangedListener implements TextWatcher {

        /**
         * Holds the CharSequence passed to beforeTextChanged; afterTextChanged reads its length.
         */
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // At 20 or more characters, each further edit shows the toast again.
            if (temp.length() >= 20) {
                ShowToast("最多可输入20个字");
            }


        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid from the shared static list each time this screen comes back to the
        // front, for example after the album or gallery screen started from here closes.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is static, so without this line the selected images would carry over to the
        // next form opened.
        Bimp.getTempSelectBitmap().clear();
    }

    /**
     * 动态申请权限
     */
    private void requestPermission() {
        // If any one of the three permissions is missing, all three are requested together; when
        // all are granted, the picker dialog opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQESTCODE);
        } else {
            show();
        }
    }

    /**
     * 拍照
     */

    private void takePictureFormCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // createTempFile adds its own unique suffix after this timestamp prefix, so two photos
        // taken in the same second still get separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = timeStamp+"_";
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Reset before the attempt, so a failed creation leaves it null and onActivityResult skips
        // compression.
        imageFile =null;
        try {
            imageFile= File.createTempFile(fileName,".jpg",mediaStorageDir);
        }catch (IOException e){
            e.printStackTrace();
            ShowToast("无法创建图片文件");
            return;
        }
        // The camera writes the full image to this file; the result intent's data is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, CAMERA_REQESTCODE);
    }

    public void show() {
        // Builds a new dialog and inflates a new layout on each call, and the field then points to
        // the newest one.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);

        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_touxiang, null);
        //初始化控件
        paizhao = (Button) inflate.findViewById(R.id.touxiang_paizhao);
        xuanze = (Button) inflate.findViewById(R.id.touxiang_xuanze);
        cancle = (Button) inflate.findViewById(R.id.touxiang_cancle);

        //设置的点击监听事件
        paizhao.setOnClickListener(this);
        xuanze.setOnClickListener(this);
        cancle.setOnClickListener(this);

        //将布局设置给Dialog
        dialog.setContentView(inflate);

        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();

        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);

        //获得窗体的属性
        WindowManager.LayoutParams aPram = dialogWindow.getAttributes();
        // Combined with the bottom gravity, this lifts the dialog 20 pixels off the bottom edge.
        aPram.y = 20;//离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(aPram);

        dialog.show();//显示对话框
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // Images are added only while fewer than 9 are selected and the capture succeeded.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = BitmapUtils.getCompressedBitmap(this,filepath);
                    FileUtils.saveBitmap(bm, fileName);
                    ImageBean takePhoto = new ImageBean();
                    takePhoto.setBitmap(bm);
                    takePhoto.setPath(filepath);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            case CAMERA_REQESTCODE:
                if (resultCode == RESULT_OK && imageFile != null) {
                    // The compressor calls back onCompressStart and then onCompressEnd on this
                    // activity, which receives the output path.
                    lgImgCompressor = LGImgCompressor.getInstance(this).withListener(this);
                    lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(),600,800,100);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // Any status other than 1 is handled as a usable result, and its output path replaces
        // imageFile.
        if (imageOutPath.getStatus() != 1) {
            imageFile = new File(imageOutPath.getOutPath());
            Log.e("end", "路径:" + imageFile.getAbsolutePath());
            // With 9 images already selected, the compressed photo is not added and no message is
            // shown.
            if (Bimp.tempSelectBitmap.size() < 9) {
                String fileName = String.valueOf(System.currentTimeMillis());
                // The bitmap is decoded from the compressed file and also saved through FileUtils
                // under a millisecond-timestamp name, but the entry records the compressor's
                // output path, which submit uploads.
                Bitmap bm = BitmapUtils.getCompressedBitmap(this, imageFile.getAbsolutePath());
                FileUtils.saveBitmap(bm, fileName);
                ImageBean takePhoto = new ImageBean();
                takePhoto.setBitmap(bm);
                takePhoto.setPath(imageFile.getAbsolutePath());
                Bimp.tempSelectBitmap.add(takePhoto);
                // Needed here because the image is added while the activity is already resumed, so
                // onResume will not redraw the grid.
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
}
