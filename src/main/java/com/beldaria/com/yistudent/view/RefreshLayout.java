/*
 * Adds load-more to pull-to-refresh. Touch events and scroll callbacks are watched for an upward
 * drag that reaches the fully visible last row of the first ListView child; the listener's onLoad
 * then runs while a footer with a spinner is attached. The loading flag, the per-gesture flags set
 * in dispatchTouchEvent and the adapter observer are shared state. canLoad reads them all,
 * loadData sets them, and the observer or setRefreshing(false) clears loading and removes the
 * footer. The ListView is only found in onLayout, so nothing loads before the first layout.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多. SwipeRefreshLayout whose child ListView (the first ListView child, found
 * on layout) triggers OnLoadListener.onLoad() when the user drags it up past its last row.
 * <p>
 * While loading, a "加载中..." footer is shown under the list. Loading ends by itself when the
 * list's adapter reports a data change (notifyDataSetChanged) or when setRefreshing(false) is
 * called, so callers need no separate stop call. One drag gesture starts at most one load.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * 加载更多回调
     */
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Minimum upward finger travel, in pixels, before a move counts as a pull.
     */
    private final int touchSlop;
    private ListView listView;
    private OnLoadListener onLoadListener;
    private View footerView;
    private boolean loading = false;

    private float downY;
    private float lastY;
    /** 本次手势是否已经是有效的上拉 */
    private boolean pullUp = false;
    /** 本次手势已经触发过加载 */
    private boolean loadedThisGesture = false;

    /**
     * The adapter the observer is registered on, unwrapped from any header/footer wrapper. It is
     * kept so the observer can be unregistered when the adapter changes or the view detaches.
     */
    private ListAdapter observedAdapter;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setLoading(false);
        }

        @Override
        public void onInvalidated() {
            setLoading(false);
        }
    };

    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (canLoad()) {
                loadData();
            }
        }
    };

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeColors(Color.RED, Color.BLUE);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Ending a refresh also ends any load, so one setRefreshing(false) after new data covers
        // both.
        if (!refreshing) {
            setLoading(false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    listView = (ListView) child;
                    listView.setOnScrollListener(this);
                    break;
                }
            }
        }
        // Runs on every layout, since the adapter may be set or replaced after the list was found.
        observeAdapter();
    }

    /**
     * 监听列表适配器的数据变化, 数据一变就结束加载状态.
     */
    private void observeAdapter() {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // If the adapter is the same as before there is nothing to do, which also keeps the
        // observer from being registered twice.
        if (adapter == observedAdapter) {
            return;
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(dataObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
            observedAdapter = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts with its flags reset, so a later drag can load again.
                downY = event.getRawY();
                lastY = downY;
                pullUp = false;
                loadedThisGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                // Raw Y grows downward, so a positive downY - lastY means the finger moved up.
                // Example: with a slop of 24 px, down at 900 and now at 870 gives 30, which counts
                // as a pull.
                if (downY - lastY >= touchSlop) {
                    pullUp = true;
                }
                if (canLoad()) {
                    loadData();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        // The checks above run before the superclass, so they see every event even when the
        // refresh layout intercepts the gesture.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 列表到底 + 正在上拉 + 不在加载/刷新中.
     */
    private boolean canLoad() {
        return pullUp && !loadedThisGesture && !loading && !isRefreshing() && onLoadListener != null && isBottom();
    }

    private boolean isBottom() {
        if (listView == null) {
            return false;
        }
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        // getCount here includes any header and footer rows, so this compares against the very
        // last row of the list.
        if (listView.getLastVisiblePosition() != adapter.getCount() - 1) {
            return false;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The last row must also be fully shown. With a height of 800 and no bottom padding, a
        // last child ending at 820 is not yet the bottom.
        return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    private void loadData() {
        // 一次手势只触发一次
        loadedThisGesture = true;
        setLoading(true);
        onLoadListener.onLoad();
    }

    private void setLoading(boolean loading) {
        // Repeated calls with the same state return here, so the footer is never added or removed
        // twice.
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (listView == null) {
            return;
        }
        if (loading) {
            // Before API 19 a footer can only be added after setAdapter when the list already
            // wraps its adapter (it has a header or footer); otherwise load without the footer.
            if (Build.VERSION.SDK_INT < 19 && !(listView.getAdapter() instanceof HeaderViewListAdapter)) {
                // In this case loading stays true with no footer until the data changes or
                // refreshing stops.
                return;
            }
            if (footerView == null) {
                footerView = createFooterView();
            }
            // isSelectable false keeps the footer from being clicked or selected as a row.
            listView.addFooterView(footerView, null, false);
            // Adding a footer can make the list wrap its adapter, so the observed adapter is
            // resolved again.
            observeAdapter();
        } else if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    private View createFooterView() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        footer.setPadding(0, pad, 0, pad);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = (int) (8 * density);
        footer.addView(progressBar, lp);

        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footer.addView(text);
        return footer;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 惯性滑到底部时也加载. onScroll can come from inside a layout pass, so the footer is
        // added on the next frame.
        if (canLoad()) {
            // pullUp stays set after the finger lifts, so a fling that reaches the bottom also
            // loads. The runnable checks canLoad again because state may change before it runs.
            post(loadRunnable);
        }
    }
}
