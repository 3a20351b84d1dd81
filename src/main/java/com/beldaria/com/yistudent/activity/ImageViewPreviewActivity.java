/*
 * Shows the image strings from the "imgs" extra in a ViewPager, opening at the index given by the
 * "position" extra, or at 0 when that extra is absent.
 */
package com.beldaria.com.yistudent.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.ImageViewPreViewAdapter;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.List;

public class ImageViewPreviewActivity extends BaseActivity {

    private ViewPager search_viewpager;
    private List<String> imgs;
    private int position;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_image_view_preview);
    }

    @Override
    public void initView() {
        search_viewpager = (ViewPager) findViewById(R.id.imgs_viewpager);
        position = getIntent().getIntExtra("position",0);
        imgs = getIntent().getStringArrayListExtra("imgs");
        ImageViewPreViewAdapter adapter = new ImageViewPreViewAdapter(this,imgs);
        search_viewpager.setAdapter(adapter);
        // Runs after setAdapter because ViewPager ignores a target page while it has no adapter
        // pages; an index past the end is clamped to the last page.
        search_viewpager.setCurrentItem(position);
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



}
