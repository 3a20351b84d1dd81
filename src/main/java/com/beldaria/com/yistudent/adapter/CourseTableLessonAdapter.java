/*
 * Binds the lesson-period column of the timetable: each row shows a period number and its start
 * time cut to five characters. Rows reuse inflated views through a ViewHolder kept in the view's
 * tag. setList must supply a list before the adapter is used, because getCount reads its size.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CourseListInfoBean;

import java.util.List;

public class CourseTableLessonAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseListInfoBean.DataBean.TimesBean> list;

    public List<CourseListInfoBean.DataBean.TimesBean> getList() {
        return list;
    }

    public void setList(List<CourseListInfoBean.DataBean.TimesBean> list) {
        // Stores the reference only; a new list shows after the caller calls notifyDataSetChanged.
        this.list = list;
    }

    public CourseTableLessonAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_course_table_lesson, null);
            viewHolder.tv_course_table_lesson_number = view.findViewById(R.id.tv_course_table_lesson_number);
            viewHolder.tv_course_table_lesson_time = view.findViewById(R.id.tv_course_table_lesson_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CourseListInfoBean.DataBean.TimesBean data = list.get(i);
        viewHolder.tv_course_table_lesson_number.setText(data.getConfig_number());
        String time = data.getConfig_starttime();
        // Keeps only the first five characters, so "08:00:00" becomes "08:00"; strings of five
        // characters or fewer pass through unchanged.
        if (time.length() > 5) {
            time = time.substring(0, 5);
        }
        viewHolder.tv_course_table_lesson_time.setText(time);
        return view;
    }

    /**
     * Caches the two text views found at inflation so recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView tv_course_table_lesson_number;
        TextView tv_course_table_lesson_time;
    }
}
