/*
 * Displays a title and a body of text that the caller passes in. startActivity stores them under
 * the intent extras "title" and "content", and initView reads them back into the title bar and the
 * text view. No clicks or requests are handled.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class WiFiProtocolActivity extends BaseActivity {

  /**
   * The extra keys here must match the ones read in initView.
   */
  public static void startActivity(Context context, String title, String content) {
    Intent it = new Intent(context, WiFiProtocolActivity.class);
    it.putExtra("title", title);
    it.putExtra("content", content);
    context.startActivity(it);
  }

  public void setContentLayout() {
    setContentView(R.layout.activity_wifi_protocol_activity);
  }

  public void initView() {
    setLeftTitleClickFinishActivity();
    setTitle(getIntent().getStringExtra("title"));
    TextView content = (TextView) findView(R.id.tv_content);
    content.setText(getIntent().getStringExtra("content"));
  }

  public void dealLogicAfterInitView() {

  }

  public void OnViewClick(View v) {

  }

  public void onResponseSuccess(ResponseData req) {

  }
}
