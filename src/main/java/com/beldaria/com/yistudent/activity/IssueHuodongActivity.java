/*
 * Lets a user fill in and publish an event post with a background image, a name, three times
 * picked from a dialog, an address, a head count, content text and a visibility choice. The image
 * comes from a camera capture into a temp file or from a gallery pick, goes through
 * LGImgCompressor, and the compressed output becomes the file that is uploaded. Clicks on the
 * title bar, the form rows and the buttons inside both bottom-sheet dialogs all go through one
 * OnViewClick switch. Publishing needs bg_state, which onCompressEnd sets, and non-empty fields,
 * and a successful upload response closes the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lvfq.pickerview.TimePickerView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.DialogUtil;
import com.beldaria.com.yistudent.utils.LGImgCompressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The compression callbacks arrive here because onActivityResult registers this activity as the
 * compressor's listener before it starts any compression.
 */
public class IssueHuodongActivity extends BaseActivity implements LGImgCompressor.CompressListener{
    private ImageView title_left_back;
    private TextView title_content;
    private TextView title_right_text;
    private ImageView addimg;
    private RelativeLayout bg_layout;
    private ImageView bg_img;
    private Button update_bg_btn;
    /**
     * Only onCompressEnd sets this to true. The publish branch refuses to submit while it is
     * false, so a post can never go out without a compressed image.
     */
    private boolean bg_state = false;
    private RelativeLayout start_time_layout;
    private RelativeLayout end_time_layout;
    private RelativeLayout baoming_layout;
    private TextView start_text;
    private TextView end_text;
    private TextView baoming_text;
    private EditText hh_name;
    private EditText hh_address;
    private EditText hh_nummber;
    private EditText hh_content;
    private TextView tv_huodong_show_select;
    private ImageView iv_huodong_show_select;
    private LinearLayout select_layout;
    private int select_state = 1;// 1 所有人可见 2 关注者可见

    /**
     * Both dialog builders share this field and overwrite it, so it only holds the layout of
     * whichever dialog was built last.
     */
    private View inflate;
    /**
     * Holds the compressed output of the most recent image and is sent as act_pic. It stays null
     * until the first compression finishes.
     */
    private File file;
    private Dialog dialog;
    private Dialog dialog2;

    private Button paizhao;
    private Button xuanze;
    private Button cancle;

    private Button all_btn;
    private Button guanzhu_btn;
    private Button gg_cancle;

    private LGImgCompressor lgImgCompressor;

    /**
     * The pick branch of onActivityResult posts an empty message here, so compression of
     * picturePath starts on this handler's thread. By then lgImgCompressor has already been
     * assigned.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            lgImgCompressor.starCompress(picturePath, 600, 800, 100);
        };
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_issue_huodong);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView)findViewById(R.id.title_left_image);
        title_content = (TextView)findViewById(R.id.title_content_text);
        title_content.setText("发布活动");
        title_right_text = (TextView)findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("发布");
        addimg = (ImageView)findViewById(R.id.huodong_add_backage_img);
        bg_layout = (RelativeLayout)findViewById(R.id.huodong_bg_layout);
        bg_img = (ImageView)findViewById(R.id.huodong_bg);
        update_bg_btn = (Button)findViewById(R.id.huodong_update_bg);
        start_time_layout = (RelativeLayout)findViewById(R.id.huodong_starttime_layput);
        end_time_layout = (RelativeLayout)findViewById(R.id.huodong_endtime_layput);
        baoming_layout = (RelativeLayout)findViewById(R.id.huodong_baoming_layput);
        start_text = (TextView)findViewById(R.id.huodong_starttime_text);
        end_text = (TextView)findViewById(R.id.huodong_endtime_text);
        baoming_text  = (TextView)findViewById(R.id.huodong_baoming_text);
        hh_name = (EditText)findViewById(R.id.huodong_name);
        hh_address = (EditText)findViewById(R.id.huodong_address);
        hh_nummber = (EditText)findViewById(R.id.huodong_nummber);
        hh_content = (EditText)findViewById(R.id.huodong_content_edit);
        select_layout = (LinearLayout)findViewById(R.id.huodong_select);
        // Only the name field gets the length watcher. The other inputs have no length check here.
        hh_name.addTextChangedListener(new EditChangedListener());
        tv_huodong_show_select = (TextView)findViewById(R.id.tv_huodong_show_select);
        iv_huodong_show_select = (ImageView)findViewById(R.id.iv_huodong_show_select);
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        // update_bg_btn is not registered here. It only becomes clickable once onCompressEnd
        // registers it after the first image.
        title_right_text.setOnClickListener(this);
        addimg.setOnClickListener(this);
        start_time_layout.setOnClickListener(this);
        end_time_layout.setOnClickListener(this);
        baoming_layout.setOnClickListener(this);
        select_layout.setOnClickListener(this);
        // This must run before any publish, because addApiActivityInfo passes progressListener to
        // the upload call.
        initListener();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
            // Adding a first image and replacing the current one take the same path: check
            // permissions, then open the source sheet.
            case R.id.huodong_add_backage_img:
                requestPermission();
                break;
            case R.id.huodong_update_bg:
                requestPermission();
                break;
            case R.id.huodong_starttime_layput:
                timeDialog(start_text);
                break;
            case R.id.huodong_endtime_layput:
                timeDialog(end_text);
                break;
            case R.id.huodong_baoming_layput:
                timeDialog(baoming_text);
                break;
            case R.id.huodong_select:
                ggDialog();
                break;
            case R.id.title_right_text:
                // The checks run top to bottom, and only the first empty field is reported. Length
                // is the only test, so the count field is not checked for being numeric here.
                if(bg_state==true){
                    if(hh_name.getText().length()==0){
                        ShowToast("请输入活动名称");
                    }else if(start_text.getText().length()==0){
                        ShowToast("请选择开始时间");
                    }else if(end_text.getText().length()==0){
                        ShowToast("请选择结束时间");
                    }else if(baoming_text.getText().length()==0){
                        ShowToast("请选择报名截止时间");
                    }else if(hh_address.getText().length()==0){
                        ShowToast("请输入活动地址");
                    }else if(hh_nummber.getText().length()==0){
                        ShowToast("请输入活动人数");
                    }else if(hh_content.getText().length()==0){
                        ShowToast("请填写活动内容");
                    }else{
                        // The upload is started first and the progress dialog shown after.
                        // onResponseSuccess dismisses that dialog.
                        addApiActivityInfo(file);
                        showProgressDialog();
                    }
                }else {
                    ShowToast("请添加背景");
                }
                break;
            // These three cases come from the buttons built in ggDialog. dialog2 is non-null here
            // because those buttons only exist once that dialog has been shown.
            case R.id.gg_all:
                dialog2.dismiss();
                select_state = 1;
                iv_huodong_show_select.setImageResource(R.drawable.infomation_earth);
                tv_huodong_show_select.setText("所有人可见");
                break;
            case R.id.gg_guanzhu:
                dialog2.dismiss();
                select_state = 2;
                iv_huodong_show_select.setImageResource(R.drawable.infomation_attractor);
                tv_huodong_show_select.setText("关注者可见");
                break;
            case R.id.gg_cancle:
                dialog2.dismiss();
                break;
            // The camera probe runs before the capture intent. If it fails, only a toast is shown,
            // and the sheet closes either way.
            case R.id.touxiang_paizhao:
                if(cameraIsCanUse()){
                    takePictureFormCamera();
                }else{
                    ShowToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                // Request code 0 marks a gallery pick, and onActivityResult matches on it.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }
    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor yet. In that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String getPageName() {
        return "发布公告界面";
    }
    /**
     * Camera captures come back in onActivityResult under this code. Permission requests also use
     * 100, but those arrive through a separate callback.
     */
    private static final int CAMERA_REQESTCODE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compressor is fetched and given this listener on every result, including cancelled
        // ones. So it is always set before the handler or the branch below uses it.
        lgImgCompressor = LGImgCompressor.getInstance(IssueHuodongActivity.this).withListener(IssueHuodongActivity.this);
        // imageFile is the path that takePictureFormCamera passed as EXTRA_OUTPUT. This branch
        // runs only for a completed capture with a known output file.
        if (requestCode ==CAMERA_REQESTCODE && resultCode == RESULT_OK && imageFile != null){
            // The camera branch passes a file URI string, while the gallery branch passes the
            // plain path from Util.getPicturePath. Both use a 600 by 800 target and 100 as the
            // last argument.
            lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800,100);
        }
        // This branch needs a non-null result intent, and it does not check resultCode.
        if (requestCode == 0 && data != null) {
            selectedImage = data.getData();
            picturePath = Util.getPicturePath(this, selectedImage);
            if(Build.VERSION.SDK_INT>=16 && !TextUtils.isEmpty(picturePath)){
                // The background thread only sends the message. The compression itself starts from
                // the handler.
                new Thread(){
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
    private String picturePath="";
    private Uri selectedImage = null;

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Any status other than 1 is handled as a finished compression, and its output path
        // becomes the upload file.
        if (compressResult.getStatus() != 1) {
            file = new File(compressResult.getOutPath());
            Log.e("end",
                    "\u8def\u5f84:" + file.getAbsolutePath());

            bg_layout.setVisibility(View.VISIBLE);
            // This swaps the add placeholder for the preview and unlocks publishing.
            bg_state = true;
            addimg.setVisibility(View.GONE);
            Uri uri=Uri.fromFile(file);
            bg_img.setImageURI(uri);
            // Registered only once an image exists. The same click case as addimg then lets the
            // user pick a replacement.
            update_bg_btn.setOnClickListener(this);
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        // The screen only closes for the publish API. Other responses just dismiss the progress
        // dialog.
        if (req.getApi().equals(ApiType.ADDAPIACTIVITYINFO)) {
            ShowToast("发布成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the flag so the image requirement holds again, with the field back at its
        // initial false.
        bg_state =false;
    }

    private void timeDialog(final TextView textView){
        closeKeyboard();
        // The keyboard is hidden first so an edit field's input method is closed before the picker
        // opens. The chosen value is written as given, in the yyyyMMdd HH:mm pattern, into
        // whichever TextView was passed in.
        DialogUtil.alertTimerPicker(IssueHuodongActivity.this, TimePickerView.Type.YEAR_MONTH_DAY_HOUR, "yyyyMMdd HH:mm", new DialogUtil.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                textView.setText(time);
            }
        });
    }
    /**
     * Probes the camera by opening it and round-tripping its parameters. Any exception on the way
     * gives false.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera opened by the probe is released so the capture app can open it. If the
        // release throws, the result already computed is still returned.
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
    private void requestPermission(){
        // The sheet opens only when camera, read and write storage are all granted. Otherwise all
        // three are requested at once, and this method does not open the sheet.
        if (ContextCompat.checkSelfPermission(IssueHuodongActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(IssueHuodongActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(IssueHuodongActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(IssueHuodongActivity.this,new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }else {
            show();
        }
    }
    private  File  imageFile;
    private void takePictureFormCamera(){
        Intent takephotointent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp becomes the prefix, and createTempFile adds its own unique part and the
        // .jpg suffix. The file lands in the public Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName,  ".jpg",storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created, the camera is never launched and imageFile stays
            // null. The capture branch in onActivityResult then has nothing to compress.
            return;
        }
        // EXTRA_OUTPUT makes the camera app write the full image to imageFile instead of returning
        // it in the result intent.
        takephotointent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(
                imageFile));
        startActivityForResult(takephotointent,CAMERA_REQESTCODE);
    }
    public void show() {
        // A new dialog is built on every call and replaces the previous reference in dialog. Its
        // three buttons are handled by OnViewClick.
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
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y moves the sheet up by 20 from the bottom edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    private void ggDialog() {
        // Built fresh on each tap of the visibility row, replacing the previous dialog2 that the
        // gg_ click cases dismiss.
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_guanzhu, null);
        all_btn = (Button) inflate.findViewById(R.id.gg_all);
        guanzhu_btn = (Button) inflate.findViewById(R.id.gg_guanzhu);
        gg_cancle = (Button) inflate.findViewById(R.id.gg_cancle);
        all_btn.setOnClickListener(this);
        guanzhu_btn.setOnClickListener(this);
        gg_cancle.setOnClickListener(this);
        dialog2.setContentView(inflate);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    private ProgressListener progressListener;
    private void initListener() {
        // The listener ignores every callback, so upload progress is not shown beyond the progress
        // dialog.
        progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {

            }
        };
    }
private void addApiActivityInfo(File file){
    RequestParams params = new RequestParams();
    params.add("act_title",hh_name.getText().toString().trim());
    params.add("act_starttime",start_text.getText().toString().trim());
    params.add("act_endtime",end_text.getText().toString().trim());
    params.add("act_endapplytime",baoming_text.getText().toString().trim());
    params.add("act_number",hh_nummber.getText().toString().trim());
    params.add("act_address",hh_address.getText().toString().trim());
    // The visibility choice, 1 or 2 from the dialog, is sent as a string.
    params.add("act_is_open_number",select_state+"");
    params.add("act_content",hh_content.getText().toString().trim());
    params.add("act_pic",file);
    // The API type is set to the file request method before the multipart call, so act_pic is sent
    // as a file.
    execUpFileApi(ApiType.ADDAPIACTIVITYINFO.setMethod(ApiType.RequestMethod.FILE),progressListener,params);
}

    /**
     * Warns about the name length but never trims or blocks the input, so longer text stays and is
     * submitted as typed.
     */
    class EditChangedListener implements TextWatcher {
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
            // Checks the sequence captured in beforeTextChanged, and the toast repeats on each
            // edit while the length is 20 or more.
            if (temp.length() >= 20) {
                ShowToast("最多可输入20个字");
            }
        }
    }

}
