/*
 * Shows shops three at a time in a swipeable pager, with a row of thin indicator bars under it.
 * setDatas splits the shop list into chunks of three and builds a 3-column GridView and one
 * indicator bar for each chunk. It then installs a pager adapter that only adds and removes these
 * prebuilt grids. When the page changes, every bar is recolored so that only the current page's
 * bar is dark. Tapping a grid cell opens a detail screen chosen by that shop's type value.
 */
package com.beldaria.com.yistudent.life.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class HotMerchantView extends LinearLayout implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    private ViewPager viewPager;
    private LinearLayout llIndicator;
    private ArrayList<View> pageViews = null;
    private ArrayList<View> indicatorViews;
    private ArrayList<ShopEntity> datas = null;
    /**
     * Number of pages: the shop count divided by three, rounded up. MyAdapter.getCount returns it.
     */
    private int length = 0;

    public HotMerchantView(Context context) {
        this(context, null);
    }

    public HotMerchantView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotMerchantView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_hot_merchant, this, true);
        viewPager = (ViewPager) findViewById(R.id.hot_viewPager);
        llIndicator = (LinearLayout) findViewById(R.id.ll_indicator);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Null or empty input returns early and leaves the current pages in place. Any other call
     * rebuilds every page and indicator from scratch.
     */
    public void setDatas(ArrayList<ShopEntity> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        this.datas = datas;
        indicatorViews = new ArrayList<>();
        pageViews = new ArrayList<>();
        // Ceiling division. For 7 shops, 7 / 3 = 2 and the remainder 1 adds one page, so there are
        // 3 pages holding 3, 3 and 1 shops. For 6 shops the remainder is 0, so there are 2 pages.
        length = datas.size() / 3;
        length += datas.size() % 3 == 0 ? 0 : 1;
        // Each indicator bar is 12dp wide and 2dp tall. The leftMargin of 10 is in raw pixels, not
        // dp.
        LayoutParams params = new LayoutParams(Util.dip2px(getContext(), 12), Util.dip2px(getContext(), 2));
        params.leftMargin = 10;
        indicatorViews.clear();
        llIndicator.removeAllViews();
        pageViews.clear();
        for (int i = 0; i < length; i++) {
            View view = new View(getContext());
            GridView gridView = createGridView();
            gridView.setOnItemClickListener(this);
            // Page i gets the slice from i*3 up to (i+1)*3, capped at the list size. With 7 shops,
            // page 2 gets subList(6, 7), a single shop. The slice is a view of datas, not a copy.
            gridView.setAdapter(new GridAdapter(datas.subList(i * 3, (i + 1) * 3 > datas.size() ? datas.size() : (i + 1) * 3), getContext()));
            // The pager opens on page 0, so the first bar starts dark and the rest start light.
            if (i == 0) {
                view.setBackgroundColor(Color.parseColor("#808080"));
            } else {
                view.setBackgroundColor(Color.parseColor("#c1c1c1"));
            }
            indicatorViews.add(view);
            llIndicator.addView(view, params);
            pageViews.add(gridView);
        }
        // The adapter is set after all pages exist, so getCount and instantiateItem see the
        // finished lists.
        viewPager.setAdapter(new MyAdapter());
    }

    private GridView createGridView() {
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(3);// 设置每行列数
        gridView.setVerticalSpacing(20);
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Recolors every bar each time, so the previously dark bar is reset without tracking it.
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == position) {
                indicatorViews.get(i).setBackgroundColor(Color.parseColor("#808080"));
            } else {
                indicatorViews.get(i).setBackgroundColor(Color.parseColor("#c1c1c1"));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from GridAdapter, so each one is a ShopEntity. Type 1 opens the food detail,
        // type 2 the mark detail and type 3 the other detail.
        ShopEntity entity = (ShopEntity) parent.getItemAtPosition(position);
        // Type values other than 1, 2 and 3 fall through and open nothing.
        if (entity.getHops_type() == 1) {
            FoodMerchantDetailActivity.startActivity(getContext(), entity.getHopsid());
        } else if (entity.getHops_type() == 2) {
            MarkMerchantDetailActivity.startActivity(getContext(), entity.getHopsid());
        } else if (entity.getHops_type() == 3) {
            OtherMerchantDetailActivity.startActivity(getContext(), entity.getHopsid());
        }
    }

    /**
     * Serves the grids built in setDatas by position. Nothing is inflated or rebuilt when a page
     * is shown.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached, so the same grid can be added again when the user swipes
            // back.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    private class GridAdapter extends AbsAdapter<ShopEntity> {

        public GridAdapter(List<ShopEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.layout_merchant_viewpager;
        }

        @Override
        protected void setDate(View view, ShopEntity s, ViewHolder viewHolder, int position) {
            // The image URL is the ApiType.image prefix followed by the shop's image path, loaded
            // as a rounded image.
            ImageLoader.loadRoundImage(HotMerchantView.this.getContext(), ApiType.image + s.getHops_img(), (ImageView) viewHolder.findView(view, R.id.iv_src));
            viewHolder.setText(view, R.id.tv_name, s.getHops_title());
        }
    }
}
