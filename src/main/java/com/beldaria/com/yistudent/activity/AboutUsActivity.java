/*
 * Shows an HTML page from the server in a WebView, with a back button in the title bar. The intent
 * extra "id" picks the page: 1 (also the default) is the user agreement and 2 is the about-us
 * page, and both are fetched by requestHtml with type "3". The form POST runs through OkHttp's
 * enqueue, so the reply arrives on a background thread. The body text is then handed through a
 * Message to the Handler field, which loads it into the WebView on the main thread.
 */
package com.beldaria.com.yistudent.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AboutUsActivity extends BaseActivity {

    private ImageView title_left_back;
    private TextView title_content;
    private WebView wv_about_us;
    private int id;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initView() {
        // Any id other than 1 or 2 leaves the title unchanged and sends no request, because the
        // switch below has no default branch.
        id = getIntent().getIntExtra("id", 1);
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        wv_about_us = (WebView) findViewById(R.id.wv_about_us);

        // JavaScript and the UTF-8 default encoding are set before any content arrives, so they
        // apply to the HTML loaded later by the handler.
        wv_about_us.getSettings().setJavaScriptEnabled(true);
        wv_about_us.getSettings().setDefaultTextEncodingName("utf-8");
        switch (id){
            case 1:
                title_content.setText("用户协议");
                requestHtml("3","1");
                break;
            case 2:
                title_content.setText("关于我们");
                requestHtml("3","2");
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {

        title_left_back.setOnClickListener(this);

    }

    @Override
    public void OnViewClick(View v) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
        }

    }


    @Override
    public void onResponseSuccess(ResponseData req) {

    }




    /**
     * Posts type, id and the session token as form fields to the getpageinfo endpoint under
     * ApiType.image, building a new OkHttpClient for each call. onFailure does nothing, so a
     * failed request leaves the WebView blank.
     */
    private void requestHtml(String type,String id) {
        RequestBody requestBody = new FormBody.Builder()
                .add("type",type)
                .add("id", id)
                .add("token", getToken())
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(ApiType.image + "/api/" + "index/getpageinfo")
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once. The text goes through a Message because
                // the WebView must only be touched on the main thread, not on this OkHttp callback
                // thread.
                String html = response.body().string();
                Message msg = new Message();
                msg.obj = html;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created as a field initializer while the activity is constructed, so it is bound to the main
     * thread's looper and handleMessage runs there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String html = (String) msg.obj;
            // A null base URL and null history URL, so the markup is shown as given, decoded as
            // UTF-8.
            wv_about_us.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    };


}
