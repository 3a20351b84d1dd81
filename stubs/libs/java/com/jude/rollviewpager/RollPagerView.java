// Stand-in for RollViewPager's RollPagerView (com.jude.rollviewpager), written for this project
// (only the members the app calls).
package com.jude.rollviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * Banner: a ViewPager that turns to the next page by itself every few seconds (pausing while it is
 * touched or off screen), loops when given a {@link LoopPagerAdapter}, shows one dot per real page
 * at the bottom and reports taps on a page to its {@link OnItemClickListener}.
 */
public class RollPagerView extends FrameLayout {

    /**
     * The delay is fixed at 3000 ms in this stub, whereas the library's RollPagerView lets it be
     * changed with setPlayDelay.
     */
    private static final long PLAY_DELAY = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickListener mOnItemClickListener;
    private boolean mTouching;
    private boolean mAttached;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mPager.getAdapter();
            if (adapter == null || adapter.getCount() <= 1) {
                return;
            }
            if (!mTouching) {
                int next = mPager.getCurrentItem() + 1;
                mPager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            mHandler.postDelayed(this, PLAY_DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mDots.setGravity(Gravity.CENTER);
        int pad = dp(6);
        mDots.setPadding(pad, pad, pad, pad);
        addView(mDots, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recenter();
                }
            }
        });
    }

    /** Shows the adapter's pages, starting at the first real page, and starts turning them. */
    public void setAdapter(PagerAdapter adapter) {
        stopPlay();
        mPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            mPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
        }
        buildDots();
        showDot(mPager.getCurrentItem());
        startPlay();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** The inner pager. */
    public ViewPager getViewPager() {
        return mPager;
    }

    /** Reports a tap on real page {@code position} to the listener (called by the page views). */
    public void performItemClick(int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    // ---------------------------------------------------------------- playing

    private void startPlay() {
        mHandler.removeCallbacks(mTurn);
        PagerAdapter adapter = mPager.getAdapter();
        if (mAttached && adapter != null && adapter.getCount() > 1) {
            mHandler.postDelayed(mTurn, PLAY_DELAY);
        }
    }

    private void stopPlay() {
        mHandler.removeCallbacks(mTurn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                startPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    /** Near either end of the repeated pages, jumps back to the same real page in the middle. */
    private void recenter() {
        PagerAdapter adapter = mPager.getAdapter();
        if (!(adapter instanceof LoopPagerAdapter)) {
            return;
        }
        LoopPagerAdapter loop = (LoopPagerAdapter) adapter;
        int real = loop.getRealCount();
        int position = mPager.getCurrentItem();
        if (real > 1 && (position < real || position >= loop.getCount() - real)) {
            mPager.setCurrentItem(loop.getStartPosition() + loop.toRealPosition(position), false);
        }
    }

    // ---------------------------------------------------------------- dots

    private int realCount() {
        PagerAdapter adapter = mPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private void buildDots() {
        mDots.removeAllViews();
        int count = realCount();
        if (count <= 1) {
            return;
        }
        int size = dp(7);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(dp(3), 0, dp(3), 0);
            mDots.addView(dot, lp);
        }
    }

    private void showDot(int position) {
        int count = mDots.getChildCount();
        if (count == 0) {
            return;
        }
        int current = position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The dots are always white, with the unselected ones semi-transparent, in this stub;
            // the library's RollPagerView lets the hint be replaced with setHintView, for example
            // with a ColorPointHintView in other colours.
            circle.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
