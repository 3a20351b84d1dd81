/*
 * Binds company comment rows. Each row shows an avatar loaded from the image base path plus the
 * user's picture path, a username with an anonymous fallback, a score, a date converted from a
 * seconds timestamp, and the comment text.
 */
package com.beldaria.com.yistudent.company.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyCommentBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Describe: company comment list
 */

public class CompanyCompanyCommentAdapter extends BaseQuickAdapter<CompanyCompanyCommentBean.DataBean.CommentBean, BaseViewHolder> {

    /**
     * The context is kept for ImageLoader, which needs it on every bind.
     */
    private Context ctx;

    public CompanyCompanyCommentAdapter(Context ctx, @Nullable List<CompanyCompanyCommentBean.DataBean.CommentBean> data) {
        super(R.layout.item_company_company_comment_rv, data);
        this.ctx = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyCompanyCommentBean.DataBean.CommentBean bean) {
        ImageLoader.loadImage(ctx,
                R.drawable.xiaoqi_list_loading, R.drawable.xiaoqi_list_loading,
                ApiType.image + bean.getUser_pics(),
                (ImageView) helper.getView(R.id.img_company_comment_icon));

        // An empty or null username shows the anonymous-review label instead of blank text.
        helper.setText(R.id.tv_company_comment_username, TextUtils.isEmpty(bean.getUser_username()) ? "匿名评价" : bean.getUser_username());
        helper.setText(R.id.tv_company_comment_score, bean.getComment_count());
        helper.setText(R.id.tv_company_comment_date, formatDate(bean.getCreate_time()));
        helper.setText(R.id.tv_company_comment_content, bean.getComment_content());

    }

    // 秒级时间戳转日期
    private String formatDate(String mills) {
        // SimpleDateFormat formats with the device's default time zone, so the same timestamp can
        // show a different day on different devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The value is in seconds and Date takes milliseconds, so "1500" becomes 1500000 ms. A
        // null or non-numeric string makes Long.parseLong throw NumberFormatException.
        return format.format(new Date(Long.parseLong(mills) * 1000));
    }
}
