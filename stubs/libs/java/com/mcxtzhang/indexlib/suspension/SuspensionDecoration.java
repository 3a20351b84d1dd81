// Stand-in for SuspensionIndexBar's SuspensionDecoration (com.mcxtzhang.indexlib.suspension),
// written for this project (only the members the app calls).
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView decoration: a letter title above the first item of each letter group, and the
 * title of the group at the top of the list kept floating there (pushed up by the next title).
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<?> datas;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textLeft;

    public SuspensionDecoration(Context context, List<?> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        bgPaint.setColor(0xFFEEEEEE);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    /** The items the list shows (the same list as the adapter's). */
    public SuspensionDecoration setmDatas(List<?> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        return this;
    }

    private boolean grouped(int position) {
        if (position < 0 || position >= datas.size()) {
            return false;
        }
        Object item = datas.get(position);
        // Any item that does not implement ISuspensionInterface counts as grouped here, and its
        // tag comes from IndexBarDataHelper.tagOf, so this stub takes a List<?> of any items. The
        // library's SuspensionDecoration instead takes a List<? extends ISuspensionInterface> and
        // reads each item's isShowSuspension and getSuspensionTag.
        return !(item instanceof ISuspensionInterface) || ((ISuspensionInterface) item).isShowSuspension();
    }

    private String tag(int position) {
        return IndexBarDataHelper.tagOf(datas.get(position));
    }

    /** Whether the item at this position starts a new group. */
    private boolean startsGroup(int position) {
        if (!grouped(position)) {
            return false;
        }
        return position == 0 || !tag(position).equals(tag(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - lp.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, tag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (!grouped(position)) {
            return;
        }
        String tag = tag(position);
        int top = parent.getPaddingTop();
        // The next group's title pushes the floating one up as it arrives.
        if (position + 1 < datas.size() && grouped(position + 1) && !tag.equals(tag(position + 1))
                && first.getBottom() < top + titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + titleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String text) {
        c.drawRect(left, top, right, bottom, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = top + (bottom - top) / 2f - (fm.ascent + fm.descent) / 2;
        c.drawText(text, left + textLeft, baseline, textPaint);
    }
}
