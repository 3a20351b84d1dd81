package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic BaseAdapter for one row layout. Subclasses name the layout in getItemLayoutId() and fill
 * a row in convert(). Views of a row are looked up through the {@link ViewHolder} tagged on it, so
 * a recycled row reuses the views it already found.
 * <p>
 * The list may be null; it then shows as empty. The list given to the constructor is kept as is
 * (not copied), so callers that change it in place only need notifyDataSetChanged().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public CommonAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Row layout, inflated once per new row.
     */
    public abstract int getItemLayoutId();

    /**
     * Binds item (the element at position) to the row behind holder.
     */
    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = mContext != null ? mContext : parent.getContext();
        ViewHolder holder = ViewHolder.get(context, convertView, parent, getItemLayoutId(), position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Replaces the rows with datas and refreshes. The adapter's own list is cleared and refilled,
     * so a list the adapter was built with sees the same change; a null list of its own is
     * replaced by a new one. Passing null just empties the adapter.
     */
    public void notifyDataSetChangedClear(List<T> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }
}
