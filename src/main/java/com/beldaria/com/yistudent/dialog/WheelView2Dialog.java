/*
 * Shows two scroll wheels docked at the bottom of the screen for picking a pair of items, with
 * cancel and confirm buttons. The constructor inflates the layout and creates a text adapter per
 * wheel that renders items through BaseTextBean.getText. The right adapter renders null as an
 * empty string. Builder stores color, size, cyclic mode and a listener, and build passes them to a
 * new dialog and then calls init, which applies them to both wheels and registers the scroll
 * listener. Dialogs made with the public constructors never run init. setData fills both columns
 * and setData2 only the right one, with an empty right column replaced by a one-null-item
 * placeholder. When a wheel stops scrolling, or confirm is tapped, the listener gets the item at
 * each wheel's current index.
 */
package com.beldaria.com.yistudent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.wheelview.OnWheelScrollListener;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.beldaria.com.yistudent.wheelview.adapter.WheelTextAdapter2;

import java.util.ArrayList;
import java.util.List;

public class WheelView2Dialog<T extends BaseTextBean, T2 extends BaseTextBean> extends Dialog implements View.OnClickListener {

    private WheelView mLeftWheel;
    private WheelTextAdapter2<T> mLeftWheelAdapter;
    private WheelView mRightWheel;
    private WheelTextAdapter2<T2> mRightWheelAdapter;
    /**
     * These defaults matter only when the setters are called on the dialog directly; build always
     * passes the Builder's fields, which stay 0 and false unless set.
     */
    private int textColor = Color.BLACK;
    private int textSize = 16;
    private boolean circle = false;
    /**
     * Created lazily and then reused, so every empty right column shares this one list.
     */
    private List<T2> emptyTypeLevel2;
    private OnWheelScrollFinishListener mListener;

    public WheelView2Dialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View contentView = LayoutInflater.from(context).inflate(R.layout.oa_select_person_wheel, null);
        setContentView(contentView);
        contentView.findViewById(R.id.oa_select_person_wheel_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.oa_select_person_wheel_sure).setOnClickListener(this);
        mLeftWheel = (WheelView) contentView.findViewById(R.id.oa_select_person_wheel_left);
        mLeftWheelAdapter = new WheelTextAdapter2<T>(context) {
            @Override
            protected CharSequence getItemText(int index, T t) {
                // No null check here, unlike the right adapter, so left lists must not contain
                // null entries.
                return t.getText();
            }
        };
        mLeftWheel.setViewAdapter(mLeftWheelAdapter);
        mRightWheel = (WheelView) contentView.findViewById(R.id.oa_select_person_wheel_right);
        mRightWheelAdapter = new WheelTextAdapter2<T2>(context) {
            @Override
            protected CharSequence getItemText(int index, T2 t2) {
                // Null comes from the placeholder list and is shown as a blank row.
                return t2 == null ? "" : t2.getText();
            }
        };
        mRightWheel.setViewAdapter(mRightWheelAdapter);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    public static class Builder<T extends BaseTextBean, T2 extends BaseTextBean> {

        private int textColor;
        private int textSize;
        private boolean circle;
        private OnWheelScrollFinishListener<T, T2> mListener;

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder setOnWheelScrollFinishListener(OnWheelScrollFinishListener listener) {
            this.mListener = listener;
            return this;
        }

        public WheelView2Dialog build(@NonNull Context context) {
            // Uses the one-argument constructor, so the dialog always gets ActionSheetDialogStyle.
            WheelView2Dialog dialog = new WheelView2Dialog(context);
            dialog.setTextColor(textColor);
            dialog.setTextSize(textSize);
            dialog.setCircle(circle);
            dialog.setOnWheelScrollFinishListener(mListener);
            // Runs last because init reads the color, size and cyclic values just set.
            dialog.init();
            return dialog;
        }

    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public WheelView2Dialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    private void init() {
        // Both wheels share the cyclic flag and show seven rows, starting at the first.
        mLeftWheel.setCyclic(circle);
        mLeftWheel.setVisibleItems(7);
        mLeftWheel.setCurrentItem(0);
        mLeftWheel.addScrollingListener(mScrollListener);
        mLeftWheelAdapter.setTextSize(textSize);
        mLeftWheelAdapter.setTextColor(textColor);
        mRightWheel.setCyclic(circle);
        mRightWheel.setVisibleItems(7);
        mRightWheel.setCurrentItem(0);
        mRightWheel.addScrollingListener(mScrollListener);
        mRightWheelAdapter.setTextSize(textSize);
        mRightWheelAdapter.setTextColor(textColor);
    }

    /**
     * One listener serves both wheels and tells them apart by view id.
     */
    OnWheelScrollListener mScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            switch (wheel.getId()) {
                case R.id.oa_select_person_wheel_left:
                    if (mListener != null) {
                        // Reports the left item under the wheel's current index as soon as
                        // scrolling stops, before any confirm tap.
                        mListener.onLeftScrollFinish(mLeftWheelAdapter.getDatas().get(mLeftWheel.getCurrentItem()));
                    }
                    break;
                case R.id.oa_select_person_wheel_right:
                    if (mListener != null) {
                        // Receives null while the placeholder is shown.
                        mListener.onRightScrollFinish(mRightWheelAdapter.getDatas().get(mRightWheel.getCurrentItem()));
                    }
                    break;
            }
        }
    };

    public void setOnWheelScrollFinishListener(OnWheelScrollFinishListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oa_select_person_wheel_cancel:
                dismiss();
                break;
            case R.id.oa_select_person_wheel_sure:
                // Dismisses first, then reports both current items; the right item is null when
                // the placeholder column is shown.
                dismiss();
                if (mListener != null) {
                    mListener.onSure(mLeftWheelAdapter.getDatas().get(mLeftWheel.getCurrentItem()), mRightWheelAdapter.getDatas().get(mRightWheel.getCurrentItem()));
                }
                break;
        }
    }

    public void setData(List<T> leftDatas, List<T2> rightDatas) {
        // A null left list leaves both columns untouched, even when rightDatas is given.
        if (leftDatas != null) {
            mLeftWheelAdapter.setDatas(leftDatas);
            mLeftWheel.invalidateWheel(true);
            // Resets the left selection to the first row whenever new data arrives.
            mLeftWheel.setCurrentItem(0);
            if (rightDatas != null && !rightDatas.isEmpty()) {
                mRightWheelAdapter.setDatas(rightDatas);
            } else {
                // An empty or null right list becomes one blank row, so the right wheel always has
                // an item to report.
                mRightWheelAdapter.setDatas(getEmptyTypeLevel2());
            }
            mRightWheel.invalidateWheel(true);
            mRightWheel.setCurrentItem(0);
        }
    }

    /**
     * Replaces only the right column and resets it to the first row; null or an empty list shows a
     * single blank row.
     */
    public void setData2(List<T2> rightDatas) {
        if (rightDatas != null && !rightDatas.isEmpty()) {
            mRightWheelAdapter.setDatas(rightDatas);
        } else {
            mRightWheelAdapter.setDatas(getEmptyTypeLevel2());
        }
        mRightWheel.invalidateWheel(true);
        mRightWheel.setCurrentItem(0);
    }

    // Placeholder list with a single null entry, shown as an empty row
    private List<T2> getEmptyTypeLevel2() {
        // Built on first use with exactly one null element.
        if (emptyTypeLevel2 == null) {
            emptyTypeLevel2 = new ArrayList<>();
            emptyTypeLevel2.add(null);
        }
        return emptyTypeLevel2;
    }

    /**
     * The dialog stores this listener as a raw type, so the types T and T2 are not checked when it
     * is called.
     */
    public interface OnWheelScrollFinishListener<T, T2> {
        void onLeftScrollFinish(T data);

        void onRightScrollFinish(T2 data);

        void onSure(T data, T2 data2);
    }
}
