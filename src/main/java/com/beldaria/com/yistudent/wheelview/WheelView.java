/*
 * Keeps two pieces of state, currentItem and the pixel scrollingOffset; scrolling of every kind
 * changes them only through doScroll, which folds whole item heights of offset into currentItem.
 * Touches pass from onTouchEvent through the GestureDetector to onScroll, which calls doScroll
 * directly, or to onFling and onSingleTapUp, which start the Scroller. computeScroll then feeds
 * the Scroller's position differences, tracked in lastScrollY, into doScroll, and uses scrollMode
 * to chain a fling into justify and a finished justify into finishScrolling. Drawing relies on
 * getItemHeight, measured lazily from one adapter view, and on ensureItems, which caches laid-out
 * views by adapter index. dataObserver resets that cache through invalidateWheel.
 */
package com.beldaria.com.yistudent.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.beldaria.com.yistudent.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器. Items come from a WheelViewAdapter as views (usually TextViews), are measured and
 * laid out here without being attached, and are drawn with Canvas one slot (item height) apart
 * around the centre line, shifted by the current scrolling offset. The centre item is the current
 * item; it sits between two divider lines, and the rows above and below fade out.
 * <p>
 * Dragging moves the items, a fling continues with a Scroller, and every scroll ends by snapping
 * ("justifying") the nearest item to the centre. Tapping another row scrolls it to the centre;
 * tapping the centre row reports a click. Listeners: OnWheelScrollListener (start / finish of a
 * scroll, getCurrentItem() is final in onScrollingFinished), OnWheelChangedListener (every change
 * of the current item) and OnWheelClickedListener. In cyclic mode the items repeat endlessly;
 * otherwise scrolling stops at the first and last item.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    /** 吸附/点击滚动动画时长 */
    private static final int SCROLL_DURATION = 300;

    /**
     * MODE_NONE means computeScroll ignores the scroller entirely.
     */
    private static final int MODE_NONE = 0;
    /**
     * A Scroller fling is running; when it ends, computeScroll always follows it with justify().
     */
    private static final int MODE_FLING = 1;
    /**
     * A startScroll animation from justify() or a tap (scrollItems) is running; when it ends, the
     * wheel either justifies again or reports the finish.
     */
    private static final int MODE_JUSTIFY = 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    /** 每项高度, 0 表示需要重新测量 */
    private int itemHeight = 0;
    /**
     * Natural width of the sample item from getItemHeight; it is 0 until a view has been measured
     * and feeds only the wrap_content width in onMeasure.
     */
    private int itemWidth = 0;
    /** 项目整体相对"当前项居中"位置的偏移, 正数为向下 */
    private int scrollingOffset = 0;
    /**
     * Fractional drag distance carried between onScroll calls so slow drags are not lost to int
     * truncation: moves of 0.6 and 0.6 give delta 0 (remainder 0.6), then 1.2, which gives delta 1
     * (remainder 0.2).
     */
    private float dragRemainder = 0f;

    // 项目视图: 父容器(不显示, 只用于inflate), 当前使用的视图 (按adapter下标), 回收的视图
    private final LinearLayout itemsLayout;
    /**
     * Keyed by adapter index, not by slot, so in cyclic mode with fewer items than slots, one view
     * is drawn at every slot showing that index.
     */
    private SparseArray<View> itemViews = new SparseArray<View>();
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    /**
     * itemsStale plus the built* snapshot let ensureItems skip rebuilding while only
     * scrollingOffset changes within one item.
     */
    private boolean itemsStale = true;
    private int builtCenter = -1;
    private int builtWidth = -1;
    private int builtHalf = -1;

    // 滚动
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int scrollMode = MODE_NONE;
    /**
     * Scroller y at the previous frame; it must be reset to 0 before every startScroll or fling,
     * because those all start at y = 0.
     */
    private int lastScrollY;
    /**
     * Pairs onScrollingStarted with onScrollingFinished, so each is reported once per scroll
     * however many drags, flings or snaps it contains.
     */
    private boolean isScrollingPerformed;
    /**
     * Set by doScroll when a non-cyclic wheel was clamped at its first or last item; computeScroll
     * uses it to stop a fling there.
     */
    private boolean boundReached;

    // 绘制
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Same colours in opposite orientations, so both shadows are most opaque at the outer edges
     * and clear at the divider lines.
     */
    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;

    // 监听
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the cached views and scroll position; ensureItems re-binds the data into the
            // same views.
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            // Invalidation drops every cached view and the scroll offset.
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Never attached or shown; it is only the parent argument handed to the adapter when it
        // creates item views.
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press enabled, GestureDetector stops reporting moves after a press is held, so
        // a slow press-and-drag would not scroll.
        gestureDetector.setIsLongpressEnabled(false);

        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFFD8D8D8);
        // One pixel on low-density screens, otherwise one dp.
        linePaint.setStrokeWidth(Math.max(1f, density));
        int[] shadowColors = new int[]{0xEEFFFFFF, 0xAAFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    // ------------------------------------------------------------------ 属性

    /**
     * 设置数据适配器; 旧的缓存视图全部丢弃.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregister first so the old adapter's later changes no longer reach this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // true because cached views came from the previous adapter and must not be reused.
        invalidateWheel(true);
    }

    /**
     * 同时可见的项数 (决定wrap_content时的高度), 一般取奇数.
     */
    public void setVisibleItems(int count) {
        // At least 1 so the wrap_content height never becomes zero; requestLayout is needed
        // because onMeasure derives the height from this count.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /**
     * 是否循环滚动.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        // Near the ends, cyclic mode changes which indexes fill the slots, so the cache must be
        // rebuilt.
        itemsStale = true;
        invalidateWheel(false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 直接跳到 index (无动画). Out-of-range values wrap in cyclic mode and are clamped to the
     * first/last item otherwise; with no items the call does nothing.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            // With 5 items, -1 becomes 4 in cyclic mode and 0 otherwise; 7 becomes 2 in cyclic
            // mode and 4 otherwise.
            index = isCyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
        }
        // A running animation is stopped; otherwise the next computeScroll would keep applying its
        // deltas to the new item.
        boolean interrupted = scrollMode != MODE_NONE;
        if (interrupted) {
            scroller.forceFinished(true);
            scrollMode = MODE_NONE;
        }
        // The new item is placed exactly at the centre.
        scrollingOffset = 0;
        dragRemainder = 0f;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
        if (interrupted) {
            // a scroll animation cut short by this call still reports its end
            finishScrolling();
        }
    }

    /**
     * 数据变化后刷新. clearCaches 为 true 时丢弃全部缓存的项目视图并回到无偏移状态, 否则复用旧视图重新取数据.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemViews.clear();
            recycledViews.clear();
            scrollingOffset = 0;
            dragRemainder = 0f;
        }
        itemsStale = true;
        // Forces getItemHeight to measure again, since new data may have a different row height.
        itemHeight = 0;
        int count = getItemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (currentItem >= count) {
            // Pulls currentItem back in range when the data shrink: index 7 with 5 items becomes 2
            // in cyclic mode and 4 otherwise.
            currentItem = isCyclic ? currentItem % count : count - 1;
        }
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ 监听

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void notifyClickListeners(int item) {
        for (OnWheelClickedListener listener : new ArrayList<OnWheelClickedListener>(clickingListeners)) {
            listener.onItemClicked(this, item);
        }
    }

    // ------------------------------------------------------------------ 项目视图

    private int getItemsCount() {
        // A negative adapter count is treated as empty.
        return viewAdapter == null ? 0 : Math.max(0, viewAdapter.getItemsCount());
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the sign of the dividend (-1 % 5 is -1), so negative results are shifted
        // up: -1 becomes 4.
        int r = index % count;
        return r < 0 ? r + count : r;
    }

    /**
     * adapter下标, 或 -1 (非循环时超出范围).
     */
    private int indexAt(int position, int count) {
        if (count <= 0) {
            return -1;
        }
        if (isCyclic) {
            return wrap(position, count);
        }
        return position >= 0 && position < count ? position : -1;
    }

    /**
     * 项高度; 第一次用时取一个项目视图测量.
     */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int count = getItemsCount();
        View sample = null;
        if (count > 0) {
            // Samples the current item, clamped into range so the index is valid even before
            // invalidateWheel corrects currentItem.
            int index = Math.max(0, Math.min(count - 1, currentItem));
            View cached = recycledViews.poll();
            sample = viewAdapter.getItem(index, cached, itemsLayout);
            // If the adapter gives no view, the borrowed pooled view is returned to the pool.
            if (sample == null && cached != null) {
                recycledViews.add(cached);
            }
        }
        if (sample != null) {
            // UNSPECIFIED in both directions yields the item's natural size, which also becomes
            // the wrap_content width.
            sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = sample.getMeasuredHeight();
            itemWidth = sample.getMeasuredWidth();
            // The sample goes into the pool so ensureItems can reuse it instead of creating
            // another view.
            recycledViews.add(sample);
        }
        if (itemHeight <= 0) {
            // Fallback of 40dp when there is no item or it measured 0 high, so the divisions by h
            // in onDraw, doScroll and onSingleTapUp never divide by zero.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    /**
     * 取出 currentItem 前后 half 个位置上要画的视图, 复用已有视图, 其余放回回收池.
     */
    private void ensureItems(int width, int half) {
        if (!itemsStale && builtCenter == currentItem && builtWidth == width && builtHalf == half) {
            return;
        }
        int count = getItemsCount();
        SparseArray<View> newViews = new SparseArray<View>();
        for (int i = -half; i <= half; i++) {
            int index = indexAt(currentItem + i, count);
            // Skips slots past the ends in non-cyclic mode, and repeated indexes when a cyclic
            // list is shorter than the number of slots.
            if (index < 0 || newViews.get(index) != null) {
                continue;
            }
            View old = itemViews.get(index);
            // Taking each reused view out of the old map leaves there exactly the views no longer
            // needed, which the loop below pools.
            itemViews.remove(index);
            View view;
            // Fresh data reuse the view untouched; stale data pass the old view back to the
            // adapter as convertView to re-bind it.
            if (old != null && !itemsStale) {
                view = old;
            } else {
                View cached = old != null ? old : recycledViews.poll();
                view = viewAdapter.getItem(index, cached, itemsLayout);
                // The adapter returned a different view, so the offered one is free again.
                if (cached != null && view != cached) {
                    recycledViews.add(cached);
                }
            }
            if (view == null) {
                continue;
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Items take the full content width exactly and their natural height.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laid out at the origin because onDraw positions each view with a canvas translation.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            newViews.put(index, view);
        }
        for (int i = 0; i < itemViews.size(); i++) {
            recycledViews.add(itemViews.valueAt(i));
        }
        itemViews = newViews;
        itemsStale = false;
        builtCenter = currentItem;
        builtWidth = width;
        builtHalf = half;
    }

    // ------------------------------------------------------------------ 测量与绘制

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, h = 40 with 5 visible items wants 200 px plus vertical padding.
        int h = getItemHeight();
        int desiredHeight = h * visibleItems + getPaddingTop() + getPaddingBottom();
        int desiredWidth = itemWidth + getPaddingLeft() + getPaddingRight();
        desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
        desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());
        // resolveSize uses the spec size for EXACTLY, the smaller value for AT_MOST, and the
        // desired size for UNSPECIFIED.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        int h = getItemHeight();
        float centerY = (top + bottom) / 2f;
        int count = getItemsCount();

        if (count > 0) {
            // Content height 200 with h = 40 gives 200/40/2 + 2 = 4, i.e. slots -4..4; the two
            // extra slots per side cover rows that slide in while the offset is non-zero.
            int half = (bottom - top) / h / 2 + 2;
            ensureItems(right - left, half);
            canvas.save();
            // Items are clipped to the area inside the padding.
            canvas.clipRect(left, top, right, bottom);
            for (int i = -half; i <= half; i++) {
                int index = indexAt(currentItem + i, count);
                if (index < 0) {
                    continue;
                }
                View view = itemViews.get(index);
                if (view == null) {
                    continue;
                }
                // For centerY 100, h 40, i = 1 and offset 10: 100 - 20 + 40 + 10 = 130.
                float slotTop = centerY - h / 2f + i * h + scrollingOffset;
                if (slotTop > bottom || slotTop + h < top) {
                    continue;
                }
                canvas.save();
                // Centres each view in its slot, since items can be taller or shorter than the
                // sampled height.
                canvas.translate(left, slotTop + (h - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }

        // 中间选中区的上下分隔线
        float lineTop = centerY - h / 2f;
        // The dividers mark the edges of the centre slot and do not move with the offset.
        float lineBottom = centerY + h / 2f;
        canvas.drawLine(left, lineTop, right, lineTop, linePaint);
        canvas.drawLine(left, lineBottom, right, lineBottom, linePaint);

        // 上下渐隐
        topShadow.setBounds(left, top, right, (int) lineTop);
        // The top shadow ends at the upper divider and the bottom one starts at the lower divider,
        // so the centre row stays unshaded.
        topShadow.draw(canvas);
        bottomShadow.setBounds(left, (int) lineBottom, right, bottom);
        bottomShadow.draw(canvas);
    }

    // ------------------------------------------------------------------ 滚动

    /**
     * 项目整体移动 delta 像素: 越过半个项高就换当前项. Non-cyclic wheels stop at the ends and allow
     * at most half the view height of over-scroll, which justify() takes back.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            scrollingOffset = 0;
            return;
        }
        int h = getItemHeight();
        scrollingOffset += delta;
        // Rounds the offset to the nearest whole item: with h = 40, an offset of 25 has rest 25 >
        // 20, so steps = 1, the previous item becomes current and the offset becomes 25 - 40 =
        // -15.
        int steps = scrollingOffset / h;
        int rest = scrollingOffset - steps * h;
        if (rest > h / 2) {
            steps++;
        } else if (rest < -h / 2) {
            steps--;
        }
        // A positive offset (items moved down) brings a lower index to the centre.
        int pos = currentItem - steps;
        boundReached = false;
        if (isCyclic) {
            pos = wrap(pos, count);
        } else if (pos < 0) {
            // Only the items that actually exist are consumed; the rest of the offset remains as
            // over-scroll for justify() to take back.
            steps = currentItem;
            pos = 0;
            boundReached = true;
        } else if (pos >= count) {
            steps = currentItem - (count - 1);
            pos = count - 1;
            boundReached = true;
        }
        scrollingOffset -= steps * h;
        if (!isCyclic) {
            // For a view 200 high with h = 40, the over-scroll is held within ±100 px.
            int limit = Math.max(h, getHeight() / 2);
            scrollingOffset = Math.max(-limit, Math.min(limit, scrollingOffset));
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /**
     * 把最近的一项吸附到中间.
     */
    private void justify() {
        // Resets lastScrollY because the snap animation starts at y = 0.
        lastScrollY = 0;
        if (scrollingOffset != 0) {
            scrollMode = MODE_JUSTIFY;
            // Scrolls by -scrollingOffset so the offset ends at 0; an offset of -15 is animated by
            // +15.
            scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLL_DURATION);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            scrollMode = MODE_NONE;
            // Already aligned, so the scroll ends here.
            finishScrolling();
        }
    }

    /**
     * 动画滚动 items 项 (正数向后).
     */
    private void scrollItems(int items) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scrollMode = MODE_JUSTIFY;
        startScrolling();
        // Includes -scrollingOffset so the target lands centred: 2 items with h = 40 and offset 10
        // animate by -90, which doScroll turns into currentItem + 2 with offset 0.
        scroller.startScroll(0, 0, 0, -items * getItemHeight() - scrollingOffset, SCROLL_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scrollMode == MODE_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is applied, because doScroll accumulates its
            // input.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scrollMode == MODE_FLING && boundReached) {
                // 非循环时甩到头就停
                scroller.forceFinished(true);
            }
        }
        if (scroller.isFinished()) {
            if (scrollMode == MODE_FLING) {
                justify();
            } else {
                scrollMode = MODE_NONE;
                // A finished snap or tap scroll can still leave an offset (for example after
                // clamping at an end), so it snaps again instead of reporting the finish.
                if (scrollingOffset != 0) {
                    justify();
                } else {
                    finishScrolling();
                }
            }
        } else {
            // Keeps frames coming until the scroller finishes.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous y minus the current y, so it is negated: dragging the
            // finger down gives a positive delta and moves the items down.
            float move = -distanceY + dragRemainder;
            int delta = (int) move;
            dragRemainder = move - delta;
            if (delta != 0) {
                doScroll(delta);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            scrollMode = MODE_FLING;
            // The fling range is effectively unbounded; non-cyclic ends are handled through
            // boundReached in computeScroll.
            int max = Integer.MAX_VALUE / 2;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
            ViewCompat.postInvalidateOnAnimation(WheelView.this);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap that ends a drag or lands during a scroll is not a click.
            if (isScrollingPerformed || getItemsCount() == 0) {
                return false;
            }
            int h = getItemHeight();
            float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
            // Measured against the displaced items: centerY 100, tap at y 150, offset 0 and h 40
            // give 1.25, so one row below the centre.
            float distance = e.getY() - centerY - scrollingOffset;
            int items = Math.round(distance / h);
            if (items == 0) {
                notifyClickListeners(currentItem);
            } else if (isCyclic || indexAt(currentItem + items, getItemsCount()) >= 0) {
                scrollItems(items);
            }
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // 按下即停住正在进行的滚动
            if (scrollMode != MODE_NONE) {
                // Touching the wheel stops an animation; isScrollingPerformed stays true, so the
                // finish is still reported after the finger lifts.
                scroller.forceFinished(true);
                scrollMode = MODE_NONE;
            }
            dragRemainder = 0f;
        }
        // The detector must run before the UP check below: a fling or tap handled here changes
        // scrollMode, so only a plain drag release reaches justify().
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            if (scrollMode == MODE_NONE) {
                justify();
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ 生命周期

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewAdapter != null) {
            // Undoes the unregistration in onDetachedFromWindow; AbstractWheelTextAdapter ignores
            // an observer it already holds, for example one registered by setViewAdapter.
            viewAdapter.registerDataSetObserver(dataObserver);
            // catch up with changes made while detached
            invalidateWheel(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // the adapter may outlive this wheel (callers reuse it for the next popup)
        if (viewAdapter != null) {
            // The adapter's list would otherwise keep a reference to this wheel after it leaves
            // the window.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        super.onDetachedFromWindow();
    }
}
