/*
 * Lets the user buy Wi-Fi time cards and switch this device's campus network session online or
 * offline. On load it requests the card list, expiry, coupon count and agreement state
 * (GETWIFIINFO). On every resume it asks the server for this device's online status by IP
 * (GET_WIFI_STATUS), and onResponseSuccess puts both replies into the views. The selected card
 * (curItem), the quantity (count) and the optional coupon (couponId, couponPrice) are shared state
 * that calculatePrice turns into the shown total. Paying requires a card and a payment method; it
 * posts an order and passes the reply to WeChat or Alipay according to zhifuState. The handler,
 * which is also given to AliPayAgent, turns message 998 into a result popup.
 */
package com.beldaria.com.yistudent.me.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.RechargeDetailActivity;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.alipay.AliPayAgent;
import com.beldaria.com.yistudent.alipay.Result;
import com.beldaria.com.yistudent.bean.PayInfoBean;
import com.beldaria.com.yistudent.bean.PaytInfoDataBean;
import com.beldaria.com.yistudent.bean.WifiStatusBean;
import com.beldaria.com.yistudent.bean.Wifibean;
import com.beldaria.com.yistudent.bean.Wifizhifubean;
import com.beldaria.com.yistudent.protocol.NetWorkUtil;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestManager;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.view.NoScrollGridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MyWifiActivity extends BaseActivity {



    private ImageView title_left_back;
    private TextView title_content;
    private TextView title_right_text;
    /**
     * Id of the coupon picked in the coupon screen. 0 means no coupon, and addApiWifiInfo adds
     * ucid only when this is non-zero.
     */
    private int couponId;
    /**
     * Coupon amount, rounded to two decimals, that calculatePrice subtracts from the total. Null
     * means no coupon, and it is always cleared together with couponId.
     */
    private BigDecimal couponPrice;
    //wifi最终价格
    private TextView payaccount;
    //加号
    private ImageView add_img;
    //减号
    private ImageView substract_img;
    //支付宝
    private Button zhifubao_btn;
    //微信
    private Button weixin_btn;
    //支付
    private Button pay_btn;

    //支付方式：0 未选择，1 微信，2 支付宝
    private int zhifuState = 0;

    private Wifibean wifibean;
    private Wifizhifubean wifizhifubean;
    private TextView nummber;
    /**
     * Quantity of the selected card. It starts at 1, rises with the add button or a repeated tap
     * on the selected card, and the subtract handler never takes it below 1.
     */
    private int count = 1;
    private TextView wifi_tianshu;
    private TextView wifi_date;
    private NoScrollGridView gridView;
    private Button btnOline = null;


    private ArrayList<Wifibean.DataBean.WifiListBean> listBeen = new ArrayList<>();
    private MyAdapter adapter = null;
    /**
     * Selected card. The grid click handler compares it by reference, and each GETWIFIINFO reply
     * replaces it with the first card of the new list.
     */
    private Wifibean.DataBean.WifiListBean curItem;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_wifi);
    }

    private TextView tv_my_wifi_name;
    private String wifiName;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Last reply from GET_WIFI_STATUS. setStatus and toggleWifi read status 0 as offline and any
     * other value as online.
     */
    private WifiStatusBean bean = null;

    private View payResultView;
    /**
     * Open payment-result popup, or null. The dismiss listener sets it back to null.
     */
    private PopupWindow payResultPopupWindow;

    @Override
    public void initView() {
        tv_my_wifi_name = (TextView) findViewById(R.id.tv_my_wifi_name);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the card info and the online status.
                getUserWifiOneInfo();
                checkWifiStatus();
            }
        });
        // Refresh stays off until the first GETWIFIINFO reply succeeds, which turns it on.
        swipeRefreshLayout.setEnabled(false);

        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("我的WiFi");
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setText("帮助");
        title_right_text.setTextSize(14);
        title_right_text.setVisibility(View.VISIBLE);
        tvCoupon = (TextView) findView(R.id.tv_coupon_number);
        findViewById(R.id.tv_history).setOnClickListener(this);
        btnOline = (Button) findViewById(R.id.btn_online);

        //无线卡类型Gridview
        gridView = (NoScrollGridView) findViewById(R.id.wifi_gridView);
        // A transparent selector, so the only visible selection is the card styling in MyAdapter.
        gridView.setSelector(new ColorDrawable(0));
        adapter = new MyAdapter(listBeen, this);
        gridView.setAdapter(adapter);
        //Wi-Fi 时间
        wifi_tianshu = (TextView) findViewById(R.id.wifi_tianshu);
        //wifi适用时间段
        wifi_date = (TextView) findViewById(R.id.wifi_date);
        //加号
        add_img = (ImageView) findViewById(R.id.my_wifi_add);
        //减号
        substract_img = (ImageView) findViewById(R.id.my_wifi_subtract);
        //支付宝
        zhifubao_btn = (Button) findViewById(R.id.my_wifi_zhifubao_btn);
        //微信
        weixin_btn = (Button) findViewById(R.id.my_wifi_weixin_btn);
        //支付
        pay_btn = (Button) findViewById(R.id.my_wifi_pay_btn);
        //购买的个数
        nummber = (TextView) findViewById(R.id.my_wifi_count);

        //支付金额
        payaccount = (TextView) findViewById(R.id.my_wifi_payaccount);
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        //加号
        add_img.setOnClickListener(this);
        //减号
        substract_img.setOnClickListener(this);
        //支付宝
        zhifubao_btn.setOnClickListener(this);
        //微信
        weixin_btn.setOnClickListener(this);
        //支付
        pay_btn.setOnClickListener(this);
        btnOline.setOnClickListener(this);
        // Stays disabled until a status answer arrives: setStatus enables it on success and
        // onResponseError enables it on failure.
        btnOline.setEnabled(false);
        findViewById(R.id.my_coupon).setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Wifibean.DataBean.WifiListBean bean = (Wifibean.DataBean.WifiListBean) parent.getItemAtPosition(position);

                // A first tap or a tap on a different card clears every check flag, selects that
                // card, resets the quantity to 1 and drops the coupon, since a coupon is chosen
                // for one card. Tapping the card that is already selected adds one to the quantity
                // instead.
                if (curItem == null || curItem != bean) {
                    for (Wifibean.DataBean.WifiListBean wifiListBean : listBeen) {
                        wifiListBean.setCheck(false);
                    }
                    curItem = bean;
                    curItem.setCheck(true);
                    couponId = 0;
                    couponPrice = null;
                    count = 1;
                    calculatePrice();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (curItem == bean) {
                        count++;
                        calculatePrice();
                    }
                }

            }
        });
        // Card info is loaded here, while the online status is requested from onResume.
        getUserWifiOneInfo();
        count=1;

    }

    /**
     * Shows count and the total. The price is rounded half-up to two decimals, multiplied by
     * count, and the coupon is subtracted. Example: price 12.5, count 3 and a 5.00 coupon give
     * 12.50 × 3 = 37.50, minus 5.00 = 32.50, shown as 32.50元. With no card selected, or count 0,
     * it shows 0元.
     */
    private void calculatePrice() {
        nummber.setText(count + "");
        if (curItem != null && count != 0) {
            BigDecimal bigDecimal = new BigDecimal(curItem.getWifi_price()).setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(count));
            if (couponPrice != null) {
                bigDecimal = bigDecimal.subtract(couponPrice);
            }
            // The default-locale number format may add grouping, so 1234.5 can show as 1,234.50;
            // at least two fraction digits are always kept.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMinimumFractionDigits(2);
            payaccount.setText(nf.format(bigDecimal.doubleValue()) + "元");
        } else {
            payaccount.setText("0元");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is rechecked each time the screen returns, because the device's network may have
        // changed meanwhile.
        checkWifiStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 155 that carry data are used; a result without data
        // leaves the current coupon in place.
        if (requestCode == 155 && data != null) {
            couponId = data.getIntExtra("id", 0);
            float money = data.getFloatExtra("money", 0);
            // The float amount is rounded half-up to cents, so a float of 4.999 becomes 5.00
            // before it is shown and subtracted.
            couponPrice = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP);
            tvCoupon.setTextColor(Color.parseColor("#E63A39"));
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMinimumFractionDigits(2);
            // The coupon appears as a red negative amount, replacing the available-count text that
            // GETWIFIINFO set.
            tvCoupon.setText("-¥" + nf.format(couponPrice));
            calculatePrice();


        }
    }

    @Override
    protected String getPageName() {
        return "我的流量页面";
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_report:
                startActivity(new Intent(this, IssueListActivity.class));
                break;
            case R.id.tv_history:
                StatisticsUtils.onEvent(this, "CLICK_MY_WIFI_RECHARGE_DETAIL");
                Intent it = new Intent(this, RechargeDetailActivity.class);
                startActivity(it);
                break;
            case R.id.btn_online:
                toggleWifi();
                break;

            case R.id.my_wifi_add:
                if (curItem == null) {
                    ShowToast("请先选择卡的类型");
                    return;
                }
                // Quantity changes go through the handler as messages 6 (add) and 7 (subtract).
                handler.sendEmptyMessage(6);
                break;
            case R.id.my_wifi_subtract:
                handler.sendEmptyMessage(7);
                break;
            //使用优惠券
            case R.id.my_coupon:
                // The coupon picker opens only when the server reported at least one coupon, and
                // it receives the selected card's id.
                if (wifibean != null && wifibean.getData() != null) {
                    if (wifibean.getData().coupon_number != 0) {
                        CouponActivity.startWiFiCouponActivity(this, curItem.getWifiid());
                    }
                }
                break;
            case R.id.my_wifi_zhifubao_btn:
                zhifubao_btn.setBackgroundResource(R.drawable.checked);
                weixin_btn.setBackgroundResource(R.drawable.unchecked);
                // zhifuState is later sent as paymentid: 2 here and 1 for the WeChat button.
                zhifuState = 2;
                break;
            case R.id.my_wifi_weixin_btn:
                weixin_btn.setBackgroundResource(R.drawable.checked);
                zhifubao_btn.setBackgroundResource(R.drawable.unchecked);
                zhifuState = 1;
                break;
            case R.id.my_wifi_pay_btn:
                if (curItem == null) {
                    ShowToast("请先选择卡的类型");
                    return;
                }

                // The check reads the displayed quantity text, not count.
                if (nummber.getText().equals("0")) {
                    ShowToast("请先购买");
                    return;
                }
                if (zhifuState == 0) {
                    ShowToast("请选择支付方式");
                    return;
                } else {
                    //提交支付数据
                    String wifiid = curItem.getWifiid();
                    // Only the order is placed here; the payment SDK is called when the
                    // ADDAPIWIFIINFO reply arrives.
                    addApiWifiInfo(wifiid);
                }
                break;
            case R.id.title_right_text:
                WiFiHelperActivity.startActivity(this);
                break;
            case R.id.tv_title_right_text:
                toast("协议");
                break;
            case R.id.tv_par_result_confirm:
                if (payResultPopupWindow != null) {
                    payResultPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETWIFIINFO)) {
            disMissDialog();
            swipeRefreshLayout.setRefreshing(false);
            // Pull-to-refresh becomes usable after the first successful load.
            swipeRefreshLayout.setEnabled(true);
            wifibean = (Wifibean) req.getData();
            wifi_tianshu.setText(wifibean.getData().getWifi_days());
            wifiName = wifibean.getData().getWifi_names();

            int coupon = wifibean.getData().coupon_number;
            // A chosen coupon belongs to the selected card, so it is dropped when the refresh
            // selects a different first card.
            List<Wifibean.DataBean.WifiListBean> newList = wifibean.getData().getWifiList();
            if (couponId != 0 && curItem != null && newList != null && !newList.isEmpty()
                    && !TextUtils.equals(curItem.getWifiid(), newList.get(0).getWifiid())) {
                couponId = 0;
                couponPrice = null;
            }
            // The available-coupon text is written only when no coupon is chosen, so a chosen
            // coupon's red amount stays visible.
            if (couponId == 0) {
                if (coupon == 0) {
                    tvCoupon.setText("无可用优惠券");
                    tvCoupon.setTextColor(Color.parseColor("#8F8E94"));
                } else {
                    tvCoupon.setText("可用" + coupon + "张");
                    tvCoupon.setTextColor(Color.parseColor("#666666"));
                }
            }

            // Shows the notice text from the card info.
            tv_my_wifi_name.setText("");
            tv_my_wifi_name.setText(wifibean.getData().wifi_noticone);

            wifi_date.setText("到期时间 " + wifibean.getData().getWifi_date());
            // Every refresh reselects the first card, while count keeps its current value and the
            // coupon stays only if it belongs to that card.
            listBeen.clear();
            // The first card is checked, but the other cards keep whatever check flags the new
            // beans arrive with.
            listBeen.addAll(wifibean.getData().getWifiList());
            if (listBeen != null && !listBeen.isEmpty()) {
                curItem = listBeen.get(0);
                curItem.setCheck(true);
                calculatePrice();
                adapter.notifyDataSetChanged();
            }
            // Any value other than 1 shows the agreement dialog, which cannot be cancelled. It is
            // created once and reused, and it is not reopened while it is already showing.
            if (wifibean.getData().agreementInfo.user_agreement != 1) {
                if (dialog == null) {
                    dialog = new MyDialog(this);
                }
                if (!dialog.isShowing()) {
                    dialog.setContent(wifibean.getData().agreementInfo.school_agreement_title, wifibean.getData().agreementInfo.school_agreement_content);
                    dialog.show();
                }
            }

        } else if (req.getApi().equals(ApiType.ADDAPIWIFIINFO)) {
            disMissDialog();
            PayInfoBean result = (PayInfoBean) req.getData();
            PaytInfoDataBean info = result.getData();
            // zhifuState is read when the reply arrives, and a value other than 1 or 2 starts no
            // payment.
            switch (zhifuState) {
                case 1:
                    wxPay(info
                    );
                    break;
                case 2:
                    aliPay(info
                    );
                    break;
            }
        } else if (req.getApi().equals(ApiType.GET_WIFI_STATUS)) {
            disMissDialog();
            bean = (WifiStatusBean) req.getData();
            setStatus();
        } else if (req.getApi().equals(ApiType.WIFI_ONLINE)) {
            disMissDialog();
            WifiStatusBean statusBean = (WifiStatusBean) req.getData();
            toast(statusBean.getData().message);
            // The server's message is always shown; a status of 1 also triggers a status reload so
            // the button text updates.
            if (statusBean.getData().status == 1) {
                checkWifiStatus();
            }
        } else if (req.getApi().equals(ApiType.WIFI_OFFLINE)) {
            disMissDialog();
            WifiStatusBean statusBean = (WifiStatusBean) req.getData();
            toast(statusBean.getData().message);
            // After going offline, a status of 0 triggers a status reload; any other status only
            // shows the message.
            if (statusBean.getData().status == 0) {
                checkWifiStatus();
            }
        } else if (req.getApi().equals(ApiType.AGGRE_WIFI_ARRGEMENT)) {
            if (dialog == null || dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Enables the toggle once a status with data is known. Status 0 labels it for going online;
     * any other value labels it for going offline.
     */
    private void setStatus() {
        if (bean != null && bean.getData() != null) {
            btnOline.setEnabled(true);
            if (bean.getData().status == 0) {
                btnOline.setText("点击上线");
            } else {
                btnOline.setText("点击下线");
            }
        }

    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Every failed request stops the refresh spinner, and a failed status check still enables
        // the toggle button.
        swipeRefreshLayout.setRefreshing(false);
        if (req.getApi().equals(ApiType.GET_WIFI_STATUS)) {
            btnOline.setEnabled(true);
        }
    }

    /**
     * Created as a field, so it uses the looper of the thread that builds the activity. It ignores
     * every message once the activity is destroyed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    case 6:
                        // Adding also makes the count label visible.
                        count++;
                        nummber.setVisibility(View.VISIBLE);
                        nummber.setText(count + "");
                        calculatePrice();
                        break;
                    case 7:
                        // The lower bound is 1: at count 1, a subtract keeps it at 1 but still
                        // refreshes the display.
                        if (count > 1) {
                            count--;
                        }

                        nummber.setText(count + "");
                        calculatePrice();
                        break;
                    case 998:
                        // Message 998 carries a raw result string, which Result parses. A status
                        // containing 9000 shows success with the Wi-Fi name, one containing 6001
                        // shows cancelled, and anything else shows failure.
                        String res = (String) msg.obj;
                        Result result = new Result(res);
                        result.parseResult();
                        if (result.resultStatus.contains("9000")) {
                            setPayResultPopupWindow("支付成功\n请连接" + wifiName + "网络");
                        } else {
                            if (result.resultStatus.contains("6001")) {
                                setPayResultPopupWindow("已取消支付");
                            } else {
                                setPayResultPopupWindow("支付失败");
                            }
                        }
                        break;
                }
            }

        }
    };


    private void checkWifiStatus() {
        NetWorkUtil.getConnectedType(this);
        // The device IP is sent, or an empty string when there is none, so the server can report
        // this device's status.
        String ip = NetWorkUtil.getIPAddress(this);
        RequestParams params = new RequestParams();
        params = params.add("ip", TextUtils.isEmpty(ip) ? "" : ip);
        execApi(ApiType.GET_WIFI_STATUS, params);
    }


    private void toggleWifi() {
        // Without both the card info and a status reply, the tap does nothing.
        if (wifibean != null && wifibean.getData() != null) {
            if (bean != null && bean.getData() != null) {
                // Current time in whole seconds: 5,000,123 ms × 0.001 gives 5,000.
                long time = (long) (System.currentTimeMillis() * 0.001);
                // Remaining seconds until getWifi_time. Below zero, the toggle is refused and the
                // user is told to recharge.
                long diff = wifibean.getData().getWifi_time() - time;
                if (diff < 0) {
                    toast("当前剩余时间不足，请先充值");
                    return;
                }
                int type = NetWorkUtil.getConnectedType(this);
                // Only connection type 1 continues; any other type asks the user to connect to
                // wireless.
                if (1 == type) {
                    // For school area "7", the toggle requests the login or logout URL from the
                    // card info and inspects the returned page. Other areas use the WIFI_ONLINE
                    // and WIFI_OFFLINE APIs.
                    if ("7".equals(UserManager.getSchoolAreaId())) {
                        String url;
                        if (bean.getData().status == 0) {
                            url = wifibean.getData().login_url;
                        } else {
                            url = wifibean.getData().logout_url;
                        }
                        showProgressDialog();
                        RequestManager.Builder.getManager().request(url, new RequestManager.StringCallback() {
                            @Override
                            public void doError() {
                                disMissDialog();
                                if (!isDestroyed()) {
                                    // bean is read again inside the callback, so the message
                                    // follows the status at reply time.
                                    if (bean.getData().status == 0) {
                                        toast("上线失败");
                                    } else {
                                        toast("下线失败");
                                    }

                                }
                            }

                            @Override
                            public void doSuccess(String body) {
                                if (!isDestroyed()) {
                                    disMissDialog();
                                    if (bean.getData().status == 0) {
                                        // Success is found by marker comments in the page. Going
                                        // online succeeds on the ID_3 marker and going offline on
                                        // the ID_2 marker. indexOf > 0 does not count a marker at
                                        // index 0.
                                        if (body.indexOf("<!--Dr.COMWebLoginID_3.htm-->") > 0) {
                                            toast("上线成功");
                                            // Status is set to online locally before the reload
                                            // from checkWifiStatus comes back.
                                            bean.getData().status = 1;
                                            checkWifiStatus();
                                        } else if (body.indexOf("<!--Dr.COMWebLoginID_2.htm-->") > 0) {
                                            toast("上线失败");
                                        } else {
                                            toast("上线失败");
                                        }
                                    } else {
                                        if (body.indexOf("<!--Dr.COMWebLoginID_2.htm-->") > 0) {
                                            toast("下线成功");
                                        } else {
                                            toast("下线失败");
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        RequestParams params = new RequestParams();
                        String mac = NetWorkUtil.getAdresseMAC(this);
                        String ip = NetWorkUtil.getIPAddress(this);
                        if (bean.getData().status == 0) {
                            // Both MAC and IP are required; if either is empty, no request is sent
                            // and a retry hint is shown.
                            if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(ip)) {
                                toast("打开失败,请重新连接无线网重试");
                            } else {
                                showProgressDialog();
                                params = params.add("mac", mac).add("ip", ip);
                                execApi(ApiType.WIFI_ONLINE, params);
                            }

                        } else {
                            if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(ip)) {
                                toast("关闭失败,请重新连接无线网重试");
                            } else {
                                showProgressDialog();
                                params = params.add("mac", mac).add("ip", ip);
                                execApi(ApiType.WIFI_OFFLINE, params);
                            }
                        }
                    }

                } else {
                    toast("请连接无线网");
                }
            }
        }
    }

    private MyDialog dialog = null;
    private TextView tvxieyi = null;

    /**
     * Agreement dialog pinned to the top of the screen that back presses and outside touches
     * cannot dismiss. Its close button finishes the whole activity, and the checkbox switches the
     * agree button's enabled state.
     */
    private class MyDialog extends Dialog {
        private CheckBox checkBox = null;
        private Button btn;
        private TextView tvContent = null;
        private String content = null;
        private String title;
        private TextView tvTtitle;

        public MyDialog(@NonNull Context context) {
            super(context, R.style.mydialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_wifi_guide);
            getWindow().setGravity(Gravity.TOP);
            getWindow().setWindowAnimations(R.style.dialogTopAnimator);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyWifiActivity.this.finish();
                }
            });
            checkBox = (CheckBox) findViewById(R.id.cb_check);
            tvContent = (TextView) findViewById(R.id.tv_content);
            btn = (Button) findViewById(R.id.btn_agree);
            tvTtitle = (TextView) findViewById(R.id.tv_title);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    btn.setEnabled(isChecked);
                }
            });
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Dismisses first, then records the acceptance with AGGRE_WIFI_ARRGEMENT.
                    execApi(ApiType.AGGRE_WIFI_ARRGEMENT, new RequestParams());
                }
            });
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Title and content are applied in onStart, so a setContent call made before each show
            // takes effect; empty values keep the layout's text.
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
            if (!TextUtils.isEmpty(title)) {
                tvTtitle.setText(title);
            }
        }

        /**
         * Stores the texts for onStart and returns this, so the call can be chained.
         */
        public MyDialog setContent(String title, String content) {
            this.content = content;
            this.title = title;
            return this;
        }
    }

    private TextView tvCoupon = null;

    /**
     * Shows the progress dialog; onResponseSuccess dismisses it.
     */
    private void getUserWifiOneInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        execApi(ApiType.GETWIFIINFO, params);
    }


    /**
     * Sends the card id, the displayed quantity text, paymentid from zhifuState (1 or 2) and, only
     * when a coupon is chosen, ucid.
     */
    private void addApiWifiInfo(String wifiid) {
        showProgressDialog();
        RequestParams params = new RequestParams().
                add("wifiid", wifiid).
                add("number", nummber.getText().toString()).
                add("paymentid", zhifuState);
        if (couponId != 0) {
            params.add("ucid", couponId);
        }
        execApi(ApiType.ADDAPIWIFIINFO, params);
    }

    private PayReq payreq;

    private void wxPay(PaytInfoDataBean data) {
        // The API is created with the app id from the order reply; if WeChat is not installed,
        // only a toast appears.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, data.getAppid());
        if (!msgApi.isWXAppInstalled()) {
            toast("未安装微信");
        } else {
            payreq = new PayReq();
            payreq.appId = data
                    .getAppid();
            payreq.partnerId = data
                    .getPartnerid();
            payreq.prepayId = data
                    .getPrepayid();
            // packageValue is a fixed string; every other field is copied from the order reply.
            payreq.packageValue = "Sign=WXPay";
            payreq.nonceStr = data
                    .getNoncestr();
            // The timestamp is converted to a string by concatenation.
            payreq.timeStamp = "" + data
                    .getTimestamp();
            payreq.sign = data
                    .getSign();
            msgApi.sendReq(payreq);
            // The activity finishes right after the request is sent, so this screen shows no popup
            // for WeChat payments.
            finish();
        }
    }

    private void aliPay(PaytInfoDataBean data) {
        // The notify URL is ApiType.image followed by the server's notify_url, and the handler
        // passed here is the one that processes message 998.
        AliPayAgent alipay = new AliPayAgent(this,
                data.getTrade_sn(),
                data.getMoney() + "",
                data.getSubject(),
                data.getBody(),
                handler,
                ApiType.image +
                        data.getNotify_url());
        alipay.pay();
    }


    /**
     * Dims the screen and shows the result popup. If a popup is already open, it is dismissed (its
     * listener restores the screen) and no new one appears.
     */
    private void setPayResultPopupWindow(String result) {
        showScreenDark();
        payResultView = View.inflate(mContext, R.layout.popup_pay_success_view, null);
        TextView tv_pay_result = (TextView) payResultView.findViewById(R.id.tv_pay_result);
        TextView tv_par_result_confirm = (TextView) payResultView.findViewById(R.id.tv_par_result_confirm);
        tv_pay_result.setText(result);
        tv_par_result_confirm.setOnClickListener(this);
        if (payResultPopupWindow != null) {
            payResultPopupWindow.dismiss();
            payResultPopupWindow = null;
        } else {
            payResultPopupWindow = PopupWindowUtils.showPopupWindows(payResultView, R.layout.activity_go_pay_layout, this, this);
            payResultPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field lets the next call create a new popup.
                    payResultPopupWindow = null;
                    showScreenLight();
                }
            });
        }

    }


    /**
     * Grid adapter over listBeen; each card's check flag chooses its colours.
     */
    private class MyAdapter extends AbsAdapter<Wifibean.DataBean.WifiListBean> {


        public MyAdapter(ArrayList<Wifibean.DataBean.WifiListBean> mList, Context mContext) {
            super(mList, mContext);
        }


        @Override
        protected int getViewId() {
            return R.layout.item_wifi_type;
        }


        @Override
        protected void setDate(View view, Wifibean.DataBean.WifiListBean wifiListBean, ViewHolder viewHolder, int position) {
            RelativeLayout container = (RelativeLayout) viewHolder.findView(view, R.id.my_wifi_container);
            TextView textView = (TextView) viewHolder.findView(view, R.id.my_wifi_text);
            textView.setText(wifiListBean.getWifi_name());
            TextView price = (TextView) viewHolder.findView(view, R.id.my_wifi_price);
            price.setText(wifiListBean.getWifi_price() + "元");
            TextView oPrice = (TextView) viewHolder.findView(view, R.id.wifi_old_price);
            // The old price is hidden when it is empty; otherwise it is shown struck through.
            if (TextUtils.isEmpty(wifiListBean.getWifi_oprice())) {
                oPrice.setVisibility(View.GONE);
            } else {
                oPrice.setVisibility(View.VISIBLE);
                oPrice.setText(wifiListBean.getWifi_oprice() + "元");
                oPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // An unchecked card gets a white background with coloured text; a checked card gets
            // the other shape with white text.
            if (!wifiListBean.isCheck()) {
                container.setBackgroundResource(R.drawable.shape_corner_white);
                textView.setTextColor(Color.parseColor("#228FFE"));
                price.setTextColor(Color.parseColor("#808080"));
                oPrice.setTextColor(Color.parseColor("#909090"));
            } else {
                container.setBackgroundResource(R.drawable.shape_corner);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                price.setTextColor(Color.parseColor("#FFFFFF"));
                oPrice.setTextColor(Color.parseColor("#ffffff"));
            }

        }
    }


}
