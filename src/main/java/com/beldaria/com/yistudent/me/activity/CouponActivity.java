/*
 * Lists coupons in one of three modes, chosen by the "from" intent extra: for an order, for the
 * user's own page, or for a WiFi entry. requestList calls a different API for each mode.
 * onResponseSuccess replaces the whole list with the response, and pull-to-refresh reruns the same
 * request. In order and WiFi modes the screen is started for a result, and tapping a coupon with
 * status 1 returns its id and amount and closes the screen. In the user's own mode a title-bar
 * button opens the history list instead.
 */
package com.beldaria.com.yistudent.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.me.entity.CouponEntity;
import com.beldaria.com.yistudent.me.entity.GetCouponListEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    private String hospid;
    public static final int FROM_ORDER = 1;
    public static final int FROM_ME = 2;
    public static final int FROM_WIFI = 3;
    /**
     * Overwritten in setContentLayout before any view is built.
     */
    private int from = 0;

    private ArrayList<CouponEntity> datas = new ArrayList<>();
    private MyAdapter adapter = null;

    /**
     * Started with plain startActivity, so no result comes back. Rows are not clickable in this
     * mode.
     */
    public static void startCouponActivity4My(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("from", FROM_ME);
        context.startActivity(intent);
    }

    public static void startWiFiCouponActivity(Activity context, String wifiId) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("from", FROM_WIFI);
        intent.putExtra("wifiId", wifiId);
        // Both result-returning starters use request code 155. The WiFi id goes to the server in
        // requestList.
        context.startActivityForResult(intent, 155);
    }

    /**
     * The price stays a string and is sent unchanged as total_price.
     */
    public static void startCouponActivity4Order(Activity context, String hospid, String price) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("id", hospid);
        intent.putExtra("from", FROM_ORDER);
        intent.putExtra("total_price", price);
        context.startActivityForResult(intent, 155);
    }

    @Override
    public void setContentLayout() {
        // If the extra is missing, the mode falls back to FROM_ORDER. hospid is null in the other
        // modes and is only read in order mode.
        from = getIntent().getIntExtra("from", FROM_ORDER);
        hospid = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_coupon_list);
    }

    @Override
    public void initView() {
        setLeftTitleClickFinishActivity();
        setTitle("优惠券");
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipelayout);
        listView = (ListView) findView(R.id.listView);
        if (from == FROM_ME) {
            TextView right = (TextView) findView(R.id.title_right_text);
            right.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_hsitory_coupon);
            // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set
            // to the drawable's minimum size first. Without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            right.setCompoundDrawables(drawable, null, null, null);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CouponActivity.this, HistroyCouponActivity.class);
                    startActivity(intent);
                }
            });
        }
        refreshLayout.setColorSchemeColors(Color.RED);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestList();
            }
        });
        // The adapter wraps the same datas list, so clearing and refilling datas and then
        // notifying is enough to update the rows.
        adapter = new MyAdapter(datas, this);
        listView.setAdapter(adapter);
        // 非“我的”入口时可选择优惠券并返回结果
        if (from != FROM_ME) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CouponEntity entity = datas.get(position);
                    // 状态不是 可用
                    if (entity.status != 1) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", entity.ucid);
                    // coupon_money is a string. It is parsed to a float here, so "5" is returned
                    // as 5.0f. A non-numeric value would throw NumberFormatException.
                    intent.putExtra("money", Float.parseFloat(entity.coupon_money));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // First load, run once the views and adapter exist.
        requestList();
    }

    @Override
    public void OnViewClick(View v) {
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // All three list APIs are handled the same way, whichever mode sent the request.
        if (ApiType.GET_COUPON_LIST.equals(req.getApi()) || ApiType.GET_MYCOUPON_LIST.equals(req.getApi()) || ApiType.GET_WIFI_COUPON_LIST.equals(req.getApi())) {
            refreshLayout.setRefreshing(false);
            GetCouponListEntity entity = (GetCouponListEntity) req.getData();
            // Replaces rather than appends, because this screen has no paging.
            datas.clear();
            datas.addAll(entity.data);
            adapter.notifyDataSetChanged();
            if(datas.isEmpty()){
                toast("暂无优惠券");
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Stops the spinner on failure too, so the user can pull to retry.
        refreshLayout.setRefreshing(false);
    }

    private void requestList() {
        RequestParams params = new RequestParams();
        // Only these three modes send a request. Any other from value does nothing.
        if (from == FROM_ORDER) {
            params.add("hopsid", hospid);
            params.add("total_price", getIntent().getStringExtra("total_price"));
            execApi(ApiType.GET_COUPON_LIST, params);
        } else if (from == FROM_WIFI) {
            // WiFi mode asks only for status 1 and page 1.
            params.add("status", 1);
            params.add("wifiid", getIntent().getStringExtra("wifiId"));
            params.add("page", 1);
            execApi(ApiType.GET_WIFI_COUPON_LIST, params);
        } else if (from == FROM_ME) {
            // The user's own list is requested with no parameters.
            execApi(ApiType.GET_MYCOUPON_LIST, params);
        }
    }

    private class MyAdapter extends AbsAdapter<CouponEntity> {

        public MyAdapter(ArrayList<CouponEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_coupon;
        }

        @Override
        protected void setDate(View view, CouponEntity couponEntity, ViewHolder viewHolder, int position) {
            viewHolder.setText(view, R.id.tv_coupon_money, couponEntity.coupon_money);
            viewHolder.setText(view, R.id.tv_coupon_name, couponEntity.coupon_name);
            viewHolder.setText(view, R.id.tv_coupon_time, "限" + couponEntity.end_time + "前使用");
            viewHolder.setText(view, R.id.tv_coupon_limite, couponEntity.apply_txt);
            ImageView imageView = (ImageView) viewHolder.findView(view, R.id.coupon_bg);
            ImageLoader.loadImage(CouponActivity.this, ApiType.image + couponEntity.bg_img, imageView);
            TextView status = (TextView) viewHolder.findView(view, R.id.tv_coupon_status);
            // Rows are reused, so every branch sets the alpha: expired rows are dimmed to 70% and
            // all others are reset to full opacity.
            if (couponEntity.status == 4) {
                // 已过期
                view.setAlpha(0.7f);// 设置透明度
                status.setTextColor(Color.parseColor("#8a8a8a"));
                status.setText("已过期");
            } else {
                // 可用
                if (couponEntity.status == 1) {
                    status.setTextColor(Color.parseColor("#ff7337"));
                    // The same available status reads differently when browsing than when picking
                    // a coupon to use.
                    status.setText(from == FROM_ME ? "可使用" : "立即使用");
                }
                // 已使用
                else if (couponEntity.status == 2) {
                    status.setTextColor(Color.parseColor("#8a8a8a"));
                    status.setText("已使用");
                }
                // 不可用
                else if (couponEntity.status == 3) {
                    status.setTextColor(Color.parseColor("#8a8a8a"));
                    status.setText("不可用");
                }
                view.setAlpha(1f);
            }
        }
    }
}
