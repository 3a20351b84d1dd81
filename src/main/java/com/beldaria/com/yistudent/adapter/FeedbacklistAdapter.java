/*
 * Binds a list of feedback entries: each row shows the creation time, a category label chosen from
 * typeid and the feedback text. All data comes from the FeedbackListbean given to the constructor
 * and is read through getData() on each call. Rows reuse views through a ViewHolder kept in the
 * tag.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.FeedbackListbean;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;

public class FeedbacklistAdapter extends BaseAdapter {
    private Context context;

    private FeedbackListbean feedbackListbean;

    public FeedbacklistAdapter(Context context, FeedbackListbean feedbackListbean) {
        this.context = context;
        this.feedbackListbean = feedbackListbean;
    }

    @Override
    public int getCount() {
        return feedbackListbean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the data entry at the given position, while getItemId gives 0 for every row.
        return feedbackListbean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The three text views are found once for each inflated row and taken back from the tag
        // when the row is reused.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.feedbacklist_item, null);

            holder.time = convertView.findViewById(R.id.feedbackList_time);
            holder.chasses = convertView.findViewById(R.id.feedbackList_classes);
            holder.content = convertView.findViewById(R.id.feedbackList_content);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        FeedbackListbean.DataBean dataBean = feedbackListbean.getData().get(position);
        // The timestamp is formatted with the pattern held in Constants.TIME_TURN_TIMESTAMP5.
        holder.time.setText(Util.getStrTime(dataBean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP5));
        String typeid = dataBean.getTypeid();
        // Codes "1" to "4" map to 教务 (academic affairs), 社区 (community), 美食 (food) and 超市
        // (supermarket). Any other value falls to 其他 (other), null included, since the constant
        // string is the receiver of equals. Every branch sets the label, so a recycled row never
        // keeps an old category.
        if ("1".equals(typeid)){
            holder.chasses.setText("教务");
        } else if ("2".equals(typeid)){
            holder.chasses.setText("社区");
        } else if ("3".equals(typeid)){
            holder.chasses.setText("美食");
        } else if ("4".equals(typeid)){
            holder.chasses.setText("超市");
        }else{
            holder.chasses.setText("其他");
        }

        holder.content.setText(dataBean.getContent());


        return convertView;
    }

    class ViewHolder{
        TextView time;
        TextView chasses;
        TextView content;
    }


}
