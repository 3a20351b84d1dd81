/*
 * Binds city names into list rows and stores each city's id as the tag of the name view, so a
 * click on that view can recover the id.
 */
package com.beldaria.com.yistudent.company.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyCityBean;

import java.util.List;

/**
 * Describe: 城市列表适配器
 */

public class CompanyCityAdapter extends BaseQuickAdapter<CompanyCityBean.DataBean, BaseViewHolder> {

    public CompanyCityAdapter(@Nullable List<CompanyCityBean.DataBean> data) {
        super(R.layout.item_company_city_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyCityBean.DataBean item) {
        helper.setText(R.id.tv_city, item.getCity_name());
        // The tag holds the id from getCity_id, not the displayed name.
        helper.getView(R.id.tv_city).setTag(item.getCity_id());
    }
}
