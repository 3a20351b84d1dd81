/*
 * Binds course search hits to list rows. setList stores the caller's list as is, getCount and
 * getItem read it, and getView inflates or recycles a row through a tagged ViewHolder before
 * filling the name and an optional classroom line.
 */
package com.beldaria.com.yistudent.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CourseSearchBean;

import java.util.List;

/**
 * Course search results: course name with its classroom below. Built without a context; rows are
 * inflated with the parent's. A null list shows as empty.
 */
public class CourseSearchResultAdapter extends BaseAdapter {

    private List<CourseSearchBean.DataBean> list;

    public CourseSearchResultAdapter() {
    }

    /**
     * Stores the reference only, without copying or refreshing, so the caller must call
     * notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setList(List<CourseSearchBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CourseSearchBean.DataBean getItem(int position) {
        // Unlike getCount, this has no null guard, so it is only valid for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView attach the row itself; the row's
            // views are then looked up once and cached in its tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_search_result, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_course_search_name);
            holder.tv_room = (TextView) convertView.findViewById(R.id.tv_course_search_room);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseSearchBean.DataBean bean = list.get(position);
        holder.tv_name.setText(bean.getCourse_name());
        // The classroom line is hidden when the course has none.
        if (TextUtils.isEmpty(bean.getCourse_room())) {
            holder.tv_room.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled row may still be hidden from an
            // earlier course that had no room.
            holder.tv_room.setVisibility(View.VISIBLE);
            holder.tv_room.setText("教室：" + bean.getCourse_room());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_room;
    }
}
