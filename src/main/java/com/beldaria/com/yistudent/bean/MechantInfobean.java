/*
 * Carries one DataBean as the data payload of a ResponseResult, with getData returning null until
 * setData is called. DataBean holds one record keyed by hopsid: userid, schoolid, schoolareaid, a
 * series of hops_ fields, shop_starttime, stop_endtime, status, open_time, timestamps and
 * restrict_num, every one a String. Each field has one getter and one setter that pass values
 * through unchanged, so every number or time reaches callers unparsed.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class MechantInfobean extends ResponseResult {
    /**
     * Null until setData is called, so callers check it before reading DataBean fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so it can be created without an outer MechantInfobean. It
     * does not implement Serializable itself, so Java serialization of a DataBean throws
     * NotSerializableException.
     */
    public static class DataBean {
        private String hopsid;
        private String userid;
        private String schoolid;
        private String schoolareaid;
        private String hops_type;
        private String hops_code;
        private String hops_title;
        /**
         * hops_tel is a String, which keeps any leading zeros or symbols that a number type would
         * drop.
         */
        private String hops_tel;
        private String hops_address;
        private String hops_order;
        /**
         * shop_starttime and stop_endtime are paired only by name and are free-form Strings, so
         * checking whether a time falls between them requires parsing both first.
         */
        private String shop_starttime;
        private String stop_endtime;
        private String hops_way;
        private String hops_waytime;
        private String hops_reset;
        /**
         * hops_sendprice is a String, so arithmetic with it needs conversion first. For example,
         * Double.parseDouble("15") gives 15.0, while a null value throws NullPointerException.
         */
        private String hops_sendprice;
        private String hops_bandname;
        private String hops_bandcard;
        /**
         * status is a String here while MessageBean.Message keeps status as an int, so values from
         * the two cannot be compared without conversion.
         */
        private String status;
        private String open_time;
        /**
         * create_time and update_time are Strings here, while MessageBean.Message and
         * JoinPersonBean.JoinBean hold create_time as a long.
         */
        private String create_time;
        private String update_time;
        /**
         * restrict_num is a String too. A caller using it as a number must parse it, and an unset
         * value is null rather than 0.
         */
        private String restrict_num;

        /**
         * The restrict_num accessors sit ahead of the others; member order has no effect on
         * behavior.
         */
        public String getRestrict_num() {
            return restrict_num;
        }

        public void setRestrict_num(String restrict_num) {
            this.restrict_num = restrict_num;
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

        public String getHops_type() {
            return hops_type;
        }

        public void setHops_type(String hops_type) {
            this.hops_type = hops_type;
        }

        public String getHops_code() {
            return hops_code;
        }

        public void setHops_code(String hops_code) {
            this.hops_code = hops_code;
        }

        public String getHops_title() {
            return hops_title;
        }

        public void setHops_title(String hops_title) {
            this.hops_title = hops_title;
        }

        public String getHops_tel() {
            return hops_tel;
        }

        public void setHops_tel(String hops_tel) {
            this.hops_tel = hops_tel;
        }

        public String getHops_address() {
            return hops_address;
        }

        public void setHops_address(String hops_address) {
            this.hops_address = hops_address;
        }

        public String getHops_order() {
            return hops_order;
        }

        public void setHops_order(String hops_order) {
            this.hops_order = hops_order;
        }

        public String getShop_starttime() {
            return shop_starttime;
        }

        public void setShop_starttime(String shop_starttime) {
            this.shop_starttime = shop_starttime;
        }

        public String getStop_endtime() {
            return stop_endtime;
        }

        public void setStop_endtime(String stop_endtime) {
            this.stop_endtime = stop_endtime;
        }

        public String getHops_way() {
            return hops_way;
        }

        public void setHops_way(String hops_way) {
            this.hops_way = hops_way;
        }

        public String getHops_waytime() {
            return hops_waytime;
        }

        public void setHops_waytime(String hops_waytime) {
            this.hops_waytime = hops_waytime;
        }

        public String getHops_reset() {
            return hops_reset;
        }

        public void setHops_reset(String hops_reset) {
            this.hops_reset = hops_reset;
        }

        public String getHops_sendprice() {
            return hops_sendprice;
        }

        public void setHops_sendprice(String hops_sendprice) {
            this.hops_sendprice = hops_sendprice;
        }

        public String getHops_bandname() {
            return hops_bandname;
        }

        public void setHops_bandname(String hops_bandname) {
            this.hops_bandname = hops_bandname;
        }

        public String getHops_bandcard() {
            return hops_bandcard;
        }

        public void setHops_bandcard(String hops_bandcard) {
            this.hops_bandcard = hops_bandcard;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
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
