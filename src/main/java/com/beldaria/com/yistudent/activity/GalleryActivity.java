/*
 * The pager has no copy of the pictures: the adapter reads Bimp.tempSelectBitmap for the page
 * count and for each page. dealLogicAfterInitView clamps the starting page. deleteCurrent edits
 * the list and then calls notifyDataSetChanged, which rebuilds every page through getItemPosition.
 * updateTitle reads the pager's current item and the list size, so it runs after every page change
 * or deletion.
 */
package com.beldaria.com.yistudent.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.Bimp;

import java.io.File;

/**
 * Preview of the picked pictures in Bimp.tempSelectBitmap, opening at extra "ID" (the grid
 * position). Pages swipe through the list; "删除" removes the current picture from Bimp, and the
 * screen closes once the list is empty. Callers redraw their grid from Bimp in onResume.
 */
public class GalleryActivity extends BaseActivity {

    private ViewPager vp_gallery;
    private GalleryAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_gallery);
    }

    @Override
    public void initView() {
        setLeftTitleClickFinishActivity();
        vp_gallery = (ViewPager) findViewById(R.id.vp_gallery);
        adapter = new GalleryAdapter();
        vp_gallery.setAdapter(adapter);
        vp_gallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        setViewClick(R.id.title_right_text);
        int size = Bimp.tempSelectBitmap.size();
        if (size == 0) {
            finish();
            return;
        }
        // An out-of-range extra is clamped, so ID 5 with 3 pictures opens the last page, titled
        // "3/3".
        int position = getIntent().getIntExtra("ID", 0);
        if (position < 0) {
            position = 0;
        } else if (position >= size) {
            position = size - 1;
        }
        // Jumps without animation. Page 0 is already current, so onPageSelected may not fire, and
        // the title is set directly afterwards.
        vp_gallery.setCurrentItem(position, false);
        updateTitle();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                deleteCurrent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    private void deleteCurrent() {
        int position = vp_gallery.getCurrentItem();
        if (position >= 0 && position < Bimp.tempSelectBitmap.size()) {
            Bimp.tempSelectBitmap.remove(position);
        }
        int size = Bimp.tempSelectBitmap.size();
        if (size == 0) {
            finish();
            return;
        }
        adapter.notifyDataSetChanged();
        // The same index now holds the next picture. Deleting the last page moves back one: with
        // position 2 of 3 removed, size becomes 2 and page 1 is shown as "2/2".
        vp_gallery.setCurrentItem(Math.min(position, size - 1), false);
        updateTitle();
    }

    private void updateTitle() {
        int size = Bimp.tempSelectBitmap.size();
        // The title counts from 1, while the pager counts from 0.
        setTitle(size == 0 ? "" : (vp_gallery.getCurrentItem() + 1) + "/" + size);
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Bimp.tempSelectBitmap.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages are rebuilt after a delete, since every later picture moves one place left.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.BLACK);
            ImageBean bean = Bimp.tempSelectBitmap.get(position);
            // A bitmap held in memory is used unless it has been recycled. Otherwise the picture
            // is loaded from its path, and with neither the page stays black.
            Bitmap bitmap = bean == null ? null : bean.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            } else if (bean != null && !TextUtils.isEmpty(bean.getPath())) {
                ImageLoader.loadImage(GalleryActivity.this, new File(bean.getPath()), imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
