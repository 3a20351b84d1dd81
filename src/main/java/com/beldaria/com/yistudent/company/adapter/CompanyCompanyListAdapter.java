/*
 * Binds company rows with a logo loaded from the image base path, a VIP badge, the company name, a
 * line with post count and staff size, and the city.
 */
package com.beldaria.com.yistudent.company.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

/**
 * Describe: company list
 */

public class CompanyCompanyListAdapter extends BaseQuickAdapter<CompanyCompanyBean.CompanyInfoBean, BaseViewHolder> {

    /**
     * The context is kept for ImageLoader calls during binding.
     */
    private Context ctx;

    public CompanyCompanyListAdapter(Context ctx, @Nullable List<CompanyCompanyBean.CompanyInfoBean> data) {
        super(R.layout.item_company_company_list_rv, data);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyCompanyBean.CompanyInfoBean item) {
        ImageLoader.loadImage(ctx,
                R.drawable.xiaoqi_list_loading, R.drawable.xiaoqi_list_loading,
                ApiType.image + item.getCompany_pics(),
                (ImageView) helper.getView(R.id.img_company_icon));
        // The VIP flag arrives as a string and is parsed: "1" shows the badge and "0" hides it. A
        // non-numeric or null value makes Integer.parseInt throw NumberFormatException.
        helper.getView(R.id.img_company_vip).setVisibility(Integer.parseInt(item.getCompany_isvip()) > 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_company_title, item.getCompany_title());
        // Combines the post count and the staff-size label into one line, for example "岗位  3  |
        // 人数  <label>".
        helper.setText(R.id.tv_company_tuijian_detail, "岗位  " + item.getCompany_post_number() + "  |  人数  " + item.getGory12_name());
        helper.setText(R.id.tv_company_tuijian_weizhi, item.getCity_name());
    }
}
