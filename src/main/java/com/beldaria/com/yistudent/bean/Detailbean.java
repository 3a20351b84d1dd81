/*
 * Models a response whose data is one DataBean, which holds a user_money string and a moneyList of
 * MoneyListBean records, each a flat set of order fields. Values are reached by chaining getData,
 * then getMoneyList, then the per-record accessors, and a null is possible at each step when
 * nothing was set. Almost every value is kept as a String, including amounts and times, and two
 * fields are typed Object. The class performs no parsing and enforces no relations between fields,
 * so callers do any conversion themselves.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * Unlike CateListviewbean, data here is a single object rather than a list, so there is one
 * user_money per response.
 */
public class Detailbean extends ResponseResult {


    /**
     * Left null until setData or a reflective filler assigns it; check it before calling
     * getMoneyList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own as new Detailbean.DataBean() without an
     * enclosing Detailbean.
     */
    public static class DataBean {

        /**
         * Kept as raw text; no numeric format is applied, and no code here derives it from the
         * moneyList entries.
         */
        private String user_money;
        /**
         * Null if never set, which is a different state from an empty list; the getter returns the
         * stored list itself, so changes made through it are visible in this object.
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
         * One record in moneyList. The class defines no equals, hashCode or toString, so two
         * records compare equal only when they are the same instance.
         */
        public static class MoneyListBean {

            /**
             * Kept as a String, so leading zeros or non-digit characters survive unchanged.
             */
            private String orderid;
            private String type;
            private String schoolid;
            private String schoolareaid;
            private String hopsid;
            private String userid;
            /**
             * userid, suserid, kuserid and touserid are four separate fields; none is copied from
             * or checked against another.
             */
            private String suserid;
            private String kuserid;
            private String trade_sn;
            private String order_mode;
            /**
             * Typed Object rather than String, so it holds whatever value was assigned, possibly
             * null, a String or a number, and callers must test the type before casting.
             */
            private Object houtai_operateid;
            /**
             * order_postages through order_actualprice are five amounts stored as text; the class
             * neither computes nor checks any sum between them, so each is kept exactly as
             * assigned.
             */
            private String order_postages;
            private String order_packmoney;
            private String order_goodsprice;
            private String order_totalprice;
            private String order_actualprice;
            private String order_sendtime;
            private String order_eatnumber;
            private String touserid;
            private String touser_mobile;
            /**
             * paymentid and payment_name are set independently; nothing ensures that the name
             * matches the id.
             */
            private String paymentid;
            private String payment_name;
            /**
             * addressid and the addressoneid, addresstwoid and addressthreeid fields are stored
             * independently, with no check that they agree with each other or with addr_detail.
             */
            private String addressid;
            private String addr_name;
            private String addr_mobile;
            private String addr_detail;
            private String addressoneid;
            private String addresstwoid;
            private String addressthreeid;
            /**
             * status, is_udelete and is_sdelete are Strings, so comparisons need equals rather
             * than ==, which would compare references.
             */
            private String status;
            private String is_udelete;
            private String is_sdelete;
            /**
             * Each time field from pay_time down to update_time is an unparsed String; ordering or
             * arithmetic on them needs the caller to parse, and an unset one is null.
             */
            private String pay_time;
            private Object houtai_operatename;
            private String refund_time;
            private String refund_desc;
            private String ucancel_time;
            private String uconfirm_time;
            private String invalid_time;
            private String scancel_time;
            private String sjiedan_time;
            private String sdelete_time;
            private String schuhuo_time;
            private String kjiedan_time;
            private String kdeedao_time;
            private String ksongda_time;
            private String create_time;
            private String update_time;
            /**
             * hops_tel, hops_title and hops_address are fields of each record rather than shared,
             * so many records in one list each carry their own copy.
             */
            private String hops_tel;
            private String hops_title;
            private String hops_address;

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getHopsid() {
                return hopsid;
            }

            public void setHopsid(String hopsid) {
                this.hopsid = hopsid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getSuserid() {
                return suserid;
            }

            public void setSuserid(String suserid) {
                this.suserid = suserid;
            }

            public String getKuserid() {
                return kuserid;
            }

            public void setKuserid(String kuserid) {
                this.kuserid = kuserid;
            }

            public String getTrade_sn() {
                return trade_sn;
            }

            public void setTrade_sn(String trade_sn) {
                this.trade_sn = trade_sn;
            }

            public String getOrder_mode() {
                return order_mode;
            }

            public void setOrder_mode(String order_mode) {
                this.order_mode = order_mode;
            }

            /**
             * Returns the Object as stored: a value assigned as the String "7" comes back as a
             * String, and casting it to Integer would throw ClassCastException.
             */
            public Object getHoutai_operateid() {
                return houtai_operateid;
            }

            /**
             * Accepts any object, including null, with no conversion.
             */
            public void setHoutai_operateid(Object houtai_operateid) {
                this.houtai_operateid = houtai_operateid;
            }

            public String getOrder_postages() {
                return order_postages;
            }

            public void setOrder_postages(String order_postages) {
                this.order_postages = order_postages;
            }

            public String getOrder_packmoney() {
                return order_packmoney;
            }

            /**
             * Takes the text as is, so "3" and "3.00" are stored as different strings even though
             * they are equal as numbers.
             */
            public void setOrder_packmoney(String order_packmoney) {
                this.order_packmoney = order_packmoney;
            }

            public String getOrder_goodsprice() {
                return order_goodsprice;
            }

            public void setOrder_goodsprice(String order_goodsprice) {
                this.order_goodsprice = order_goodsprice;
            }

            /**
             * Returns the raw text: new BigDecimal("12.50") on a returned "12.50" yields 12.50
             * with two decimal places, while a null return makes that constructor throw
             * NullPointerException.
             */
            public String getOrder_totalprice() {
                return order_totalprice;
            }

            public void setOrder_totalprice(String order_totalprice) {
                this.order_totalprice = order_totalprice;
            }

            public String getOrder_actualprice() {
                return order_actualprice;
            }

            public void setOrder_actualprice(String order_actualprice) {
                this.order_actualprice = order_actualprice;
            }

            public String getOrder_sendtime() {
                return order_sendtime;
            }

            public void setOrder_sendtime(String order_sendtime) {
                this.order_sendtime = order_sendtime;
            }

            public String getOrder_eatnumber() {
                return order_eatnumber;
            }

            public void setOrder_eatnumber(String order_eatnumber) {
                this.order_eatnumber = order_eatnumber;
            }

            public String getTouserid() {
                return touserid;
            }

            public void setTouserid(String touserid) {
                this.touserid = touserid;
            }

            public String getTouser_mobile() {
                return touser_mobile;
            }

            public void setTouser_mobile(String touser_mobile) {
                this.touser_mobile = touser_mobile;
            }

            public String getPaymentid() {
                return paymentid;
            }

            public void setPaymentid(String paymentid) {
                this.paymentid = paymentid;
            }

            public String getPayment_name() {
                return payment_name;
            }

            public void setPayment_name(String payment_name) {
                this.payment_name = payment_name;
            }

            public String getAddressid() {
                return addressid;
            }

            public void setAddressid(String addressid) {
                this.addressid = addressid;
            }

            public String getAddr_name() {
                return addr_name;
            }

            public void setAddr_name(String addr_name) {
                this.addr_name = addr_name;
            }

            public String getAddr_mobile() {
                return addr_mobile;
            }

            public void setAddr_mobile(String addr_mobile) {
                this.addr_mobile = addr_mobile;
            }

            public String getAddr_detail() {
                return addr_detail;
            }

            public void setAddr_detail(String addr_detail) {
                this.addr_detail = addr_detail;
            }

            public String getAddressoneid() {
                return addressoneid;
            }

            public void setAddressoneid(String addressoneid) {
                this.addressoneid = addressoneid;
            }

            public String getAddresstwoid() {
                return addresstwoid;
            }

            public void setAddresstwoid(String addresstwoid) {
                this.addresstwoid = addresstwoid;
            }

            public String getAddressthreeid() {
                return addressthreeid;
            }

            public void setAddressthreeid(String addressthreeid) {
                this.addressthreeid = addressthreeid;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_udelete() {
                return is_udelete;
            }

            public void setIs_udelete(String is_udelete) {
                this.is_udelete = is_udelete;
            }

            public String getIs_sdelete() {
                return is_sdelete;
            }

            public void setIs_sdelete(String is_sdelete) {
                this.is_sdelete = is_sdelete;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            /**
             * Same Object typing as getHoutai_operateid: check with instanceof before treating the
             * value as a String.
             */
            public Object getHoutai_operatename() {
                return houtai_operatename;
            }

            public void setHoutai_operatename(Object houtai_operatename) {
                this.houtai_operatename = houtai_operatename;
            }

            public String getRefund_time() {
                return refund_time;
            }

            public void setRefund_time(String refund_time) {
                this.refund_time = refund_time;
            }

            public String getRefund_desc() {
                return refund_desc;
            }

            public void setRefund_desc(String refund_desc) {
                this.refund_desc = refund_desc;
            }

            public String getUcancel_time() {
                return ucancel_time;
            }

            public void setUcancel_time(String ucancel_time) {
                this.ucancel_time = ucancel_time;
            }

            public String getUconfirm_time() {
                return uconfirm_time;
            }

            public void setUconfirm_time(String uconfirm_time) {
                this.uconfirm_time = uconfirm_time;
            }

            public String getInvalid_time() {
                return invalid_time;
            }

            public void setInvalid_time(String invalid_time) {
                this.invalid_time = invalid_time;
            }

            public String getScancel_time() {
                return scancel_time;
            }

            public void setScancel_time(String scancel_time) {
                this.scancel_time = scancel_time;
            }

            public String getSjiedan_time() {
                return sjiedan_time;
            }

            public void setSjiedan_time(String sjiedan_time) {
                this.sjiedan_time = sjiedan_time;
            }

            public String getSdelete_time() {
                return sdelete_time;
            }

            public void setSdelete_time(String sdelete_time) {
                this.sdelete_time = sdelete_time;
            }

            public String getSchuhuo_time() {
                return schuhuo_time;
            }

            public void setSchuhuo_time(String schuhuo_time) {
                this.schuhuo_time = schuhuo_time;
            }

            public String getKjiedan_time() {
                return kjiedan_time;
            }

            public void setKjiedan_time(String kjiedan_time) {
                this.kjiedan_time = kjiedan_time;
            }

            public String getKdeedao_time() {
                return kdeedao_time;
            }

            public void setKdeedao_time(String kdeedao_time) {
                this.kdeedao_time = kdeedao_time;
            }

            public String getKsongda_time() {
                return ksongda_time;
            }

            public void setKsongda_time(String ksongda_time) {
                this.ksongda_time = ksongda_time;
            }

            /**
             * Returns the stored text unchanged; no time zone or format is assumed here.
             */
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

            public String getHops_tel() {
                return hops_tel;
            }

            public void setHops_tel(String hops_tel) {
                this.hops_tel = hops_tel;
            }

            public String getHops_title() {
                return hops_title;
            }

            public void setHops_title(String hops_title) {
                this.hops_title = hops_title;
            }

            public String getHops_address() {
                return hops_address;
            }

            /**
             * Stores the value as given, keeping null and empty strings alike, and changes no
             * other field on the record.
             */
            public void setHops_address(String hops_address) {
                this.hops_address = hops_address;
            }
        }
    }
}
