/*
 * Runs the merchant-verification screen. As soon as the views exist it fetches the user's existing
 * verification record, and the record's status decides whether the form is editable or locked.
 * Tapping one of four image slots stores that slot number in state and opens a bottom sheet
 * offering camera or gallery. The chosen picture goes through LGImgCompressor, and onCompressEnd
 * uses state to decide which slot and stored path receive the output file. Submitting checks the
 * three text fields and four paths, then uploads everything as a file request. A successful upload
 * triggers the fetch again so the status view refreshes.
 */
package com.beldaria.com.yistudent.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.TextUtils;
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
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.bean.ApproveGetShanghubean;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.LGImgCompressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商户认证
 */

public class ApproveShanghuFragment extends BaseFragment implements LGImgCompressor.CompressListener{

    private LinearLayout edit_linear;
    private EditText edit_bianhao;
    private EditText edit_name;
    private EditText edit_mingcheng;
    /**
     * Shows the review status text and colour chosen in onResponseSuccess.
     */
    private TextView edit_state;
    /**
     * Visible only for a status "2" record, where it carries the rejection reason.
     */
    private TextView because;
    /**
     * Slot 3; its compressed path is kept in zhizhaoPath and uploaded as authu_big.
     */
    private ImageView shanghu_img;
    private ImageView cardFront;
    private ImageView cardBack;
    private ImageView shanghuXuke;
    private Button submit_btn;

    /**
     * Recreated on every show(), so the dialog-button branches in onClick dismiss the most
     * recently created instance.
     */
    private Dialog dialog;
    private View inflate;
    /**
     * Serves as both the permission request code and the camera activity request code.
     * onActivityResult compares against a literal 100, so changing this value alone would stop
     * camera results from being compressed.
     */
    private static final int CAMERA_REQESTCODE = 100;
    /**
     * Target file the camera app writes into. It is set in takePictureFormCamera, read in
     * onActivityResult, and reset to null before each creation so a failed creation leaves no
     * earlier file behind.
     */
    private File imageFile;
    private Button paizhao;
    private Button xuanze;
    private Button cancle;
    /**
     * Reassigned on every activity result with this fragment as listener; the handler reads it
     * later, after onActivityResult has set it.
     */
    private LGImgCompressor lgImgCompressor;
    /**
     * These four paths are filled only by onCompressEnd; a null or empty value blocks submission.
     */
    private String cardFrontPath;
    private String cardBackPath;
    private String zhizhaoPath;
    private String xukePath;

    private String type ="3";//3 商户认证
    /**
     * Chooses which slot the next compressed image fills; value 3 maps to shanghu_img and
     * zhizhaoPath.
     */
    private int state = 1; //1 身份证正面  2身份证反面  3  4  商户许可证图片
    private ApproveGetShanghubean getShanghubean;
    /**
     * Passed to the upload call; its callback has an empty body, so progress reports have no
     * visible effect.
     */
    private ProgressListener progressListener;



    @Override
    public int setContentLayout() {
        return R.layout.fragment_approve_shanghu;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Runs before initView, so the listener already exists by the time a submit can reach
        // addApiAuthShopsInfo.
        initListener();
    }

    @Override
    public void initView(View view) {
        edit_linear= (LinearLayout) view.findViewById(R.id.approve_shanghu_linear1);
        edit_bianhao = (EditText) view.findViewById(R.id.approve_shanghu_edit_bianhao);
        edit_name = (EditText) view.findViewById(R.id.approve_shanghu_edit_name);
        edit_mingcheng = (EditText) view.findViewById(R.id.approve_shanghu_edit_mingcheng);
        edit_state = (TextView) view.findViewById(R.id.approve_shanghu_edit_state);
        because = (TextView) view.findViewById(R.id.approve_shanghu_because);
        shanghu_img = (ImageView) view.findViewById(R.id.approve_shanghu_img);
        cardFront = (ImageView) view.findViewById(R.id.approve_card_front);
        cardBack = (ImageView) view.findViewById(R.id.approve_card_back);
        shanghuXuke = (ImageView) view.findViewById(R.id.approve_shanghu_xuke);
        submit_btn = (Button) view.findViewById(R.id.approve_shanghu_btn);

        // The fetch starts only after all lookups, because the response handler writes into these
        // views.
        getUserAuthOneInfo(type);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The fragment is the single click listener and onClick dispatches by view id.
        shanghu_img.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        cardFront.setOnClickListener(this);
        cardBack.setOnClickListener(this);
        shanghuXuke.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles both the screen's views and the three dialog buttons, which show() wires to this
        // same method.
        switch (v.getId()){
            case R.id.touxiang_paizhao:
                // The camera is opened briefly as a probe; on failure only a toast appears, and
                // the sheet is dismissed either way.
                if (cameraIsCanUse()) {
                    requestPermission();
                }else{
                    showToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                // The gallery picker uses request code 0, which onActivityResult matches for the
                // pick branch.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 0);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
            case R.id.approve_card_front:
                // Each slot sets state before the sheet opens. For example, tapping the back card
                // sets 2, so the later compressed file lands in cardBack and cardBackPath.
                state = 1;
                show();
                break;
            case R.id.approve_card_back:
                state = 2;
                show();
                break;
            case R.id.approve_shanghu_img:
                state = 3;
                show();
                break;
            case R.id.approve_shanghu_xuke:
                state = 4;
                show();
                break;
            case R.id.approve_shanghu_btn:
                // Checks run in order and only the first failure is toasted. A zero length counts
                // as empty, so a whitespace-only field passes here even though it is trimmed on
                // upload.
                if (edit_bianhao.getText().toString().length() == 0 ) {
                    showToast("请填写编号");
                }else if(edit_name.getText().toString().length() == 0){
                    showToast("请填写您的姓名");
                }else if(edit_mingcheng.getText().toString().length() == 0){
                    showToast("请填写您的商户名称");
                }else if(TextUtils.isEmpty(cardFrontPath) || TextUtils.isEmpty(cardBackPath)
                         || TextUtils.isEmpty(zhizhaoPath) || TextUtils.isEmpty(xukePath)){
                    // Reached when any of the four images has not yet produced a compressed path;
                    // null and empty are treated alike.
                    showToast("请上传您的证件信息");
                }else{
                    addApiAuthShopsInfo();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetched with this fragment as listener on every result, including unrelated request
        // codes, so both branches below and the handler find it set.
        lgImgCompressor =  LGImgCompressor.getInstance(getActivity()).withListener(this);
        // The camera wrote to imageFile through EXTRA_OUTPUT, so the returned intent is not read.
        // The compressor gets the file URI string with the same size arguments used for gallery
        // images.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && imageFile != null) {
            lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
        }
        // Only a non-null data intent is required here, with no resultCode check. If no path can
        // be resolved, nothing is compressed and the slot stays as it was.
        if (requestCode == 0  && data != null) {
            selectedImage = data.getData();
            picturePath = Util.getPicturePath(getActivity(), selectedImage);
            if (picturePath == null) {
                return;
            }
            // Below API 16 a picked image is never compressed. Otherwise a thread posts an empty
            // message, and the handler starts compression on its own thread.
            if (Build.VERSION.SDK_INT >= 16) {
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
        // Any status other than 1 is taken as usable output. The absolute path is stored for
        // upload and the preview is set from a file URI; a state outside 1 to 4 discards the
        // result.
        if (compressResult.getStatus() != 1) {
            File file = new File(compressResult.getOutPath());
            Uri uri = Uri.fromFile(file);
            if(state == 1){
                cardFront.setImageURI(uri);
                cardFrontPath  = file.getAbsolutePath();
            }else if (state == 2){
                cardBack.setImageURI(uri);
                cardBackPath = file.getAbsolutePath();
            }else if(state == 3){
                zhizhaoPath = file.getAbsolutePath();
                shanghu_img.setImageURI(uri);
            }else if(state == 4){
                xukePath = file.getAbsolutePath();
                shanghuXuke.setImageURI(uri);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            lgImgCompressor.starCompress(picturePath, 600, 800, 100);
        }
    };

    /**
     * Shared between onActivityResult and the handler, so a second pick made before the message is
     * handled replaces the first path.
     */
    private String picturePath = "";
    private Uri selectedImage = null;


    @Override
    public void onResponseSuccess(ResponseData req) {
        // Dispatches on the API type; each branch closes the progress dialog opened by its
        // request.
        if (req.getApi().equals(ApiType.GETUSERAUTHONEINFOSHANGHU)){
            disMissDialog();
            getShanghubean = (ApproveGetShanghubean) req.getData();
            // A null status means no record exists, so the form stays open for a first submission.
            if (getShanghubean.getData().getStatus() == null){
                submit_btn.setVisibility(View.VISIBLE);
                shanghu_img.setClickable(true);
            }else{
                // Text fields are filled for every non-null status; only "-1", "2" and "1" change
                // the locking and labels.
                edit_bianhao.setText(getShanghubean.getData().getAuthu_code());
                edit_name.setText(getShanghubean.getData().getAuthu_name());
                edit_mingcheng.setText(getShanghubean.getData().getAuthu_shopsname());

                // Status "-1" means under review. Fields lock, server images load with the
                // ApiType.image prefix, all four slots stop taking clicks, and both submit and the
                // reason are hidden.
                if ("-1".equals(getShanghubean.getData().getStatus())){

                    edit_bianhao.setFocusable(false);
                    edit_name.setFocusable(false);
                    edit_mingcheng.setFocusable(false);

                    edit_state.setText("审核中");
                    edit_state.setTextColor(Color.parseColor("#FF9545"));

                    ImageLoader.loadRoundImage(getActivity(),ApiType.image+getShanghubean.getData().getAuthu_small(),shanghu_img);
                    ImageLoader.loadRoundImage(getActivity(),ApiType.image+getShanghubean.getData().getAuthu_cardjust(),cardFront);
                    ImageLoader.loadRoundImage(getActivity(),ApiType.image+getShanghubean.getData().getAuthu_cardversa(),cardBack);
                    ImageLoader.loadRoundImage(getActivity(),ApiType.image+getShanghubean.getData().getAuthu_biga(),shanghuXuke);

                    shanghu_img.setClickable(false);
                    cardFront.setClickable(false);
                    cardBack.setClickable(false);
                    shanghuXuke.setClickable(false);
                    submit_btn.setVisibility(View.GONE);
                    because.setVisibility(View.GONE);
                }else if ("2".equals(getShanghubean.getData().getStatus())){
                    // Status "2" means rejected. The reason is shown, text fields become focusable
                    // and submit is visible for a resubmission; slot clickability is not changed
                    // in this branch.
                    submit_btn.setVisibility(View.VISIBLE);
                    because.setVisibility(View.VISIBLE);
                    because.setText("未通过原因:"+getShanghubean.getData().getAuthu_refusedesc());
                    edit_state.setText("审核未通过");
                    edit_state.setTextColor(Color.parseColor("#E63A39"));
                    edit_bianhao.setFocusable(true);
                    edit_name.setFocusable(true);
                    edit_mingcheng.setFocusable(true);
                }else if ("1".equals(getShanghubean.getData().getStatus())){
                    // Status "1" means approved. It locks the form the same way as "-1" but uses
                    // the grey status colour.
                    edit_state.setText("已通过");
                    edit_state.setTextColor(Color.parseColor("#A3AAB3"));
                    submit_btn.setVisibility(View.GONE);
                    because.setVisibility(View.GONE);
                    edit_bianhao.setFocusable(false);
                    edit_name.setFocusable(false);
                    edit_mingcheng.setFocusable(false);
                    ImageLoader.loadRoundImage(getActivity(),ApiType.image+getShanghubean.getData().getAuthu_small(),shanghu_img);
                    ImageLoader.loadRoundImage(getActivity(),ApiType.image+getShanghubean.getData().getAuthu_cardjust(),cardFront);
                    ImageLoader.loadRoundImage(getActivity(),ApiType.image+getShanghubean.getData().getAuthu_cardversa(),cardBack);
                    ImageLoader.loadRoundImage(getActivity(),ApiType.image+getShanghubean.getData().getAuthu_biga(),shanghuXuke);
                    shanghu_img.setClickable(false);
                    cardFront.setClickable(false);
                    cardBack.setClickable(false);
                    shanghuXuke.setClickable(false);
                }

            }

        }else if (req.getApi().equals(ApiType.ADDAPIAUTHSHOPSINFO)){
            // Re-fetching after a successful upload lets the status branches above reflect the new
            // record.
            disMissDialog();
            getUserAuthOneInfo(type);
        }
    }



    /**
     * 获取一条用户的信息
     * @param handle  认证类型
     * */
    private void getUserAuthOneInfo(String handle) {
        // The handle comes from type, "3" for merchant verification, and is sent as the request's
        // only parameter.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("handle",handle);
        execApi(ApiType.GETUSERAUTHONEINFOSHANGHU, params);
    }

    private void initListener() {
        progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        };
    }

    /**
     *  商户认证
     * */
    private void addApiAuthShopsInfo() {
        // Called only after onClick's validation, because new File on a null path throws
        // NullPointerException. Text values are trimmed here, so surrounding spaces are not sent.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("token",getToken());
        params.add("authu_code",edit_bianhao.getText().toString().trim());
        params.add("authu_name",edit_name.getText().toString().trim());
        params.add("authu_shopsname",edit_mingcheng.getText().toString().trim());
        params.add("authu_big",new File(zhizhaoPath));
        params.add("authu_biga",new File(xukePath));
        params.add("authu_cardjust",new File(cardFrontPath));
        params.add("authu_cardversa",new File(cardBackPath));
        // setMethod switches the shared ADDAPIAUTHSHOPSINFO constant to FILE before the upload is
        // executed.
        execUpFileApi(ApiType.ADDAPIAUTHSHOPSINFO.setMethod(ApiType.RequestMethod.FILE), progressListener, params);
    }

    /**
     * 初始化头像选择Dialog
     */
    public void show() {
        // A fresh dialog and layout are built on each call, and its three buttons route back to
        // this fragment's onClick.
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
        // Bottom gravity turns the dialog into a bottom sheet, and lp.y offsets it 20 pixels up
        // from that edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 检查相机是否可以使用
     */
    public boolean cameraIsCanUse() {
        // Opening the legacy camera and writing its own parameters back is the probe. Camera.open
        // returns null without a back-facing camera, and the resulting exception also yields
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

        // Releasing the probe camera frees the device for the capture app started afterwards.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    private void requestPermission() {
        // The permission checked is external-storage write, because takePictureFormCamera creates
        // the photo file in the public Pictures directory.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When the permission has to be requested, the camera starts once it is granted.
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_REQESTCODE);
        } else {
            takePictureFormCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a denial simply does nothing.
        if (requestCode == CAMERA_REQESTCODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePictureFormCamera();
        }
    }


    /**
     * 启动相机
     */
    private void takePictureFormCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动相机应用程序
        // The prefix is the second-resolution timestamp plus an underscore, and createTempFile
        // adds its own unique part and the .jpg suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = timeStamp + "_";
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        imageFile = null;
        try {
            imageFile = File.createTempFile(
                    fileName,  /* prefix */
                    ".jpg",         /* suffix */
                    fileDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            showToast("无法创建图片文件");
            return;
        }
        // The camera app writes the full image into imageFile, and onActivityResult later
        // compresses that file by its URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, CAMERA_REQESTCODE);
    }
}
