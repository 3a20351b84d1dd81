/*
 * Collects an out-of-office request (title, place, reason, start and end time and optional photos)
 * and uploads it together with the chosen pictures. At startup it loads the approver list into a
 * grid. Photos come from the camera or an album screen and end up in the static picture list on
 * Bimp, which the picture grid displays, submit uploads and onDestroy clears. Clicks from the
 * layout, the photo action sheet and the time picker all route through OnViewClick. timeType tells
 * the picker which time to set, and inputType tells the shared text watcher which length rule
 * applies.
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
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.CameraUtil;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.utils.LGImgCompressor;
import com.beldaria.com.yistudent.utils.OfficeUtils;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.Bimp;
import com.beldaria.com.yistudent.view.BitmapUtils;
import com.beldaria.com.yistudent.view.NoScrollGridView;
import com.beldaria.com.yistudent.wheelview.DateViewUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OfficeGoOutActivity extends BaseActivity implements View.OnFocusChangeListener, LGImgCompressor.CompressListener {
    private TextView title_content;
    private ScrollView sv_root;
    private TextView tv_go_out_start_time;
    private TextView tv_go_out_end_time;
    /**
     * Which time the open picker fills: 1 for start, 2 for end, 0 before any picker has been
     * opened; it is set just before the popup is created and read when the picker's confirm button
     * is clicked.
     */
    private int timeType = 0;
    private EditText et_office_go_out_apply_name;
    private EditText et_office_go_out_apply_address;
    private GridView gv_gridview;
    private OfficeApproverAdapter officeApprovalNoAdapter;
    /**
     * Backing list handed to the approver adapter; it is refilled in place so the adapter keeps
     * pointing at the same instance.
     */
    private List<OfficeApprovalPeopleBean.DataBean> strings = new ArrayList<>();
    private TextView tv_reson_number;
    private EditText et_reson;
    private NoScrollGridView nsg_office_leave_images;
    private PictureAdapter imageAdapter;
    private Dialog dialog;
    private View inflate;
    private Button paizhao;
    private Button xuanze;
    private Button cancle;
    private String filepath;
    private File imageFile;
    private LGImgCompressor lgImgCompressor;
    private static final int TAKE_PICTURE = 0;// 拍照
    /**
     * Request code for the camera intent in takePictureFormCamera; requestPermission also passes
     * the same value 100 as its permission request code.
     */
    private static final int CAMERA_REQESTCODE = 100;

    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * Selects the length rule in EditChangedListener: 1 reason, 2 name, 3 address; it stays 0, and
     * the watcher does nothing, until a field's focus first changes.
     */
    private int inputType = 0;
    /**
     * Progress callback for the file upload in submit; it ignores every update.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long currentBytes, long contentLength, boolean done) {

        }
    };
    /**
     * The time picker popup currently in use; each new picker replaces it.
     */
    private PopupWindow mPopupWindow;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_go_out_apply_layout);
    }

    @Override
    public void initView() {
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("外出申请");
        sv_root = (ScrollView) findViewById(R.id.sv_root);
        tv_go_out_start_time = (TextView) findViewById(R.id.tv_go_out_start_time);
        tv_go_out_end_time = (TextView) findViewById(R.id.tv_go_out_end_time);
        et_office_go_out_apply_name = (EditText) findViewById(R.id.et_office_go_out_apply_name);
        et_office_go_out_apply_address = (EditText) findViewById(R.id.et_office_go_out_apply_address);
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        tv_reson_number = (TextView) findViewById(R.id.tv_reson_number);
        et_reson = (EditText) findViewById(R.id.et_reson);
        // Each field gets its own watcher instance, but the rule applied depends on inputType, not
        // on which field the watcher is attached to.
        et_office_go_out_apply_address.addTextChangedListener(new EditChangedListener());
        et_office_go_out_apply_name.addTextChangedListener(new EditChangedListener());
        et_reson.addTextChangedListener(new EditChangedListener());
        et_office_go_out_apply_address.setOnFocusChangeListener(this);
        et_office_go_out_apply_name.setOnFocusChangeListener(this);
        et_reson.setOnFocusChangeListener(this);
        nsg_office_leave_images = (NoScrollGridView) findViewById(R.id.nsg_office_leave_images);
        // A transparent selector so tapped picture cells show no highlight.
        nsg_office_leave_images.setSelector(new ColorDrawable(0));
        imageAdapter = new PictureAdapter(this);
        nsg_office_leave_images.setAdapter(imageAdapter);
        nsg_office_leave_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell just past the last picture opens the photo source sheet; for example,
                // with 3 pictures, positions 0 to 2 open the gallery at that index and position 3
                // starts the permission check.
                if (position == Bimp.getTempSelectBitmap().size()) {
                    requestPermission();
                } else {
                    Intent intent = new Intent(OfficeGoOutActivity.this,
                            GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        // Fires the approver request once while the view is set up; the reply is handled in
        // onResponseSuccess.
        getApprovalPeople();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, so inputType holds whichever of the three fields
        // last reported a focus change.
        switch (v.getId()) {
            case R.id.et_office_go_out_apply_name:
                inputType = 2;
                break;
            case R.id.et_reson:
                inputType = 1;
                break;
            case R.id.et_office_go_out_apply_address:
                inputType = 3;
                break;
        }

    }

    @Override
    public void dealLogicAfterInitView() {
        // Only the layout's own buttons are registered here; the sheet and picker buttons register
        // this activity as their listener when they are created.
        setViewClick(R.id.rl_go_out_end_time);
        setViewClick(R.id.rl_go_out_start_time);
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.tv_submit);
    }

    @Override
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.rl_go_out_start_time:
                // timeType must be set before the popup is built so the confirm click knows which
                // field to fill.
                timeType = 1;
                creatTimePopupwindow();
                break;
            case R.id.rl_go_out_end_time:
                timeType = 2;
                creatTimePopupwindow();
                break;
            case R.id.touxiang_paizhao:
                if (CameraUtil.cameraIsCanUse()) {
                    takePictureFormCamera();
                } else {
                    ShowToast("请设置拍照权限");
                }
                // The sheet is dismissed whatever the camera check returns; dialog is non-null
                // here because these buttons exist only inside the sheet built by show().
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                // Returning from the album screen triggers onResume, which refreshes the picture
                // grid.
                Intent intent = new Intent(this, AlbumActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
            case R.id.tv_select_default_time_cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.tv_select_time_default_accomplish:
                // Joins the picker's current values as year-month-day time:sec; submit later hands
                // this same string to OfficeUtils.getLongTime and to Util.getTimeStamp with the
                // pattern yyyy-MM-dd HH:mm.
                String data = DateViewUtil.getYear() + "-" + DateViewUtil.getMonth() + "-" + DateViewUtil.getDay() +
                        " " + DateViewUtil.getTime() + ":" + DateViewUtil.getSec();
                if (timeType == 1) {
                    startTime = data;
                    tv_go_out_start_time.setText(data);
                    // The darker text colour marks the field as filled once a time is chosen.
                    tv_go_out_start_time.setTextColor(Color.parseColor("#4a4a4a"));
                } else if (timeType == 2) {
                    endTime = data;
                    tv_go_out_end_time.setText(data);
                    tv_go_out_end_time.setTextColor(Color.parseColor("#4a4a4a"));
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Dims the screen and hides the keyboard, then builds a fresh picker view each time, so
     * earlier selections are not kept in the view.
     */
    private void creatTimePopupwindow() {
        showScreenDark();
        closeInputMethod();
        View seleteTimeView = DateViewUtil.getDataPick(mContext, false, true, true, true, true, true);
        TextView tv_select_default_time_cancel = (TextView) seleteTimeView.findViewById(R.id.tv_select_default_time_cancel);
        TextView tv_select_time_default_accomplish = (TextView) seleteTimeView.findViewById(R.id.tv_select_time_default_accomplish);
        tv_select_time_default_accomplish.setOnClickListener(this);
        tv_select_default_time_cancel.setOnClickListener(this);
        // Any earlier popup is dismissed before the new one is shown, so only one picker remains
        // on screen.
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_go_out_apply_layout, mContext);
        } else {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_go_out_apply_layout, mContext);
        }

        // Brightness is restored however the popup closes, whether by cancel, confirm or any other
        // dismiss.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showScreenLight();
            }
        });
    }

    private void getApprovalPeople() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GET_RELATIONSHIP, params);
    }

    /**
     * The action sheet opens only when camera, read-storage and write-storage are all granted;
     * otherwise all three are requested together with code 100, and the sheet is not shown on that
     * tap.
     */
    private void requestPermission() {

        if (ContextCompat.checkSelfPermission(OfficeGoOutActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(OfficeGoOutActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(OfficeGoOutActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {//已有权限
            show();
        } else {//申请权限
            ActivityCompat.requestPermissions(OfficeGoOutActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }


    }

    /**
     * Creates an empty, timestamp-prefixed temp JPEG in the public Pictures directory and asks the
     * camera app to write its photo there through EXTRA_OUTPUT.
     */
    private void takePictureFormCamera() {
        Intent startCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // It is cleared first so a failed file creation cannot leave an older photo file for
        // onActivityResult to compress.
        imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created, the camera is not launched at all.
            return;
        }
        startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(startCameraIntent, CAMERA_REQESTCODE);
    }

    /**
     * Builds a new bottom action sheet on each call and wires its three buttons to OnViewClick.
     */
    public void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_touxiang, null);
        //获取控件
        paizhao = (Button) inflate.findViewById(R.id.touxiang_paizhao);
        xuanze = (Button) inflate.findViewById(R.id.touxiang_xuanze);
        cancle = (Button) inflate.findViewById(R.id.touxiang_cancle);
        //设置点击事件
        paizhao.setOnClickListener(this);
        xuanze.setOnClickListener(this);
        cancle.setOnClickListener(this);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Offsets the bottom-gravity window 20 pixels up from the screen's bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picture list is static, so it is emptied here to keep these photos from carrying
        // into the next screen that uses it.
        Bimp.getTempSelectBitmap().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case TAKE_PICTURE:
                // Adds a photo only while fewer than 9 are held and the result is RESULT_OK (-1);
                // with 9 already in the list, the new photo is dropped.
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
                //拍照要压缩
                if (resultCode == -1 && imageFile != null) {
                    lgImgCompressor = LGImgCompressor.getInstance(OfficeGoOutActivity.this).withListener(OfficeGoOutActivity.this);
                    lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the picture grid after returning from the album or gallery screens, which may
        // have changed the shared list.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // A result with status 1 ends here and adds no picture.
        if (imageOutPath.getStatus() == 1) {
            return;
        }
        // From here on imageFile points at the compressed output, and that path is the one submit
        // uploads.
        imageFile = new File(imageOutPath.getOutPath());
        if (Bimp.tempSelectBitmap.size() < 9) {
            String fileName = String.valueOf(System.currentTimeMillis());
            // The bitmap is decoded for the grid thumbnail and also saved through FileUtils under
            // a millisecond-based name, but the stored path stays the compressed file.
            Bitmap bm = BitmapUtils.getCompressedBitmap(OfficeGoOutActivity.this, imageFile.getAbsolutePath());
            FileUtils.saveBitmap(bm, fileName);
            ImageBean takePhoto = new ImageBean();
            takePhoto.setBitmap(bm);
            takePhoto.setPath(imageFile.getAbsolutePath());
            Bimp.tempSelectBitmap.add(takePhoto);
            // The grid is refreshed here because this callback can arrive while the activity is
            // already resumed.
            imageAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Replies are told apart by their ApiType.
        if (req.getApi().equals(ApiType.GET_RELATIONSHIP)) {
            OfficeApprovalPeopleBean data = (OfficeApprovalPeopleBean) req.getData();
            if (data != null && data.getData() != null) {
                // Clearing and refilling the same list lets the adapter built on the first reply
                // simply be notified on later replies.
                strings.clear();
                strings.addAll(data.getData());
                if (officeApprovalNoAdapter == null) {
                    officeApprovalNoAdapter = new OfficeApproverAdapter(this, strings);
                    gv_gridview.setAdapter(officeApprovalNoAdapter);
                } else {
                    officeApprovalNoAdapter.notifyDataSetChanged();
                }
            }
        } else if (req.getApi().equals(ApiType.AWAYADD)) {
            ShowToast("申请成功");
            disMissDialog();
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, address,
     * reason, start time, end time, then time order.
     */
    private void submit() {
        String name = et_office_go_out_apply_name.getText().toString();
        String address = et_office_go_out_apply_address.getText().toString();
        String reason = et_reson.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ShowToast("请输入名称");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ShowToast("请输入外出地点");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ShowToast("请输入外出事由");
            return;

        }
        if (TextUtils.isEmpty(startTime)) {
            ShowToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ShowToast("请选择结束时间");
            return;
        }
        // Equal times are rejected as well as an end time earlier than the start time.
        if (OfficeUtils.getLongTime(endTime) <= OfficeUtils.getLongTime(startTime)) {
            ShowToast("结束时间必须晚于开始时间");
            return;
        }
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("token", getToken());
        params.add("des", name);
        params.add("address", address);
        // Both times are sent as timestamp strings converted from the picker text with the pattern
        // yyyy-MM-dd HH:mm.
        params.add("start_time", "" + Util.getTimeStamp(startTime, "yyyy-MM-dd HH:mm"));
        params.add("end_time", "" + Util.getTimeStamp(endTime, "yyyy-MM-dd HH:mm"));
        params.add("reason", "" + reason);
        ArrayList<ImageBean> arrayList = Bimp.getTempSelectBitmap();
        // Each picture becomes an indexed file part; with 2 pictures the parts are files[0] and
        // files[1], and with none no file part is added.
        for (int i = 0; i < arrayList.size(); i++) {
            ImageBean imageBean = arrayList.get(i);
            File file = new File(imageBean.getPath());
            Log.e("file", file.getName());
            params.add("files[" + i + "]", file);
        }

        // AWAYADD is switched to the FILE request method before the multipart upload; the reply
        // arrives in onResponseSuccess.
        execUpFileApi(ApiType.AWAYADD.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
    }

    /**
     * Length feedback for the three text fields, choosing its rule from inputType rather than from
     * the field it is attached to.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
            // Keeps the sequence passed before each edit; afterTextChanged reads its length.
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reaching the limit only shows a toast; nothing is cut. For the reason field the
            // counter is always refreshed, so 37 characters shows (37/100) and 100 shows (100/100)
            // together with the toast.
            switch (inputType) {
                case 1:
                    if (temp.length() >= 100) {
                        ShowToast("最多可输入100个字");
                    }
                    tv_reson_number.setText("(" + temp.length() + "/100)");
                    break;
                case 2:
                    if (temp.length() >= 20) {
                        ShowToast("最多可输入20个字");
                    }
                    break;
                case 3:
                    if (temp.length() >= 30) {
                        ShowToast("最多可输入30个字");
                    }
                    break;
            }
        }
    }
}
