/*
 * Displays OA messages in a BaseQuickAdapter list that uses the item_oa_message layout. Each row
 * shows a formatted time, the message content and a title chosen by message type.
 */
package com.beldaria.com.yistudent.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OAMessageBean;
import com.beldaria.com.yistudent.util.TimeUtils;

import java.util.List;

public class OAMessageAdapter extends BaseQuickAdapter<OAMessageBean.ItemBean, BaseViewHolder> {

    public OAMessageAdapter(@Nullable List<OAMessageBean.ItemBean> data) {
        super(R.layout.item_oa_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OAMessageBean.ItemBean item) {
        // The time pattern has four spaces between date and time. setText returns the helper,
        // which lets the two calls chain.
        helper.setText(R.id.item_oa_message_time, TimeUtils.timeFormat(item.create_time,"yyyy-MM-dd    HH:mm"))
                .setText(R.id.item_oa_message_content,item.message_content);
        // Types 20 to 24 each map to a fixed title. equals is called on the literal, so a null
        // message_type matches nothing and no title is set.
        if("20".equals(item.message_type)){
            helper.setText(R.id.item_oa_message_title,"项目");
        }else if("21".equals(item.message_type)){
            helper.setText(R.id.item_oa_message_title,"任务");
        }else if("22".equals(item.message_type)){
            helper.setText(R.id.item_oa_message_title,"审批");
        }else if("23".equals(item.message_type)){
            helper.setText(R.id.item_oa_message_title,"日志");
        }else if("24".equals(item.message_type)){
            helper.setText(R.id.item_oa_message_title,"公告");
        }
    }
}
