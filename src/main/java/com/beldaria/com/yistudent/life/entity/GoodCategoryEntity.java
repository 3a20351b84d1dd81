/*
 * Same shape as FoodCategoryEntity, but its goodsList holds GoodsInfoDataBean rows, and
 * GoodMerchantDetailEntity collects these per shop. Getters return stored references, so editing
 * the list returned by getGoodsList changes this entity. Every field stays null until its setter
 * runs.
 */
package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;

import java.util.ArrayList;

/**
 * 超市分类
 */
public class GoodCategoryEntity {
    //分类ID
    private String goryid;
    //商店ID
    private String hopsid;
    //父类分类ID
    private String gory_pid;
    //分类名称
    private String gory_title;

    //商品列表
    private ArrayList<GoodsInfoDataBean> goodsList;

    public String getGoryid() {
        return goryid;
    }

    public void setGoryid(String goryid) {
        this.goryid = goryid;
    }

    public String getHopsid() {
        return hopsid;
    }

    public void setHopsid(String hopsid) {
        this.hopsid = hopsid;
    }

    public String getGory_pid() {
        return gory_pid;
    }

    public void setGory_pid(String gory_pid) {
        this.gory_pid = gory_pid;
    }

    public String getGory_title() {
        return gory_title;
    }

    public void setGory_title(String gory_title) {
        this.gory_title = gory_title;
    }

    /**
     * Null until setGoodsList runs, so callers iterating it need a null check.
     */
    public ArrayList<GoodsInfoDataBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsInfoDataBean> goodsList) {
        this.goodsList = goodsList;
    }
}
