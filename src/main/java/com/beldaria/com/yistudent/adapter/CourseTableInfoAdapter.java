/*
 * Binds the cells of a course timetable grid, one cell for each entry in a list the caller
 * supplies. A cell with a course name shows that name on a background picked at random from ten
 * drawables. A cell with an empty name shows blank text on a grey background. showClassRoom
 * decides whether a classroom line also appears. Rows reuse inflated views through a ViewHolder
 * kept in each view's tag.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CourseListInfoBean;

import java.util.List;
import java.util.Random;

public class CourseTableInfoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until setList runs, and getCount and getView read it directly, so setList must be
     * called before the adapter feeds a list view.
     */
    private List<CourseListInfoBean.DataBean.CourseBean> list;
    private int type = 1;
    /**
     * Zero shows the classroom line under each course; any other value hides it.
     */
    private int showClassRoom = 0;
    /**
     * Palette of ten backgrounds. getView picks an index in 0..9 with nextInt(bgDrawable.length),
     * so entries can be added or removed here without other changes.
     */
    private int[] bgDrawable = new int[]{R.drawable.course_table_bg_1, R.drawable.course_table_bg_2,
            R.drawable.course_table_bg_3, R.drawable.course_table_bg_4, R.drawable.course_table_bg_5,
            R.drawable.course_table_bg_6, R.drawable.course_table_bg_7, R.drawable.course_table_bg_8,
            R.drawable.course_table_bg_9, R.drawable.course_table_bg_10};

    public CourseTableInfoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public CourseTableInfoAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    public int getShowClassRoom() {
        return showClassRoom;
    }

    public void setShowClassRoom(int showClassRoom) {
        this.showClassRoom = showClassRoom;
    }

    public List<CourseListInfoBean.DataBean.CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseListInfoBean.DataBean.CourseBean> list) {
        // Stores the reference only; callers must call notifyDataSetChanged for a new list to
        // appear.
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
        // The three child views are found once for each newly inflated row and cached in the tag;
        // a recycled row gets its holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_course_table_info_layout, null);
            viewHolder.tv_course_table_info = view.findViewById(R.id.tv_course_table_info);
            viewHolder.ll_course_table_info = view.findViewById(R.id.ll_course_table_info);
            viewHolder.tv_course_table_room = view.findViewById(R.id.tv_course_table_room);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CourseListInfoBean.DataBean.CourseBean data = list.get(i);
        // A new random index is drawn on every bind, so the same course cell can change colour
        // each time the grid redraws or recycles it.
        Random ran = new Random();
        int rani = ran.nextInt(bgDrawable.length);
        if (showClassRoom == 0) {
            viewHolder.tv_course_table_room.setVisibility(View.VISIBLE);
            // An empty or null course name marks a free slot. The text is cleared and the grey
            // background set, so a recycled cell keeps nothing of the course it showed before.
            if (!TextUtils.isEmpty(data.getCourse_name())) {
                viewHolder.tv_course_table_room.setText(data.getCourse_room());
                viewHolder.tv_course_table_info.setText(data.getCourse_name());
                viewHolder.ll_course_table_info.setBackgroundResource(bgDrawable[rani]);
            } else {
                viewHolder.tv_course_table_info.setText("");
                viewHolder.tv_course_table_room.setText("");
                viewHolder.ll_course_table_info.setBackgroundResource(R.drawable.course_table_bg_grey);
            }
        } else {
            viewHolder.tv_course_table_room.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getCourse_name())) {
                viewHolder.tv_course_table_info.setText(data.getCourse_name());
                viewHolder.ll_course_table_info.setBackgroundResource(bgDrawable[rani]);
            } else {
                viewHolder.tv_course_table_info.setText("");
                viewHolder.ll_course_table_info.setBackgroundResource(R.drawable.course_table_bg_grey);
            }
        }

        return view;
    }

    class ViewHolder{
        TextView tv_course_table_info;
        TextView tv_course_table_room;
        LinearLayout ll_course_table_info;
    }
}
