/*
 * Runs the organization-verification screen, where a user submits an organization name, a
 * description of up to 200 characters and pictures. The user's personal fields are also sent when
 * the personal block is shown. On creation the fragment fetches the current application and
 * switches between an editable form and a read-only view, depending on the returned status.
 * Pictures come from the camera, after a permission check, a camera probe and compression, or from
 * the album screen, and all of them collect in the static Bimp list that the grid, upload and
 * onDestroy share. A successful submit re-fetches the status, so the form shows the new state
 * without leaving the screen.
 */
package com.beldaria.com.yistudent.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.AlbumActivity;
import com.beldaria.com.yistudent.activity.GalleryActivity;
import com.beldaria.com.yistudent.adapter.TuijianGridViewAdapter;
import com.beldaria.com.yistudent.adapter.ZuzhiPictureAdapter;
import com.beldaria.com.yistudent.bean.ApproveGetZuzhibean;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.utils.LGImgCompressor;
import com.beldaria.com.yistudent.view.Bimp;
import com.beldaria.com.yistudent.view.BitmapUtils;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MultipartBody;

/**
 * Receives the compressor's results through CompressListener and handles clicks from both the
 * submit button and the picture sheet through its single onClick.
 */
public class ApproveZuzhiFragment extends BaseFragment implements LGImgCompressor.CompressListener {
    private EditText geren_edit_nummber, geren_edit_name, geren_edit_id, mingcheng_edit, jieshao_edit;
    private TextView mingcheng_edit_state, because, content_num;
    private TuijianGridViewAdapter zuzhiGridViewAdapter;
    private MyGridView myGridView;
    private LinearLayout geren_edit_linear;
    private NoScrollGridView noScrollGridView;
    private ZuzhiPictureAdapter zuzhiPictureAdapter;
    /**
     * Used twice: as the request code for the three-permission request and as the request code for
     * the camera capture intent.
     */
    private static final int CAMERA_REQESTCODE = 100;
    private static final int TAKE_PICTURE = 0;
    private Button submit_btn, paizhao, xuanze, cancle;
    /**
     * Holds the camera's target file while capture runs, and is then replaced by the compressor's
     * output file in onCompressEnd.
     */
    private File imageFile;
    private Dialog dialog;
    private View inflate;
    private String filepath;
    private LGImgCompressor lgImgCompressor;
    //1：隐藏个人信息栏；2：显示并需填写个人信息
    private int geren_layout_state = 1;
    private ApproveGetZuzhibean getZuzhibean;
    public static Bitmap bimap;
    /**
     * Sent as the "handle" parameter on every status fetch.
     */
    private String type = "2";
    private String is_tissue;
    View view;
    private String roleInfo;
    /**
     * A no-op progress callback built in initListener and passed to both upload calls.
     */
    private ProgressListener progressListener;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_approve_zuzhi;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // initView reads roleInfo to decide the personal block, so it is loaded here before the
        // view is set up.
        roleInfo = UserManager.getRoleInfo();
        initListener();
    }

    @Override
    public void initView(View view) {
        geren_edit_linear = (LinearLayout) view.findViewById(R.id.approve_zuzhi_geren_linear1);
        geren_edit_nummber = (EditText) view.findViewById(R.id.approve_zuzhi_edit_nummber);
        geren_edit_name = (EditText) view.findViewById(R.id.approve_zuzhi_edit_name);
        geren_edit_id = (EditText) view.findViewById(R.id.approve_zuzhi_edit_id);
        mingcheng_edit = (EditText) view.findViewById(R.id.approve_zuzhi_mingcheng_edit);
        jieshao_edit = (EditText) view.findViewById(R.id.approve_zuzhi_jieshao_edit);
        mingcheng_edit_state = (TextView) view.findViewById(R.id.approve_zuzhi_mingcheng_edit_state);
        content_num = (TextView) view.findViewById(R.id.approve_zuzhi_jieshao_edit_num);
        because = (TextView) view.findViewById(R.id.approve_zuzhi_because);
        submit_btn = (Button) view.findViewById(R.id.approve_zuzhi_btn);
        //根据is_tissue和角色信息决定个人信息栏是否显示
        is_tissue = UserManager.getIs_tissue();
        // Trace: is_tissue "0" hides the block (state 1). Otherwise a roleInfo such as "1,3"
        // contains "1" and also hides it, while "3" or an empty or null roleInfo shows it (state
        // 2). contains is a substring test, so "12" counts as containing "1".
        if ("0".equals(is_tissue)) {
            geren_edit_linear.setVisibility(View.GONE);
            geren_layout_state = 1;
        } else {
            if (!TextUtils.isEmpty(roleInfo)) {

                if (roleInfo.contains("1")) {
                    geren_edit_linear.setVisibility(View.GONE);
                    geren_layout_state = 1;
                } else {
                    geren_edit_linear.setVisibility(View.VISIBLE);
                    geren_layout_state = 2;
                }
            } else {
                geren_edit_linear.setVisibility(View.VISIBLE);
                geren_layout_state = 2;
            }

        }
        myGridView = (MyGridView) view.findViewById(R.id.approve_show_gridview);
        noScrollGridView = (NoScrollGridView) view.findViewById(R.id.zuzhi_noScrollgridview);
        // A fully transparent selector, so tapped grid cells get no highlight.
        noScrollGridView.setSelector(new ColorDrawable(0));
        zuzhiPictureAdapter = new ZuzhiPictureAdapter(getActivity());
        noScrollGridView.setAdapter(zuzhiPictureAdapter);
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equal to the number of selected images is the cell just past the
                // last picture; tapping it starts the permission check that leads to the picture
                // sheet. Any other position opens GalleryActivity on that index.
                if (position == Bimp.getTempSelectBitmap().size()) {
                    autoObtainCameraPermission();
                } else {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        jieshao_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = s.length();
                // Only displays the count, for example "(45/200)" after 45 characters; the length
                // itself is not capped here.
                content_num.setText("(" + num + "/200)");
            }
        });
        // Fetches the existing application each time the view is built; the reply is handled in
        // onResponseSuccess.
        getUserAuthOneInfo(type);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Only the submit button is wired here; the three sheet buttons get this listener in
        // show(), each time the sheet is created.
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three sheet cases dismiss the dialog, which is safe because those buttons exist only
        // inside the dialog that show() assigned.
        switch (v.getId()) {
            case R.id.touxiang_paizhao:
                // Probes the hardware first, so a camera held elsewhere or blocked gives a toast
                // instead of a failed capture intent.
                boolean cameraIsCanUse = cameraIsCanUse();
                if (cameraIsCanUse) {
                    takePictureFormCamera();
                } else {
                    showToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                Intent intent2 = new Intent(getActivity(), AlbumActivity.class);
                // The album screen is told a maxCount of 3.
                intent2.putExtra("maxCount", 3);
                startActivity(intent2);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
            case R.id.approve_zuzhi_btn:
                // is_tissue "0" submits through the no-argument upFile, which uses a different
                // endpoint. The other branches pass geren_layout_state so that state 2 also checks
                // and sends the student/teacher number, name and ID card number. Checks run in
                // display order and stop at the first empty field, with one toast per submit.
                if ("0".equals(is_tissue)) {
                    if (mingcheng_edit.getText().toString().length() == 0) {
                        showToast("请填写组织名称");
                    } else if (jieshao_edit.getText().toString().length() == 0) {
                        showToast("请填写介绍");
                    } else if (Bimp.getTempSelectBitmap().size() == 0) {
                        showToast("最少一张图片");
                    } else {
                        // Hides any previous rejection reason before the new application is sent.
                        because.setVisibility(View.GONE);
                        upFile();
                    }
                } else {
                    if (geren_layout_state == 2) {
                        if (geren_edit_nummber.getText().toString().length() == 0) {
                            showToast("请填写学号/教师号");
                        } else if (geren_edit_name.getText().toString().length() == 0) {
                            showToast("请填写您的姓名");
                        } else if (geren_edit_id.getText().toString().length() == 0) {
                            showToast("请填写您的身份证号");
                        } else if (mingcheng_edit.getText().toString().length() == 0) {
                            showToast("请填写组织名称");
                        } else if (jieshao_edit.getText().toString().length() == 0) {
                            showToast("请填写介绍");
                        } else if (Bimp.getTempSelectBitmap().size() == 0) {
                            showToast("最少一张图片");
                        } else {
                            because.setVisibility(View.GONE);
                            upFile(geren_layout_state);
                        }
                    } else {
                        if (mingcheng_edit.getText().toString().length() == 0) {
                            showToast("请填写组织名称");
                        } else if (jieshao_edit.getText().toString().length() == 0) {
                            showToast("请填写介绍");
                        } else if (Bimp.getTempSelectBitmap().size() == 0) {
                            showToast("最少一张图片");
                        } else {
                            because.setVisibility(View.GONE);
                            upFile(geren_layout_state);
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the picture grid from the shared Bimp list whenever the fragment returns to the
        // foreground, so pictures picked on the album screen show up.
        zuzhiPictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // -1 is Activity.RESULT_OK. An image is added only while fewer than 9 are
                // selected, so a tenth capture is dropped silently.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = BitmapUtils.getCompressedBitmap(getActivity(), filepath);
                    FileUtils.saveBitmap(bm, fileName);
                    ImageBean takePhoto = new ImageBean();
                    takePhoto.setBitmap(bm);
                    takePhoto.setPath(filepath);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            case CAMERA_REQESTCODE:
                // A cancelled capture or a file that failed to be created skips compression.
                // Otherwise compression runs on the file the camera wrote, and its result comes
                // back through onCompressEnd rather than here.
                if (resultCode == -1 && imageFile != null) {
                    lgImgCompressor = LGImgCompressor.getInstance(getActivity()).withListener(this);
                    lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
                }
                break;
        }

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // The two submit endpoints are handled the same way: close the progress dialog, show the
        // server's message and re-fetch the status, so the screen moves on to the pending view.
        if (req.getApi().equals(ApiType.ADDAPIAUTHTISSUEINFO)) {
            disMissDialog();
            showToast(req.getData().getMessage());
            getUserAuthOneInfo(type);
        } else if (req.getApi().equals(ApiType.GETUSERAUTHONEINFOZUZHI)) {
            disMissDialog();
            getZuzhibean = (ApproveGetZuzhibean) req.getData();
            ApproveGetZuzhibean.DataBean data = getZuzhibean.getData();
            // A null status means nothing has been submitted yet, so the form stays editable and
            // only the personal block's visibility is reapplied from the state chosen in initView.
            if (data.getStatus() == null) {
                if (geren_layout_state == 1) {
                    geren_edit_linear.setVisibility(View.GONE);
                } else {
                    geren_edit_linear.setVisibility(View.VISIBLE);
                }
                submit_btn.setVisibility(View.VISIBLE);
            } else {
                String status = data.getStatus();
                // The name field is filled for every non-null status. A status other than "-1",
                // "1" or "2" changes nothing else.
                mingcheng_edit.setText(data.getAuthu_tissusname());
                switch (status) {
                    // "-1" and "1" make the name and description read-only, hide the picker and
                    // show the server's pictures in myGridView. They differ only in label text and
                    // color.
                    case "-1":
                        mingcheng_edit_state.setText("审核中");
                        mingcheng_edit_state.setTextColor(Color.parseColor("#FF9545"));
                        mingcheng_edit.setFocusable(false);
                        myGridView.setVisibility(View.VISIBLE);
                        noScrollGridView.setVisibility(View.GONE);
                        jieshao_edit.setText(getZuzhibean.getData().getAuthu_tissusdesc());
                        jieshao_edit.setFocusable(false);
                        zuzhiGridViewAdapter = new TuijianGridViewAdapter(getActivity(), data.getPicsList());
                        myGridView.setAdapter(zuzhiGridViewAdapter);
                        submit_btn.setVisibility(View.GONE);
                        break;
                    case "1":
                        mingcheng_edit_state.setText("已通过");
                        mingcheng_edit_state.setTextColor(Color.parseColor("#A3AAB3"));
                        mingcheng_edit.setFocusable(false);
                        myGridView.setVisibility(View.VISIBLE);
                        jieshao_edit.setText(getZuzhibean.getData().getAuthu_tissusdesc());
                        jieshao_edit.setFocusable(false);
                        noScrollGridView.setVisibility(View.GONE);
                        zuzhiGridViewAdapter = new TuijianGridViewAdapter(getActivity(), data.getPicsList());
                        myGridView.setAdapter(zuzhiGridViewAdapter);
                        submit_btn.setVisibility(View.GONE);
                        break;
                    // "2" keeps the form editable with the picker shown and displays the server's
                    // refusal reason so the user can correct the entry and submit again.
                    case "2":
                        mingcheng_edit_state.setText("审核未通过");
                        jieshao_edit.setText(getZuzhibean.getData().getAuthu_tissusdesc());
                        jieshao_edit.setFocusable(true);
                        mingcheng_edit_state.setTextColor(Color.parseColor("#E63A39"));
                        mingcheng_edit.setFocusable(true);
                        myGridView.setVisibility(View.GONE);
                        noScrollGridView.setVisibility(View.VISIBLE);
                        because.setVisibility(View.VISIBLE);
                        because.setText("未通过原因:" + getZuzhibean.getData().getAuthu_refusedesc());
                        submit_btn.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else if (req.getApi().equals(ApiType.ADDAPIAUTHTISSUEINFOO)) {
            disMissDialog();
            showToast(req.getData().getMessage());
            getUserAuthOneInfo(type);
        }

    }

    private void getUserAuthOneInfo(String handle) {
        // The progress dialog opened here is closed in onResponseSuccess once the reply arrives.
        showProgressDialog();
        RequestParams params = new RequestParams().add("handle", handle);
        execApi(ApiType.GETUSERAUTHONEINFOZUZHI, params);
    }

    public void show() {
        // Builds a new dialog on every call, pinned to the bottom of the window and raised 20
        // pixels from the edge by lp.y.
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
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void autoObtainCameraPermission() {
        // The sheet opens only when camera, read-storage and write-storage permissions are all
        // already granted. Otherwise all three are requested under CAMERA_REQESTCODE and the sheet
        // opens once all are granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
            show();
        } else {
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,}, CAMERA_REQESTCODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the sheet only when exactly three results come back and all three are granted, in
        // the order they were requested; a single denial leaves the sheet closed with no message.
        if (requestCode == CAMERA_REQESTCODE && grantResults.length == 3
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            show();
        }
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Any status other than 1 is taken as usable output. imageFile is moved to the compressed
        // file, so the path stored in the ImageBean, and later uploaded, is the compressed image
        // and not the camera original.
        if (compressResult.getStatus() != 1) {
            imageFile=new File(compressResult.getOutPath());
            if (Bimp.tempSelectBitmap.size() < 9) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bm = BitmapUtils.getCompressedBitmap(getActivity(), imageFile.getAbsolutePath());
                // Also writes a copy of the decoded bitmap under a millisecond-timestamp name; the
                // upload uses the path set below, not this copy.
                FileUtils.saveBitmap(bm, fileName);
                ImageBean takePhoto = new ImageBean();
                takePhoto.setBitmap(bm);
                takePhoto.setPath(imageFile.getAbsolutePath());
                Bimp.tempSelectBitmap.add(takePhoto);
                // Called here as well as in onResume, because compression can finish while the
                // fragment is already in the foreground.
                zuzhiPictureAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @Description 从相机获取照片
     */
    private void takePictureFormCamera() {
        // The camera app writes the full-size image to the file passed as EXTRA_OUTPUT.
        // createTempFile adds a random part to names such as "20240101120000_", so two captures in
        // the same second don't collide.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = timeStamp + "_";
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Cleared before creation, so a failed createTempFile leaves null behind, which the
        // CAMERA_REQESTCODE branch checks for before compressing.
        imageFile = null;
        try {
            imageFile = File.createTempFile(fileName, ".jpg", fileDir);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("无法创建图片文件");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, CAMERA_REQESTCODE);
    }

    /**
     * 检测摄像头是否可用
     */
    public boolean cameraIsCanUse() {
        // Opens the default camera and writes its own parameters back. Any exception on the way,
        // such as a camera in use or access refused, reports false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // Releases the probe's camera so that the capture app started next can open it.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    private void initListener() {
        // The upload calls take a listener, so an empty one is supplied; upload progress is not
        // shown.
        progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        };
    }

    /**
     * Sends the form through the FILE request method. Pictures are keyed by position, so three
     * images become authu_pics[0], authu_pics[1] and authu_pics[2], in the order they were picked.
     */
    private void upFile(int layout_state) {
        showProgressDialog();
        ArrayList<ImageBean> arrayList = Bimp.getTempSelectBitmap();
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestParams params = new RequestParams();
        // The personal fields are sent only when the block was shown and validated in onClick
        // (state 2).
        if (layout_state == 2) {
            params.add("authu_number", geren_edit_nummber.getText().toString().trim());
            params.add("authu_name", geren_edit_name.getText().toString().trim());
            params.add("authu_cardno", geren_edit_id.getText().toString().trim());
        }
        params.add("authu_tissusname", mingcheng_edit.getText().toString().trim());
        params.add("authu_tissusdesc", jieshao_edit.getText().toString().trim());
        for (int i = 0; i < arrayList.size(); i++) {
            ImageBean imageBean = arrayList.get(i);
            Log.e("imageBean", imageBean.getPath());
            File file = new File(imageBean.getPath());
            params.add("authu_pics" + "[" + i + "]", file);
        }
        execUpFileApi(ApiType.ADDAPIAUTHTISSUEINFO.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
    }

    /**
     * Used only when is_tissue is "0". It omits the personal fields and posts to the endpoint
     * ending in OO, whose reply onResponseSuccess handles in its own branch.
     */
    private void upFile() {
        showProgressDialog();
        ArrayList<ImageBean> arrayList = Bimp.getTempSelectBitmap();
        RequestParams params = new RequestParams();
        params.add("authu_tissusname", mingcheng_edit.getText().toString().trim());
        params.add("authu_tissusdesc", jieshao_edit.getText().toString().trim());
        for (int i = 0; i < arrayList.size(); i++) {
            ImageBean imageBean = arrayList.get(i);
            Log.e("imageBean", imageBean.getPath());
            File file = new File(imageBean.getPath());
            params.add("authu_pics" + "[" + i + "]", file);
        }
        execUpFileApi(ApiType.ADDAPIAUTHTISSUEINFOO.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selected-image list is static in Bimp and would outlive this fragment, so it is
        // emptied here; otherwise the next opening of the screen would start with the old pictures
        // already selected.
        Bimp.getTempSelectBitmap().clear();
    }
}
