/*
 * Shows a fixed help page for the Wi-Fi screen. initView sets the back action and title, then puts
 * HELP_TEXT into the tv_content TextView. No request is made and no clicks are handled, so the
 * remaining BaseActivity callbacks are empty.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ResponseData;

/**
 * 我的WiFi > 帮助. A fixed help text, shown like WiFiProtocolActivity shows its agreement.
 */
public class WiFiHelperActivity extends BaseActivity {

    /**
     * The three sections are laid out only with \n and blank lines (\n\n), with no markup, so the
     * TextView must show multiple lines.
     */
    private static final String HELP_TEXT =
            "一、购买套餐\n"
                    + "在「我的WiFi」页面选择套餐和购买数量，可使用优惠券抵扣，选择支付宝或微信支付后点击「立即支付」。"
                    + "支付成功后剩余天数会相应增加，可在「充值记录」中查看购买记录。\n\n"
                    + "二、上线与下线\n"
                    + "请先连接校园无线网，再回到「我的WiFi」页面点击「上线」；不用时点击「下线」。"
                    + "剩余时间不足时无法上线，请先充值。若提示打开或关闭失败，请重新连接无线网后重试。\n\n"
                    + "三、网络报修\n"
                    + "上网遇到问题，可点击「网络报修」提交问题并查看处理进度。";

    public static void startActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike PlayVideoActivity.playVideo, so the
        // caller should pass an Activity context.
        Intent it = new Intent(context, WiFiHelperActivity.class);
        context.startActivity(it);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wifi_helper);
    }

    @Override
    public void initView() {
        setLeftTitleClickFinishActivity();
        setTitle("帮助");
        TextView content = (TextView) findView(R.id.tv_content);
        content.setText(HELP_TEXT);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }
}
