/*
 * Supplies looping banner pages to LoopPagerAdapter. getRealCount reports the size of the banner
 * list. getView builds a full-size, center-cropped ImageView for one entry and loads ApiType.image
 * followed by the entry's bann_pics value, using image_default for both drawable arguments. The
 * list is kept by reference, so later changes to it change what getRealCount reports.
 */
package com.beldaria.com.yistudent.company;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.BannerListBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class ImageLoopAdapter extends LoopPagerAdapter {
  private List<BannerListBean.DataBean> dataBean;

  public ImageLoopAdapter(List<BannerListBean.DataBean> dataBean, RollPagerView viewPager) {
    super(viewPager);
    this.dataBean = dataBean;
  }

  @Override
  public View getView(ViewGroup container, int position) {
    ImageView view = new ImageView(container.getContext());
    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    view.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    ImageLoader.loadImage(mViewPager.getContext(), R.drawable.image_default, R.drawable.image_default,
        ApiType.image + dataBean.get(position).getBann_pics(), view);
    return view;
  }

  @Override
  public int getRealCount() {
    return dataBean.size();
  }
}
