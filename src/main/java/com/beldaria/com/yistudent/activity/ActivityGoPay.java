/*
 * Shows an order's amount, lets the user pick one of two payment routes, and starts payment
 * through it. Tapping submit sends the order id and chosen route to the ORDERPAY API, and
 * onResponseSuccess passes the returned payment data to aliPay or wxPay based on the route saved
 * at submit time. The AliPayAgent route reports back through the handler field, which turns the
 * result status into a message shown in a popup. The WeChat route hands a PayReq to the open SDK
 * and closes this screen right after sending it.
 */
package com.beldaria.com.yistudent.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.alipay.AliPayAgent;
import com.beldaria.com.yistudent.alipay.Result;
import com.beldaria.com.yistudent.bean.PayInfoBean;
import com.beldaria.com.yistudent.bean.PaytInfoDataBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ActivityGoPay extends BaseActivity {

    private TextView title_content, tv_go_pay_price;
    private ImageView iv_go_pay_zhifubao_btn, iv_go_pay_indent_wx_btn;
    /**
     * Current selection from the two option rows: 1 picks the wxPay route and 2 the aliPay route;
     * it starts at 2 until the user taps the other row.
     */
    private int payType = 2;
    /**
     * Copy of payType taken in submit, so switching rows while a request is in flight cannot
     * change which payment route handles the reply.
     */
    private int submittedPayType = 2;
    private PayReq payreq;
    private String order_actualprice;
    private String orderId;
    private PopupWindow payResultPopupWindow;
    private View payResultView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_go_pay_layout);
    }

    @Override
    public void initView() {
        title_content = (TextView) findViewById(R.id.title_content_text);
        tv_go_pay_price = (TextView) findViewById(R.id.tv_go_pay_price);
        iv_go_pay_zhifubao_btn = (ImageView) findViewById(R.id.iv_go_pay_zhifubao_btn);
        iv_go_pay_indent_wx_btn = (ImageView) findViewById(R.id.iv_go_pay_indent_wx_btn);
        title_content.setText("我的订单");
        setViewClick(R.id.title_left_image);
        order_actualprice = getIntent().getStringExtra("order_actualprice");
        // May be null if the caller did not pass it; submit is blocked in that case by the empty
        // check on the submit button.
        orderId = getIntent().getStringExtra("orderId");
        tv_go_pay_price.setText("￥" + order_actualprice);
        setViewClick(R.id.rl_go_pay_indent_wx);
        setViewClick(R.id.rl_go_pay_indent_zfb);
        setViewClick(R.id.tv_go_pay_submit);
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
            case R.id.rl_go_pay_indent_zfb:
                iv_go_pay_indent_wx_btn.setImageResource(R.drawable.unchecked);
                iv_go_pay_zhifubao_btn.setImageResource(R.drawable.checked);
                payType = 2;
                break;
            case R.id.rl_go_pay_indent_wx:
                iv_go_pay_indent_wx_btn.setImageResource(R.drawable.checked);
                iv_go_pay_zhifubao_btn.setImageResource(R.drawable.unchecked);
                payType = 1;
                break;
            case R.id.tv_go_pay_submit:
                // TextUtils.isEmpty treats both null and "" as empty, so no request is sent
                // without an order id.
                if (TextUtils.isEmpty(orderId)) {
                    ShowToast("订单ID为空");
                } else {
                    submit();
                }
                break;
            // This id belongs to the popup's confirm button, which reaches this method because
            // setPayResultPopupWindow registers this activity as its click listener.
            case R.id.tv_par_result_confirm:
                if (payResultPopupWindow != null) payResultPopupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Replies for any other API are ignored here.
        if (req.getApi().equals(ApiType.ORDERPAY)) {
            PayInfoBean result = (PayInfoBean) req.getData();
            PaytInfoDataBean info = result.getData();
            // The branch follows payType as it stood when the order was submitted, not when the
            // reply arrives.
            switch (submittedPayType) {
                case 1:
                    wxPay(info);
                    break;
                case 2:
                    aliPay(info);
                    break;

            }
        }
    }


    private void aliPay(PaytInfoDataBean data) {
        // The amount is turned into text by concatenation, and the notify path from the server is
        // prefixed with ApiType.image to form the full URL; results come back through handler.
        AliPayAgent alipay = new AliPayAgent(this, data.getTrade_sn(), (data.getMoney() + ""), data.getSubject(), data.getBody(), handler, ApiType.image + data.getNotify_url());
        alipay.pay();
    }

    private void wxPay(PaytInfoDataBean data) {
        // Every PayReq field except packageValue comes from the server reply; packageValue is a
        // fixed constant.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, data.getAppid());
        payreq = new PayReq();
        payreq.appId = data.getAppid();
        payreq.partnerId = data.getPartnerid();
        payreq.prepayId = data.getPrepayid();
        payreq.packageValue = "Sign=WXPay";
        payreq.nonceStr = data.getNoncestr();
        payreq.timeStamp = data.getTimestamp();
        payreq.sign = data.getSign();
        msgApi.sendReq(payreq);
        // The screen closes as soon as the request is sent, so this route never shows the result
        // popup that the other route uses.
        finish();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity is destroyed are dropped, so no popup is
            // attached to a dead window.
            if (!isDestroyed()) {
                switch (msg.what) {
                    // Messages with what 998 carry the raw result string in obj, which Result
                    // parses into resultStatus.
                    case 998:
                        String res = (String) msg.obj;
                        Result result = new Result(res);
                        result.parseResult();
                        // Uses contains, not equals: "9000" selects the success text, "6001" the
                        // cancelled text, and any other status the failure text.
                        if (result.resultStatus.contains("9000")) {
                            setPayResultPopupWindow("支付成功");
                        } else if (result.resultStatus.contains("6001")) {
                            setPayResultPopupWindow("已取消支付");
                        } else {
                            setPayResultPopupWindow("支付失败");
                        }
                        break;
                }
            }

        }
    };

    private void submit() {
        // Snapshot of the route used later by onResponseSuccess.
        submittedPayType = payType;
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("paymentid", payType)
                .add("orderid", orderId);
        // The reply arrives in onResponseSuccess under ApiType.ORDERPAY.
        execApi(ApiType.ORDERPAY, params);
    }

    /**
     * 显示支付结果弹窗
     *
     * @param result
     */
    private void setPayResultPopupWindow(String result) {
        // Dims the screen before the popup is built; the dismiss listener below restores it.
        showScreenDark();
        payResultView = View.inflate(mContext, R.layout.popup_pay_success_view, null);
        TextView tv_pay_result = (TextView) payResultView.findViewById(R.id.tv_pay_result);
        TextView tv_par_result_confirm = (TextView) payResultView.findViewById(R.id.tv_par_result_confirm);
        tv_pay_result.setText(result);
        tv_par_result_confirm.setOnClickListener(this);
        // Acts as a toggle: if a popup is already open it is dismissed and no new one is shown;
        // otherwise a new popup is shown with the inflated view.
        if (payResultPopupWindow != null) {
            payResultPopupWindow.dismiss();
            payResultPopupWindow = null;
        } else {
            payResultPopupWindow = PopupWindowUtils.showPopupWindows(payResultView,
                    R.layout.activity_go_pay_layout, ActivityGoPay.this, this);
            // Clearing the field on dismiss is what lets the next call show a popup again, whether
            // it is closed by the confirm button or another way.
            payResultPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    payResultPopupWindow = null;
                    showScreenLight();
                }
            });
        }
    }

}
