/*
 * Holds what an order-submission screen needs in one DataBean: a ReceiptAddressInfoBean, a list of
 * SendTimeBean slots, three float money fields, a string item count, a ShopsInfoBean and the
 * CartListBean lines. The money fields are floats while goods_number and every cart-line field are
 * strings, so callers mix direct float use with parsing. Nested objects and lists are null until
 * set. Nothing here checks that the totals agree with the cart lines.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 提交订单页所需数据 (SUBMITINDENTINFO)
 */
public class SubmintIndentBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null if never set, so a screen must guard before calling its getters.
         */
        private ReceiptAddressInfoBean addressInfo; // 默认收货地址
        private List<SendTimeBean> sendTime;
        /**
         * total_pirce, send_pirce and box_price are floats, so an unset value reads as 0.0 rather
         * than null. Nothing here recomputes the total from the other two or from cartList.
         */
        private float total_pirce;
        private float send_pirce;
        private float box_price; // 打包费
        /**
         * Kept as a String while the prices are floats, so parse it before any arithmetic.
         */
        private String goods_number;
        private ShopsInfoBean shopsInfo;
        private List<CartListBean> cartList;

        public ReceiptAddressInfoBean getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(ReceiptAddressInfoBean addressInfo) {
            this.addressInfo = addressInfo;
        }

        public List<SendTimeBean> getSendTime() {
            return sendTime;
        }

        public void setSendTime(List<SendTimeBean> sendTime) {
            this.sendTime = sendTime;
        }

        public float getTotal_pirce() {
            return total_pirce;
        }

        public void setTotal_pirce(float total_pirce) {
            this.total_pirce = total_pirce;
        }

        public float getSend_pirce() {
            return send_pirce;
        }

        public void setSend_pirce(float send_pirce) {
            this.send_pirce = send_pirce;
        }

        public float getBox_price() {
            return box_price;
        }

        public void setBox_price(float box_price) {
            this.box_price = box_price;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public ShopsInfoBean getShopsInfo() {
            return shopsInfo;
        }

        public void setShopsInfo(ShopsInfoBean shopsInfo) {
            this.shopsInfo = shopsInfo;
        }

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public void setCartList(List<CartListBean> cartList) {
            this.cartList = cartList;
        }

        /**
         * 期望送达时间, time 作为 order_sendtime 提交
         */
        public static class SendTimeBean {

            /**
             * Both fields are strings and nothing here ties their formats together. Take time from
             * the same entry the user picked, not from a different list position.
             */
            private String time;
            private String timeStr;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public void setTimeStr(String timeStr) {
                this.timeStr = timeStr;
            }
        }

        public static class ShopsInfoBean {

            private String hops_title;

            public String getHops_title() {
                return hops_title;
            }

            public void setHops_title(String hops_title) {
                this.hops_title = hops_title;
            }
        }

        public static class CartListBean {

            /**
             * All four line fields are strings. Any per-line arithmetic, such as "2" and "3.5"
             * giving 7.0, needs both parsed first, and a null value fails to parse.
             */
            private String cart_mixid;
            private String cart_number;
            private String title;
            private String pricetwo;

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
        }
    }
}
