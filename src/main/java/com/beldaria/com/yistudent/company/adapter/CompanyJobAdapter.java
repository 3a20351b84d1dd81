/*
 * Binds job rows from the company-and-job data into the shared job item layout. Each row gets text
 * fields, a head-count with a "人" suffix, and a flex container filled with one welfare chip per
 * space-separated name. The date and application-count views are hidden here. getWelfareView
 * builds each chip from the adapter's stored context.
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
import com.beldaria.com.yistudent.company.bean.CompanyAndJobInfoBean;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * Describe: company job list
 */

public class CompanyJobAdapter extends BaseQuickAdapter<CompanyAndJobInfoBean.DataBean.JobInfoBean, BaseViewHolder> {

    /**
     * The context is needed to create the chip TextViews in getWelfareView.
     */
    private Context ctx;

    public CompanyJobAdapter(Context ctx, @Nullable List<CompanyAndJobInfoBean.DataBean.JobInfoBean> data) {
        super(R.layout.item_company_job_rv, data);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder holder, CompanyAndJobInfoBean.DataBean.JobInfoBean bean) {
        holder.setText(R.id.tv_company_job, bean.getPosition_name());
        holder.setText(R.id.tv_company_salary, bean.getGory3_name());
        holder.setText(R.id.tv_company_loc, bean.getCity_name());
        holder.setText(R.id.tv_company_year, bean.getGory1_name());
        holder.setText(R.id.tv_company_edu, bean.getGory2_name());
        holder.setText(R.id.tv_company_company, bean.getCompany_title());
        // A need-number of 12 is shown as "12人".
        holder.setText(R.id.tv_company_total, bean.getGorytwo_need_number() + "人");
        // These views exist in the shared layout for CompanyJobListAdapter, which fills them; they
        // are hidden again on every bind.
        holder.getView(R.id.tv_company_date).setVisibility(View.GONE);
        holder.getView(R.id.tv_company_send).setVisibility(View.GONE);
        ViewGroup flWelfare = holder.getView(R.id.fl_welfare);
        // Clearing first is required because recycled holders still hold the chips of the row they
        // showed before.
        flWelfare.removeAllViews();
        // For example, "A B" yields two chips. Consecutive spaces yield empty chips, an empty
        // string gives a single empty chip, and null throws.
        String[] strings = bean.getGory5_names().split(" ");
        for (String s : strings) {
            flWelfare.addView(getWelfareView(s));
        }
    }

    // 获取福利view
    public TextView getWelfareView(CharSequence text) {
        // Flex layout params let the 4 dp margins take effect inside the FlexboxLayout; dip2px
        // scales the dp values by screen density.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
        TextView tv = new TextView(ctx);
        tv.setLayoutParams(lp);
        tv.setPadding(DensityUtil.dip2px(6), DensityUtil.dip2px(6), DensityUtil.dip2px(6), DensityUtil.dip2px(6));
        tv.setBackgroundColor(Color.parseColor("#f6f9fe"));
        tv.setTextColor(Color.parseColor("#808080"));
        // The size is given in sp, so it scales with the system font setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setText(text);
        return tv;
    }
}
