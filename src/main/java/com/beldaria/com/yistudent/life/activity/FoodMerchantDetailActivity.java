/*
 * Merchant detail screen launched with a merchant id (extra "id") and optionally a goods id (extra
 * "gid"). It hosts a FoodListFragment built from those ids and a bottom cart bar tied to the same
 * merchant. The cart bar's callbacks open the shopping cart or order submission for that merchant,
 * both with type "1". setInfo is public and fills the header image, notice, times, score and title
 * from a ShopEntity supplied by its caller; the network callbacks here do nothing.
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
import com.beldaria.com.yistudent.life.fragment.FoodListFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.shopcar.widget.BottomShopCarView;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

public class FoodMerchantDetailActivity extends BaseActivity {

    private BottomShopCarView carView;
    /**
     * Merchant id read from the launch intent in initView and also handed to the cart bar.
     */
    private String hospid;

    private FoodListFragment foodListFragment = null;

    /**
     * Both launchers write the keys that initView reads back: "id" always, and "gid" only in the
     * overload below.
     */
    public static void startActivity(Context context, String hospid) {
        Intent intent = new Intent(context, FoodMerchantDetailActivity.class);
        intent.putExtra("id", hospid);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String hospid, String goodId) {
        Intent intent = new Intent(context, FoodMerchantDetailActivity.class);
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
        // A null or empty gid is treated the same way, and the fragment is then built from the
        // merchant id alone.
        if (TextUtils.isEmpty(gid)) {
            foodListFragment = FoodListFragment.getFragment(hospid);
        } else {
            foodListFragment = FoodListFragment.getFragment(hospid, gid);
        }
        setFragment(R.id.frameLayout, foodListFragment);
        carView = (BottomShopCarView) findView(R.id.shopCarView);
        // The cart bar is bound to the same merchant so its callbacks receive that id.
        carView.setShopId(hospid);
        carView.setCallback(new BottomShopCarView.Callback() {
            @Override
            public void clickShopCar(String hospid) {
                // A statistics event is logged before the cart screen opens.
                StatisticsUtils.onEvent(FoodMerchantDetailActivity.this, "CLICK_FOOD_SHOPCAR");
                Intent it = new Intent(FoodMerchantDetailActivity.this, ShoppingCartActivity.class);
                it.putExtra("hopsid", hospid);
                // The type goes to the cart screen as the string "1", not as an int.
                it.putExtra("type", "1");
                startActivity(it);
            }

            @Override
            public void clickPay(String hopsid) {
                Intent it = new Intent(FoodMerchantDetailActivity.this, SubmitIndentActivity.class);
                it.putExtra("hopsid", hopsid);
                it.putExtra("Goodstype", "1");
                startActivity(it);
            }

            @Override
            public void getNumber(String hopsid, int number) {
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

    public void setInfo(ShopEntity entity) {
        ImageView imageView = (ImageView) findView(R.id.life_item_image);
        // The image path is appended to the ApiType.image prefix.
        ImageLoader.loadRoundImage(this, ApiType.image + entity.getHops_img(), imageView);
        TextView notice = (TextView) findView(R.id.life_item_notice);
        // For example, a send price of 15 and a month count of 230 give "15元起送  |  月销:230".
        notice.setText(entity.getHops_sendprice() + "元起送  |  月销:" + entity.getMonth_num());
        TextView time = (TextView) findView(R.id.life_item_time);
        TextView score = (TextView) findView(R.id.tv_score);
        // Appending "" turns the score into a string for display.
        score.setText(entity.getHops_score() + "");
        setTitle(entity.getHops_title());
        time.setText("营业："
                + entity.getShop_time() + " | " + "配送：" + entity.getSend_time() + " 分钟");
    }
}
