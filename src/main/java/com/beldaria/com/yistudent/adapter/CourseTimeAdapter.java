package com.beldaria.com.yistudent.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CourseTimeBean;

import java.util.List;

/**
 * Lesson-time rows of the course settings: "第N节" on the left, "HH:mm ~ HH:mm" on the right (the
 * server sends HH:mm:ss, the seconds are dropped). Built without a context; rows are inflated with
 * the parent's. A null list shows as empty.
 */
public class CourseTimeAdapter extends BaseAdapter {

    private List<CourseTimeBean.DataBean> list;

    public CourseTimeAdapter() {
    }

    public void setList(List<CourseTimeBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CourseTimeBean.DataBean getItem(int position) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_time_layout, parent, false);
            holder = new ViewHolder();
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_course_time_number);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_course_time_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseTimeBean.DataBean bean = list.get(position);
        // Without a lesson number the row counts from its position, so the first row reads "第1节".
        String number = TextUtils.isEmpty(bean.getConfig_number()) ? String.valueOf(position + 1) : bean.getConfig_number();
        holder.tv_number.setText("第" + number + "节");
        holder.tv_time.setText(shortTime(bean.getConfig_starttime()) + " ~ " + shortTime(bean.getConfig_endtime()));
        return convertView;
    }

    /**
     * "08:30:00" gives "08:30"; shorter or empty values are returned unchanged ("" for null).
     */
    private static String shortTime(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    class ViewHolder {
        TextView tv_number;
        TextView tv_time;
    }
}
