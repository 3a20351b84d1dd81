/*
 * Collects a vehicle-use request (purpose, destination, reason, start and end time, chosen cars
 * and photo attachments) and uploads it as a multipart request. initView requests the approver
 * list, and onResponseSuccess fills the grid with it. Start and end times come from a bottom popup
 * wheel picker, and cars come back from a separate list screen as an activity result. Photos go
 * through a permission check, a bottom dialog, a camera capture into a temp file and then the
 * compressor callback, which appends to the static Bimp.tempSelectBitmap list that the photo grid
 * reads. That list is cleared in onDestroy, and the field inputType, set by focus changes, decides
 * which length rule the shared text watcher applies.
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

import com.google.gson.Gson;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApproverAdapter;
import com.beldaria.com.yistudent.adapter.PictureAdapter;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.bean.OfficeApprovalPeopleBean;
import com.beldaria.com.yistudent.bean.UseCarListBean;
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

/**
 * The activity is its own focus listener for the three text fields and the target of image
 * compression callbacks, so those events arrive in methods of this class.
 */
public class OfficeUseCartApplyActivity extends BaseActivity implements View.OnFocusChangeListener,LGImgCompressor.CompressListener {

    private TextView title_content;
    private ScrollView sv_root;
    private TextView tv_use_cart_start_time;
    private TextView tv_use_cart_end_time;
    private GridView gv_gridview;
    /**
     * Picker target: 1 means start time, 2 means end time, 0 means none yet; it is set just before
     * the popup opens and read when the user confirms.
     */
    private int timeType = 0;
    private EditText et_office_use_cart_apply_name;
    private EditText et_office_use_cart_apply_address;
    private TextView tv_select_cart;
    private NoScrollGridView nsg_office_leave_images;
    private EditText et_reson;
    private TextView tv_reson_number;
    /**
     * The approver adapter holds this same list reference, so later responses clear and refill it
     * in place instead of replacing it.
     */
    private List<OfficeApprovalPeopleBean.DataBean> strings = new ArrayList<>();
    private OfficeApproverAdapter officeApprovalNoAdapter;
    private static final int TAKE_PICTURE = 0;
    private PopupWindow mPopupWindow;
    /**
     * startTime and endTime stay null until confirmed in the picker; submit rejects empty values
     * and compares them as times.
     */
    private String startTime;
    private String endTime;
    private Dialog dialog;
    private Button paizhao;
    private Button cancle;
    private Button xuanze;
    private View inflate;
    /**
     * Code of the text field that last had a focus change: 1 reason, 2 name, 3 address; while it
     * is 0 the text watcher checks nothing.
     */
    private int inputType = 0;
    private String filepath;
    /**
     * This code is used both for the permission request and for the camera activity result.
     */
    private static final int CAMERA_REQESTCODE = 100;
    private PictureAdapter imageAdapter;
    private LGImgCompressor lgImgCompressor;
    /**
     * Temp file the camera writes into; after compression it is replaced by the compressed output
     * file.
     */
    private File imageFile;
    /**
     * Cars returned by the car list screen; it stays null until a selection comes back, and submit
     * serializes it to JSON.
     */
    private List<UseCarListBean.DataBean> cartList;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_use_cart_apply);
    }

    @Override
    public void initView() {
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("用车申请");
        sv_root = (ScrollView) findViewById(R.id.sv_root);
        tv_use_cart_start_time = (TextView) findViewById(R.id.tv_use_cart_start_time);
        tv_use_cart_end_time = (TextView) findViewById(R.id.tv_use_cart_end_time);
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        et_office_use_cart_apply_name = (EditText) findViewById(R.id.et_office_use_cart_apply_name);
        et_office_use_cart_apply_address = (EditText) findViewById(R.id.et_office_use_cart_apply_address);
        tv_select_cart = (TextView) findViewById(R.id.tv_select_cart);
        nsg_office_leave_images = (NoScrollGridView)findViewById(R.id.nsg_office_leave_images);
        // A transparent selector removes the pressed highlight on grid cells.
        nsg_office_leave_images.setSelector(new ColorDrawable(0));
        imageAdapter = new PictureAdapter(this);
        nsg_office_leave_images.setAdapter(imageAdapter);
        nsg_office_leave_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid shows one extra cell after the photos, so a position equal to the list
                // size is the add cell; any other position opens the preview with that index
                // passed as "ID".
                if (position == Bimp.getTempSelectBitmap().size()) {
                    //  拍照或者选择照片
                    requestPermission();
                } else {//预览图片
                    Intent intent = new Intent(OfficeUseCartApplyActivity.this, GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        tv_reson_number = (TextView) findViewById(R.id.tv_reson_number);
        et_reson = (EditText) findViewById(R.id.et_reson);
        // Each field gets its own watcher instance, but the limit applied comes from inputType,
        // which is why the focus listeners below are needed.
        et_office_use_cart_apply_name.addTextChangedListener(new EditChangedListener());
        et_reson.addTextChangedListener(new EditChangedListener());
        et_office_use_cart_apply_address.addTextChangedListener(new EditChangedListener());
        et_office_use_cart_apply_address.setOnFocusChangeListener(this);
        et_reson.setOnFocusChangeListener(this);
        et_office_use_cart_apply_name.setOnFocusChangeListener(this);

        // The approver list is requested as soon as the views exist; the reply is handled in
        // onResponseSuccess.
        getApprovalPeople();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is ignored, so both gaining and losing focus set inputType to that field's
        // code.
        switch (view.getId()){
            case R.id.et_reson:
                inputType = 1;
                break;
            case R.id.et_office_use_cart_apply_name:
                inputType = 2;
                break;
            case R.id.et_office_use_cart_apply_address:
                inputType = 3;
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // These views register for clicks through the base class; the clicks are routed by id in
        // OnViewClick.
        setViewClick(R.id.rl_use_cart_end_time);
        setViewClick(R.id.rl_use_cart_start_time);
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.rl_use_cart_select);
        setViewClick(R.id.tv_submit);

    }

    /**
     * Ids from the photo dialog and the time popup are handled here too, because those buttons set
     * this activity as their click listener.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.rl_use_cart_start_time:
                timeType = 1;
                creatTimePopupwindow();
                break;
            case R.id.rl_use_cart_end_time:
                timeType = 2;
                creatTimePopupwindow();
                break;
            case R.id.rl_use_cart_select:
                Intent intent1 = new Intent();
                intent1.setClass(mContext,OfficeUseCarListActivity.class);
                // Request code 99 is matched in onActivityResult to read the selected cars.
                startActivityForResult(intent1,99);
                break;
            // 拍照
            case R.id.touxiang_paizhao:
                // The camera is launched only if it can be used; the dialog is dismissed in both
                // cases.
                if(CameraUtil.cameraIsCanUse()){
                    takePictureFormCamera();
                }else{
                    ShowToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            // 相册选择图片
            case R.id.touxiang_xuanze:
                // No result is awaited from the album; onResume refreshes the grid when the user
                // comes back.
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
                // The picker's year, month, day, time and seconds values are joined without
                // padding into the string stored as the chosen time.
                String date = DateViewUtil.getYear() + "-" + DateViewUtil.getMonth() + "-" + DateViewUtil.getDay() + " " + DateViewUtil.getTime() + ":" + DateViewUtil.getSec();
                // If timeType is still 0, no time is stored, but the popup is still dismissed.
                if (timeType == 1) {
                    startTime = date;
                    tv_use_cart_start_time.setText(date);
                    tv_use_cart_start_time.setTextColor(Color.parseColor("#4a4a4a"));
                } else if (timeType == 2) {
                    endTime = date;
                    tv_use_cart_end_time.setText(date);
                    tv_use_cart_end_time.setTextColor(Color.parseColor("#4a4a4a"));
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }
    @Override
    public void onResponseSuccess(ResponseData req) {
        // Two APIs reach this handler: the approver list fills the grid, and the submit reply
        // closes the progress dialog and leaves the screen.
        if(req.getApi().equals(ApiType.GET_RELATIONGSHIP)){
            OfficeApprovalPeopleBean data = ((OfficeApprovalPeopleBean) req.getData());
            if(data!=null&&data.getData()!=null){
                strings.clear();
                strings.addAll(data.getData());
                // The adapter is created only on the first response; later responses only notify
                // it because it shares the strings list.
                if(officeApprovalNoAdapter==null){
                    officeApprovalNoAdapter = new OfficeApproverAdapter(this, strings);
                    gv_gridview.setAdapter(officeApprovalNoAdapter);
                }else{
                    officeApprovalNoAdapter.notifyDataSetChanged();
                }
            }
        }else if(req.getApi().equals(ApiType.CARSUBMIT)){
            disMissDialog();
            ShowToast("申请成功");
            finish();
        }
    }

    private void creatTimePopupwindow() {
        // The screen is dimmed and the keyboard hidden before the picker appears; the dismiss
        // listener restores brightness.
        showScreenDark();
        closeInputMethod();
        // A new picker view is built on every call, so the popup is rebuilt rather than reused.
        View seleteTimeView = DateViewUtil.getDataPick(mContext, false, true,true,true,true,true);
        TextView tv_select_default_time_cancel = (TextView) seleteTimeView.findViewById(R.id.tv_select_default_time_cancel);
        TextView tv_select_time_default_accomplish = (TextView) seleteTimeView.findViewById(R.id.tv_select_time_default_accomplish);
        tv_select_time_default_accomplish.setOnClickListener(this);
        tv_select_default_time_cancel.setOnClickListener(this);
        // Any existing popup is dismissed and replaced, so at most one picker popup is held in
        // mPopupWindow.
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        } else {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_leave, mContext);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showScreenLight();
            }
        });
    }

    private void getApprovalPeople() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GET_RELATIONGSHIP, params);
    }

    private void requestPermission() {
        // The dialog opens only if all three permissions are already granted; otherwise all three
        // are requested and no dialog is shown in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            show();
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQESTCODE);
        }
    }

    private void takePictureFormCamera(){
        Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
        // The timestamp becomes the file name prefix; createTempFile adds a unique part and the
        // ".jpg" suffix in the public Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = timeStamp+"_";
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName,
                    ".jpg",
                    fileDir);
        } catch (IOException e) {
            e.printStackTrace();
            // If the file can't be created, the camera is not launched and imageFile stays null.
            return;
        }
        // The camera writes its full image to this file URI, and the result returns under
        // CAMERA_REQESTCODE.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent,CAMERA_REQESTCODE);
    }


    /**
     * Builds a new bottom-sheet dialog on each call and overwrites the dialog field, which the
     * click cases later use to dismiss it.
     */
    public void show() {
        dialog = new Dialog(this,
                R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(
                R.layout.dialog_touxiang, null);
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
        // With bottom gravity, this y offset lifts the dialog 20 pixels above the bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 这里需要清空
        Bimp.getTempSelectBitmap().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three results are handled here: request code 0, car selection (99), and a camera capture
        // (CAMERA_REQESTCODE).
        switch (requestCode) {
            // 拍照提交的结果
            case TAKE_PICTURE:
                // A photo is added only while fewer than 9 are held and the result is OK.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {// 拍照
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = BitmapUtils.getCompressedBitmap(this,filepath);
                    FileUtils.saveBitmap(bm,fileName);
                    ImageBean takePhoto = new ImageBean();
                    takePhoto.setBitmap(bm);
                    takePhoto.setPath(filepath);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            case 99:
                // On cancel, cartList keeps the earlier selection and the label is rebuilt from
                // it; for cars named A and B the text is "  A  B", each name preceded by two
                // spaces.
                if(resultCode == RESULT_OK){
                    cartList = (ArrayList<UseCarListBean.DataBean>) data.getSerializableExtra("data");
                }
                String name = "";
                if(cartList!=null){
                    for (int i = 0; i < cartList.size(); i++) {
                        name = name+"  "+cartList.get(i).getCategory_name();
                    }
                }
                tv_select_cart.setText(name);
                break;
            case CAMERA_REQESTCODE:
                // Compression starts only for a successful capture with a created file; its
                // numeric arguments go to the compressor as they are, and the result arrives in
                // onCompressEnd.
                if (resultCode == RESULT_OK && imageFile != null) {
                    lgImgCompressor = LGImgCompressor.getInstance(this).withListener(this);
                    lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The grid is refreshed on every return to this screen, because the album and preview
        // screens work on the shared photo list.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // A status of 1 is treated as failure; any other status uses the output path.
        if(imageOutPath.getStatus()!=1){
            imageFile = new File(imageOutPath.getOutPath());
            // This uses the same 9-photo cap: when the list is full, the compressed photo is not
            // added, although imageFile already points to it.
            if (Bimp.tempSelectBitmap.size() < 9 ) {// 拍照
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bm = BitmapUtils.getCompressedBitmap(this,imageFile.getAbsolutePath());
                // Another copy is saved under a millisecond-timestamp name, but the ImageBean path
                // points to the compressed file, which is the one that gets uploaded.
                FileUtils.saveBitmap(bm,fileName);
                ImageBean takePhoto = new ImageBean();
                takePhoto.setBitmap(bm);
                takePhoto.setPath(imageFile.getAbsolutePath());
                Bimp.tempSelectBitmap.add(takePhoto);
                imageAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Reads the fields, checks them in a fixed order and stops at the first failure with a toast;
     * only if every check passes does it build and upload the request.
     */
    private void submit(){
        String name = et_office_use_cart_apply_name.getText().toString();
        String address = et_office_use_cart_apply_address.getText().toString();
        String reason = et_reson.getText().toString();
        Gson gson = new Gson();
        String cars = gson.toJson(cartList);
        // At least one car must be selected; otherwise the same "select a car" toast is shown.
        if(cartList!=null&&cartList.size()>0){
            if(TextUtils.isEmpty(cars)){
                ShowToast("请选择使用车辆");
                return;
            }else if(TextUtils.isEmpty(name)){
                ShowToast("请输入名称");
                return;
            } else if(TextUtils.isEmpty(address)){
                ShowToast("请输入外出地点");
                return;
            } else if(TextUtils.isEmpty(reason)){
                ShowToast("请输入备注说明");
                return;
            } else if(TextUtils.isEmpty(startTime)){
                ShowToast("请选择开始时间");
                return;
            }else if(TextUtils.isEmpty(endTime)){
                ShowToast("请选择结束时间");
                return;
            }else if(Long.valueOf(OfficeUtils.getLongTime(endTime)) <= Long.valueOf(OfficeUtils.getLongTime(startTime))){
                ShowToast("结束时间必须晚于开始时间");
                return;
            }else{
                showProgressDialog();
                RequestParams params = new RequestParams();
                // 使用车辆什么用
                params.add("des", name);
                params.add("car_cat", cars);
                params.add("address", address);
                // Both times are parsed with the pattern "yyyy-MM-dd HH:mm" into timestamps and
                // sent as strings.
                params.add("start_time", Util.getTimeStamp(startTime,"yyyy-MM-dd HH:mm")+"");
                params.add("end_time", Util.getTimeStamp(endTime,"yyyy-MM-dd HH:mm")+"");
                params.add("reason", reason+"");
                ArrayList<ImageBean> arrayList =  Bimp.getTempSelectBitmap();
                // Photos are sent in list order as files[0], files[1], and so on, each taken from
                // the ImageBean path.
                for(int i=0;i<arrayList.size();i++){
                    ImageBean imageBean = arrayList.get(i);
                    File file = new File(imageBean.getPath());
                    Log.e("file",file.getName());
                    params.add("files[" + i+"]", file);
                }
                // The request goes out as a file upload; on success onResponseSuccess closes the
                // progress dialog and finishes the activity.
                execUpFileApi(ApiType.CARSUBMIT.setMethod(ApiType.RequestMethod.FILE), progressListener,params);
            }
        }else{
            ShowToast("请选择使用车辆");
        }
    }

    /**
     * Upload progress is received here but not shown.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long currentBytes, long contentLength, boolean done) {

        }
    };

    /**
     * One watcher class serves all three fields; it keeps the sequence passed to beforeTextChanged
     * in temp and reads its length once the change is done.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Limits are 100 characters for the reason, which also updates the "(n/100)" counter,
            // 20 for the name and 30 for the address. Reaching a limit only shows a toast; nothing
            // is trimmed here.
            switch (inputType){
                case 1:
                    if(temp.length()>=100){
                        ShowToast("最多可输入100个字");
                    }
                    tv_reson_number.setText("("+temp.length()+"/100)");
                    break;
                case 2:
                    if(temp.length()>=20){
                        ShowToast("最多可输入20个字");
                    }
                    break;
                case 3:
                    if(temp.length()>=30){
                        ShowToast("最多可输入30个字");
                    }
                    break;
            }
        }
    }
}
