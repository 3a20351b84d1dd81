/*
 * Recordbean extends ResponseResult and adds one DataBean. That DataBean pairs a user_money string
 * with a list of MoneyListBean rows, and each row holds sixteen string fields with plain getters
 * and setters. Nothing is computed or checked here: each setter stores its argument as given, and
 * each getter hands it back unchanged. Every field therefore stays null until something sets it.
 * Amounts and times are kept as text, so a caller that needs arithmetic or ordering must parse
 * them itself.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class Recordbean extends ResponseResult {

    /**
     * This is null until setData runs, so code that reads getData().getMoneyList() must check both
     * levels for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so its instances need no enclosing Recordbean and can be
     * built and filled on their own.
     */
    public static class DataBean {
        /**
         * The value is kept as a String, so no rounding or range check happens here. A value such
         * as "12.50" stays exactly as received, and an empty or non-numeric string is stored the
         * same way.
         */
        private String user_money;
        /**
         * getMoneyList returns this very list, not a copy, so adding or removing rows through the
         * returned reference changes this DataBean. The list may also be null or empty.
         */
        private List<MoneyListBean> moneyList;

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public List<MoneyListBean> getMoneyList() {
            return moneyList;
        }

        public void setMoneyList(List<MoneyListBean> moneyList) {
            this.moneyList = moneyList;
        }

        /**
         * There is one instance per element of moneyList. Every field is a String with no parsing,
         * so status and refund_status hold whatever codes arrive, and tests on them must use
         * equals rather than ==.
         */
        public static class MoneyListBean {
            private String drawid;
            private String schoolid;
            private String schoolareaid;
            private String userid;
            private String trade_sn;
            private String operation_name;
            /**
             * The amount is stored as text. An empty or malformed value makes Double.parseDouble
             * or new BigDecimal throw, so callers should guard before parsing.
             */
            private String draw_money;
            private String draw_name;
            private String cardid;
            private String draw_bandcard;
            private String draw_bandname;
            private String refund_status;
            private String refund_note;
            private String status;
            /**
             * Times are plain strings with no format enforced here. Sorting by them follows time
             * order only if every value shares one fixed-width format.
             */
            private String create_time;
            private String update_time;

            public String getDrawid() {
                return drawid;
            }

            public void setDrawid(String drawid) {
                this.drawid = drawid;
            }

            public String getSchoolid() {
                return schoolid;
            }

            public void setSchoolid(String schoolid) {
                this.schoolid = schoolid;
            }

            public String getSchoolareaid() {
                return schoolareaid;
            }

            public void setSchoolareaid(String schoolareaid) {
                this.schoolareaid = schoolareaid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getTrade_sn() {
                return trade_sn;
            }

            public void setTrade_sn(String trade_sn) {
                this.trade_sn = trade_sn;
            }

            public String getOperation_name() {
                return operation_name;
            }

            public void setOperation_name(String operation_name) {
                this.operation_name = operation_name;
            }

            public String getDraw_money() {
                return draw_money;
            }

            public void setDraw_money(String draw_money) {
                this.draw_money = draw_money;
            }

            public String getDraw_name() {
                return draw_name;
            }

            public void setDraw_name(String draw_name) {
                this.draw_name = draw_name;
            }

            public String getCardid() {
                return cardid;
            }

            public void setCardid(String cardid) {
                this.cardid = cardid;
            }

            public String getDraw_bandcard() {
                return draw_bandcard;
            }

            public void setDraw_bandcard(String draw_bandcard) {
                this.draw_bandcard = draw_bandcard;
            }

            public String getDraw_bandname() {
                return draw_bandname;
            }

            public void setDraw_bandname(String draw_bandname) {
                this.draw_bandname = draw_bandname;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public void setRefund_status(String refund_status) {
                this.refund_status = refund_status;
            }

            public String getRefund_note() {
                return refund_note;
            }

            public void setRefund_note(String refund_note) {
                this.refund_note = refund_note;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }
        }
    }
}
