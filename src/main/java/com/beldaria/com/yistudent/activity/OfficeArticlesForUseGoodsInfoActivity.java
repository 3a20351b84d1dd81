/*
 * Shows an item-requisition approval: the base class handles the shared parts, and this class adds
 * the requisition time, the purpose and a list of items parsed from the request's JSON content. It
 * binds no picture grid, so the base class skips pictures for it.
 */
package com.beldaria.com.yistudent.activity;

import android.text.TextUtils;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeGoodsUseInfoAdapter;
import com.beldaria.com.yistudent.bean.ArticlesForUseBean;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;
import com.beldaria.com.yistudent.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 物品领用审批详细 (cat 7), 没有图片
 * 启动参数: cat, approversid, type (1 待审批, 2 已审批, 3 我发起的)
 */
public class OfficeArticlesForUseGoodsInfoActivity extends OfficeApplyInfoBaseActivity {

    private MyListView lv_goods_use_info_goods;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_articles_for_use_goods_info_layout);
    }

    @Override
    protected void initInfoView() {
        initApplicantView(R.id.tv_goods_use_info_user_pic, R.id.tv_goods_use_info_user_name, R.id.tv_goods_use_info_user_status,
                R.id.tv_goods_use_info_user_create_time, R.id.tv_goods_use_info_name, R.id.lv_goods_use_info_people);
        // The item list is looked up here alongside the shared widgets, because showFields needs
        // it bound.
        lv_goods_use_info_goods = (MyListView) findViewById(R.id.lv_goods_use_info_goods);//物品明细
    }

    @Override
    protected void showFields(OfficeApproveInfoBean.DataBean data) {
        setInfoText(R.id.tv_goods_use_info_time, formatTime(data.getStart_time()));//领用时间
        setInfoText(R.id.tv_goods_use_info_reason, data.getReason());//物品用途
        // getGoodsList never returns null, so the adapter always gets a list.
        lv_goods_use_info_goods.setAdapter(new OfficeGoodsUseInfoAdapter(getGoodsList(data.getContent())));
    }

    /**
     * 物品明细: 申请时提交的 content, JSON [{"name","num"}]; 解析失败时为空列表
     */
    private List<ArticlesForUseBean> getGoodsList(String content) {
        List<ArticlesForUseBean> goodsList = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                // The TypeToken keeps the generic element type, so Gson builds ArticlesForUseBean
                // items.
                goodsList = new Gson().fromJson(content, new TypeToken<List<ArticlesForUseBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty content, unparsable JSON and a null result from Gson all end in an empty list, so
        // the item list simply shows nothing.
        return goodsList == null ? new ArrayList<ArticlesForUseBean>() : goodsList;
    }
}
