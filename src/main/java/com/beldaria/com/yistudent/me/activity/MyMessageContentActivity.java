/*
 * Shows one message in full. startActivity passes the message as a Parcelable extra, initView
 * reads it back and fills the title, formatted time and content views. The back image finishes the
 * screen, and no network response is handled.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.MessageBean;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;

public class MyMessageContentActivity extends BaseActivity{

    public static void startActivity(Context context, MessageBean.Message message){
        Intent intent=new Intent(context,MyMessageContentActivity.class);
        // The key "data" must match the one read by getParcelableExtra in initView.
        intent.putExtra("data",message);
        context.startActivity(intent);
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_content);
    }

    @Override
    public void initView() {
        findViewById(R.id.title_left_image).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_content_text)).setText("详情");

        // The message comes only from the launch intent, so this screen depends on being opened
        // through startActivity.
        MessageBean.Message message = getIntent().getParcelableExtra("data");
        TextView textView = ((TextView)findViewById(R.id.tv_title));
        textView.setText(message.mess_title);
        TextView time = ((TextView)findViewById(R.id.tv_time));
        // Same time format as the message list rows, so both screens show the same timestamp text.
        time.setText(TimeUtils.timeFormat(message.create_time,"yyyy-MM-dd HH:mm:ss"));
        TextView content = ((TextView)findViewById(R.id.tv_content));
        content.setText(message.mess_content);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }
}
