/*
 * Builds an Alipay mobile-payment order string from the constructor's values, signs it with the
 * merchant RSA key when one is set, and hands it to the Alipay SDK's PayTask on a new thread.
 * Control runs pay, then getPayInfo, which calls getOrderInfo and sign on the calling thread, then
 * PayTask.pay on the worker thread. The raw result string goes back to the handler in a Message
 * with what = SDK_PAY_FLAG, and Result parses it. All state is final and set once in the
 * constructor, so each payment needs its own agent.
 */
package com.beldaria.com.yistudent.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付.
 * <p>
 * new AliPayAgent(activity, 订单号, 金额, 标题, 描述, handler, 回调地址).pay();
 * 在后台线程拼好订单信息调起支付宝, 支付结果原样 (如 "resultStatus={9000};result={...};memo={...}")
 * 通过 handler 发回: msg.what = {@link #SDK_PAY_FLAG}, msg.obj = 结果字符串, 用 {@link Result} 解析
 */
public class AliPayAgent {

    /** 支付结果消息的 what */
    public static final int SDK_PAY_FLAG = 998;

    /** 商户 PID (签约后由支付宝分配) */
    public static final String PARTNER = "";
    /** 收款支付宝账号 */
    public static final String SELLER = "";
    /** 商户私钥, PKCS8 格式 (Base64) */
    public static final String RSA_PRIVATE = "";

    /**
     * Captured once and read both on the calling thread (getOrderInfo) and on the worker thread
     * (PayTask needs the activity).
     */
    private final Activity activity;
    private final String tradeSn;
    private final String money;
    private final String subject;
    private final String body;
    private final Handler handler;
    private final String notifyUrl;

    /**
     * @param trade_sn  商户订单号
     * @param money     金额 (元)
     * @param subject   商品标题
     * @param body      商品描述
     * @param handler   接收支付结果
     * @param notifyUrl 支付宝服务器异步通知地址
     */
    public AliPayAgent(Activity activity, String trade_sn, String money, String subject, String body,
                       Handler handler, String notifyUrl) {
        this.activity = activity;
        this.tradeSn = trade_sn;
        this.money = money;
        this.subject = subject;
        this.body = body;
        this.handler = handler;
        this.notifyUrl = notifyUrl;
    }

    /**
     * 调起支付, 结果通过 handler 返回
     */
    public void pay() {
        // The order string is built and signed here on the caller's thread, before the worker
        // starts, so a slow or failing signature happens before any thread exists.
        final String payInfo = getPayInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns, which is why it runs on this
                // worker thread and never on the caller's.
                PayTask alipay = new PayTask(activity);
                // 调用支付接口, 获取支付结果
                String result = alipay.pay(payInfo, true);
                // The result reaches the caller only through this message, delivered on the
                // handler's thread, so the handler can touch the UI.
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // With no handler the result is dropped and nothing else reports the outcome.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 完整的支付信息: 订单信息 + 签名 + 签名方式
     */
    String getPayInfo() {
        String orderInfo = getOrderInfo();
        String sign = sign(orderInfo);
        // With no signature the order string goes out bare, with no sign or sign_type pairs.
        if (TextUtils.isEmpty(sign)) {
            return orderInfo;
        }
        try {
            // Base64 output can contain '+', '/' and '=', which must be percent-encoded inside the
            // query-style string; if encoding throws, the raw signature is used as is.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example: orderInfo + &sign="AbC%2B..." + &sign_type="RSA", appended after the signed
        // part so the signature never covers itself.
        return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
    }

    /**
     * 订单信息
     */
    String getOrderInfo() {
        // The pairs are signed exactly as built here, so their order and quoting must not change
        // between signing and sending; nonNull turns a null value into "", e.g. a null subject
        // gives subject="".
        StringBuilder sb = new StringBuilder();
        // 签约合作者身份ID
        sb.append("partner=\"").append(PARTNER).append("\"");
        // 签约卖家支付宝账号
        sb.append("&seller_id=\"").append(SELLER).append("\"");
        // 商户网站唯一订单号
        sb.append("&out_trade_no=\"").append(nonNull(tradeSn)).append("\"");
        // 商品名称
        sb.append("&subject=\"").append(nonNull(subject)).append("\"");
        // 商品详情
        sb.append("&body=\"").append(nonNull(body)).append("\"");
        // 商品金额
        sb.append("&total_fee=\"").append(nonNull(money)).append("\"");
        // 服务器异步通知页面路径
        sb.append("&notify_url=\"").append(nonNull(notifyUrl)).append("\"");
        // 服务接口名称, 固定值
        sb.append("&service=\"mobile.securitypay.pay\"");
        // 支付类型, 固定值
        sb.append("&payment_type=\"1\"");
        // 参数编码, 固定值
        sb.append("&_input_charset=\"utf-8\"");
        // 未付款交易的超时时间
        sb.append("&it_b_pay=\"30m\"");
        // 支付宝处理完请求后, 当前页面跳转到商户指定页面的路径
        sb.append("&return_url=\"m.alipay.com\"");
        return sb.toString();
    }

    /**
     * 用商户私钥对订单信息做 RSA (SHA1) 签名; 没有配置私钥或签名失败返回 null
     */
    String sign(String content) {
        // No key configured: return null so getPayInfo sends the unsigned string.
        if (TextUtils.isEmpty(RSA_PRIVATE)) {
            return null;
        }
        try {
            // Any failure here, such as bad Base64, a key that is not PKCS8 or a missing
            // algorithm, is printed and turned into null, so the caller cannot tell it apart from
            // having no key.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line; line breaks would end up inside the quoted
            // sign value.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
