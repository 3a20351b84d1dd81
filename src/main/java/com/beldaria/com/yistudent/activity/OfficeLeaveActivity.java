/*
 * Runs a leave-request form: the user types a description and a reason, picks a leave type from
 * categories loaded from the server, picks start and end times from a wheel picker, attaches
 * photos, and submits everything as one file upload. initView wires the fields and photo grid and
 * requests the categories; dealLogicAfterInitView wires the clicks and requests the approver list;
 * onResponseSuccess routes each reply by its ApiType. A camera photo goes from requestPermission
 * to show, takePictureFormCamera, onActivityResult, the compressor and finally onCompressEnd,
 * which adds it to Bimp's static selected-image list. The grid, submit and onDestroy all read that
 * list, and the type popup exists only once the category reply has arrived.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApproverAdapter;
import com.beldaria.com.yistudent.adapter.PictureAdapter;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.bean.OfficeApprovalPeopleBean;
import com.beldaria.com.yistudent.bean.ReimbursementCategoryBean;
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

public class OfficeLeaveActivity extends BaseActivity implements View.OnFocusChangeListener, LGImgCompressor.CompressListener {
    private ImageView title_left_back;
    private TextView title_content;
    private ScrollView sv_root;
    private EditText et_name, et_reson;
    private TextView tv_type, tv_start_time, tv_end_time, tv_reson_number;
    private PopupWindow timeSelectPopupWindow, typePopupWindow;
    /**
     * Which time the picker's confirm button fills: 1 for start, 2 for end, set just before the
     * picker opens; 0 until a time row is tapped.
     */
    private int timeType = 0;
    private NoScrollGridView nsg_office_leave_images;
    private GridView gv_gridview;
    private OfficeApproverAdapter officeApprovalNoAdapter;
    private PictureAdapter imageAdapter;
    /**
     * Approver list shared with officeApprovalNoAdapter; it is cleared and refilled in place, so
     * the adapter keeps the same list reference.
     */
    private List<OfficeApprovalPeopleBean.DataBean> strings = new ArrayList<>();
    private Dialog dialog;
    private View inflate;
    private Button paizhao, xuanze, cancle;
    private final static int TAKE_PICTURE = 0;
    private String filepath;
    /**
     * Temporary camera output file, kept between launching the camera and the result so it can be
     * compressed or deleted.
     */
    private File imageFile;
    private final static int CAMERA_REQESTCODE = 100;
    private LGImgCompressor lgImgCompressor;
    private String startTime, endTime;
    /**
     * Set by onFocusChange so the shared EditChangedListener knows which field changed: 1 for the
     * reason field, 2 for the name field.
     */
    private int inputType = 0;
    private String leaveTypeId;
    /**
     * Upload progress is passed to execUpFileApi but ignored here.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_leave);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("请假申请");
        sv_root = (ScrollView) findViewById(R.id.sv_root);
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        et_name = (EditText) findViewById(R.id.et_name);
        et_reson = (EditText) findViewById(R.id.et_reson);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_reson_number = (TextView) findViewById(R.id.tv_reson_number);
        // Both fields share one watcher class and are told apart only through inputType, so focus
        // must reach a field before its text changes.
        et_name.addTextChangedListener(new EditChangedListener());
        et_reson.addTextChangedListener(new EditChangedListener());
        et_name.setOnFocusChangeListener(this);
        et_reson.setOnFocusChangeListener(this);
        nsg_office_leave_images = (NoScrollGridView) findViewById(R.id.nsg_office_leave_images);
        nsg_office_leave_images.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new PictureAdapter(OfficeLeaveActivity.this);
        nsg_office_leave_images.setAdapter(imageAdapter);
        nsg_office_leave_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the cell whose position equals the number of selected images starts the
                // add-photo flow; with 3 images at positions 0 to 2, position 3 asks for
                // permissions, while 0 to 2 open GalleryActivity at that index.
                if (position == Bimp.getTempSelectBitmap().size()) {
                    requestPermission();
                } else {
                    Intent intent = new Intent(OfficeLeaveActivity.this, GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        // The category reply builds typePopupWindow; until it arrives, tapping the type row does
        // nothing.
        getLeaveCategory();
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // status 1 means the compression failed
        if (result.getStatus() != 1) {
            imageFile = new File(result.getOutPath());
            Log.e("end", "路径:" + imageFile.getAbsolutePath());
            // At most 9 images are kept; when 9 are already selected, the compressed photo is
            // dropped silently.
            if (Bimp.tempSelectBitmap.size() < 9) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bm = BitmapUtils.getCompressedBitmap(this, imageFile.getAbsolutePath());
                // The bitmap is also saved under a millisecond timestamp name, while the ImageBean
                // keeps the compressed file's path, which is what submit uploads.
                FileUtils.saveBitmap(bm, fileName);
                ImageBean takePhoto = new ImageBean();
                takePhoto.setBitmap(bm);
                takePhoto.setPath(imageFile.getAbsolutePath());
                Bimp.tempSelectBitmap.add(takePhoto);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the two EditTexts register this listener, so other views never reach the switch.
        switch (v.getId()) {
            case R.id.et_reson:
                inputType = 1;
                break;
            case R.id.et_name:
                inputType = 2;
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
        title_left_back.setOnClickListener(this);
        setViewClick(R.id.rl_field_type);
        setViewClick(R.id.rl_leave_end_time);
        setViewClick(R.id.rl_leave_start_time);
        officeApprovalNoAdapter = new OfficeApproverAdapter(OfficeLeaveActivity.this, strings);
        gv_gridview.setAdapter(officeApprovalNoAdapter);
        getApprovalPeople();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.rl_field_type:
                // Each row first closes an open type popup, so only one bottom popup is shown at a
                // time.
                dismiss();
                if (typePopupWindow == null) {
                    break;
                }
                typePopupWindow.showAtLocation(sv_root,
                        Gravity.BOTTOM, 0, 0);
                // The screen is dimmed and the keyboard closed; the dismiss listener set when the
                // popup is built restores the brightness.
                showScreenDark();
                closeInputMethod();
                break;
            case R.id.rl_leave_start_time:
                dismiss();
                timeType = 1;
                creatTimePopupwindow();
                break;
            case R.id.rl_leave_end_time:
                dismiss();
                timeType = 2;
                creatTimePopupwindow();
                break;
            case R.id.touxiang_paizhao:
                if (CameraUtil.cameraIsCanUse()) {
                    takePictureFormCamera();
                } else {
                    ShowToast("请设置拍照权限");
                }
                // The chooser dialog closes even when the camera cannot be used.
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                Intent intent = new Intent(OfficeLeaveActivity.this, AlbumActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
            case R.id.tv_type_cancel:
                typePopupWindow.dismiss();
                break;
            case R.id.tv_type_accomplish:
                // OfficePopWindow is a singleton that remembers the entry last picked in its
                // wheel, so the label and the ID are read from it at confirm time.
                String leaveType = OfficePopWindow.getInstance().getReimbursementType();
               leaveTypeId = OfficePopWindow.getInstance().getReimbursementId();
                tv_type.setText(leaveType);
                tv_type.setTextColor(Color.parseColor("#4a4a4a"));
                typePopupWindow.dismiss();
                break;
            case R.id.tv_select_default_time_cancel:
                if (timeSelectPopupWindow != null) {
                    timeSelectPopupWindow.dismiss();
                }
                break;
            case R.id.tv_select_time_default_accomplish:
                // Builds the displayed and submitted time string from the picker's current values,
                // joined with "-", a space and ":"; OfficeUtils later parses this same string in
                // submit.
                String date = DateViewUtil.getYear() + "-" + DateViewUtil.getMonth() + "-" + DateViewUtil.getDay() + " " + DateViewUtil.getTime() + ":" + DateViewUtil.getSec();
                if (timeType == 1) {
                    startTime = date;
                    tv_start_time.setText(date);
                    tv_start_time.setTextColor(Color.parseColor("#4a4a4a"));
                } else if (timeType == 2) {
                    endTime = date;
                    tv_end_time.setText(date);
                    tv_end_time.setTextColor(Color.parseColor("#4a4a4a"));
                }
                if (timeSelectPopupWindow != null) {
                    timeSelectPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Closes only the type popup; the time popup is replaced inside creatTimePopupwindow instead.
     */
    private void dismiss() {
        if (typePopupWindow != null && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While either popup is showing, touches are not passed to the activity's own views, so
        // the form cannot be edited behind it.
        if (timeSelectPopupWindow != null && timeSelectPopupWindow.isShowing()) {
            return false;
        } else if (typePopupWindow != null && typePopupWindow.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from AlbumActivity or GalleryActivity may have changed Bimp's shared list, so
        // the grid is redrawn.
        imageAdapter.notifyDataSetChanged();
    }

    //创建带有时间控制的pupupwindow
    private void creatTimePopupwindow() {
        showScreenDark();
        closeInputMethod();
        // A new picker view is built on every open, so the time popup is recreated rather than
        // reused.
        View seleteTimeView = DateViewUtil.getDataPick(mContext, false, true, true, true, true, true);
        TextView tv_select_default_time_cancel = (TextView) seleteTimeView.findViewById(R.id.tv_select_default_time_cancel);
        TextView tv_select_time_default_accomplish = (TextView) seleteTimeView.findViewById(R.id.tv_select_time_default_accomplish);
        tv_select_time_default_accomplish.setOnClickListener(this);
        tv_select_default_time_cancel.setOnClickListener(this);
        if (timeSelectPopupWindow == null) {
            timeSelectPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        } else {
            // Any earlier time popup is dismissed before being replaced, so two picker windows
            // never stay open at once.
            timeSelectPopupWindow.dismiss();
            timeSelectPopupWindow = null;
            timeSelectPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        }
        timeSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showScreenLight();
            }
        });
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETAPPROVALPEOPLE)) {
            OfficeApprovalPeopleBean data = (OfficeApprovalPeopleBean) req.getData();
            if (data != null && data.getData() != null) {
                // Cleared before refilling so that a repeated reply does not duplicate the
                // approvers.
                strings.clear();
                strings.addAll(data.getData());
                officeApprovalNoAdapter.notifyDataSetChanged();
            }
        } else if (req.getApi().equals(ApiType.LEAVEAPPROVAL)) {
            // Closes the progress dialog opened in submit, then leaves the form; onDestroy then
            // clears the selected images.
            disMissDialog();
            ShowToast("提交成功");
            finish();
        } else if (req.getApi().equals(ApiType.LEAVECATEGORY)) {
            ReimbursementCategoryBean data = (ReimbursementCategoryBean) req.getData();
            // This activity is passed as the click listener, so the popup's cancel and confirm
            // buttons arrive in OnViewClick as tv_type_cancel and tv_type_accomplish.
            typePopupWindow = OfficePopWindow.getInstance().getReimbursementTypePopWindow(OfficeLeaveActivity.this, data.getData(), OfficeLeaveActivity.this);
            typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showScreenLight();
                }
            });
        }
    }

    private void getApprovalPeople() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GETAPPROVALPEOPLE, params);
    }

    private void getLeaveCategory() {
        RequestParams params = new RequestParams();
        execApi(ApiType.LEAVECATEGORY, params);
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: name, reason, start time,
     * end time, leave type, and then the time order.
     */
    private void submit() {
        String name = et_name.getText().toString().trim();
        String reson = et_reson.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(reson)) {
            ShowToast("请假事由不能为空");
        } else if (TextUtils.isEmpty(startTime)) {
            ShowToast("开始时间不能为空");
        } else if (TextUtils.isEmpty(endTime)) {
            ShowToast("结束时间不能为空");
        } else if (TextUtils.isEmpty(leaveTypeId)) {
            ShowToast("请假类型不能为空");
        } else if (OfficeUtils.getLongTime(endTime) <= OfficeUtils.getLongTime(startTime)) {
            ShowToast("结束时间必须大于开始时间");
        } else {
            showProgressDialog();
            // Every image in Bimp's shared list is uploaded, including ones picked through
            // AlbumActivity.
            ArrayList<ImageBean> arrayList = Bimp.getTempSelectBitmap();
            RequestParams params = new RequestParams();
            params.add("reason", reson);
            // The picker strings are converted by OfficeUtils.getTime before sending, while the
            // times shown on screen stay as picked.
            params.add("start_time", "" + OfficeUtils.getTime(startTime));
            params.add("end_time", "" + OfficeUtils.getTime(endTime));
            params.add("token", getToken());
            params.add("des", name);
            params.add("categoryid", leaveTypeId);
            for (int i = 0; i < arrayList.size(); i++
                    ) {
                ImageBean imageBean = arrayList.get(i);
                Log.e("imageBean", imageBean.getPath());
                File file = new File(imageBean.getPath());
                Log.e("file", file.getName());
                // Files are keyed by list order, so three images become files[0], files[1] and
                // files[2].
                params.add("files[" + i + "]", file);
            }
            // The API is switched to the file request method so that execUpFileApi sends the
            // params, files included, as an upload.
            execUpFileApi(ApiType.LEAVEAPPROVAL.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // If any one of the camera, read-storage or write-storage permissions is missing, all
        // three are requested together and the chooser is not shown on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQESTCODE);
        } else {
            show();
        }
    }

    private void takePictureFormCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp is only a name prefix; File.createTempFile adds a unique part, so two
        // photos in the same second do not collide.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,   /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created, the camera is not launched and imageFile keeps its
            // earlier value.
            return;
        }
        // "output" is the MediaStore extra that tells the camera app to write the full image to
        // this file URI.
        intent.putExtra("output", Uri.fromFile(image));
        imageFile = image;
        // The result comes back to onActivityResult under CAMERA_REQESTCODE, the same code also
        // used for the permission request.
        startActivityForResult(intent, CAMERA_REQESTCODE);
    }

    public void show() {
        // A new dialog and view are built on every call, and the buttons route their clicks to
        // OnViewClick.
        dialog = new Dialog(OfficeLeaveActivity.this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(OfficeLeaveActivity.this).inflate(R.layout.dialog_touxiang, null);
        paizhao = (Button) inflate.findViewById(R.id.touxiang_paizhao);
        xuanze = (Button) inflate.findViewById(R.id.touxiang_xuanze);
        cancle = (Button) inflate.findViewById(R.id.touxiang_cancle);
        paizhao.setOnClickListener(this);
        xuanze.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Lifts the bottom-anchored sheet 20 pixels above the bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bimp's list is static and outlives this activity, so it is emptied here so that the next
        // form starts with no images.
        Bimp.getTempSelectBitmap().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // resultCode -1 is RESULT_OK, so this adds a photo only when the capture succeeded
                // and fewer than 9 images are selected.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = BitmapUtils.getCompressedBitmap(this, filepath);
                    FileUtils.saveBitmap(bm, fileName);
                    ImageBean takePhoto = new ImageBean();
                    takePhoto.setBitmap(bm);
                    takePhoto.setPath(filepath);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            case CAMERA_REQESTCODE:
                if (resultCode != RESULT_OK) {
                    // On a cancelled or failed capture, the empty temp file created before launch
                    // is deleted.
                    if (imageFile != null) {
                        imageFile.delete();
                    }
                    break;
                }
                // The compressor reports back through this activity's CompressListener methods, so
                // the image is added in onCompressEnd, not here.
                lgImgCompressor = LGImgCompressor.getInstance(this).withListener(OfficeLeaveActivity.this);
                lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
                break;
            default:
        }
    }

    class EditChangedListener implements TextWatcher {

        /**
         * Holds the sequence passed to beforeTextChanged; its length drives the limit warning and
         * the reason counter.
         */
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (inputType == 1) {
                // Reaching 100 characters in the reason field shows a warning; the text itself is
                // not cut here.
                if (temp.length() >= 100) {
                    OfficeLeaveActivity.this.ShowToast("最多可输入100个字");
                }
                // Updates the reason counter, for example "(37/100)" for 37 characters.
                tv_reson_number.setText("(" + temp.length() + "/100)");
            } else {
                // Any inputType other than 1, including 0 before any focus change, is treated as
                // the name field with its 20-character warning.
                if (temp.length() >= 20) {
                    OfficeLeaveActivity.this.ShowToast("最多可输入20个字");
                }
            }
        }
    }
}
