/*
 * Holds one response of a merchant's or courier's order list: a summary count and price as text,
 * the courier's on-duty flag, and the orders themselves as OrderInfoBean entries.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 商家 / 配送员 订单列表 (MERCHANTOEDERLIST, DELIVERORDERLIST)
 */
public class OrderListBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int field defaults to 0, the not-on-duty value, until it is set.
         */
        private int issign; // 配送员 0 未上班 1 上班
        /**
         * Count and total are text, e.g. "12" and "345.60", shown as received.
         */
        private String orderCount;
        private String orderPrice;
        /**
         * One OrderInfoBean per order; null until set.
         */
        private List<OrderInfoBean> orderList;

        public int getIssign() {
            return issign;
        }

        public void setIssign(int issign) {
            this.issign = issign;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public List<OrderInfoBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderInfoBean> orderList) {
            this.orderList = orderList;
        }
    }
}
