/*
 * Shows one supermarket shop: a MarketListFragment in the frame and a bottom cart bar tied to the
 * same shop id. The launch overloads set the "id", "typeId" and "gid" extras, and initView picks
 * the fragment factory based on whether a goods id arrived. The cart bar's callbacks open checkout
 * or the cart, always tagged with type "2". setInfo fills the header (image, minimum order,
 * monthly sales, score, hours and title) from a ShopEntity.
 */
package com.beldaria.com.yistudent.life.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ShoppingCartActivity;
import com.beldaria.com.yistudent.activity.SubmitIndentActivity;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.life.fragment.MarketListFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.shopcar.widget.BottomShopCarView;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

public class MarkMerchantDetailActivity extends BaseActivity {
    private MarketListFragment marketListFragment = null;
    /**
     * The shop id from the "id" extra. It feeds both the list fragment and the cart bar, so they
     * refer to the same shop.
     */
    private String hospid;
    private BottomShopCarView carView;

    public static void startActivity(Context context, String hospid) {
        Intent intent = new Intent(context, MarkMerchantDetailActivity.class);
        intent.putExtra("id", hospid);
        context.startActivity(intent);
    }

    /**
     * Used when jumping from a goods item. It carries the shop id, a category id under "typeId"
     * and a goods id under "gid", so the list can open on that goods.
     */
    public static void startActivity(Context context, String hospid,String goryoneid,String goodId) {
        Intent intent = new Intent(context, MarkMerchantDetailActivity.class);
        intent.putExtra("id", hospid);
        intent.putExtra("typeId", goryoneid);
        intent.putExtra("gid", goodId);
        context.startActivity(intent);
    }
/**
 * Sets a goods id without "typeId". initView therefore passes a null category id to the
 * three-argument fragment factory.
 */
public static void startActivity(Context context, String hospid,String goodId) {
        Intent intent = new Intent(context, MarkMerchantDetailActivity.class);
        intent.putExtra("id", hospid);
        intent.putExtra("gid", goodId);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_food_merchant_detail);
    }

    @Override
    public void initView() {
        hospid = getIntent().getStringExtra("id");
        String gid = getIntent().getStringExtra("gid");
        String typeId = getIntent().getStringExtra("typeId");

        // TextUtils.isEmpty treats both a missing extra (null) and "" as no goods id, so only a
        // real goods id selects the targeted fragment.
        if (TextUtils.isEmpty(gid)) {
            marketListFragment = MarketListFragment.getFragment(hospid);
        } else {
            marketListFragment = MarketListFragment.getFragment(hospid, typeId, gid);
        }
        setFragment(R.id.frameLayout, marketListFragment);
        carView = (BottomShopCarView) findView(R.id.shopCarView);
        // The cart bar needs the same shop id as the list, so its totals and callbacks refer to
        // this shop.
        carView.setShopId(hospid);//有关店铺id
        carView.setCallback(new BottomShopCarView.Callback() {
            @Override
            public void getNumber(String hopsid, int number) {
            }
            //点击去结算和查看优惠特权的按钮的回调
            @Override
            public void clickPay(String hopsid) {
                // Checkout receives the shop id and Goodstype "2". The cart screen receives the
                // same marker under "type", and OtherMerchantDetailActivity sends "1" in both
                // places.
                Intent it = new Intent(MarkMerchantDetailActivity.this, SubmitIndentActivity.class);
                it.putExtra("hopsid", hopsid);
                it.putExtra("Goodstype", "2");
                startActivity(it);
            }
            //点击打开购物车详细信息
            @Override
            public void clickShopCar(String hospid) {
                // Records a statistics event before opening the cart. The event name is shared
                // with the other shop detail screen.
                StatisticsUtils.onEvent(MarkMerchantDetailActivity.this, "CLICK_FOOD_SHOPCAR");
                //点击购物车事件-打开购物车
                Intent it = new Intent(MarkMerchantDetailActivity.this, ShoppingCartActivity.class);
                it.putExtra("hopsid", hospid);
                it.putExtra("type", "2");
                startActivity(it);
            }

        });
        setLeftTitleClickFinishActivity();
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

    /**
     * Public, so code holding this activity can fill the header once shop data arrives. The image
     * URL is ApiType.image with the entity's relative image path appended.
     */
    public void setInfo(ShopEntity entity) {
        ImageView imageView = (ImageView) findView(R.id.life_item_image);
        ImageLoader.loadRoundImage(this, ApiType.image + entity.getHops_img(), imageView);

        TextView notice = (TextView) findView(R.id.life_item_notice);
        // The minimum order price and monthly sales go into one line, split by a bar.
        notice.setText(entity.getHops_sendprice() + "元起送  |  月销:" + entity.getMonth_num());

        TextView time = (TextView) findView(R.id.life_item_time);
        TextView score = (TextView) findView(R.id.tv_score);
        // Concatenating with "" turns the score into a string, so setText takes the text overload
        // and not the resource-id one.
        score.setText("" + entity.getHops_score());
        setTitle(entity.getHops_title());
        time.setText("营业：" + entity.getShop_time() + " | 配送：" + entity.getSend_time() + " 分钟");
    }
}
