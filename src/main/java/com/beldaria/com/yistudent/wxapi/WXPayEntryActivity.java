/*
 * Shows the result of a WeChat payment. onCreate builds the API and hands it the launch intent,
 * and onNewIntent does the same for intents delivered to the running instance. The SDK answers
 * through onResp, which posts errCode to the handler, and the handler writes the matching result
 * text.
 */
package com.beldaria.com.yistudent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
		
	private IWXAPI api;
	private TextView tv_wx_pay_result;
	private TextView title;
	private ImageView left_iv;	
	/**
	 * The handler is tied to the thread that creates the activity. Its messages run only after the
	 * current call returns, so a response arriving during onCreate is shown after tv_wx_pay_result
	 * is assigned.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			// msg.obj carries the boxed errCode. Codes other than 0, -1 and -2 leave the text
			// unchanged.
			switch ((Integer)msg.obj) {
			case 0:// 支付成功
				tv_wx_pay_result.setText("支付成功");
				break;
			case -1:// 支付失败
				tv_wx_pay_result.setText("支付失败");
				break;
			case -2:// 取消支付
				tv_wx_pay_result.setText("已取消支付");
				break;
			}

		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
    	setContentView(R.layout.pay_result);
    	
    	api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
        //初始化控件
        tv_wx_pay_result = (TextView) findViewById(R.id.tv_wx_pay_result);
		title = (TextView) findViewById(R.id.title_content_text);
		title.setText("支付结果");
		
		left_iv = (ImageView) findViewById(R.id.title_left_image);
		
        left_iv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				finish();
			}
        	
        });
        
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the stored intent makes later getIntent calls return this newer one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Incoming requests are ignored; this screen only handles responses.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		Message message = new Message();
		// errCode is autoboxed to an Integer, which handleMessage unboxes.
		message.obj = resp.errCode;
		handler.sendMessage(message);
	}
}
