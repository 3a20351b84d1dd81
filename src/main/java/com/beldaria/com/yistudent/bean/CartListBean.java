/*
 * Holds the cart contents from CARTLIST as a list of DataBean, one per cart line. Quantities,
 * prices and stock counts are strings, so any arithmetic on them needs parsing first. For example,
 * pricetwo "12.50" and cart_number "2" give a line total of 25.00 only after both are converted.
 * The only int field is tags.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 购物车商品列表 (CARTLIST)
 */
public class CartListBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String cart_mixid; // 商品id
        /**
         * The quantity in the cart, as text; it has to be parsed before it can be compared with
         * residuenum.
         */
        private String cart_number;
        private String title;
        private String pricetwo;
        private String bigpics;
        /**
         * The remaining stock, as text, so it compares with cart_number only once both are
         * numbers.
         */
        private String residuenum;
        private String monthnum;
        /**
         * Primitive int, so a missing value reads as 0, which is not the value 2 that marks a
         * limited item.
         */
        private int tags; // 2 限购
        private String goods_renum;

        public String getCart_mixid() {
            return cart_mixid;
        }

        public void setCart_mixid(String cart_mixid) {
            this.cart_mixid = cart_mixid;
        }

        public String getCart_number() {
            return cart_number;
        }

        public void setCart_number(String cart_number) {
            this.cart_number = cart_number;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPricetwo() {
            return pricetwo;
        }

        public void setPricetwo(String pricetwo) {
            this.pricetwo = pricetwo;
        }

        public String getBigpics() {
            return bigpics;
        }

        public void setBigpics(String bigpics) {
            this.bigpics = bigpics;
        }

        public String getResiduenum() {
            return residuenum;
        }

        public void setResiduenum(String residuenum) {
            this.residuenum = residuenum;
        }

        public String getMonthnum() {
            return monthnum;
        }

        public void setMonthnum(String monthnum) {
            this.monthnum = monthnum;
        }

        public int getTags() {
            return tags;
        }

        public void setTags(int tags) {
            this.tags = tags;
        }

        public String getGoods_renum() {
            return goods_renum;
        }

        public void setGoods_renum(String goods_renum) {
            this.goods_renum = goods_renum;
        }
    }
}
