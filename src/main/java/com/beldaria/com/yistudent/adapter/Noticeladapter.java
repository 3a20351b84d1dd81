/*
 * Binds school notice entries to rows. setList keeps the caller's list, getCount treats null as
 * empty, and getView builds or recycles a row through a tagged ViewHolder before writing the
 * title, keyword, formatted time and attachment count.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.NoticeListbean;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

/**
 * School notice rows: title, the keyword text as a two-line summary, the time (same format as the
 * notice detail page) and the attachment count when there are attachments. The list stays null,
 * and the list empty, until setList is called.
 */
public class Noticeladapter extends BaseAdapter {

    private Context mContext;
    private List<NoticeListbean.DataBean> list;

    public Noticeladapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the reference only, so notifyDataSetChanged must follow for the list to redraw.
     */
    public void setList(List<NoticeListbean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public NoticeListbean.DataBean getItem(int position) {
        // There is no null check here, so call it only with positions below getCount.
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
            // The constructor context may be null, so inflation falls back to the parent's
            // context.
            Context context = mContext != null ? mContext : parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_noticel_list, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_noticel_item_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_noticel_item_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_noticel_item_time);
            holder.tv_attach = (TextView) convertView.findViewById(R.id.tv_noticel_item_attach);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeListbean.DataBean bean = list.get(position);
        holder.tv_title.setText(bean.getTice_title());
        holder.tv_content.setText(bean.getTice_keyword());
        // Converting create_time is left entirely to Util.getStrTime with the TIME_TURN_TIMESTAMP3
        // constant.
        holder.tv_time.setText(Util.getStrTime(bean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP3));
        // A null subjectlist counts as zero attachments, so the label is hidden just as for an
        // empty list; three entries give "附件3个".
        int attachCount = bean.getSubjectlist() == null ? 0 : bean.getSubjectlist().size();
        if (attachCount > 0) {
            holder.tv_attach.setVisibility(View.VISIBLE);
            holder.tv_attach.setText("附件" + attachCount + "个");
        } else {
            // The label is hidden explicitly because a recycled row may still show it from a
            // notice that had attachments.
            holder.tv_attach.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        TextView tv_attach;
    }
}
