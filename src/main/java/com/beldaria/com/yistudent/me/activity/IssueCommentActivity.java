/*
 * Collects three star ratings and an optional comment for the issue id passed in, then submits
 * them with SUMBIT_ISSUE_COMMENT. On success it posts a PublishCommentEvent on the default
 * EventBus, shows a toast and closes.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.callback.TextNumLimitWatcher;
import com.beldaria.com.yistudent.me.entity.PublishCommentEvent;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import org.greenrobot.eventbus.EventBus;

public class IssueCommentActivity extends BaseActivity {


    private RatingBar r1,r2,r3;
    private EditText etComment;
    private TextView tvNumber;
    private String id;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, IssueCommentActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        // The id is read before the layout is set. It is sent as issueid on submit.
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_report_comment);
    }

    @Override
    public void initView() {
        setTitle("评价");
        setLeftTitleClickFinishActivity();
        r1 = (RatingBar) findView(R.id.r1);
        r2 = (RatingBar) findView(R.id.r2);
        r3 = (RatingBar) findView(R.id.r3);
        tvNumber = (TextView) findView(R.id.tv_content_count);
        etComment = (EditText) findView(R.id.et_comment);
        // The comment watcher receives the field, the limit 200 and the counter view tvNumber.
        etComment.addTextChangedListener(new TextNumLimitWatcher(etComment, 200, tvNumber,true,null));
        findView(R.id.btn_report).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {
        if(v.getId() == R.id.btn_report){
            // Casting to int truncates the rating, so 0.5 stars becomes 0 and fails the check, and
            // 3.5 is sent as 3. The three bars are checked in order, and the first unrated one
            // stops the submit with its own message.
            int f1 = (int) r1.getRating();
            if(f1 == 0){
                toast("请为服务态度评分");
                return;
            }
            int f2 = (int) r2.getRating();
            if(f2 == 0){
                toast("请为工作态度评分");
                return;
            }
            int f3 = (int) r3.getRating();
            if(f3 == 0){
                toast("请为满意度评分");
                return;
            }
            String message = etComment.getText().toString();
            RequestParams params = new RequestParams();
            params.add("issueid",id);
            params.add("comment_service",f1);
            params.add("comment_worders",f2);
            params.add("comment_efficiency",f3);
            // An empty comment is sent as "", so the parameter is always present.
            params.add("comment_content",TextUtils.isEmpty(message) ? "" : message);
            execApi(ApiType.SUMBIT_ISSUE_COMMENT,params);
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if(ApiType.SUMBIT_ISSUE_COMMENT.equals(req.getApi())){
            // The dialog is dismissed before the event is posted and the screen closes.
            disMissDialog();
            EventBus.getDefault().post(new PublishCommentEvent());
            toast("评论成功");
            finish();
        }
    }
}
