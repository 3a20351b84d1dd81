/*
 * Draws starCount star paths on a Canvas: each star is first painted in colorOff, then painted
 * again in colorOn, clipped to the filled share of that star. Touches on down, move and up map the
 * finger's x to a whole-star mark clamped to 1..starCount, redraw, and call the listener. The mark
 * starts at 0, but touching can never bring it back to 0. Sizes come from 22dp stars with 8dp
 * gaps.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条: 一排五角星, 点击或滑动选择分数 (整颗星, 0~starCount), 用Canvas绘制.
 * The mark starts at 0 (nothing chosen); every change is reported to OnStarChangeListener.
 */
public class StarBar extends View {

    /**
     * 分数变化回调
     */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    private int starCount = 5;
    /**
     * A float, so onDraw can fill part of a star, although touch only ever stores whole numbers.
     */
    private float starMark = 0f;
    private int starSize;
    private int starSpacing;
    /**
     * ARGB values: opaque amber for chosen stars and light gray for unchosen ones.
     */
    private int colorOn = 0xFFFFB400;
    private int colorOff = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // The dp values are converted to pixels with rounding, e.g. at density 2 a star is 44px
        // and a gap is 16px.
        starSize = (int) (22 * density + 0.5f);
        starSpacing = (int) (8 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
        // Makes the view clickable, which the performClick call on ACTION_UP pairs with.
        setClickable(true);
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /**
     * 当前分数, 0 表示未评分.
     */
    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 44px stars and 16px gaps the content width is 5*44 + 4*16 = 284px, plus padding.
        int w = getPaddingLeft() + getPaddingRight() + starCount * starSize + (starCount - 1) * starSpacing;
        int h = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A star shrinks to fit a view shorter than starSize, but its left edge still steps by the
        // full starSize + starSpacing.
        int size = Math.min(starSize, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centers the star box vertically inside the padded area.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(starPath, left, top, size);
            paint.setColor(colorOff);
            canvas.drawPath(starPath, paint);
            // 选中部分: 整颗或按小数部分裁出左侧一截
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            // Example: a mark of 2.5 fills stars 0 and 1 fully, clips star 2 to its left half and
            // leaves star 3 empty.
            if (fill > 0f) {
                // Save and restore keep this clip from narrowing the drawing of the next star.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(colorOn);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * 五角星路径, 外接于 left/top 起的 size×size 方框, 尖朝上.
     */
    private static void buildStar(Path path, float left, float top, float size) {
        path.reset();
        float cx = left + size / 2f;
        float r = size / 2f;
        // 让星形在方框内垂直居中 (五角星下沿在 cy + r*cos36)
        float cy = top + r + (r - r * (float) Math.cos(Math.PI / 5)) / 2f;
        // 0.382 is the inner-to-outer radius ratio of a regular five-pointed star.
        float inner = r * 0.382f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36° apart, starting straight up; even k are outer tips and odd k are
            // inner corners.
            double angle = -Math.PI / 2 + k * Math.PI / 5;
            float radius = (k % 2 == 0) ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar falls back to default handling and leaves the mark unchanged.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over a sideways drag across the stars.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                setMarkFromX(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                setMarkFromX(event.getX());
                // The final position is applied before the click, so click listeners see the new
                // mark.
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // On cancel the mark set so far is kept; only the parent's interception is
                // restored.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 触点所在的星 (含左边全部星) 即为分数; 触点在第一颗星左侧时为1分, 超出右侧为满分.
     */
    private void setMarkFromX(float x) {
        float unit = starSize + starSpacing;
        float pos = x - getPaddingLeft();
        // Each unit is a star plus a gap, and the half-gap shift splits each gap at its middle:
        // with unit 60 and gap 16, pos 50 gives ceil(0.97) = 1 and pos 60 gives ceil(1.13) = 2.
        int mark = (int) Math.ceil((pos + starSpacing / 2f) / unit);
        mark = Math.max(1, Math.min(starCount, mark));
        // A drag that stays within one star redraws and notifies only once.
        if (mark != starMark) {
            starMark = mark;
            invalidate();
            if (onStarChangeListener != null) {
                onStarChangeListener.onStarChange(starMark);
            }
        }
    }
}
