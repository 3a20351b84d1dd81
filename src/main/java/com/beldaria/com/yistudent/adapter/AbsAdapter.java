/*
 * Base list adapter for ListView-style widgets. Subclasses supply a row layout id through
 * getViewId and fill each row in setDate, while getView handles inflation and view recycling. Each
 * inflated row carries a ViewHolder in its tag. That holder caches child views by resource id in a
 * SparseArray, so repeated lookups skip findViewById. setData swaps the backing list and triggers
 * a redraw, and getCount treats a null list as empty.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected Context mContext;

    public AbsAdapter(List<T> list, Context mContext) {
        mList = list;
        this.mContext = mContext;
    }

    /**
     * @param list 设置数据
     */
    public void setData(ArrayList<T> list) {
        this.mList = list;
        // Without this notify, the attached list keeps showing the old rows and the old count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already has a holder in its tag, and only a fresh inflation creates one,
        // so each holder's cache stays tied to the same row view.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the layout's own layout params apply
            // without adding the row to the parent directly.
            convertView = LayoutInflater.from(mContext).inflate(getViewId(),
                    parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions at or past the current list size are returned without being rebound.
        if (position < mList.size()) {
            setDate(convertView, mList.get(position), holder, position);
        }

        return convertView;
    }

    /**
     * 设置数据
     *
     * @param convertView
     * @param data
     * @param holder
     * @param position
     */
    protected abstract void setDate(View convertView, T data, ViewHolder holder, int position);

    /**
     * 获取条目的资源ID
     */
    protected abstract int getViewId();

    public final class ViewHolder {
        /**
         * Keyed by view resource id. A cached null looks the same as a miss, so that id is
         * searched again on the next call.
         */
        private SparseArray<View> views = new SparseArray<View>();

        public <E extends View> E findView(View convertView, int resid) {
            View v = views.get(resid);
            if (v == null) {
                v = convertView.findViewById(resid);
                views.put(resid, v);
            }
            // The cast is unchecked, so the caller's target type decides the view type, and a
            // mismatched id fails with ClassCastException where the result is assigned.
            return (E) v;
        }

        /**
         * 设置文字
         *
         * @param view
         * @param resid
         * @param text
         */
        public void setText(View view, int resid, String text) {
            TextView tv = findView(view, resid);
            tv.setText(text);

        }

        /**
         * @param view
         * @param resid
         * @param drawable 设置图片
         */
        public void setIcon(View view, int resid, int drawable) {
            ImageView iv = findView(view, resid);
            iv.setImageResource(drawable);
        }

    }
}
