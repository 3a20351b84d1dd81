/*
 * Binds company job rows into the shared job item layout. Each row gets text fields, a head-count
 * with a "人" suffix, and a flex container holding one welfare chip per space-separated welfare
 * name. The date and application-count views are hidden in this list. Chips are built by
 * getWelfareView using the adapter's context.
 */
package com.beldaria.com.yistudent.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyJobBean;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * Describe: company job list
 */

public class CompanyCompanyJobAdapter extends BaseQuickAdapter<CompanyCompanyJobBean.DataBean.JobBean, BaseViewHolder> {

    private Context ctx;

    public CompanyCompanyJobAdapter(Context ctx, @Nullable List<CompanyCompanyJobBean.DataBean.JobBean> data) {
        super(R.layout.item_company_job_rv, data);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder holder, CompanyCompanyJobBean.DataBean.JobBean bean) {
        holder.setText(R.id.tv_company_job, bean.getPosition_name());
        holder.setText(R.id.tv_company_salary, bean.getGory3_name());
        holder.setText(R.id.tv_company_loc, bean.getCity_name());
        holder.setText(R.id.tv_company_year, bean.getGory1_name());
        holder.setText(R.id.tv_company_edu, bean.getGory2_name());
        holder.setText(R.id.tv_company_company, bean.getCompany_title());
        // The need-number is concatenated with the "人" suffix, so 5 shows as "5人".
        holder.setText(R.id.tv_company_total, bean.getGorytwo_need_number() + "人");
        // The layout is shared with CompanyJobListAdapter, which fills these two views; this list
        // hides them on every bind.
        holder.getView(R.id.tv_company_date).setVisibility(View.GONE);
        holder.getView(R.id.tv_company_send).setVisibility(View.GONE);
        ViewGroup flWelfare = holder.getView(R.id.fl_welfare);
        // Holders are recycled, so the old chips must be cleared or a reused row would keep the
        // previous job's welfare items.
        flWelfare.removeAllViews();
        // For example, "A B" gives two chips. Double spaces produce empty chips, an empty string
        // gives one empty chip, and a null value throws.
        String[] strings = bean.getGory5_names().split(" ");
        for (String s : strings) {
            flWelfare.addView(getWelfareView(s));
        }
    }

    // 获取福利view
    public TextView getWelfareView(CharSequence text) {
        // FlexboxLayout.LayoutParams is used so that the margins apply inside the flex container;
        // dip2px converts the 4 dp margin and the 6 dp padding to pixels for the screen density.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
        TextView tv = new TextView(ctx);
        tv.setLayoutParams(lp);
        tv.setPadding(DensityUtil.dip2px(6), DensityUtil.dip2px(6), DensityUtil.dip2px(6), DensityUtil.dip2px(6));
        tv.setBackgroundColor(Color.parseColor("#f6f9fe"));
        tv.setTextColor(Color.parseColor("#808080"));
        // The size is set in sp so that it follows the user's font-scale setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setText(text);
        return tv;
    }

}
