/*
 * Shows a row of week entries for a course table, each with a weekday label and a date, and
 * highlights the entry at selectPosition. A tap on an item reports the tapped layout and its
 * position to the RecyclerViewItemClickListener. The adapter never changes selectPosition on its
 * own, so the highlight moves only after a caller calls setSelectPosition and the items are bound
 * again. setList must supply the data before the RecyclerView asks for the item count.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CourseListInfoBean;
import com.beldaria.com.yistudent.interfaces.RecyclerViewItemClickListener;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

public class CourseTableHolderAdapter extends RecyclerView.Adapter<CourseTableHolderAdapter.ViewHolder> {

    private Context mContext;

    private RecyclerViewItemClickListener listener;

    /**
     * Defaults to 0, so the first entry is highlighted until setSelectPosition is called.
     */
    private int selectPosition = 0;

    private List<CourseListInfoBean.DataBean.WeeksBean> list;

    public CourseTableHolderAdapter(Context context) {
        mContext = context;
    }

    public List<CourseListInfoBean.DataBean.WeeksBean> getList() {
        return list;
    }

    public void setList(List<CourseListInfoBean.DataBean.WeeksBean> list) {
        this.list = list;
    }

    public RecyclerViewItemClickListener getListener() {
        return listener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Setting this does not refresh any view; items already bound keep their old styling until
     * they are bound again.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setListener(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout attributes in the XML are not applied,
        // and the RecyclerView's layout manager supplies the item's layout params.
        View view = View.inflate(mContext, R.layout.item_course_tabler_holder_layout,null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_item_course_table_holder_date = (TextView) view.findViewById(R.id.tv_item_course_table_holder_date);
        viewHolder.ll_item_course_table_holder = (LinearLayout) view.findViewById(R.id.ll_item_course_table_holder);
        viewHolder.tv_item_course_table_holder_time = (TextView) view.findViewById(R.id.tv_item_course_table_holder_time);
        viewHolder.iv_item_course_table_holder = (ImageView) view.findViewById(R.id.iv_item_course_table_holder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every style property is set in both branches because holders are recycled and a holder
        // that showed the selected look must be reset; the selected item also gets 10dp of padding
        // on the left and right.
        if (position == selectPosition){
            holder.ll_item_course_table_holder.setPadding(Util.dip2px(mContext,10),0,Util.dip2px(mContext,10),0);
            holder.tv_item_course_table_holder_date.setTextColor(Color.parseColor("#228FFE"));
            holder.ll_item_course_table_holder.setBackgroundColor(Color.parseColor("#E5F1FF"));
            holder.tv_item_course_table_holder_time.setTextColor(Color.parseColor("#228FFE"));
            holder.iv_item_course_table_holder.setVisibility(View.VISIBLE);
        }else {
            holder.ll_item_course_table_holder.setPadding(0,0,0,0);
            holder.tv_item_course_table_holder_date.setTextColor(Color.parseColor("#808080"));
            holder.ll_item_course_table_holder.setBackgroundColor(Color.parseColor("#F5F6F8"));
            holder.tv_item_course_table_holder_time.setTextColor(Color.parseColor("#808080"));
            holder.iv_item_course_table_holder.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and captures this bind's position; with no
        // listener set, a tap does nothing.
        holder.ll_item_course_table_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(holder.ll_item_course_table_holder,position);
            }
        });
        // getWeek() fills the time TextView and getDate() fills the date TextView.
        CourseListInfoBean.DataBean.WeeksBean data = list.get(position);
        holder.tv_item_course_table_holder_time.setText(data.getWeek());
        holder.tv_item_course_table_holder_date.setText(data.getDate());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from list.size(), so setList must run before the RecyclerView
        // asks for it.
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_item_course_table_holder_date,
                tv_item_course_table_holder_time;

        LinearLayout ll_item_course_table_holder;

        ImageView iv_item_course_table_holder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
