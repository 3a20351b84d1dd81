/*
 * Shows one shop from the "other" category: an OtherListFragment in the frame and a bottom cart
 * bar for the same shop id. It reuses the supermarket detail layout. initView chooses the fragment
 * factory based on whether a goods id was passed. The cart bar's checkout and cart callbacks tag
 * their requests with type "1". setInfo fills the shared header views from a ShopEntity.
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
import com.beldaria.com.yistudent.life.fragment.OtherListFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.shopcar.widget.BottomShopCarView;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

public class OtherMerchantDetailActivity extends BaseActivity {
    private OtherListFragment otherListFragment = null;
    /**
     * The shop id from the "id" extra, shared by the list fragment and the cart bar.
     */
    private String hospid;
    private BottomShopCarView carView;

    public static void startActivity(Context context, String hospid) {
        Intent intent = new Intent(context, OtherMerchantDetailActivity.class);
        intent.putExtra("id", hospid);
        context.startActivity(intent);
    }

    /**
     * Adds a goods id under "gid", which makes initView build the goods-targeted list.
     */
    public static void startActivity(Context context, String hospid, String gid) {
        Intent intent = new Intent(context, OtherMerchantDetailActivity.class);
        intent.putExtra("id", hospid);
        intent.putExtra("gid", gid);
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
        // Both null and "" count as no goods id here, so the plain shop list is shown.
        if (TextUtils.isEmpty(gid)) {
            otherListFragment = OtherListFragment.getFragment(hospid);
        }else{
            otherListFragment = OtherListFragment.getFragment(hospid,gid);
        }
        setFragment(R.id.frameLayout,otherListFragment);
        carView = (BottomShopCarView) findView(R.id.shopCarView);
        // The cart bar must use the same shop id as the list, or its totals and callbacks would
        // point at another shop.
        carView.setShopId(hospid);
        carView.setCallback(new BottomShopCarView.Callback() {
            @Override
            public void getNumber(String hopsid, int number) {
            }

            @Override
            public void clickPay(String hopsid) {
                Intent it = new Intent(OtherMerchantDetailActivity.this,SubmitIndentActivity.class);
                it.putExtra("hopsid",hopsid);
                // Goodstype "1" marks this order as coming from the "other" category. The
                // supermarket screen sends "2".
                it.putExtra("Goodstype","1");
                startActivity(it);
            }

            @Override
            public void clickShopCar(String hospid) {
                // Logs the same cart-click event name as the supermarket screen, so the two are
                // not told apart in statistics.
                StatisticsUtils.onEvent(OtherMerchantDetailActivity.this, "CLICK_FOOD_SHOPCAR");
                //点击购物车事件-打开购物车
                Intent it = new Intent(OtherMerchantDetailActivity.this,ShoppingCartActivity.class);
                it.putExtra("hopsid",hospid);
                // The cart screen gets type "1", matching the Goodstype passed to checkout.
                it.putExtra("type","1");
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
     * Public, so shop data loaded elsewhere can fill the header. The image path is appended to
     * ApiType.image to form the URL.
     */
    public void setInfo(ShopEntity entity) {
        ImageView imageView = (ImageView) findView(R.id.life_item_image);
        ImageLoader.loadRoundImage(this, ApiType.image+entity.getHops_img(), imageView);

        TextView notice = (TextView) findView(R.id.life_item_notice);
        notice.setText(entity.getHops_sendprice() + "元起送  |  月销:" + entity.getMonth_num());

        TextView time = (TextView) findView(R.id.life_item_time);
        TextView score = (TextView) findView(R.id.tv_score);
        // Concatenating with "" turns the score into text, so setText does not take it as a
        // resource id.
        score.setText("" + entity.getHops_score());
        setTitle(entity.getHops_title());
        time.setText("营业：" + entity.getShop_time() + " | 配送：" + entity.getSend_time() + " 分钟");
    }
}
