/*
 * Attaches an inflated "no content" view to a ListView or a BaseQuickAdapter and fills in its hint
 * text. The ListView path goes through the layout-id overload, which records the layout id under
 * R.id.empty_view_tag. The View overload then adds the empty view to the list's parent and
 * registers it with setEmptyView. The adapter path installs a view only when the adapter has none
 * yet.
 */
package com.beldaria.com.yistudent.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.util.LogUtil;

public class EmptyViewHelper {
    public static void setDefaultListViewEmptyView(Context context, ListView view, String hintText) {
        // The layout is installed once (tag check in the id overload); each call then sets its text.
        setListViewEmptyView(context, R.layout.listview_empty_layout, view);
        if (view != null && view.getEmptyView() != null) {
            // Looks up tv_no_content in the list's current empty view, so that view must contain
            // this id.
            TextView tvNoContent = (TextView) view.getEmptyView().findViewById(R.id.tv_no_content);
            tvNoContent.setText(hintText);
        }
    }

    /**
     * 设置默认空页面
     */
    public static void setListViewEmptyView(Context context, int emptyViewLayoutId, ListView view){
        if (emptyViewLayoutId > 0 && view != null){
            Object o = view.getTag(R.id.empty_view_tag);
            // Example: if the tag already holds listview_empty_layout's id and the same id is
            // passed, nothing is inflated. A missing tag or a different id inflates a fresh view
            // and replaces the old one.
            if (o == null || ((Integer)o) != emptyViewLayoutId) {
                //未设置或者设置的不是同一个emptyView，重新设置
                View emptyView = LayoutInflater.from(context).inflate(emptyViewLayoutId, null);
                setListViewEmptyView(context, emptyView, view);
                // The tag is written only after the view is attached, so the next call with this
                // id is skipped.
                view.setTag(R.id.empty_view_tag, emptyViewLayoutId);
            }
        }
    }

    /**
     * 将emptyView设置到view上，一是要注意当前view的parent是否是ListView，二是要注意当前view是否已经有parent，有parent是不能再次add的
     */
    public static void setListViewEmptyView(Context context, View emptyView, ListView view){
        if (emptyView != null && view != null){
            ViewGroup p = (ViewGroup)view.getParent();
            // When the list has no parent, the empty view is only registered with the list and is
            // not added to any hierarchy.
            if (p != null){
                // A view can have only one parent, and addView throws IllegalStateException for a
                // view that already has one, so the view is detached first.
                if (emptyView.getParent() != null){
                    ((ViewGroup)emptyView.getParent()).removeView(emptyView);
                }
                p.addView(emptyView);
            }
            view.setEmptyView(emptyView);
        }
    }

    public static void setAdapterDefaultEmptyView(Context context, BaseQuickAdapter adapter, String hintText) {
        if (adapter != null) {
            // An existing empty view is kept and hintText is ignored; the call only logs a
            // message.
            if (adapter.getEmptyView() != null) {
                LogUtil.i("EmptyViewHelper", "adapter already has emptyView");
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.listview_empty_layout, null);
                TextView tvNoContent = (TextView) view.findViewById(R.id.tv_no_content);
                tvNoContent.setText(hintText);
                adapter.setEmptyView(view);
            }

        }
    }


}
