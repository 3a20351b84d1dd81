/*
 * Lays out one rounded, bordered TextView tag per list item, filling each row left to right and
 * wrapping to a new row when the next tag would not fit. initViews rebuilds the children, takes
 * each label from getTagText and wires every tap to OnItemClick with that item's index. onMeasure
 * and onLayout then walk the visible children with the same wrapping test, so the rows counted for
 * the height are the rows actually placed. Subclasses change only where the label text comes from.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldaria.com.yistudent.bean.HotSearchTitleBean;

import java.util.List;

/**
 * 热搜标签组: 每个数据项一个圆角边框的TextView标签, 从左到右排列, 一行放不下就换行.
 * 点击标签回调 OnItemClick.onClick(position), position 为该项在传入列表里的下标.
 * The label of an item comes from {@link #getTagText(Object)}; SearchTipsGroupView2 overrides it
 * for its own bean.
 */
public class SearchTipsGroupView extends ViewGroup {

    /** 标签之间的水平/垂直间距 */
    private int horizontalSpacing;
    private int verticalSpacing;

    public SearchTipsGroupView(Context context) {
        this(context, null);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both gaps are fixed at 10dp here and used by both onMeasure and onLayout, so they stay
        // in step.
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
    }

    /**
     * 用数据重建全部标签; null 或空列表清空标签.
     *
     * @param list        HotSearchTitleBean.DataBean (or any item getTagText understands)
     * @param onItemClick receives the tapped item's index in list
     */
    public void initViews(List<?> list, final OnItemClick onItemClick) {
        // Old tags are always removed first, so a null or empty list leaves the group with no
        // children.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The anonymous listener needs a final copy of the index; each tag reports the index
            // it was created with.
            final int position = i;
            TextView tag = createTagView(getTagText(list.get(i)));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback is allowed: the tags still show, and taps do nothing.
                    if (onItemClick != null) {
                        onItemClick.onClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    /**
     * 标签文字. Handles HotSearchTitleBean.DataBean and plain CharSequence items.
     */
    protected CharSequence getTagText(Object item) {
        // Order matters: the bean first, then any CharSequence, then toString(); a null item gives
        // an empty label rather than failing.
        if (item instanceof HotSearchTitleBean.DataBean) {
            return ((HotSearchTitleBean.DataBean) item).getConfig_name();
        }
        if (item instanceof CharSequence) {
            return (CharSequence) item;
        }
        return item == null ? "" : item.toString();
    }

    private TextView createTagView(CharSequence text) {
        TextView tv = new TextView(getContext());
        tv.setText(text == null ? "" : text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(dp(12), dp(5), dp(12), dp(5));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(14));
        // At least 1px, because at densities below 1 dp(0.5) rounds down to 0 and the border would
        // vanish.
        bg.setStroke(Math.max(1, dp(0.5f)), Color.parseColor("#DDDDDD"));
        tv.setBackgroundDrawable(bg);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so no tag ever wraps and all of them sit on
        // one row; otherwise the padding is taken off, e.g. 300 wide with 10 padding each side
        // leaves 280.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // 单个标签最宽占满一行
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth), maxLineWidth == Integer.MAX_VALUE
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Each tag was measured AT_MOST the usable width, so a tag longer than a row is
            // ellipsized to one row instead of overflowing.
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Trace with usable width 280, spacing 10 and tags 100 wide: the first gives 100, the
            // second 210, the third needs 320 > 280, so it starts a new row and the widest row
            // stays 210.
            int needed = lineWidth == 0 ? cw : lineWidth + horizontalSpacing + cw;
            // The lineWidth > 0 test keeps the first tag of a row on that row, so an over-wide tag
            // never leaves an empty row above it.
            if (lineWidth > 0 && needed > maxLineWidth) {
                // 换行
                totalHeight += lineHeight + verticalSpacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row's height is added without trailing spacing; with no visible children
        // everything stays 0 and only the padding is measured.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);

        int w = widest + getPaddingLeft() + getPaddingRight();
        int h = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an EXACTLY size, or an AT_MOST limit smaller than the content, win over
        // the computed size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the view's own width, so maxRight is the right edge of the content area in
        // local coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // This is the same test as in onMeasure: x already includes the spacing after the
            // previous tag, so x + cw > maxRight equals needed > maxLineWidth.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // Spacing is added after every tag, but it never forces a wrap by itself, because the
            // next check uses only x + cw.
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
