/*
 * Holds a flat list of recharge records. Each DataBean is all strings: trade and order
 * identifiers, unit and total price, coupon amount, creation time and a status code. Nothing here
 * converts or checks these values, so callers parse the amounts and map status themselves.
 * getData() is null until it is set.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * Wi-Fi 充值明细 (GETWIFILISTINFO)
 */
public class RechargeDetailbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String trade_sn;
        private String wifi_name;
        private String order_number;
        /**
         * Prices and the coupon amount are strings. Summing or comparing them means parsing each
         * one, and a null or non-numeric value makes the parse throw.
         */
        private String order_unitprice;
        private String order_totalprice;
        private String coupon_money;
        /**
         * create_time is stored as given, with no parsing or time zone handling here.
         */
        private String create_time;
        /**
         * Because status is a String, checks must use string equality, such as "4".equals(status).
         * A code outside the listed ones passes through unchanged, with nothing here rejecting it.
         */
        private String status; // 1 待支付 2 支付失败 3 充值中 4 充值成功 5 充值失败 6 退款成功

        public String getTrade_sn() {
            return trade_sn;
        }

        public void setTrade_sn(String trade_sn) {
            this.trade_sn = trade_sn;
        }

        public String getWifi_name() {
            return wifi_name;
        }

        public void setWifi_name(String wifi_name) {
            this.wifi_name = wifi_name;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getOrder_unitprice() {
            return order_unitprice;
        }

        public void setOrder_unitprice(String order_unitprice) {
            this.order_unitprice = order_unitprice;
        }

        public String getOrder_totalprice() {
            return order_totalprice;
        }

        public void setOrder_totalprice(String order_totalprice) {
            this.order_totalprice = order_totalprice;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
