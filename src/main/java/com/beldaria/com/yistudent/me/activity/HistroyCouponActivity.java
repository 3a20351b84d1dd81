/*
 * A paged list of the user's coupons built on BaseListActivity. requestList(page) calls
 * GET_MYCOUPON_LIST with that page and status 1. onResponseSuccess passes the returned coupons and
 * the page number to setData. The first page is requested once the view is ready, with the list in
 * BOTH mode. Rows use the same coupon layout and status colors as the coupon picker, and tapping a
 * row does nothing.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.BaseListActivity;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.me.entity.CouponEntity;
import com.beldaria.com.yistudent.me.entity.GetCouponListEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.list.LoadMoreListView;

import java.util.ArrayList;

public class HistroyCouponActivity extends BaseListActivity<CouponEntity> {
    @Override
    public void requestList(int page) {
        RequestParams params = new RequestParams();
        params.add("page", page);
        params.add("status", 1);
        // Uses the same API as the picker's own-coupon mode, but adds page and status.
        execApi(ApiType.GET_MYCOUPON_LIST, params);
    }

    @Override
    public String getPageTitle() {
        return "历史优惠券";
    }

    @Override
    public BaseAdapter getAdapter() {
        return new MyAdapter(datas, this);
    }

    @Override
    public void itemClick(View childView, CouponEntity couponEntity, int position) {

    }

    @Override
    public void dealLogicAfterInitView() {
        // BOTH is set before the first request is sent.
        listView.setMode(LoadMoreListView.Mode.BOTH);
        setLeftTitleClickFinishActivity();
        // Pages start at 1.
        requestList(1);
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.GET_MYCOUPON_LIST.equals(req.getApi())) {
            listView.setRefreshing(false);
            GetCouponListEntity entity = (GetCouponListEntity) req.getData();
            // The page number is read back from the request's own params, so setData receives the
            // page this response answers.
            setData(entity.data, Integer.parseInt(req.getParams().get("page")));
            // datas is the base-class list that setData just filled.
            if (datas.isEmpty()) {
                toast("暂无优惠券");
            }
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
            ImageLoader.loadImage(HistroyCouponActivity.this, ApiType.image + couponEntity.bg_img, imageView);
            TextView status = (TextView) viewHolder.findView(view, R.id.tv_coupon_status);
            // Expired rows are dimmed to 70%. Every other branch resets the alpha to full, because
            // row views are reused.
            if (couponEntity.status == 4) {
                // 已过期
                view.setAlpha(0.7f);// 设置透明度
                status.setTextColor(Color.parseColor("#8a8a8a"));
                status.setText("已过期");
            } else {
                // 可用
                if (couponEntity.status == 1) {
                    // For status 1 only the color is set here. The text is not.
                    status.setTextColor(Color.parseColor("#ff7337"));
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
