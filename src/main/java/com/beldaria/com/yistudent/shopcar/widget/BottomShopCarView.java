/*
 * Shows a shop's cart summary bar (item count, goods price and delivery price) and passes taps on
 * to a Callback. setShopId stores the id, blanks the texts and posts a SHOPPINGCARTCOUNT request.
 * Each successful response replaces the cached bean, hides the bar on a zero count or fills the
 * texts otherwise, and reports the count. While attached, the view listens on the default EventBus
 * and re-requests when a ShopCarEvent matches its id. The confirm tap checks the cached total
 * against a minimum order price before calling clickPay.
 */
package com.beldaria.com.yistudent.shopcar.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ShoppinCartCountBean;
import com.beldaria.com.yistudent.bean.event.ShopCarEvent;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.App;
import com.beldaria.com.yistudent.protocol.OnApiDataReceivedCallback;
import com.beldaria.com.yistudent.protocol.RequestManager;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BottomShopCarView extends LinearLayout implements View.OnClickListener{

    /**
     * May stay null; every use checks it first.
     */
    private Callback callback;
    /**
     * Null until the first successful response, and the confirm tap needs it.
     */
    private ShoppinCartCountBean.DataBean bean;
    /**
     * Sent as the request parameter and compared with event ids; it is set only through setShopId.
     */
    private String hopsid;
    private TextView tvNumber,tvShopMoney,tvDistributionMoney;

    public BottomShopCarView(Context context) {
        this(context,null);
    }

    public BottomShopCarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BottomShopCarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Attaching the inflated children to this layout lets the findViewById lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.layout_shop_car,this,true);
        tvNumber = findViewById(R.id.tv_shop_cart_num);
        tvDistributionMoney = findViewById(R.id.tv_shop_cart_distribution_money);
        tvShopMoney = findViewById(R.id.tv_shop_cart_money);
        findViewById(R.id.btn_shopCar_confirm).setOnClickListener(this);
        findViewById(R.id.rl_shop_img).setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the bus holds no reference to a
        // detached view.
        EventBus.getDefault().register(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    public void setShopId(String hopsid){
        this.hopsid = hopsid;
        // Blanking first keeps the previous shop's figures from showing until the new response
        // arrives.
        clear();
        requestShopCartCount();
    }
    public void clear(){
        tvNumber.setText("");
        tvShopMoney.setText("￥");
        tvDistributionMoney.setText("");
    }
    @Subscribe
    public void onMessageEvent(ShopCarEvent event) {
        // Events for other shops are ignored; this expects setShopId to have run before any event
        // is posted.
        if (hopsid.equals(event.id)){
            requestShopCartCount();
        }
    }
    private void requestShopCartCount(){
        RequestParams params = new RequestParams().add("hopsid",hopsid);
        new RequestManager.Builder(ApiType.SHOPPINGCARTCOUNT)
                .addParams(params)
                .postBuild(new OnApiDataReceivedCallback() {
                    @Override
                    public void onResponse(ResponseData req) {
                        // A failed response leaves the texts, visibility and cached bean
                        // unchanged.
                        if (req.isSuccess()){
                            ShoppinCartCountBean result = (ShoppinCartCountBean) req.getData();
                            bean = result.getData();
                            bean.getHops_sendprice();
                            // A zero count hides the whole bar instead of showing empty figures.
                            if (bean.getGoods_number() == 0){
                                BottomShopCarView.this.setVisibility(GONE);
                            }else {
                                BottomShopCarView.this.setVisibility(VISIBLE);
                                tvNumber.setText(bean.getGoods_number()+"");
                                tvShopMoney.setText("￥"+bean.getGoods_price());
                                tvDistributionMoney.setText("￥"+bean.getSend_pirce());
                            }
                            // Called on every successful response, zero counts included.
                            if (callback!= null){
                                callback.getNumber(hopsid,bean.getGoods_number());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public interface Callback{
        void clickShopCar(String shopId);
        void clickPay(String shopId);
        void getNumber(String shopId,int number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_shop_img:
                // A tap before setShopId, or with no callback set, does nothing.
                if (!TextUtils.isEmpty(hopsid) && callback!= null){
                    callback.clickShopCar(hopsid);
                }
                break;
            case R.id.btn_shopCar_confirm:
                // Needs a shop id and at least one loaded response; otherwise the tap is ignored.
                if (!TextUtils.isEmpty(hopsid) && bean != null){
                    // Both amounts are rounded half up to two places before they are compared.
                    BigDecimal distribution = new BigDecimal(bean.getHops_sendprice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal total = new BigDecimal(bean.getTotal_pirce()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // min() returns this instance when total is not above the minimum order price
                    if (total.min(distribution) == total) {
                        App.getApp().showToast("下单最低"+distribution.floatValue()+"元");
                        return;
                    }
                    if (callback != null){
                        callback.clickPay(hopsid);
                    }
                }
                break;
        }
    }
}
