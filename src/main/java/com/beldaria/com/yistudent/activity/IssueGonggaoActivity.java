/*
 * Adding a picture runs as a chain of callbacks. A tap on the grid's add cell checks permissions
 * and opens a bottom sheet. The sheet starts the camera or the album for a result.
 * onActivityResult hands a path or uri to the compressor, and onCompressEnd appends the compressed
 * file to Bimp and refreshes the grid. Publishing checks the two text fields, then uploads the
 * trimmed texts with every Bimp path as a file part, and onResponseSuccess closes the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.PictureAdapter;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.LGImgCompressor;
import com.beldaria.com.yistudent.view.Bimp;
import com.beldaria.com.yistudent.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 发布公告: title, content and up to PictureAdapter.MAX_COUNT pictures, published with
 * ADDAPIAFFICHEINFO. Started from SchoolFragment (no extras) for users whose isRoleOne is "1".
 * Pictures come one at a time from the camera or the album, are compressed with LGImgCompressor
 * and kept in the shared Bimp list, which this screen clears when it opens and when it closes.
 */
public class IssueGonggaoActivity extends BaseActivity implements LGImgCompressor.CompressListener {
    private ImageView title_left_back;
    private TextView title_content;
    private TextView title_right_text;
    private EditText gg_title;
    private EditText gg_content;
    private TextView gg_content_count;
    private NoScrollGridView gg_gridview;
    private PictureAdapter pictureAdapter;

    /**
     * The sheet's view and dialog are rebuilt on each call to show(), so they always refer to the
     * sheet most recently opened.
     */
    private View inflate;
    private Dialog dialog;

    /**
     * The sheet's three buttons use this activity as their click listener, so their taps arrive in
     * OnViewClick under the touxiang ids.
     */
    private Button paizhao;
    private Button xuanze;
    private Button cancle;

    /**
     * Set again on every OK result in onActivityResult, so it is null before the first picture
     * comes back.
     */
    private LGImgCompressor lgImgCompressor;
    /**
     * Created in initListener and passed to execUpFileApi when publishing; its onProgress body
     * does nothing.
     */
    private ProgressListener progressListener;

    /**
     * The camera code and the permission code are both 100 without colliding, because one is
     * delivered to onActivityResult and the other to onRequestPermissionsResult.
     */
    private static final int CAMERA_REQESTCODE = 100;
    private static final int ALBUM_REQESTCODE = 0;
    private static final int PERMISSION_REQESTCODE = 100;
    /**
     * Must match the limit in the "/500" counter text.
     */
    private static final int CONTENT_MAX = 500;

    /**
     * Written by takePictureFormCamera before the camera starts and read back in onActivityResult.
     * The captured image is found through this field, because the camera app writes to this file
     * rather than returning it in the result intent.
     */
    private File imageFile;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_issue_gonggao);
        // The picked-picture list is shared by every picking screen; start empty.
        Bimp.getTempSelectBitmap().clear();
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("发布公告");
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("发布");
        gg_title = (EditText) findViewById(R.id.gonggao_title_edit);
        gg_content = (EditText) findViewById(R.id.gonggao_content_edit);
        gg_content_count = (TextView) findViewById(R.id.gonggao_content_count);
        gg_gridview = (NoScrollGridView) findViewById(R.id.gonggao_gridview);
        // A transparent selector removes the default highlight drawn on a tapped cell.
        gg_gridview.setSelector(new ColorDrawable(0));
        pictureAdapter = new PictureAdapter(this);
        // Deletable mode lets the adapter remove pictures itself; its add cell is what isAddItem
        // detects below.
        pictureAdapter.setDeletable(true);
        gg_gridview.setAdapter(pictureAdapter);
        gg_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell reacts; photos are removed with their own button.
                if (pictureAdapter.isAddItem(position)) {
                    closeInputMethod();
                    requestPermission();
                }
            }
        });
        gg_title.addTextChangedListener(new EditChangedListener());
        gg_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting enough to reach 520 characters cuts the text to 500 and puts
                // the cursor at the end. The re-entered call then sees 500, which is not over the
                // limit, so the counter reads "500/500".
                int number = s.length();
                if (number > CONTENT_MAX) {
                    // Setting the cut text re-enters here with exactly CONTENT_MAX characters.
                    gg_content.setText(s.subSequence(0, CONTENT_MAX));
                    gg_content.setSelection(CONTENT_MAX);
                    ShowToast("输入字符已达上限");
                    return;
                }
                gg_content_count.setText(number + "/" + CONTENT_MAX);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        initListener();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_right_text:
                // Fields are checked in screen order and only the first empty one is reported.
                // Pictures are optional.
                if (gg_title.getText().toString().trim().length() == 0) {
                    ShowToast("请输入公告标题");
                } else if (gg_content.getText().toString().trim().length() == 0) {
                    ShowToast("请填写公告内容");
                } else {
                    // The progress dialog opened here is dismissed in onResponseSuccess/Error.
                    showProgressDialog();
                    addApiAfficheInfo();
                }
                break;
            // Camera entry of the sheet. The sheet is dismissed whether or not the camera could be
            // opened.
            case R.id.touxiang_paizhao:
                if (cameraIsCanUse()) {
                    takePictureFormCamera();
                } else {
                    ShowToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                // ACTION_PICK over external images; the choice comes back through onActivityResult
                // with ALBUM_REQESTCODE and a content uri in data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, ALBUM_REQESTCODE);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "发布公告界面";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera or the album returns here without touching the picture list.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Bound to this activity on every result, so onCompressEnd here gets the outcome.
        lgImgCompressor = LGImgCompressor.getInstance(IssueGonggaoActivity.this).withListener(IssueGonggaoActivity.this);
        if (requestCode == CAMERA_REQESTCODE && imageFile != null) {
            lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
        } else if (requestCode == ALBUM_REQESTCODE && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            String picturePath = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // An empty cursor makes moveToFirst return false, so picturePath stays null and
                // the uri branch below is used.
                if (cursor != null && cursor.moveToFirst()) {
                    picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Without a file path the compressor reads the content uri itself.
            lgImgCompressor.starCompress(TextUtils.isEmpty(picturePath) ? selectedImage.toString() : picturePath,
                    600, 800, 100);
        }
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // A picture is added only when the status is not an error and an output path was produced.
        // Either failure shows the retry toast.
        if (compressResult.getStatus() != LGImgCompressor.CompressResult.RESULT_ERROR
                && !TextUtils.isEmpty(compressResult.getOutPath())) {
            File file = new File(compressResult.getOutPath());
            Log.e("end", "路径:" + file.getAbsolutePath());
            // Pictures past the limit are dropped; the add cell is already hidden then.
            if (Bimp.getTempSelectBitmap().size() < PictureAdapter.MAX_COUNT) {
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(file.getAbsolutePath());
                Bimp.getTempSelectBitmap().add(imageBean);
                // The new ImageBean holds the compressed copy's absolute path, and that path is
                // what addApiAfficheInfo uploads.
                pictureAdapter.notifyDataSetChanged();
            }
        } else {
            ShowToast("图片处理失败,请重试");
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // The dialog is dismissed for every successful reply. Only the publish API closes the
        // screen.
        disMissDialog();
        if (req.getApi().equals(ApiType.ADDAPIAFFICHEINFO)) {
            ShowToast("发布成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing after super keeps the picked pictures from being carried into the next screen
        // that uses Bimp.
        Bimp.getTempSelectBitmap().clear();
    }

    public boolean cameraIsCanUse() {
        // Any exception while opening the camera or while reading and writing its parameters
        // counts as unusable. Example: a device whose camera is held by another app fails at
        // Camera.open and returns false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // The camera is released here so that the capture app started by takePictureFormCamera can
        // open it.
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
     * If any of the three permissions is missing, all three are requested together; the picture
     * sheet opens once they are granted.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(IssueGonggaoActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(IssueGonggaoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(IssueGonggaoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(IssueGonggaoActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQESTCODE);
        } else {
            show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQESTCODE) {
            // Starts false for an empty result array, which the platform delivers when the request
            // is interrupted. Example: [GRANTED, DENIED, GRANTED] leaves it false and shows the
            // settings toast.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                show();
            } else {
                ShowToast("请设置拍照和存储权限");
            }
        }
    }

    private void takePictureFormCamera() {
        Intent takephotointent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // createTempFile adds its own unique part after this prefix, so two captures within the
        // same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        // The photo goes to the shared public Pictures folder, which is why WRITE_EXTERNAL_STORAGE
        // is among the requested permissions.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Cleared first, so a failed createTempFile leaves null rather than an earlier capture.
        imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile == null) {
            ShowToast("无法创建图片文件");
            return;
        }
        // With EXTRA_OUTPUT set, the full image is written to imageFile, so onActivityResult reads
        // the file and not data.
        takephotointent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(takephotointent, CAMERA_REQESTCODE);
    }

    public void show() {
        // The ActionSheetDialogStyle theme is applied to a fresh dialog each time, so no state
        // from a previous sheet carries over.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_touxiang, null);
        paizhao = (Button) inflate.findViewById(R.id.touxiang_paizhao);
        xuanze = (Button) inflate.findViewById(R.id.touxiang_xuanze);
        cancle = (Button) inflate.findViewById(R.id.touxiang_cancle);
        paizhao.setOnClickListener(this);
        xuanze.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity anchors the sheet to the screen's bottom edge, and y then lifts it 20
        // pixels above that edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void initListener() {
        // The upload API takes a listener; this one ignores every progress callback.
        progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        };
    }

    /**
     * Text values are trimmed. Pictures go up as iche_pics[0], iche_pics[1]… in picking order;
     * with none the request is sent urlencoded.
     */
    private void addApiAfficheInfo() {
        RequestParams params = new RequestParams();
        // The same trimmed values checked in OnViewClick are sent, so surrounding spaces never
        // reach the server.
        params.add("iche_title", gg_title.getText().toString().trim());
        params.add("iche_content", gg_content.getText().toString().trim());
        // The list is read at send time, so pictures deleted from the grid before tapping 发布 are
        // not uploaded.
        ArrayList<ImageBean> pics = Bimp.getTempSelectBitmap();
        for (int i = 0; i < pics.size(); i++) {
            // Each entry becomes a File part built from its stored path; an index that reaches
            // MAX_COUNT never occurs because onCompressEnd stops adding at that size.
            params.add("iche_pics[" + i + "]", new File(pics.get(i).getPath()));
        }
        // The FILE method marks the publish request as a multipart upload sent through
        // execUpFileApi with the listener above.
        execUpFileApi(ApiType.ADDAPIAFFICHEINFO.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
    }

    /**
     * Warns once the title already holds 20 characters; the layout's maxLength stops it there.
     */
    class EditChangedListener implements TextWatcher {
        /**
         * Holds the sequence passed to beforeTextChanged so that afterTextChanged can test its
         * length.
         */
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: with 20 characters already entered, the next keystroke is refused by
            // maxLength but still triggers this check, so the toast shows.
            if (temp.length() >= 20) {
                ShowToast("最多可输入20个字");
            }
        }
    }
}
