/*
 * Renders resume cards with a "default" checkbox and a highlighted background for the selected
 * resume. The class is abstract so that the host supplies defaultChanged. It tracks two ids:
 * selectCVId is set from outside, and defaultCVId is learned while rows are bound and when a
 * checkbox is clicked. getFinalCVId combines the two, preferring the selected id.
 */
package com.beldaria.com.yistudent.company.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyCVInfoBean;

import java.util.List;

/**
 * Describe: 简历列表（CV List）
 */

public abstract class CompanyCVListAdapter extends BaseQuickAdapter<CompanyCVInfoBean.DataBean, BaseViewHolder>
        implements View.OnClickListener {

    /**
     * A value of 0 means "none" for both ids, which is what getFinalCVId relies on.
     */
    private int selectCVId, defaultCVId;

    public CompanyCVListAdapter(@Nullable List<CompanyCVInfoBean.DataBean> data) {
        super(R.layout.item_company_cv_list_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyCVInfoBean.DataBean item) {
        helper.setText(R.id.tv_company_cv_title, item.getResume_title());
        helper.setText(R.id.tv_company_cv_location, item.getCity_name());
        helper.setText(R.id.tv_company_cv_salary, item.getGory3_name());
        helper.setText(R.id.tv_company_cv_mail, item.getResume_email());
        helper.setText(R.id.tv_company_cv_phone, item.getResume_mobile());
        CheckBox cbDefault = helper.getView(R.id.cb_company_cv_default);
        // onClick reads this tag back as the resume id, so it must stay an Integer.
        cbDefault.setTag(item.getResumeid());
        if (item.getResume_is_default() == 1) {
            cbDefault.setChecked(true);
            // defaultCVId is only set when a default row is bound; binding a non-default row
            // leaves it unchanged.
            defaultCVId = item.getResumeid();
        } else {
            cbDefault.setChecked(false);
        }
        cbDefault.setOnClickListener(this);
        if (item.getResumeid() == selectCVId) {
            helper.getView(R.id.rl_root).setBackgroundResource(R.drawable.jianli_list_bg);
        } else {
            helper.getView(R.id.rl_root).setBackgroundResource(R.drawable.jianli_list_bg_white);
        }
    }

    @Override
    public void onClick(View view) {
        int cvId = (int) view.getTag();
        boolean b = ((CheckBox) view).isChecked();

        // isChecked already reports the state after the click, so true means the user just made
        // this resume the default.
        defaultCVId = b ? cvId : 0;

        // The value 1 marks the default and 2 marks a non-default. For example, checking id 7 sets
        // 7 to 1 and every other row to 2, and unchecking sets all rows to 2.
        for (CompanyCVInfoBean.DataBean item : mData) {
            if (b) {
                item.setResume_is_default(item.getResumeid() == cvId ? 1 : 2);
            } else {
                item.setResume_is_default(2);
            }
        }
        notifyDataSetChanged();

        // 默认简历改变处理
        defaultChanged(cvId, b);
    }

    public abstract void defaultChanged(int cvId, boolean b);

    public void setSelectCVId(int selectCVId) {
        this.selectCVId = selectCVId;
    }

    public int getSelectCVId() {
        return selectCVId;
    }

    /**
     * Examples: selected 3 and default 5 gives 3; selected 0 and default 5 gives 5; both 0 gives
     * 0.
     */
    public int getFinalCVId() {
        return selectCVId > 0 ? selectCVId : defaultCVId > 0 ? defaultCVId : 0;
    }
}
