/*
 * Pages through a list of image paths in a ViewPager. A fresh zoomable GestureImageView is created
 * for each page when it is shown and removed when the pager drops it. The view itself serves as
 * the page key, which is why isViewFromObject compares by identity.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ViewPager的适配器
 */
@SuppressWarnings("all")
public class ImageViewPreViewAdapter extends PagerAdapter {
	// 上下文环境
	Context mContext;
	List<String> imgs;

	// 图像视图集合
	List<View> views;

	/**
	 * 构造
	 * 
	 * @param ctx
	 */
	public ImageViewPreViewAdapter(Context ctx, List<String> imgs) {
		this.mContext = ctx;
		this.imgs = imgs;
		views = new ArrayList<View>();
	};

	/**
	 * 返回View的个数
	 */
	@Override
	public int getCount() {
		// The page count follows the list given to the constructor, which is held by reference.
		return imgs.size();
	}

	/**
	 * 判断View是否与对象对应
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * 销毁VIew
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((GestureImageView) object);
	}

	/**
	 * 实例化View对象
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// No view is reused: each call builds a new one, stretches it to fill the page with
		// FIT_XY, and loads the prefixed path into it.
		GestureImageView full_image = new GestureImageView(mContext);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		full_image.setLayoutParams(params);
		full_image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.loadImage(mContext, ApiType.image+imgs.get(position), full_image);
		((ViewPager) container).addView(full_image);
		return full_image;

	}
}
