/*
 * Plain data holder for one category: the goryid, hopsid and gory_pid strings, a title, and the
 * FoodEntity items listed under it. FoodMerchantDetailEntity keeps a list of these. Getters return
 * the stored references, so editing the list from getGoodsList changes this entity.
 */
package com.beldaria.com.yistudent.life.entity;

import java.util.ArrayList;

public class FoodCategoryEntity {
    private String goryid;
    private String hopsid;
    private String gory_pid;
    private String gory_title;
    /**
     * Stays null until setGoodsList assigns it, so check before iterating.
     */
    private ArrayList<FoodEntity> goodsList;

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

    public ArrayList<FoodEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<FoodEntity> goodsList) {
        this.goodsList = goodsList;
    }
}
