/*
 * Binds job-listing rows into the shared job item layout, and unlike the other job adapters also
 * fills the date and application-count views. The recruit count, the application count and the
 * preformatted time string are written as text. A flex container gets one welfare chip per
 * space-separated welfare name. getWelfareView builds each chip with the stored context.
 */
package com.beldaria.com.yistudent.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyJobInfoBean;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * Describe: job list
 */

public class CompanyJobListAdapter extends BaseQuickAdapter<CompanyJobInfoBean.DataBean, BaseViewHolder> {

    /**
     * The context is used to create the welfare chip TextViews.
     */
    private Context ctx;

    public CompanyJobListAdapter(Context ctx, @Nullable List<CompanyJobInfoBean.DataBean> data) {
        super(R.layout.item_company_job_rv, data);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder holder, CompanyJobInfoBean.DataBean bean) {
        holder.setText(R.id.tv_company_job, bean.getPosition_name());
        holder.setText(R.id.tv_company_salary, bean.getGory3_name());
        holder.setText(R.id.tv_company_loc, bean.getCity_name());
        holder.setText(R.id.tv_company_year, bean.getGory1_name());
        holder.setText(R.id.tv_company_edu, bean.getGory2_name());
        holder.setText(R.id.tv_company_company, bean.getCompany_title());
        // Both the recruit and the application counts get a text prefix, so 3 shows as "招聘 3".
        holder.setText(R.id.tv_company_total, "招聘 " + bean.getGorytwo_need_number());
        holder.setText(R.id.tv_company_send, "投递  " + bean.getGorytwo_apply_number());
        // The server supplies the time already formatted; no date conversion happens here.
        holder.setText(R.id.tv_company_date, bean.getFormattime_str());
        ViewGroup flWelfare = holder.getView(R.id.fl_welfare);
        // Recycled holders keep their previous chips, so the container is emptied before new ones
        // are added.
        flWelfare.removeAllViews();
        // Splitting "A B" gives two chips. Double spaces create empty chips, an empty string
        // creates one empty chip, and a null value throws.
        String[] strings = bean.getGory5_names().split(" ");
        for (String s : strings) {
            flWelfare.addView(getWelfareView(s));
        }
    }

    // 获取福利view
    public TextView getWelfareView(CharSequence text) {
        // Flexbox params are required for the 4 dp margins to apply inside the flex container;
        // dip2px converts dp to pixels.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
        TextView tv = new TextView(ctx);
        tv.setLayoutParams(lp);
        tv.setPadding(DensityUtil.dip2px(6), DensityUtil.dip2px(6), DensityUtil.dip2px(6), DensityUtil.dip2px(6));
        tv.setBackgroundColor(Color.parseColor("#f6f9fe"));
        tv.setTextColor(Color.parseColor("#808080"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setText(text);
        return tv;
    }
}
