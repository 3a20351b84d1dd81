/*
 * Binds work log rows with the sender name passed through getStringFromEnd with 2, plus the title
 * and the content. The row time is written only when the adapter is built with TYPE_LOG_RECEIVED.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.MyTextUtils;

import java.util.List;

public class OAWorkLogListAdapter extends CommonAdapter<OAWorkLogListItemBean.DataBean>{

    /**
     * Set once by the constructor from one of the constants below. Any value other than
     * TYPE_LOG_RECEIVED behaves like TYPE_LOG_SEND.
     */
    private int mLogType = TYPE_LOG_SEND;

    public static final int TYPE_LOG_SEND = 0;
    public static final int TYPE_LOG_RECEIVED = 1;

    public OAWorkLogListAdapter(Context context, List<OAWorkLogListItemBean.DataBean> datas, int logType) {
        super(context, datas);
        mLogType = logType;
    }

    @Override
    public void convert(ViewHolder holder, OAWorkLogListItemBean.DataBean dataBean, int mPosition) {
        holder.setText(R.id.item_work_log_list_name, MyTextUtils.getStringFromEnd(dataBean.sender_username, 2));
        holder.setText(R.id.item_work_log_list_title, dataBean.blog_title);
        holder.setText(R.id.item_work_log_list_content, dataBean.blog_content);
        // For sent logs this adapter never writes the time view, so it shows whatever the
        // item_work_log_list layout provides.
        if(mLogType == TYPE_LOG_RECEIVED){
            holder.setText(R.id.item_work_log_list_time, TimeUtils.timeFormat(dataBean.create_time, "yyyy-MM-dd    HH:mm"));
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_work_log_list;
    }
}
