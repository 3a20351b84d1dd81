/*
 * Opens the banner link from the "url" intent extra in a JavaScript-enabled WebView titled 详情,
 * with the common web parameters added as a query string. The page can call methodJS.startWifi to
 * open MyWifiActivity, and the title back button finishes the screen.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.me.activity.MyWifiActivity;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class ActivityBannerInfoUrl extends BaseActivity {
    private TextView title_content;
    private WebView wb_banner_info;
    private String url;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_banner_info_url_layou);
    }

    @Override
    public void initView() {
        setViewClick(R.id.title_left_image);
        title_content= (TextView) findViewById(R.id.title_content_text);
        title_content.setText("详情");
        url=getIntent().getStringExtra("url");
        wb_banner_info = (WebView) findViewById(R.id.wb_banner_info);
        wb_banner_info.getSettings().setJavaScriptEnabled(true);
        // The parameters are joined with a literal "?", e.g. "…/page" becomes "…/page?" followed
        // by the common web parameters.
        wb_banner_info.loadUrl(url+"?"+ RequestParams.getCommonWebParams());
        wb_banner_info.addJavascriptInterface(new myObject(),"methodJS");
    }
    class myObject{
        @JavascriptInterface
        public void startWifi(String data) {
            Intent intent= new Intent();
            intent.setClass(ActivityBannerInfoUrl.this, MyWifiActivity.class);
            startActivity(intent);
        }
    }
    @Override
    public void dealLogicAfterInitView() {

    }


    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }
}
