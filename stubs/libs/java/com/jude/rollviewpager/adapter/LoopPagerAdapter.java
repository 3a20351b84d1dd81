// Stand-in for RollViewPager's LoopPagerAdapter (com.jude.rollviewpager.adapter), written for this
// project (only the members the app calls).
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pager adapter that repeats its real pages many times over, so a {@link RollPagerView} can keep
 * turning forward (and the user can swipe either way) without reaching an end.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** How many times the real pages are repeated. */
    private static final int LOOPS = 300;

    protected RollPagerView mViewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        mViewPager = viewPager;
    }

    /** Builds the view of real page {@code position} (0 .. getRealCount() - 1). */
    public abstract View getView(ViewGroup container, int position);

    /** Number of real pages. */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? Math.max(real, 0) : real * LOOPS;
    }

    /** The pager position a loop starts from: a copy of page 0 in the middle of the repeats. */
    public int getStartPosition() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * (LOOPS / 2);
    }

    /** Maps a pager position to its real page. */
    public int toRealPosition(int position) {
        int real = getRealCount();
        return real <= 0 ? 0 : position % real;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = toRealPosition(position);
        View view = getView(container, realPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.performItemClick(realPosition);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
