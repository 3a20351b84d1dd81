/*
 * Describes the merchant's goods list: getData() returns one DataBean per item, with prices,
 * stock, purchase limit, tag and shelf status all held as strings. Because DataBean is
 * Serializable, a whole item can be handed to another screen and read back with the same values.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 商家端 我的商品列表 (GETSHOPSGOODSORFOODSLISTINFO)
 */
public class Mygoodsbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 经 Intent 传给 GoodsSettingActivity, 所以是 Serializable
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String, which is serializable; a new field of a type that is not
         * Serializable would make writing DataBean into an Intent fail with
         * NotSerializableException.
         */
        private String id;
        private String title;
        private String smallpics;
        /**
         * Prices are text such as "9.90"; parse both before comparing priceone with pricetwo,
         * since string order puts "10.00" before "9.90".
         */
        private String priceone; // 原价
        private String pricetwo; // 特价
        private String residuenum; // 库存
        /**
         * Held as text, so test the no-reset case with "0".equals(...); a null value is not "0".
         */
        private String residuenum_config; // 每日重置库存, "0" 不重置
        private String goods_renum; // 限购数量
        /**
         * Codes are strings, so compare with equals, e.g. "2".equals(getTags()) for a
         * special-price item; == compares references, not the digits.
         */
        private String tags; // 1 普通 2 特价 3 新品
        private String status; // 1 上架 2 下架

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSmallpics() {
            return smallpics;
        }

        public void setSmallpics(String smallpics) {
            this.smallpics = smallpics;
        }

        public String getPriceone() {
            return priceone;
        }

        public void setPriceone(String priceone) {
            this.priceone = priceone;
        }

        public String getPricetwo() {
            return pricetwo;
        }

        public void setPricetwo(String pricetwo) {
            this.pricetwo = pricetwo;
        }

        public String getResiduenum() {
            return residuenum;
        }

        public void setResiduenum(String residuenum) {
            this.residuenum = residuenum;
        }

        public String getResiduenum_config() {
            return residuenum_config;
        }

        public void setResiduenum_config(String residuenum_config) {
            this.residuenum_config = residuenum_config;
        }

        public String getGoods_renum() {
            return goods_renum;
        }

        public void setGoods_renum(String goods_renum) {
            this.goods_renum = goods_renum;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
