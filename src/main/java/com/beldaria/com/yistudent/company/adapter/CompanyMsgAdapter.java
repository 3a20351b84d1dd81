/*
 * Binds each message item to one list row. The read flag picks a single text color, which is
 * applied to all three text views. Those views then receive the label-prefixed company title, the
 * address and a formatted timestamp.
 */
package com.beldaria.com.yistudent.company.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyMsgBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CompanyMsgAdapter extends BaseQuickAdapter<CompanyMsgBean.MsgBean, BaseViewHolder>{

    public CompanyMsgAdapter( @Nullable List<CompanyMsgBean.MsgBean> data) {
        super(R.layout. item_company_msg_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyMsgBean.MsgBean item) {
        int textColor;
        // Only 0 gives the darker gray #404040. Any other value, including an unexpected one,
        // falls through to the lighter #c1c1c1.
        if (item.getApply_uisread()==0){
            textColor = Color.parseColor("#404040");
        }else {
            textColor = Color.parseColor("#c1c1c1");
        }
        ((TextView)helper.getView(R.id.tv_company_company)).setTextColor(textColor);
        ((TextView)helper.getView(R.id.tv_company_weizhi)).setTextColor(textColor);
        ((TextView)helper.getView(R.id.tv_company_date)).setTextColor(textColor);

        helper.setText(R.id.tv_company_company,"面试通知  "+item.getCompany_title());
        helper.setText(R.id.tv_company_weizhi,item.getApply_address());
        helper.setText(R.id.tv_company_date,getTime(item.getApply_speaks_time()));
    }
    /**
     * Treats mills as seconds and multiplies it by 1000 before building the Date, so 90 becomes
     * 90000 ms. The pattern keeps three spaces between date and time, and formatting uses the
     * device's default locale and time zone.
     */
    private String getTime(long mills){
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
        String s = f.format(new Date(mills*1000));
        return s;
    }
}
