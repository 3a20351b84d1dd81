/*
 * Runs the form for starting a general approval request: it loads the approver list from the
 * server into a grid, collects a name, matter and remarks with length hints, and attaches photos
 * before uploading everything. initView must run before dealLogicAfterInitView, because the latter
 * uses the title back button and approver grid that initView looks up. Photos flow from the
 * picture grid through a permission check, a bottom dialog, the camera, LGImgCompressor and
 * onCompressEnd into the static Bimp selection list. submit reads that same list, and onDestroy
 * empties it.
 */
package com.beldaria.com.yistudent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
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
import com.beldaria.com.yistudent.view.Bimp;
import com.beldaria.com.yistudent.view.BitmapUtils;
import com.beldaria.com.yistudent.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发起其他审批
 */

public class OfficeOtherActivity extends BaseActivity implements LGImgCompressor.CompressListener, View.OnFocusChangeListener {
    //审批人GridView
    private GridView gv_gridview;
    /**
     * Holds the approvers shown in gv_gridview; the adapter is built on this list object in
     * dealLogicAfterInitView, and onResponseSuccess refills it in place.
     */
    private List<OfficeApprovalPeopleBean.DataBean> strings = new ArrayList<>();
    private OfficeApproverAdapter officeApprovalNoAdapter;
    private TextView tv_office_other_remarks_number;
    private NoScrollGridView nsg_office_other_pic;
    private EditText et_office_other_name;
    private EditText et_office_other_matter;
    private EditText et_office_other_remarks;
    /**
     * Selects which length rule the shared text watcher applies: 0 for none, 1 for remarks, 2 for
     * name or matter; onFocusChange sets it.
     */
    private int inputType = 0;
    private static final int TAKE_PICTURE = 0x000000;
    private PictureAdapter imageAdapter;
    private String filepath;
    private Dialog dialog;
    private Button paizhao;
    private Button xuanze;
    private Button cancle;
    private View inflate;
    /**
     * Used both as the permission request code and as the request code for the camera launch, so
     * onActivityResult's CAMERA_REQESTCODE branch handles camera results.
     */
    private static final int CAMERA_REQESTCODE = 100;
    private ImageView title_left_back;
    private TextView title_content;
    /**
     * Points first at the empty temp file the camera writes into, then onCompressEnd points it at
     * the compressed output.
     */
    private File imageFile;
    private LGImgCompressor lgImgCompressor;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_other);
    }

    @Override
    public void initView() {
        //返回
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("发起审批");
        //审批人GridView
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        nsg_office_other_pic = (NoScrollGridView) findViewById(R.id.nsg_office_other_pic);

        imageAdapter = new PictureAdapter(this);
        nsg_office_other_pic.setAdapter(imageAdapter);
        tv_office_other_remarks_number = (TextView) findViewById(R.id.tv_office_other_remarks_number);
        et_office_other_name = (EditText) findViewById(R.id.et_office_other_name);
        et_office_other_matter = (EditText) findViewById(R.id.et_office_other_matter);
        et_office_other_remarks = (EditText) findViewById(R.id.et_office_other_remarks);
        // All three fields share one watcher class, so the watcher cannot tell which field changed
        // and relies on inputType instead.
        et_office_other_matter.addTextChangedListener(new EditChangedListener());
        et_office_other_name.addTextChangedListener(new EditChangedListener());
        et_office_other_remarks.addTextChangedListener(new EditChangedListener());
        et_office_other_remarks.setOnFocusChangeListener(this);
        et_office_other_name.setOnFocusChangeListener(this);
        et_office_other_matter.setOnFocusChangeListener(this);
        nsg_office_other_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to the selection count is the slot just past the last
                // picture; with two pictures at 0 and 1, tapping position 2 starts the add-photo
                // path, while 0 or 1 opens the gallery at that index.
                if (position == Bimp.getTempSelectBitmap().size()) {
                    autoObtainCameraPermission();
                } else {
                    Intent intent = new Intent(OfficeOtherActivity.this,
                            GalleryActivity.class);
                    // The gallery receives the tapped index under the "ID" key.
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 给EDITTEXT设置限制
     */
    class EditChangedListener implements TextWatcher {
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
            // inputType reflects the last field whose focus changed, so the rule that applies is
            // the focused field's, not necessarily the edited one's.
            switch (inputType) {
                case 1://备注
                    if (temp.length() >= 100) {
                        ShowToast("最多可输入100个字");
                    }
                    // The counter shows the length of the text captured in beforeTextChanged, over
                    // a 100 limit; the toast only warns and does not cut the text.
                    tv_office_other_remarks_number.setText("(" + temp.length() + "/100)");
                    break;
                case 2://审批名称和事项
                    if (temp.length() >= 20) {
                        ShowToast("最多可输入20个字");
                    }
                    break;
                default:
                    break;

            }
        }


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // inputType is set whether the view gains or loses focus; focusing remarks sets 1, so
        // later typing updates the "(n/100)" counter.
        switch (v.getId()) {
            case R.id.et_office_other_name:
                inputType = 2;
                break;
            case R.id.et_office_other_matter:
                inputType = 2;
                break;
            case R.id.et_office_other_remarks:
                inputType = 1;
                break;
            default:
                break;

        }
    }


    @Override
    public void dealLogicAfterInitView() {
        // The back button and submit button route through OnViewClick.
        title_left_back.setOnClickListener(this);
        setViewClick(R.id.tv_submit_other);
        officeApprovalNoAdapter = new OfficeApproverAdapter(this, strings);
        gv_gridview.setAdapter(officeApprovalNoAdapter);
        // Fires the approver request once at setup; the list stays empty until onResponseSuccess
        // fills it.
        getApprovalPeople();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_submit_other:
                submit();
                break;
            // The three dialog buttons built in show() also land here, and each branch dismisses
            // that dialog after acting.
            case R.id.touxiang_paizhao:
                if (CameraUtil.cameraIsCanUse()) {
                    // The camera is started only when CameraUtil reports it usable; otherwise the
                    // user is asked to grant the permission.
                    takePictureFormCamera();
                } else {
                    ShowToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                //打开相册
                Intent intent = new Intent(this, AlbumActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                //取消
                dialog.dismiss();
                break;


        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Responses are dispatched by API type; only the approver list and submit results are
        // handled.
        if (req.getApi().equals(ApiType.GET_OTHER_RELATIONSHIP)) {
            OfficeApprovalPeopleBean data = (OfficeApprovalPeopleBean) req.getData();
            if (data != null && data.getData() != null) {
                // Clearing and refilling, rather than assigning a new list, keeps the list object
                // given to the adapter, so notifyDataSetChanged redraws the new approvers.
                strings.clear();
                strings.addAll(data.getData());
                officeApprovalNoAdapter.notifyDataSetChanged();

            }

        } else if (req.getApi().equals(ApiType.OTHERSUBMIT)) {
            // Closes the progress dialog shown by submit before leaving the screen.
            disMissDialog();
            ShowToast("提交成功");
            finish();


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the picture grid on each return to this screen so it matches the current Bimp
        // selection list.
        imageAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static selection list so the next form does not start with these photos.
        Bimp.getTempSelectBitmap().clear();

    }

    private void getApprovalPeople() {
        RequestParams params = new RequestParams();
        // Sends an empty parameter set; the request carries only the API type.
        execApi(ApiType.GET_OTHER_RELATIONSHIP, params);

    }
    /**
     * 自动获取拍照权限
     */
    private void autoObtainCameraPermission() {

        // The action sheet opens only when camera, read storage and write storage are all granted;
        // if any one is missing, all three are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {//已有权限
            show();

        } else {//申请权限

            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_REQESTCODE);
        }
    }

    /**
     * 调用相机
     */
    private void takePictureFormCamera() {
        //调用系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The 14-digit timestamp plus "_" forms the file prefix; createTempFile appends its own
        // unique characters before ".jpg", so two shots in the same second still get distinct
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
         imageFile=null;
        try {
            imageFile = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created, the camera is not launched at all.
            return;
        }
        // The camera is told to write the full image into imageFile as a file URI, so the result
        // intent is not read for image data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

        startActivityForResult(intent, CAMERA_REQESTCODE);


    }

    /**
     * Builds a new dialog on each call, wiring its three buttons to this activity so their clicks
     * reach OnViewClick.
     */
    public void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        inflate = inflater.inflate(R.layout.dialog_touxiang, null);
        paizhao = (Button) inflate.findViewById(R.id.touxiang_paizhao);
        xuanze = (Button) inflate.findViewById(R.id.touxiang_xuanze);
        cancle = (Button) inflate.findViewById(R.id.touxiang_cancle);
        paizhao.setOnClickListener(this);
        xuanze.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // With bottom gravity, y lifts the dialog 20 pixels above the bottom edge.
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // -1 is Activity.RESULT_OK; a photo is added only while fewer than 9 are selected.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    //图片压缩处理
                    Bitmap bm = BitmapUtils.getCompressedBitmap(OfficeOtherActivity.this, filepath);
                    FileUtils.saveBitmap(bm, fileName);
                    ImageBean takePhoto = new ImageBean();
                    takePhoto.setBitmap(bm);
                    takePhoto.setPath(filepath);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            case CAMERA_REQESTCODE:
                // On cancel or a missing file the empty temp file is deleted, so aborted shots
                // leave no files behind.
                if (resultCode != -1 || imageFile == null) {
                    if (imageFile != null) {
                        imageFile.delete();
                    }
                    break;
                }
                // Compression runs with this activity as listener, and the photo is added in
                // onCompressEnd rather than here.
                lgImgCompressor = LGImgCompressor
                        .getInstance(this)
                        .withListener(this);
                lgImgCompressor
                        .starCompress(Uri
                                .fromFile(imageFile)
                                .toString(), 600, 800,100);

                break;
        }
    }

    @Override
    public void onCompressStart() {

    }



    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // Any status other than 1 is treated as usable output; the compressed path replaces
        // imageFile.
        if (imageOutPath.getStatus() != 1) {
            imageFile = new File(imageOutPath.getOutPath());
            // The 9-picture cap is checked again here; with 9 already selected, a new photo is
            // compressed but not added.
            if (Bimp.tempSelectBitmap.size() < 9 ) {
                String fileName = String.valueOf(System.currentTimeMillis());
                //图片压缩处理
                Bitmap bm = BitmapUtils.getCompressedBitmap(this, imageFile.getAbsolutePath());
                FileUtils.saveBitmap(bm, fileName);
                ImageBean takePhoto = new ImageBean();
                takePhoto.setBitmap(bm);
                takePhoto.setPath(imageFile.getAbsolutePath());
                Bimp.tempSelectBitmap.add(takePhoto);
                // Refreshes the grid so the new thumbnail shows before the add slot moves one
                // position on.
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Passed to the upload call; its progress callback does nothing, so upload progress is not
     * shown.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long currentBytes, long contentLength, boolean done) {

        }
    };

    /**
     * 提交
     */
    private void submit() {
        String name = et_office_other_name.getText().toString();
        String matter = et_office_other_matter.getText().toString();
        String remarks = et_office_other_remarks.getText().toString();
        // Fields are checked in the order name, matter, remarks; only the first empty one is
        // reported and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ShowToast("请输入审批名称");
        } else if (TextUtils.isEmpty(matter)) {
            ShowToast("请输入审批事项");

        } else if (TextUtils.isEmpty(remarks)) {
            ShowToast("请输入说明");
        } else {
            // The progress dialog stays up until onResponseSuccess handles the submit result.
            showProgressDialog();
            RequestParams params = new RequestParams();
            params.add("token", getToken());
            params.add("des", name);
            params.add("thing", matter);
            params.add("content", remarks);
            ArrayList<ImageBean> tempSelectBitmap = Bimp.getTempSelectBitmap();
            for (int i = 0; i < tempSelectBitmap.size(); i++) {
                ImageBean imageBean = tempSelectBitmap.get(i);
                File file = new File(imageBean.getPath());
                Log.e("file", file.getName());
                // Each selected picture is sent as an indexed part, so two pictures become
                // files[0] and files[1] in list order.
                params.add("files[" + i+"]" , file);

            }
            // The submit API is switched to the file request method so the parameters go out as an
            // upload with files.
            execUpFileApi(ApiType.OTHERSUBMIT.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
        }
    }

}
