/*
 * Runs the courier verification screen: it fetches the user's current verification record when the
 * view is built, and it shows or locks the form according to the returned status. Tapping one of
 * the three image slots records which slot is active in img_state and opens a bottom dialog
 * offering camera or gallery. The chosen picture comes back through onActivityResult and goes to
 * LGImgCompressor, and onCompressEnd stores the compressed file path and flag for that slot.
 * Submitting validates the text fields and all three flags, then uploads the fields and files as
 * one file request. A successful upload triggers a fresh fetch of the record.
 */
package com.beldaria.com.yistudent.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ApproveGetPeisongyuanbean;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.LGImgCompressor;
import com.beldaria.com.yistudent.utils.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 配送员认证 Fragment
 */

public class ApprovePeisongyFragment extends BaseFragment implements LGImgCompressor.CompressListener {

    //使用接口回调获取图片上传进度
    private ProgressListener progressListener;

    private Button paizhao;
    private Button xuanze;
    private Button cancle;
    private Dialog dialog;
    private View inflate;
    private TextView edit_state; //审核状态
    private TextView because; //原因
    /**
     * Sent as the "handle" parameter every time the record is fetched, both on view creation and
     * after a successful upload.
     */
    private String type = "4";
    private ApproveGetPeisongyuanbean getPeisongyuanbean;
    /**
     * Request code for the capture intent, matched in onActivityResult; the permission request
     * also uses 100, but permission results arrive through onRequestPermissionsResult, so the two
     * never meet.
     */
    private static final int CAMERA_REQESTCODE = 100; //拍照
    private Button submit_btn; //提交上传
    private EditText edit_bianhao; //编号
    private EditText edit_name; //姓名
    private EditText edit_id; //身份证
    private ImageView zheng_img; //正面
    private ImageView fan_img; //反面
    private ImageView cardImage; //反面
    private LinearLayout edit_linear;
    //判断状态码
    private boolean zheng_img_state = false;
    private boolean fan_img_state = false;
    private boolean card_img_State = false;
    //获得到的路径
    private String zheng_img_path = "";
    private String fan_img_path = "";
    private String car_img_path = "";

    /**
     * Slot for the next compressed image (1 front, 2 back, 3 card); set by the image tap before
     * show(), read later in onCompressEnd.
     */
    private int img_state = 1;
    /**
     * Target file for the camera, created in takePictureFormCamera; onActivityResult compresses it
     * only when it is non-null.
     */
    private File imageFile;

    /**
     * Assigned at the start of every onActivityResult, which is also the only place that messages
     * the handler, so the handler never sees it unassigned.
     */
    private LGImgCompressor lgImgCompressor;


    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment; the
     * gallery branch sends it an empty message from a background thread, so compression of
     * picturePath is started here with the same 600, 800, 100 arguments as the camera branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lgImgCompressor.starCompress(picturePath, 600, 800, 100);
        }
    };
    /**
     * Gallery image path resolved in onActivityResult and read by the handler.
     */
    private String picturePath = "";
    private Uri selectedImage = null; //相册uri
    private File file;


    @Override
    public int setContentLayout() {
        return R.layout.fragment_approve_peisongy;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Creates the progress listener before the view exists, so it is set by the time
        // addApiAuthCourierInfo passes it to the upload.
        initListener();
    }

    @Override
    public void initView(View view) {
        edit_linear = (LinearLayout) view.findViewById(R.id.approve_peisongyuan_linear1);
        edit_bianhao = (EditText) view.findViewById(R.id.approve_peisongyuan_edit_bianhao);
        edit_name = (EditText) view.findViewById(R.id.approve_peisongyuan_edit_name);
        edit_id = (EditText) view.findViewById(R.id.approve_peisongyuan_edit_id);
        edit_state = (TextView) view.findViewById(R.id.approve_peisongyuan_edit_state);
        because = (TextView) view.findViewById(R.id.approve_peisongyuan_because);
        zheng_img = (ImageView) view.findViewById(R.id.approve_peisongyuan_zheng_img);
        fan_img = (ImageView) view.findViewById(R.id.approve_peisongyuan_fan_img);
        cardImage = (ImageView) view.findViewById(R.id.approve_peisongyuan_fan_card);
        submit_btn = (Button) view.findViewById(R.id.approve_peisongyuan_btn); //提交
        // Starts the record fetch; the reply is handled in onResponseSuccess, which decides what
        // the form allows.
        getUserAuthOneInfo(type);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The image slots and submit button route to onClick here; the dialog buttons are wired
        // separately in show().
        zheng_img.setOnClickListener(this);
        fan_img.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        cardImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three dialog cases can only fire after show() has created dialog, so the dismiss
            // calls always have a dialog.
            case R.id.touxiang_paizhao: //拍照
                // The camera probe opens and releases the camera; only if that works does the flow
                // move on to the storage permission and then the capture intent.
                if (cameraIsCanUse()){
                    requestPermission();
                }else {
                    showToast("请设置拍照权限");
                }

                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze: //相册
                // Request code 0 identifies the gallery result in onActivityResult.
                Intent i= new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i,0);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle: //取消
                dialog.dismiss();
                break;
            case R.id.approve_peisongyuan_zheng_img: //正面
                // The slot is chosen before the dialog opens, so the picture that arrives later
                // lands in this view.
                img_state = 1; //传递正面状态码
                show();
                break;
            case R.id.approve_peisongyuan_fan_img: //反面
                img_state = 2; //传递反面状态码
                show();
                break;
            case R.id.approve_peisongyuan_fan_card: //反面
                img_state = 3; //传递反面状态码
                show();
                break;
            case R.id.approve_peisongyuan_btn: //提交
                // Checks run in order: number, name, ID present, ID format, then all three images,
                // and the first failure shows its toast; for example, with every field valid but
                // no back image, the result is "请上传图片".
                if (edit_bianhao.getText().toString().length() != 0) {
                    if (edit_name.getText().toString().length() != 0) {
                        if (edit_id.getText().toString().length() != 0) {
                            if (Util.checkIDCard(edit_id.getText().toString())) {
                                if (zheng_img_state && fan_img_state && card_img_State) {
                                    addApiAuthCourierInfo(); //调用上传
                                } else {
                                    showToast("请上传图片");
                                }
                            } else {
                                showToast("请填写正确的身份证");
                            }
                        } else {
                            showToast("请填写您的身份证");
                        }
                    } else {
                        showToast("请填写您的姓名");
                    }
                } else {
                    showToast("请填写编号");
                }


                break;
            default:
                break;
        }
    }

    /**
     * 回调
     *
     * @param req
     */
    @Override
    public void onResponseSuccess(ResponseData req) {
        // The two API replies are told apart by their ApiType, and both close the progress dialog
        // shown by the matching request.
        if (req.getApi().equals(ApiType.GETUSERAUTHONEINFOPEISONGYUAN)) { //配送员认证信息
            disMissDialog();
            getPeisongyuanbean = (ApproveGetPeisongyuanbean) req.getData();
            //判断是否为空
            if (getPeisongyuanbean.getData().getStatus() == null) {
                submit_btn.setVisibility(View.VISIBLE); //显示提交按钮
                zheng_img.setClickable(true);
                fan_img.setClickable(true);
            } else {
                // For any existing record the stored number, name and ID are filled in before the
                // status-specific handling.
                edit_bianhao.setText(getPeisongyuanbean.getData().getAuthu_number());
                edit_name.setText(getPeisongyuanbean.getData().getAuthu_name());
                edit_id.setText(getPeisongyuanbean.getData().getAuthu_cardno());

                // Status "-1" is shown as under review: fields and images are locked, and each
                // image is loaded from ApiType.image joined with the relative path returned by the
                // server.
                if ("-1".equals(getPeisongyuanbean.getData().getStatus())) {
                    submit_btn.setVisibility(View.GONE); //隐藏提交按钮
                    because.setVisibility(View.GONE);
                    edit_state.setText("审核中"); //审核中
                    edit_state.setTextColor(Color.parseColor("#FF9545"));
                    //设置编辑框不可编辑
                    edit_bianhao.setFocusable(false);
                    edit_name.setFocusable(false);
                    edit_id.setFocusable(false);

                    //显示图片并设置不可点击
                    ImageLoader.loadRoundImage(getActivity(), ApiType.image + getPeisongyuanbean.getData().getAuthu_cardjust(), zheng_img);
                    ImageLoader.loadRoundImage(getActivity(), ApiType.image + getPeisongyuanbean.getData().getAuthu_cardversa(), fan_img);
                    ImageLoader.loadRoundImage(getActivity(), ApiType.image + getPeisongyuanbean.getData().getAuthu_cardversb(), cardImage);


                    zheng_img.setClickable(false);
                    fan_img.setClickable(false);
                    cardImage.setClickable(false);
                } else if ("2".equals(getPeisongyuanbean.getData().getStatus())) {
                    edit_linear.setVisibility(View.VISIBLE);
                    submit_btn.setVisibility(View.VISIBLE); //显示提交按钮
                    zheng_img.setClickable(true);
                    fan_img.setClickable(true);
                    cardImage.setClickable(true);

                    because.setVisibility(View.VISIBLE); //显示驳回原因
                    because.setText("未通过原因:" + getPeisongyuanbean.getData().getAuthu_refusedesc());
                    edit_state.setText("审核未通过"); //审核未通过
                    edit_state.setTextColor(Color.parseColor("#E63A39"));

                    //设置编辑框可编辑
                    edit_bianhao.setFocusable(true);
                    edit_name.setFocusable(true);
                    edit_id.setFocusable(true);
                    //将其显示在编辑框中
                    edit_bianhao.setHint(getPeisongyuanbean.getData().getAuthu_number());
                    edit_name.setHint(getPeisongyuanbean.getData().getAuthu_name());
                    edit_id.setHint(getPeisongyuanbean.getData().getAuthu_cardno());

                    //设置路径为空
                    zheng_img_state = false;
                    fan_img_state = false;
                    card_img_State = false;

                    zheng_img_path = "";
                    fan_img_path = "";
                    car_img_path = "";

                } else if ("1".equals(getPeisongyuanbean.getData().getStatus())) { //审核通过
                    edit_state.setText("已通过");
                    edit_bianhao.setFocusable(false);
                    edit_name.setFocusable(false);
                    edit_id.setFocusable(false);
                    submit_btn.setVisibility(View.GONE); //隐藏提交按钮
                    because.setVisibility(View.GONE);
                    edit_state.setTextColor(Color.parseColor("#A3AAB3"));
                    //显示图片
                    ImageLoader.loadRoundImage(getActivity(), ApiType.image + getPeisongyuanbean.getData().getAuthu_cardjust(), zheng_img);
                    ImageLoader.loadRoundImage(getActivity(), ApiType.image + getPeisongyuanbean.getData().getAuthu_cardversa(), fan_img);
                    ImageLoader.loadRoundImage(getActivity(), ApiType.image + getPeisongyuanbean.getData().getAuthu_cardversb(), cardImage);

                    zheng_img.setClickable(false);
                    fan_img.setClickable(false);
                    cardImage.setClickable(false);
                }
            }

        } else if (req.getApi().equals(ApiType.ADDAPIAUTHCOURIERINFO)) { //上传成功


            disMissDialog();

            showToast(req.getData().getMessage());

            // Refetching the record updates the screen to the new server status, which then locks
            // or unlocks the form.
            getUserAuthOneInfo(type);
        }
    }

    private void getUserAuthOneInfo(String handle) { //获取配送员认证信息
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("token", getToken())
                .add("handle", handle);
        execApi(ApiType.GETUSERAUTHONEINFOPEISONGYUAN, params);
    }


    //================================================================================ upimg
    private void initListener() {
        /**
         * 接口回调,实时更新图片上传的进度
         */
        progressListener = new ProgressListener() {

            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
            }


        };
    }


    /**
     * 上传认证信息及三张图片
     */
    private void addApiAuthCourierInfo() {

        showProgressDialog();

        com.beldaria.com.yistudent.protocol.RequestParams params = new com.beldaria.com.yistudent.protocol.RequestParams();

        params.add("authu_number", edit_bianhao.getText().toString().trim());
        params.add("authu_name", edit_name.getText().toString().trim());
        params.add("authu_cardno", edit_id.getText().toString().trim());

        // onClick reaches this method only when all three flags are true, and each flag is set
        // together with its path, so these files point at compressed outputs.
        params.add("authu_cardjust", new File(zheng_img_path));
        params.add("authu_cardversa", new File(fan_img_path));
        params.add("authu_cardversb", new File(car_img_path));
        // The request method is switched to FILE so that the File parameters travel as an upload.
        execUpFileApi(ApiType.ADDAPIAUTHCOURIERINFO.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
    }


    /**
     * Each call builds a new Dialog and overwrites the field, so onClick dismisses the latest one;
     * the window sits at the bottom, and lp.y = 20 lifts it 20 pixels from that edge.
     */
    public void show() {
        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_touxiang, null);
        paizhao = (Button) inflate.findViewById(R.id.touxiang_paizhao); //拍照
        xuanze = (Button) inflate.findViewById(R.id.touxiang_xuanze); //相册选择
        cancle = (Button) inflate.findViewById(R.id.touxiang_cancle); //取消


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

    /**
     * 判断相机是否可用
     *
     * @return 是否可用
     */
    public boolean cameraIsCanUse() {
        // Returns false if opening the camera or the parameter round trip throws; Camera.open()
        // returns null without a back camera, so getParameters then throws and the result is also
        // false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // An opened camera is released so the capture app can open it afterwards; a failed release
        // still returns the result already computed.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compressor is fetched with this fragment as listener on every result, before either
        // branch can use it.
        lgImgCompressor = LGImgCompressor.getInstance(getActivity()).withListener(this);
        // The camera branch needs RESULT_OK and a created file, and it passes a file URI string;
        // the gallery branch checks only that data is present.
        if (requestCode == CAMERA_REQESTCODE && resultCode == Activity.RESULT_OK && imageFile != null) { //拍照
            lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
        }
        if (requestCode == 0 && data != null) { //相册
            selectedImage = data.getData();
            String path = Util.getPicturePath(getActivity(), selectedImage);
            // If the URI cannot be resolved to a path, the method returns and all state stays
            // unchanged.
            if (path == null) {
                return;
            }
            picturePath = path;
            //版本判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { //版本大于等于16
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

    /**
     * 动态获取内存读写权限
     */
    private void requestPermission() {
        // Write access is needed because the photo file is created in the public Pictures
        // directory.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        } else {
            takePictureFormCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 100 continues to capture; a denial does nothing.
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePictureFormCamera();
        }
    }


    private void takePictureFormCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp plus "_" is the temp-file prefix, which is well over the three characters
        // createTempFile requires; it appends random digits and ".jpg", so names stay unique.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = timeStamp + "_";
        File fileDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        imageFile = null;
        try {
            // If the file cannot be created, the method returns without launching the camera, and
            // imageFile stays null, so a late result is ignored.
            imageFile = File.createTempFile(fileName, ".jpg", fileDir);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes the full image
        // into imageFile.
        intent.putExtra("output", Uri.fromFile(imageFile));
        startActivityForResult(intent, CAMERA_REQESTCODE);
    }


    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Results with status 1 are ignored; any other status is read from getOutPath.
        if (compressResult.getStatus() != 1) {
            file = new File(compressResult.getOutPath());
            Log.e("end", "路径:" + file.getAbsolutePath());

            Uri uri = Uri.fromFile(file);
            // The slot chosen by the last tap decides the target; for example, tapping the back
            // image sets 2, so this result fills fan_img, fan_img_state and fan_img_path.
            switch (img_state) {
                case 1: //正面

                    zheng_img.setImageURI(uri);
                    zheng_img_state = true;
                    zheng_img_path = file.getAbsolutePath();
                    break;
                case 2: //反面

                    fan_img.setImageURI(uri);
                    fan_img_state = true;
                    fan_img_path = file.getAbsolutePath();
                    break;
                case 3: //身份证

                    cardImage.setImageURI(uri);
                    card_img_State = true;
                    car_img_path = file.getAbsolutePath();
                    break;
            }
            Log.e("zheng_img_path", zheng_img_path);
            Log.e("fan_img_path", fan_img_path);

        }
    }
}
