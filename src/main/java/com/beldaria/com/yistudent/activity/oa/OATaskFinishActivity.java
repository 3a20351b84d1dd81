/*
 * Lets the user mark an OA task as finished by entering a remark and attaching up to nine photos,
 * then uploads the remark and the photos in one file request. The task id arrives as an intent
 * extra. Photos come either from the camera or from AlbumActivity. A camera photo goes through a
 * temp file that LGImgCompressor shrinks before it is added. Every selected image is kept in the
 * static Bimp list, which the grid is refreshed against and requestFinish reads. When the upload
 * succeeds, a finish broadcast is sent and the screen closes; the shared list is emptied in
 * onDestroy.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.AlbumActivity;
import com.beldaria.com.yistudent.activity.GalleryActivity;
import com.beldaria.com.yistudent.adapter.DeleteablePictureAdapter;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.CameraUtil;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.utils.LGImgCompressor;
import com.beldaria.com.yistudent.view.Bimp;
import com.beldaria.com.yistudent.view.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements CompressListener so LGImgCompressor reports back through onCompressStart and
 * onCompressEnd after a camera photo has been compressed.
 */
public class OATaskFinishActivity extends BaseActivity implements LGImgCompressor.CompressListener {

    private GridView mGridView;
    private DeleteablePictureAdapter imageAdapter;
    private Dialog dialog;
    private final static int TAKE_PICTURE = 0;
    private String filepath;//存储照片路径
    /**
     * Camera output file: created before the camera starts, checked when the camera result
     * arrives, then replaced by the compressed output file.
     */
    private File imageFile;
    /**
     * Request code used both for launching the camera and for the runtime permission request.
     */
    private final static int CAMERA_REQESTCODE = 100;
    //图片压缩
    private LGImgCompressor lgImgCompressor;


    private TextView mContentCountTv;
    private EditText mContentEdit;
    /**
     * Denominator shown in the character counter, as in "37/200".
     */
    private int maxContentCount = 200;


    private String mTaskId;

    /**
     * Starts the screen for one task; the id travels as the "taskId" extra and is read back in
     * setContentLayout.
     */
    public static void toActivity(Context context, String taskId) {
        Intent intent = new Intent(context, OATaskFinishActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_oa_task_finish);
        // A missing extra leaves mTaskId null, and requestFinish then stops with a toast instead
        // of uploading.
        mTaskId = getIntent().getStringExtra("taskId");
    }

    @Override
    public void initView() {
        setTitle("确认完成");
        setLeftTitleClickFinishActivity();
        findViewById(R.id.oa_task_finish_send_btn).setOnClickListener(this);
        mGridView = (GridView) findView(R.id.oa_task_finis_image_gridview);
        // A transparent selector removes the default press highlight on grid cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new DeleteablePictureAdapter(this);
        mGridView.setAdapter(imageAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the number of selected pictures is the cell after the last
                // picture, so it starts adding a photo; for example, with 3 pictures position 3
                // asks for permissions, while positions 0 to 2 open GalleryActivity.
                if (position == Bimp.getTempSelectBitmap().size()) {
                    requestPermission();
                } else {
                    Intent intent = new Intent(OATaskFinishActivity.this, GalleryActivity.class);
                    // GalleryActivity receives the index of the tapped picture under "ID".
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });

        mContentCountTv = (TextView) findView(R.id.oa_task_finish_content_count);
        mContentEdit = (EditText) findView(R.id.oa_task_finish_content);
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after each edit; for example, 37 typed characters show
                // "37/200".
                mContentCountTv.setText(String.format("%d/%d", s.toString().length(), maxContentCount));
            }
        });

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.oa_task_finish_send_btn:
                requestFinish();
                break;
            // This case and the two below are the buttons of the action sheet built in show(), so
            // dialog is already non-null when they arrive.
            case R.id.touxiang_paizhao:
                // Starts the camera only when CameraUtil reports it usable; the sheet is dismissed
                // either way.
                if (CameraUtil.cameraIsCanUse()) {
                    takePictureFormCamera();
                } else {
                    ShowToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                // Album selection runs in AlbumActivity; the grid picks up changes to the Bimp
                // list in onResume.
                Intent intent = new Intent(this, AlbumActivity.class);
                startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
        }
    }

    private void requestFinish() {
        // Checks run in order: task id first, then a non-empty remark; either failure shows a
        // toast and sends nothing.
        if (TextUtils.isEmpty(mTaskId)) {
            toast("任务id为空");
            return;
        }
        String content = mContentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请填写备注");
            return;
        }
        // Reads the shared Bimp list that both the camera path and the album path add to.
        ArrayList<ImageBean> arrayList = (ArrayList<ImageBean>) Bimp.getTempSelectBitmap();

        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("taskid", mTaskId)
                .add("remark", content);
        // Each image gets an indexed key, so two images are sent as "files[0]" and "files[1]";
        // with no images, only token, taskid and remark are sent.
        for (int i = 0; i < arrayList.size(); i++) {
            ImageBean imageBean = arrayList.get(i);
            Log.e("imageBean", imageBean.getPath());
            File file = new File(imageBean.getPath());
            Log.e("file", file.getName());
            params.add("files[" + i + "]", file);
        }
        // The progress dialog shown here is closed in onResponseSuccess.
        showProgressDialog();
        // The FILE request method sends the files along with the text fields; progress callbacks
        // go to the no-op progressListener.
        execUpFileApi(ApiType.OATASKDETAILFINISH.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        // Only the finish API triggers the broadcast and closes the screen.
        if (req.getApi() == ApiType.OATASKDETAILFINISH) {
            sendBroadCast(Constants.ACTION_OA_FINISH_TASK_SUCCESS);
            finish();
        }
    }

    @Override
    public void onCompressStart() {

    }

    /**
     * Upload progress listener required by execUpFileApi; it ignores every progress report.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long currentBytes, long contentLength, boolean done) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // Adds a photo from filepath only when the result is OK and fewer than nine images
                // are selected.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = BitmapUtils.getCompressedBitmap(OATaskFinishActivity.this, filepath);
                    FileUtils.saveBitmap(bm, fileName);
                    ImageBean takePhoto = new ImageBean();
                    takePhoto.setBitmap(bm);
                    takePhoto.setPath(filepath);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            case CAMERA_REQESTCODE:
                // imageFile is null when temp-file creation failed in takePictureFormCamera, and a
                // cancelled camera returns a result other than RESULT_OK; either way nothing is
                // added.
                if (resultCode != RESULT_OK || imageFile == null) {
                    break;
                }
                lgImgCompressor = LGImgCompressor.getInstance(this).withListener(this);
                // Compresses the camera's output file, identified by its file URI string; the
                // result is delivered to onCompressEnd.
                lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompressEnd(final LGImgCompressor.CompressResult imageOutPath) {
        // A status of 1 is skipped; any other status continues with the output path.
        if (imageOutPath.getStatus() != 1) {
            // Replacing imageFile means the path later uploaded is the compressed file, not the
            // raw camera file.
            imageFile = new File(imageOutPath.getOutPath());
            Log.e("end", "路径:" + imageFile.getAbsolutePath());
            // Caps the selection at nine: with 8 images the photo becomes the ninth, and with 9 it
            // is dropped.
            if (Bimp.tempSelectBitmap.size() < 9) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bm = BitmapUtils.getCompressedBitmap(OATaskFinishActivity.this, imageFile.getAbsolutePath());
                // Also stores the bitmap through FileUtils under a name made from the current
                // milliseconds.
                FileUtils.saveBitmap(bm, fileName);
                ImageBean takePhoto = new ImageBean();
                takePhoto.setBitmap(bm);
                takePhoto.setPath(imageFile.getAbsolutePath());
                Bimp.tempSelectBitmap.add(takePhoto);
                // Refreshes the grid so the new picture appears right away.
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen so that the grid matches the static Bimp list
        // after another activity changed it.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list so the next screen that uses Bimp starts with no selected
        // images.
        Bimp.getTempSelectBitmap().clear();
    }


    @SuppressLint("SimpleDateFormat")
    private void takePictureFormCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");//跳转相机
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = format.format(new Date());
        // The prefix follows the pattern yyyyMMddHHmmss followed by an underscore.
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Resetting first keeps a failed creation from leaving an older file in place, so the
        // CAMERA_REQESTCODE result sees null and ignores it.
        imageFile = null;
        try {
            // createTempFile inserts generated characters between the prefix and ".jpg", so two
            // photos taken in the same second still get different names.
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the camera is not launched at all.
            return;
        }
        // EXTRA_OUTPUT makes the camera write the full image into imageFile instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, CAMERA_REQESTCODE);
    }

    /**
     * Shows the photo sheet only when camera, read-storage and write-storage permissions are all
     * granted; otherwise it asks for all three at once.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //具有所需权限，显示选择对话框
            this.show();
        } else {
            //不具有拍照权限，需要进行权限申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQESTCODE);
        }
    }

    /**
     * Builds the bottom action sheet on the first call and reuses the same dialog afterwards; its
     * three buttons send clicks to OnViewClick.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_touxiang, null);
            Button paizhao = (Button) view.findViewById(R.id.touxiang_paizhao);
            Button xuanze = (Button) view.findViewById(R.id.touxiang_xuanze);
            Button cancle = (Button) view.findViewById(R.id.touxiang_cancle);
            paizhao.setOnClickListener(this);
            xuanze.setOnClickListener(this);
            cancle.setOnClickListener(this);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // With bottom gravity, y lifts the sheet 20 pixels above the bottom edge.
            lp.y = 20; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
        }

        dialog.show();

    }

}
