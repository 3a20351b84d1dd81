/*
 * Lets the user write a comment on an item, submit it, and report success back to whatever opened
 * the screen. Three intent extras are read at setup. The id and type extras go into the ADDCOMMENT
 * request together with the trimmed text, and intentid decides how the screen closes. The submit
 * click sends the request only when the box is not empty. The response callback then either posts
 * a CommentEvent on the default EventBus or sets an activity result carrying iscomment, and
 * finishes.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.event.CommentEvent;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import org.greenrobot.eventbus.EventBus;

public class CommentActivity extends BaseActivity{

    private ImageView title_left_back;
    private TextView title_content;
    private EditText editText;
    private TextView text_count;
    private Button btn;
    private String id;
    /**
     * Optional. When it is empty the outcome is broadcast as an event; otherwise it is parsed as a
     * number, and values 1 to 4 each choose an activity result code.
     */
    private String intentid;
    private String type;
    /**
     * Set to true only after an ADDCOMMENT response with code "1000", and sent back in the result
     * intent as the extra "iscomment".
     */
    private boolean iscomment;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_comment);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        intentid = getIntent().getStringExtra("intentid");
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("评论");
        editText = (EditText) findViewById(R.id.comment_edit);
        text_count = (TextView) findViewById(R.id.comment_text_count);
        btn = (Button) findViewById(R.id.comment_btn);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, e.g. 12 characters give "(12/200)". This
                // listener only displays the count.
                int num = s.length();
                text_count.setText("(" + num + "/200)");
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Uses views found in initView, so initView must have run first or these calls throw.
        title_left_back.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
            case R.id.comment_btn:
                // Checks the untrimmed length, so text made only of spaces passes this check and
                // is sent by addComment as an empty string after trim.
                if (editText.getText().length() == 0) {
                    ShowToast("您还没有评论!");
                    return;
                }
                addComment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only ADDCOMMENT responses are handled. The dialog is dismissed here because addComment
        // showed it before sending.
        if(req.getApi().equals(ApiType.ADDCOMMENT)){
            disMissDialog();
            // Only code "1000" takes the success path; any other code keeps the screen open,
            // clears iscomment and shows the server's message.
            if (req.getData().getCode().equals("1000")) {
                ShowToast("评论成功");
                iscomment = true;
                if(TextUtils.isEmpty(intentid)){
                    EventBus.getDefault().post(new CommentEvent());
                    finish();
                }else {
                    // This local id shadows the field. An intentid that cannot be parsed leaves it
                    // at 0, which matches no case, so the screen finishes without setting a
                    // result.
                    int id = 0;
                    try {
                        id = Integer.parseInt(intentid);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Each intentid value picks its own result code, e.g. intentid "3" returns 222
                    // with iscomment=true. Values outside 1 to 4 set no result.
                    switch (id){
                        case 1:
                        {
                            Intent it = new Intent();
                            it.putExtra("iscomment",iscomment);
                            setResult(97,it);
                        }
                        break;
                        case 2:
                        {
                            Intent it = new Intent();
                            it.putExtra("iscomment",iscomment);
                            setResult(66,it);
                        }

                        break;
                        case 3:
                        {
                            Intent it = new Intent();
                            it.putExtra("iscomment",iscomment);
                            setResult(222,it);
                        }
                        break;
                        case 4:
                        {
                            Intent it = new Intent();
                            it.putExtra("iscomment",iscomment);
                            setResult(33,it);
                        }
                        break;
                    }
                    // Runs for every non-empty intentid, including those that set no result.
                    finish();
                }
            } else {
                iscomment = false;
                ShowToast(req.getData().getMessage());
            }
        }
    }

    private void addComment() {
        // The dialog opened here is closed in onResponseSuccess when the ADDCOMMENT response
        // arrives.
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("type", type)
                .add("id", id)
                .add("com_content", editText.getText().toString().trim());
        execApi(ApiType.ADDCOMMENT, params);
    }
}
