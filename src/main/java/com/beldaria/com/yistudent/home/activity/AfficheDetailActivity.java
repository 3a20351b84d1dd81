/*
 * Shows one announcement, picked by the "id" extra, in a WebView and lets the user share it. Once
 * the views are bound, dealLogicAfterInitView sends that id both to the view-count update and to
 * the detail request. onResponseSuccess then fills the title and time, stores the share URL and
 * description in fields, and loads the detail page. The share dialog reads those fields only when
 * a share is built, so until the detail response arrives, url and desc are still null. A finished
 * share is reported to the server and also posted as a PostShareEvent, so a listening screen can
 * raise its own count.
 */
package com.beldaria.com.yistudent.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.dialog.ShareDialog;
import com.beldaria.com.yistudent.home.entity.AfficheEntity;
import com.beldaria.com.yistudent.home.entity.GetAddicheDetail;
import com.beldaria.com.yistudent.home.entity.PostShareEvent;
import com.beldaria.com.yistudent.life.dialog.DefaultShareCallback;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import org.greenrobot.eventbus.EventBus;

public class AfficheDetailActivity extends BaseActivity {

    private ImageView src;
    private TextView title;
    private TextView time;
    private TextView content;
    private WebView webView;
    private String url;
    private String desc = null;
    private ShareDialog shareDialog;
    private String id;

    /**
     * Starts this screen with the announcement id under the "id" extra, which setContentLayout
     * reads back.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, AfficheDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        // The id has to be read here, before dealLogicAfterInitView builds both of its requests
        // from it.
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_affiche_detail);
        time = (TextView) findView(R.id.tv_time);
        title = (TextView) findView(R.id.tv_title);
        content = (TextView) findView(R.id.tv_content);
        src = (ImageView) findView(R.id.iv_image);
        webView = (WebView) findView(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With its own WebViewClient set, links tapped in the page stay in this screen rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void initView() {
        setTitle("公告详情");
        setLeftTitleClickFinishActivity();
        ImageView iv = (ImageView) findView(R.id.title_right_img);

        iv.setImageResource(R.drawable.icon_share);
        iv.setOnClickListener(this);
        iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {
        RequestParams params = new RequestParams();
        // The same params serve both calls below: type "view_num" tells the update call to count
        // one view, and the detail call gets the same noticeid.
        params.add("noticeid", id);
        params.add("type", "view_num");
        execApi(ApiType.AFFICHE_UPDATE_INFO, params);
        execApi(ApiType.GET_AFFICHE_DETAIL, params);
    }

    @Override
    public void OnViewClick(View v) {

        if (v.getId() == R.id.title_right_img) {
            // The dialog is created on the first tap and reused afterwards; its callback reads
            // url, title and desc at share time, so it reflects the latest detail response.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this, new DefaultShareCallback() {
                    @Override
                    public String getShareUrl() {
                        return url;
                    }

                    @Override
                    public String getShareTitle() {
                        return title.getText().toString();
                    }

                    @Override
                    public String getShareContent() {
                        return desc;
                    }

                    @Override
                    public void shareComplete() {
                        // Posts the id so an open list screen can raise that announcement's
                        // forward count, then reports the forward to the server with type
                        // "forward_num".
                        EventBus.getDefault().post(new PostShareEvent(id));

                        RequestParams params = new RequestParams();
                        params.add("noticeid", id);
                        params.add("type", "forward_num");
                        execApi(ApiType.AFFICHE_UPDATE_INFO, params);
                    }
                });
            }

            if (!shareDialog.isShowing())
                shareDialog.show();
        }
    }


    @Override
    public void onResponseSuccess(ResponseData req) {

        if (ApiType.GET_AFFICHE_DETAIL.equals(req.getApi())) {
            GetAddicheDetail get = (GetAddicheDetail) req.getData();
            AfficheEntity entity = get.getData();
            title.setText(entity.getTitle());
            time.setText(entity.getCreate_time());
            // Server paths come back relative, so both the share URL and the detail URL are
            // prefixed with ApiType.image.
            url = ApiType.image + entity.getShare_url();
            desc = entity.getDesc();

            // The detail page is loaded with the common web parameters added as its query string
            // after "?".
            webView.loadUrl(ApiType.image + entity.getDetail_url() + "?" + RequestParams.getCommonWebParams());
        }
    }
}
