/*
 * Holds one merchant verification record carried in a ResponseResult. The outer class has a single
 * DataBean under data, and DataBean stores every field as a plain string as set, with no checks,
 * defaults or conversion. Callers first read data and handle a null value before reading any
 * field, because nothing here creates an empty DataBean.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 商户认证信息
 */
public class ApproveGetShanghubean extends ResponseResult {

    /**
     * A single record rather than a list; it stays null until setData is called.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status 为 null 表示未提交过认证; 图片字段为图片路径 (拼在 ApiType.image 后)
     */
    public static class DataBean {

        /**
         * Kept as text, so callers compare string values rather than numbers, and a null status is
         * a separate case from any text value.
         */
        private String status;
        private String authu_code;
        private String authu_name;
        private String authu_shopsname;
        private String authu_small;
        private String authu_biga;
        private String authu_cardjust;
        private String authu_cardversa;
        /**
         * The class does not tie this field to status, so a record that was never refused may have
         * it null or empty.
         */
        private String authu_refusedesc;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAuthu_code() {
            return authu_code;
        }

        public void setAuthu_code(String authu_code) {
            this.authu_code = authu_code;
        }

        public String getAuthu_name() {
            return authu_name;
        }

        public void setAuthu_name(String authu_name) {
            this.authu_name = authu_name;
        }

        public String getAuthu_shopsname() {
            return authu_shopsname;
        }

        public void setAuthu_shopsname(String authu_shopsname) {
            this.authu_shopsname = authu_shopsname;
        }

        public String getAuthu_small() {
            return authu_small;
        }

        public void setAuthu_small(String authu_small) {
            this.authu_small = authu_small;
        }

        public String getAuthu_biga() {
            return authu_biga;
        }

        public void setAuthu_biga(String authu_biga) {
            this.authu_biga = authu_biga;
        }

        public String getAuthu_cardjust() {
            return authu_cardjust;
        }

        public void setAuthu_cardjust(String authu_cardjust) {
            this.authu_cardjust = authu_cardjust;
        }

        public String getAuthu_cardversa() {
            return authu_cardversa;
        }

        public void setAuthu_cardversa(String authu_cardversa) {
            this.authu_cardversa = authu_cardversa;
        }

        public String getAuthu_refusedesc() {
            return authu_refusedesc;
        }

        public void setAuthu_refusedesc(String authu_refusedesc) {
            this.authu_refusedesc = authu_refusedesc;
        }
    }
}
