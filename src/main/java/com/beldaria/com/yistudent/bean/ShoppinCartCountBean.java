/*
 * Holds one DataBean with the cart's item count, subtotal and three money strings. goods_number
 * and goods_price are primitives, so unset values read as 0. send_pirce, hops_sendprice and
 * total_pirce are strings that stay null when unset and need parsing before any comparison.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 购物车数量与金额 (SHOPPINGCARTCOUNT)
 */
public class ShoppinCartCountBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int goods_number;
        /**
         * A float keeps only about seven significant digits, so round the subtotal for display
         * rather than printing it raw.
         */
        private float goods_price; // 小计
        private String send_pirce; // 配送费
        /**
         * Comparing the subtotal with this value means parsing the string, and null or non-numeric
         * text makes Float.parseFloat throw.
         */
        private String hops_sendprice; // 起送价
        private String total_pirce;

        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        public float getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(float goods_price) {
            this.goods_price = goods_price;
        }

        public String getSend_pirce() {
            return send_pirce;
        }

        public void setSend_pirce(String send_pirce) {
            this.send_pirce = send_pirce;
        }

        public String getHops_sendprice() {
            return hops_sendprice;
        }

        public void setHops_sendprice(String hops_sendprice) {
            this.hops_sendprice = hops_sendprice;
        }

        public String getTotal_pirce() {
            return total_pirce;
        }

        public void setTotal_pirce(String total_pirce) {
            this.total_pirce = total_pirce;
        }
    }
}
