/*
 * Runs the order-submission screen for one merchant's cart. initView reads hopsid and Goodstype
 * from the intent, wires the views and requests the order data. onResponseSuccess then fills in
 * the address, time slots, fees and goods from that reply and asks how many coupons can be used.
 * The delivery or pickup choice, time slot, coupon and payment method live in fields, and each
 * change re-runs calculatePrice so that lastTotal always equals totalPrice minus coupon_price.
 * Settling opens a confirmation popup whose confirm button calls confirmIndent; the order reply
 * posts cart events through EventBus and passes the returned payment data to WeChat or Alipay.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lvfq.pickerview.OptionsPickerView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.ConfirmIndentGoodsAdapter;
import com.beldaria.com.yistudent.adapter.SubmitIndetnGoodsAdapter;
import com.beldaria.com.yistudent.alipay.AliPayAgent;
import com.beldaria.com.yistudent.alipay.Result;
import com.beldaria.com.yistudent.bean.PayInfoBean;
import com.beldaria.com.yistudent.bean.PaytInfoDataBean;
import com.beldaria.com.yistudent.bean.ReceiptAddressInfoBean;
import com.beldaria.com.yistudent.bean.SubmintIndentBean;
import com.beldaria.com.yistudent.bean.event.ShopCarEvent;
import com.beldaria.com.yistudent.bean.event.ShopnNumberDispatchEvent;
import com.beldaria.com.yistudent.life.entity.ClearShopCarEvent;
import com.beldaria.com.yistudent.me.activity.CouponActivity;
import com.beldaria.com.yistudent.me.entity.CouponCountEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.view.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitIndentActivity extends BaseActivity {
    /**
     * Id of the chosen coupon; 0 means no coupon. While it is 0, the coupon fields stay out of the
     * order request and the coupon line in the confirmation popup is hidden.
     */
    private int ucid;
    /**
     * Amount of the chosen coupon, subtracted in calculatePrice; it stays 0 until a coupon passes
     * canUserCoupon.
     */
    private float coupon_price;
    private TextView title_content;
    private TextView tvCoupon;
    private RelativeLayout rl_submit_order_no_add;//没选择地址
    private RelativeLayout ll_submin_select_add;//选择了地址
    private MyListView lv_submit_indent_goods_list;
    private TextView tv_submit_indent_addres_name;
    private TextView tv_submit_indent_addres_phone;
    private TextView tv_submit_indent_addres_detail;
    private TextView submit_indent_qwtime_text;
    private TextView tv_submit_indent_db_money;
    private TextView tv_submit_indent_ps_money;
    private TextView tv_submit_indent_zj_money;
    private TextView submit_indent_count;//商品份数
    private TextView tv_submit_indent_hops_name;//商家名称
    private TextView tv_submit_indent_sf;//商品总计
    private TextView tvTotal;
    private Button submit_indent_confirm;//结算
    private RadioButton submit_indent_peisong;
    private RadioButton submit_indent_ziqu;
    private RadioGroup rg_submint_indent_psfs;
    private String hopsid;//商家id
    private ReceiptAddressInfoBean addinfo;//默认收货地址
    private boolean isAddRess = false;//是否选择地址 true 表示选择
    private TextView tv_submit_indent_time_desc;
    private TextView tv_confirm_indent_bz_price;//包装费
    private TextView tv_confirm_indent_pay_way;//支付方式
    private TextView tv_confirm_indent_ps_price;//配送费
    private TextView tv_confirm_indent_receipt_add_detail;//详细地址
    private TextView tv_confirm_indent_receipt_add_name;//收货人姓名
    private TextView tv_confirm_indent_receipt_add_phone;//收货人电话
    private TextView tv_confirm_indent_time;
    private TextView tv_confirm_indent_time_desc;
    private TextView tv_confirm_indent_zj_price;//总计
    private TextView tv_submit_indent_confirm_ps_way;//配送方式
    private MyListView lv_confirm_indent_goods_list;//商品清单
    private RelativeLayout rl_confirm_indent_receipt_add;

    private Button submit_indent_weixin_btn;
    private Button submit_indent_zhifubao_btn;

    private SubmitIndetnGoodsAdapter adapter;
    private ConfirmIndentGoodsAdapter conFirmAdapter;
    /**
     * Cart lines from the order-data reply; both goods adapters display them and confirmIndent
     * turns them into the goodsInfo JSON.
     */
    private List<SubmintIndentBean.DataBean.CartListBean> goodsList;
    private View mPopView;
    /**
     * Non-null only while the confirmation popup is showing, because its dismiss listener sets it
     * back to null.
     */
    private PopupWindow mPopupWindow;

    /**
     * Same lifecycle as mPopupWindow, but for the payment-result box.
     */
    private PopupWindow payResultPopupWindow;
    private View payResultView;
    /**
     * Order data from the SUBMITINDENTINFO reply; the mode switch, the coupon screen launch and
     * the coupon count request all read totals from it, so they depend on that reply having
     * arrived.
     */
    private SubmintIndentBean.DataBean infoData;

    /**
     * Sent as order_eatnumber; the minus button never takes it below 1.
     */
    private int eatCount = 1;
    private List<SubmintIndentBean.DataBean.SendTimeBean> timeList;
    /**
     * Holds the display string of each timeList entry at the same index, so a picker position maps
     * back to the matching time object.
     */
    private ArrayList<String> timeListStr = new ArrayList<>();
    OptionsPickerView pvOptions;
    /**
     * 1 for delivery and 2 for pickup, as set by the radio group; sent as order_mode.
     */
    private int sendType = 1;//配送为默认

    /**
     * In pickup mode this already excludes sendPrice, and canUserCoupon checks coupons against
     * whichever value it holds.
     */
    private BigDecimal totalPrice;//未减优惠券钱数
    private BigDecimal sendPrice;//配送费
    private BigDecimal lastTotal;//计算了优惠券的钱数

    private int payType = 2;//默认支付宝  1 微信  2 支付宝
    /**
     * Payment type captured when the order is sent; the order reply switches on this copy, so
     * tapping the other payment row while the request runs does not change which payment starts.
     */
    private int submittedPayType = 2;
    private PayReq payreq;
    /**
     * Time value of the chosen slot as a string, sent as order_sendtime; sendTimeStr is used only
     * for display.
     */
    private String sendtime;
    private String sendTimeStr;//期望取货时间
    private RelativeLayout rl_submit_indent_ps_price;//配送费
    private RelativeLayout rl_coupon;
    private TextView tvPopCoupon;
    private int couponCount = 0;//可用优惠券张数
    private RelativeLayout rl_submit_eat_num;//就餐人数
    private String Goodstype; //商品分类

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_submit_indent);
    }

    @Override
    public void initView() {
        // The merchant id goes into every request made here and into two of the events posted
        // after ordering.
        hopsid = getIntent().getStringExtra("hopsid");
        /// 商品分类  1 为餐饮

        Goodstype = getIntent().getStringExtra("Goodstype");
        // The screen's views are looked up once here; the confirmation popup's views are looked up
        // again each time it is built.
        title_content = (TextView) findViewById(R.id.title_content_text);
        rl_submit_order_no_add = (RelativeLayout) findViewById(R.id.rl_submit_order_no_add);
        lv_submit_indent_goods_list = (MyListView) findViewById(R.id.lv_submit_indent_goods_list);
        tv_submit_indent_addres_name = (TextView) findViewById(R.id.tv_submit_indent_addres_name);
        tv_submit_indent_addres_phone = (TextView) findViewById(R.id.tv_submit_indent_addres_phone);
        tv_submit_indent_addres_detail = (TextView) findViewById(R.id.tv_submit_indent_addres_detail);
        submit_indent_qwtime_text = (TextView) findViewById(R.id.submit_indent_qwtime_text);
        tv_submit_indent_db_money = (TextView) findViewById(R.id.tv_submit_indent_db_money);
        tv_submit_indent_ps_money = (TextView) findViewById(R.id.tv_submit_indent_ps_money);
        tv_submit_indent_zj_money = (TextView) findViewById(R.id.tv_submit_indent_zj_money);
        submit_indent_count = (TextView) findViewById(R.id.submit_indent_count);
        tv_submit_indent_hops_name = (TextView) findViewById(R.id.tv_submit_indent_hops_name);
        tv_submit_indent_sf = (TextView) findViewById(R.id.tv_submit_indent_sf);
        submit_indent_confirm = (Button) findViewById(R.id.submit_indent_confirm);
        submit_indent_peisong = (RadioButton) findViewById(R.id.submit_indent_peisong);
        submit_indent_ziqu = (RadioButton) findViewById(R.id.submit_indent_ziqu);
        rg_submint_indent_psfs = (RadioGroup) findViewById(R.id.rg_submint_indent_psfs);
        ll_submin_select_add = (RelativeLayout) findViewById(R.id.ll_submin_select_add);
        tv_submit_indent_time_desc = (TextView) findViewById(R.id.tv_submit_indent_time_desc);
        submit_indent_weixin_btn = (Button) findViewById(R.id.submit_indent_weixin_btn);
        submit_indent_zhifubao_btn = (Button) findViewById(R.id.submit_indent_zhifubao_btn);
        rl_submit_indent_ps_price = (RelativeLayout) findViewById(R.id.rl_submit_indent_ps_price);
        rl_submit_eat_num = (RelativeLayout) findViewById(R.id.rl_submit_eat_num);
        tvTotal = (TextView) findView(R.id.tv_total);
        tvCoupon = (TextView) findViewById(R.id.tv_submit_indent_coupon);

        title_content.setText("提交订单");
        // Only these ids get the shared click handler here. The coupon row is wired later, and
        // only when the coupon count is above zero; the popup buttons are wired when each popup is
        // built.
        setViewClick(R.id.ll_submin_select_add);
        setViewClick(R.id.rl_submit_order_no_add);
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.submit_indent_add);
        setViewClick(R.id.submit_indent_subtract);
        setViewClick(R.id.rl_submit_indent_time);
        setViewClick(R.id.submit_indent_confirm);
        setViewClick(R.id.rl_submit_indent_pay_wx);
        setViewClick(R.id.rl_submit_indent_pay_zfb);

        // The order data is requested first, and its reply fills the rest of the screen;
        // onResponseSuccess closes the progress dialog as its first step.
        resuqestIndentInfo();
        showProgressDialog();
        // Each mode switch rebuilds totalPrice from infoData instead of adjusting the current
        // value, so toggling back and forth never subtracts the delivery fee twice. Example:
        // total_pirce 30.00, send_pirce 5.00 and a coupon of 8 give 30.00 and 22.00 for delivery,
        // and 25.00 and 17.00 for pickup.
        rg_submint_indent_psfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.submit_indent_peisong://配送
                        sendType = 1;
                        submit_indent_peisong.setTextColor(mContext.getResources().getColor(R.color.sumint_ps_yes));
                        submit_indent_ziqu.setTextColor(mContext.getResources().getColor(R.color.sumint_ps_no));
                        tv_submit_indent_time_desc.setText("期望时间");
                        // The address block returns only when the stored address has an id;
                        // otherwise the add-address prompt is shown.
                        if (addinfo != null && !TextUtils.isEmpty(addinfo.getAddressid())) {
                            ll_submin_select_add.setVisibility(View.VISIBLE);
                            rl_submit_order_no_add.setVisibility(View.GONE);
                        } else {
                            ll_submin_select_add.setVisibility(View.GONE);
                            rl_submit_order_no_add.setVisibility(View.VISIBLE);
                        }
                        rl_submit_indent_ps_price.setVisibility(View.VISIBLE);
                        totalPrice = new BigDecimal(infoData.getTotal_pirce()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        calculatePrice();
                        // tvTotal shows the amount before the coupon; the other two labels show
                        // lastTotal.
                        tvTotal.setText("￥" + String.format("%.2f", totalPrice.floatValue()));
                        tv_submit_indent_sf.setText("￥" + String.format("%.2f", lastTotal.floatValue()));
                        tv_submit_indent_zj_money.setText("￥" + String.format("%.2f", lastTotal.floatValue()));
                        break;
                    case R.id.submit_indent_ziqu://自取
                        sendType = 2;
                        rl_submit_indent_ps_price.setVisibility(View.GONE);
                        submit_indent_peisong.setTextColor(mContext.getResources().getColor(R.color.sumint_ps_no));
                        submit_indent_ziqu.setTextColor(mContext.getResources().getColor(R.color.sumint_ps_yes));
                        tv_submit_indent_time_desc.setText("取货时间");
                        ll_submin_select_add.setVisibility(View.GONE);
                        rl_submit_order_no_add.setVisibility(View.GONE);
                        // sendPrice is normally set by the order-data reply; this builds it from
                        // infoData only if it is still null.
                        if (sendPrice == null) {
                            sendPrice = new BigDecimal(infoData.getSend_pirce()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        }
                        totalPrice = new BigDecimal(infoData.getTotal_pirce()).subtract(sendPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                        calculatePrice();
                        tvTotal.setText("￥" + String.format("%.2f", totalPrice.floatValue()));
                        tv_submit_indent_sf.setText("￥" + String.format("%.2f", lastTotal.floatValue()));
                        tv_submit_indent_zj_money.setText("￥" + String.format("%.2f", lastTotal.floatValue()));
                        break;
                }
            }
        });

        if (!TextUtils.isEmpty(Goodstype) && Goodstype.equals("1")){
            rl_submit_eat_num.setVisibility(View.VISIBLE);
        }else {
            rl_submit_eat_num.setVisibility(View.GONE);
        }
    }


    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * One click handler for the screen and both popups, dispatched on view id.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            // Both address rows open the address list with request code 100, and onActivityResult
            // reads the picked address.
            case R.id.rl_submit_order_no_add://修改地址 或添加地址
            case R.id.ll_submin_select_add://修改地址 或添加地址
                Intent intent = new Intent();
                intent.setClass(mContext, GoodsReceiptAddListActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_submit_indent_time://选择取货时间
                // The picker opens only after the reply has supplied at least one time slot.
                if (timeListStr != null && timeListStr.size() > 0) {
                    showOptions();
                }
                break;
            case R.id.rl_submit_coupon://选择优惠券
                // Reached only through the listener added when coupons are available.
                // onActivityResult treats request code 155 as the coupon result.
                CouponActivity.startCouponActivity4Order(this, hopsid, String.valueOf(infoData.getTotal_pirce()));
                break;
            case R.id.submit_indent_subtract://减少菜的份数
                // The count is re-read from the label on each tap, so the label, not the field, is
                // the source of truth and must hold an integer.
                eatCount = Integer.parseInt(submit_indent_count.getText().toString());
                if (eatCount > 1) {
                    eatCount--;
                    submit_indent_count.setText("" + eatCount);
                }
                break;
            case R.id.submit_indent_add://增加份数
                eatCount = Integer.parseInt(submit_indent_count.getText().toString());
                // The count has no upper limit.
                eatCount++;
                submit_indent_count.setText("" + eatCount);
                break;
            case R.id.rl_submit_indent_pay_zfb://点击支付宝
                submit_indent_weixin_btn.setBackgroundResource(R.drawable.unchecked);
                submit_indent_zhifubao_btn.setBackgroundResource(R.drawable.checked);
                payType = 2;
                break;
            case R.id.rl_submit_indent_pay_wx://点击微信
                submit_indent_weixin_btn.setBackgroundResource(R.drawable.checked);
                submit_indent_zhifubao_btn.setBackgroundResource(R.drawable.unchecked);
                payType = 1;
                break;
            case R.id.submit_indent_confirm://结算
                // An address object is always required, but an empty address id blocks only
                // delivery orders. In pickup mode, an address without an id still lets the popup
                // open.
                if (addinfo == null || ((TextUtils.isEmpty(addinfo.getAddressid())) && sendType == 1)) {
                    ShowToast("请选择收货地址");
                } else {
                    //弹出弹框
                    createPopupWindow();
                }
                break;

            case R.id.iv_confirm_indent_cancel://取消
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.tv_confirm_indent_submint://确定
                confirmIndent();//提交订单
                break;
            // Closing the payment-result box also ends this screen, whatever the result was.
            case R.id.tv_par_result_confirm://支付结果提示框——确定
                if (payResultPopupWindow != null) {
                    payResultPopupWindow.dismiss();
                }
                finish();
                break;

        }
    }


    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        if (req.getApi().equals(ApiType.SUBMITINDENTINFO)) {
            SubmintIndentBean result = (SubmintIndentBean) req.getData();
            infoData = result.getData();
            addinfo = result.getData().getAddressInfo();
            // Sent from here because the coupon count request needs the total in infoData.
            requestCouponNumber();

            timeList = infoData.getSendTime();
            // The first slot is preselected so the order can be sent without opening the picker;
            // with no slots, sendtime and sendTimeStr keep their earlier values, null on the first
            // reply.
            if (timeList != null && timeList.size() > 0) {
                timeListStr.clear();
                sendtime = "" + timeList.get(0).getTime();
                sendTimeStr = timeList.get(0).getTimeStr();


                submit_indent_qwtime_text.setText(timeList.get(0).getTimeStr());

                for (int i = 0; i < timeList.size(); i++) {
                    String time = "" + timeList.get(i).getTimeStr();
                    timeListStr.add(time);
                }

            }
            // An address counts as present only when its name and mobile are both non-empty; the
            // id is not checked here, unlike in the mode switch and the settle check.
            if (addinfo == null || TextUtils.isEmpty(addinfo.getAddr_name()) || TextUtils.isEmpty(addinfo.getAddr_mobile())) {//无地址
                ll_submin_select_add.setVisibility(View.GONE);
                rl_submit_order_no_add.setVisibility(View.VISIBLE);
            } else {
                ll_submin_select_add.setVisibility(View.VISIBLE);
                rl_submit_order_no_add.setVisibility(View.GONE);

                tv_submit_indent_addres_name.setText(addinfo.getAddr_name());
                tv_submit_indent_addres_detail.setText(addinfo.getAddressone_name() + " " + addinfo.getAddresstwo_name() + " " + addinfo.getAddr_detail());
                tv_submit_indent_addres_phone.setText(addinfo.getAddr_mobile());
            }


            // Both amounts are rounded to two places half-up, e.g. 12.3456 becomes 12.35, before
            // calculatePrice derives lastTotal from them.
            totalPrice = new BigDecimal(infoData.getTotal_pirce()).setScale(2, BigDecimal.ROUND_HALF_UP);
            sendPrice = new BigDecimal(infoData.getSend_pirce()).setScale(2, BigDecimal.ROUND_HALF_UP);
            calculatePrice();
            tv_submit_indent_db_money.setText("￥" + String.format("%.2f", infoData.getBox_price()));
            tv_submit_indent_ps_money.setText("￥" + String.format("%.2f", infoData.getSend_pirce()));
            tv_submit_indent_zj_money.setText("￥" + String.format("%.2f", lastTotal));
            tv_submit_indent_hops_name.setText(infoData.getShopsInfo().getHops_title());
            tv_submit_indent_sf.setText("￥" + String.format("%.2f", infoData.getTotal_pirce()));
            tvTotal.setText("￥" + String.format("%.2f", totalPrice.floatValue()));
            // The settle button label carries the goods count from the reply.
            submit_indent_confirm.setText("去结算(" + infoData.getGoods_number() + ")");

            goodsList = result.getData().getCartList();
            // The adapter is created on the first reply and reused on later ones with a data
            // refresh.
            if (adapter == null) {
                adapter = new SubmitIndetnGoodsAdapter(mContext);
                adapter.setList(goodsList);
                lv_submit_indent_goods_list.setAdapter(adapter);
            } else {
                adapter.setList(goodsList);
                adapter.notifyDataSetChanged();
            }

        } else if (req.getApi().equals(ApiType.DOWNINDENT)) {//提交订单回调
            // Three events are posted, two of them carrying the merchant id, before the popup
            // closes and payment starts, so they go out whatever the payment outcome is.
            EventBus.getDefault().post(new ShopCarEvent(hopsid));
            EventBus.getDefault().post(new ShopnNumberDispatchEvent(hopsid));
            EventBus.getDefault().post(new ClearShopCarEvent());
            PayInfoBean result = (PayInfoBean) req.getData();
            PaytInfoDataBean info = result.getData();
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            //下面操作,根据支付方式去调取第三方支付接口
            switch (submittedPayType) {
                case 1://微信
                    wxPay(info);
                    break;
                case 2://支付宝
                    aliPay(info);
                    break;
            }

        } else if (ApiType.GET_COUPON_COUNT.equals(req.getApi())) {//优惠券张数
            CouponCountEntity entity = (CouponCountEntity) req.getData();
            if (entity.data == 0) {
                tvCoupon.setHint("无可用优惠券");
            } else {
                findViewById(R.id.rl_submit_coupon).setOnClickListener(this);
                couponCount = entity.data;
                tvCoupon.setText(entity.data + "张优惠券可用");
            }
        }
    }


    /**
     * 支付宝支付
     *
     * @param data
     */
    private void aliPay(PaytInfoDataBean data) {
        // The amount is passed as a string, and the notify URL is ApiType.image followed by the
        // path from the reply; handleMessage case 998 turns the outcome into a result popup.
        AliPayAgent alipay = new AliPayAgent(
                this,
                data.getTrade_sn(),
                "" + data.getMoney(),
                data.getSubject(),
                data.getBody(),
                handler, ApiType.image + data.getNotify_url()); // 支付结果通过handler处理
        alipay.pay();

    }


    /**
     * 微信支付
     *
     * @param data
     */
    private void wxPay(PaytInfoDataBean data) {
        // The API is created with the reply's appid, and every request field except packageValue
        // is copied from the reply. The screen finishes right after sendReq, so this path shows no
        // result popup here.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, data.getAppid());
        payreq = new PayReq();
        payreq.appId = data.getAppid(); // 应用APPID
        payreq.partnerId = data.getPartnerid(); // 商户号
        payreq.prepayId = data.getPrepayid(); // 预支付订单号
        payreq.packageValue = "Sign=WXPay";
        payreq.nonceStr = data.getNoncestr(); // 随机字符串
        payreq.timeStamp = data.getTimestamp(); // 时间戳
        payreq.sign = data.getSign(); // 签名
        msgApi.sendReq(payreq);
        finish();
    }

    /**
     * 请求提交订单所需要的数据
     */
    private void resuqestIndentInfo() {
        // Only the merchant id is sent; the SUBMITINDENTINFO branch of onResponseSuccess handles
        // the reply.
        RequestParams params = new RequestParams().add("hopsid", hopsid);
        execApi(ApiType.SUBMITINDENTINFO, params);
    }

    /**
     * 显示时间选择框
     */
    private void showOptions() {

        // A new picker is built on each open and always starts on the first slot, not on the last
        // choice.
        pvOptions = new OptionsPickerView<String>(this);

        pvOptions.setPicker(timeListStr);
        pvOptions.setTitle("选择时间");
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的项目
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setTextSize(12);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both timeList and timeListStr, which were filled in the same
                // order.
                sendtime = "" + timeList.get(options1).getTime();
                sendTimeStr = timeListStr.get(options1);
                // Both branches update the label; only the first slot in delivery mode also
                // retitles the picker.
                if (options1 == 0 && sendType == 1) {
                    pvOptions.setTitle(timeListStr.get(options1));
                    submit_indent_qwtime_text.setText(timeListStr.get(options1));

                } else {
                    submit_indent_qwtime_text.setText(timeListStr.get(options1));
                }
            }
        });
        pvOptions.show();
    }


    /**
     * 创建popupWindw弹窗
     */
    private void createPopupWindow() {
        // A fresh view is inflated on each call, so the popup fields are re-bound and afterwards
        // point at the latest popup's views.
        showScreenDark();
        mPopView = View.inflate(mContext, R.layout.dialog_submint_indent_info_layout, null);

        tv_confirm_indent_bz_price = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_bz_price);
        tv_confirm_indent_pay_way = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_pay_way);
        tv_confirm_indent_ps_price = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_ps_price);
        tv_confirm_indent_receipt_add_detail = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_receipt_add_detail);
        tv_confirm_indent_receipt_add_name = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_receipt_add_name);
        tv_confirm_indent_receipt_add_phone = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_receipt_add_phone);
        tv_confirm_indent_time = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_time);
        tv_confirm_indent_time_desc = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_time_desc);
        tv_confirm_indent_zj_price = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_zj_price);
        tv_submit_indent_confirm_ps_way = (TextView) mPopView.findViewById(R.id.tv_submit_indent_confirm_ps_way);
        lv_confirm_indent_goods_list = (MyListView) mPopView.findViewById(R.id.lv_confirm_indent_goods_list);
        rl_coupon = (RelativeLayout) mPopView.findViewById(R.id.rl_dialog_submint_coupon);
        tvPopCoupon = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_coupon);
        rl_confirm_indent_receipt_add = (RelativeLayout) mPopView.findViewById(R.id.rl_confirm_indent_receipt_add);
        ImageView iv_confirm_indent_cancel = (ImageView) mPopView.findViewById(R.id.iv_confirm_indent_cancel);
        TextView tv_confirm_indent_submint = (TextView) mPopView.findViewById(R.id.tv_confirm_indent_submint);
        RelativeLayout rl_dialog_submint_indent = (RelativeLayout) mPopView.findViewById(R.id.rl_dialog_submint_indent);

        // The cancel and confirm buttons route into OnViewClick along with the screen's own
        // buttons.
        iv_confirm_indent_cancel.setOnClickListener(this);
        tv_confirm_indent_submint.setOnClickListener(this);


        //填充数据


        if (conFirmAdapter == null) {
            // The goods adapter is created once and set on each new popup's list, since every
            // build inflates a new list view.
            conFirmAdapter = new ConfirmIndentGoodsAdapter(mContext);
            conFirmAdapter.setList(goodsList);
            lv_confirm_indent_goods_list.setAdapter(conFirmAdapter);
        } else {
            conFirmAdapter.setList(goodsList);
            lv_confirm_indent_goods_list.setAdapter(conFirmAdapter);
        }
        // The coupon line appears only when a coupon id is set, and shows coupon_price as a
        // negative amount.
        if (ucid == 0) {//无使用优惠券
            rl_coupon.setVisibility(View.GONE);
        } else {
            rl_coupon.setVisibility(View.VISIBLE);
            tvPopCoupon.setText("¥ -" + String.format("%.2f", coupon_price));
        }
        // Delivery shows the address block and the rl_dialog_submint_indent section, while pickup
        // hides both and relabels the time. addinfo is non-null here because the settle check
        // requires it.
        if (sendType == 1) {//配送
            rl_dialog_submint_indent.setVisibility(View.VISIBLE);
            rl_confirm_indent_receipt_add.setVisibility(View.VISIBLE);
            tv_confirm_indent_time_desc.setText("期望时间：" + sendTimeStr);
            tv_submit_indent_confirm_ps_way.setText("配送");
            tv_confirm_indent_receipt_add_name.setText(addinfo.getAddr_name());
            tv_confirm_indent_receipt_add_detail.setText(addinfo.getAddressone_name() + " " + addinfo.getAddresstwo_name() + " " + addinfo.getAddr_detail());
            tv_confirm_indent_receipt_add_phone.setText(addinfo.getAddr_mobile());
        } else {
            rl_dialog_submint_indent.setVisibility(View.GONE);
            tv_submit_indent_confirm_ps_way.setText("自取");
            rl_confirm_indent_receipt_add.setVisibility(View.GONE);
            tv_confirm_indent_time_desc.setText("取货时间：" + sendTimeStr);
        }
        if (payType == 1) {//微信支付
            tv_confirm_indent_pay_way.setText("微信");
        } else {
            tv_confirm_indent_pay_way.setText("支付宝");
        }

        // The total shown is lastTotal, so it includes the coupon and, in pickup mode, already
        // excludes the delivery fee.
        tv_confirm_indent_bz_price.setText("￥" + String.format("%.2f", infoData.getBox_price()));
        tv_confirm_indent_ps_price.setText("￥" + String.format("%.2f", sendPrice.floatValue()));
        tv_confirm_indent_zj_price.setText("￥" + String.format("%.2f", lastTotal.floatValue()));
        //显示popwindow
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopView, R.layout.activity_submit_indent, this, this);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow = null;
                    showScreenLight();
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            switch (resultCode) {
                case RESULT_OK:
                    // The returned address replaces addinfo even when incomplete, in which case
                    // the add-address prompt is shown.
                    addinfo = (ReceiptAddressInfoBean) data.getExtras().getSerializable("addInfo");
                    if (addinfo == null || TextUtils.isEmpty(addinfo.getAddr_name()) || TextUtils.isEmpty(addinfo.getAddr_mobile())) {//无地址
                        ll_submin_select_add.setVisibility(View.GONE);
                        rl_submit_order_no_add.setVisibility(View.VISIBLE);
                    } else {
                        ll_submin_select_add.setVisibility(View.VISIBLE);
                        rl_submit_order_no_add.setVisibility(View.GONE);
                        tv_submit_indent_addres_name.setText(addinfo.getAddr_name());
                        tv_submit_indent_addres_detail.setText(addinfo.getAddressone_name() + " " + addinfo.getAddresstwo_name() + " " + addinfo.getAddr_detail());
                        tv_submit_indent_addres_phone.setText(addinfo.getAddr_mobile());
                    }
                    break;
            }
        } else if (requestCode == 155) {//优惠券回调
            if (resultCode == RESULT_OK) {
                // The id and money extras both default to 0 when missing.
                int id = data.getIntExtra("id", 0);
                float price = data.getFloatExtra("money", 0);

                // A rejected coupon returns early, so the previous ucid, coupon_price and totals
                // are kept.
                if (!canUserCoupon(price)) {
                    toast("无可用优惠券");
                    return;
                }

                ucid = id;
                coupon_price = price;

                // An id of 0 means no coupon: the label goes back to the normal colour and shows
                // the count text, or stays blank when the count is 0.
                if (this.ucid != 0) {
                    tvCoupon.setTextColor(getResources().getColor(R.color.coupon_red));
                    tvCoupon.setText("￥" + String.format("-%.2f", coupon_price));
                } else {
                    tvCoupon.setTextColor(getResources().getColor(R.color.color_333333));
                    if (couponCount == 0) {
                        tvCoupon.setText("");
                    } else {
                        tvCoupon.setText(couponCount + "张优惠券可用");
                    }
                }

                // Only the post-coupon labels are refreshed; tvTotal keeps the pre-coupon amount.
                calculatePrice();
                tv_submit_indent_sf.setText("￥" + String.format("%.2f", lastTotal.floatValue()));
                tv_submit_indent_zj_money.setText("￥" + String.format("%.2f", lastTotal.floatValue()));

            }
        }
    }

    @Override
    protected String getPageName() {
        return "确认订单";
    }


    /**
     * min returns totalPrice whenever it is not larger than the coupon, and BigDecimal.equals also
     * compares scale. Only a coupon strictly below the total passes. Example: total 25.00 with
     * coupon 8 returns the coupon object, so true. A coupon of 30 returns the total, so false. A
     * coupon of 25 has scale 0 against 25.00, so equals is false.
     */
    private boolean canUserCoupon(float coupon_price) {
        BigDecimal coupon = new BigDecimal(coupon_price);
        return totalPrice.min(coupon).equals(coupon);
    }

    /**
     * Uses the current totalPrice, so callers must set totalPrice first; the coupon is rounded to
     * two places before subtracting. Example: 25.00 minus a coupon of 8 gives 17.00.
     */
    private void calculatePrice() {
        lastTotal = totalPrice.subtract(new BigDecimal(coupon_price).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 提交订单
     */
    private void confirmIndent() {
        // Frozen before sending, so the reply is matched to the payment type that was actually
        // submitted.
        submittedPayType = payType;
        String goodsInfo = "";
        JSONArray jsonArray = new JSONArray();
        try {

            // Each cart line becomes an object such as {"objectid": <mixid>, "num": 2}, and the
            // array goes out as the goodsInfo string. On a JSONException, goodsInfo stays empty
            // because it is assigned only after the loop.
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("objectid", goodsList.get(i).getCart_mixid());
                jsonObject.put("num", goodsList.get(i).getCart_number());
                jsonArray.put(jsonObject);
            }
            goodsInfo = jsonArray.toString();
            Log.e("json",jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams()
                .add("hopsid", hopsid)
                .add("order_mode", "" + sendType)
                .add("order_sendtime", sendtime)
                .add("addressid", "" + addinfo.getAddressid())
                .add("order_eatnumber", "" + eatCount)
                .add("paymentid", "" + payType)//1--微信       2--支付宝
                .add("goodsInfo", goodsInfo);
        // The coupon id and amount are added only when a coupon was accepted.
        if (ucid != 0) {
            params.add("ucid", ucid)
                    .add("coupon_price", coupon_price);
        }
        execApi(ApiType.DOWNINDENT, params);
    }

    /**
     * 优惠券可用张数
     */
    private void requestCouponNumber() {
        // Sends the merchant id and the server total as a string; the GET_COUPON_COUNT branch then
        // either shows the no-coupon hint or wires the coupon row.
        RequestParams params = new RequestParams();
        params.add("hopsid", hopsid);
        params.add("total_price", String.valueOf(infoData.getTotal_pirce()));
        execApi(ApiType.GET_COUPON_COUNT, params);
    }


    /**
     * popupWindow 支付结果显示框
     *
     * @param result 支付结果
     */
    private void setPayResultPopupWindow(String result) {
        // Uses the same show-or-close pattern as createPopupWindow. It is only called from the
        // handler for Alipay results, and its confirm button finishes the screen.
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
            payResultPopupWindow = PopupWindowUtils.showPopupWindows(payResultView, R.layout.activity_submit_indent, this, this);
            payResultPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    payResultPopupWindow = null;
                    showScreenLight();
                }
            });
        }


    }

    /**
     * Created by the activity's field initializer with the default constructor, so messages run on
     * the main thread. The isDestroyed check stops a late payment result from building a popup for
     * a destroyed screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    case 998://支付宝支付结果
                        String res = (String) msg.obj;
                        Result result = new Result(res);
                        result.parseResult();
                        // The status is matched by substring: a status containing 9000 shows
                        // success, one containing 6001 shows cancelled, and anything else shows
                        // failure.
                        if (result.resultStatus.contains("9000")) {
                            setPayResultPopupWindow("支付成功");
                        } else if (result.resultStatus.contains("6001")) {
                            setPayResultPopupWindow("已取消支付");
                        } else {
                            setPayResultPopupWindow("支付失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
