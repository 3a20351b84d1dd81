/*
 * Response bean for the courier verification lookup. Its DataBean repeats the personal bean's
 * status, number, name and card number, and adds three picture paths and authu_refusedesc, all
 * strings set through setters with no checks.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 配送员认证信息
 */
public class ApproveGetPeisongyuanbean extends ResponseResult {

    /**
     * Null until setData is called; check it before reading any field.
     */
    private DataBean data;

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
         * Tested against null by its comment, while the personal bean speaks of an empty status;
         * TextUtils.isEmpty(status) treats both alike.
         */
        private String status;
        private String authu_number;
        private String authu_name;
        private String authu_cardno;
        /**
         * The three picture fields hold paths only, so a full address is ApiType.image + path,
         * e.g. ApiType.image + getAuthu_cardjust(); Java string concatenation turns a null path
         * into the text "null".
         */
        private String authu_cardjust;
        private String authu_cardversa;
        private String authu_cardversb;
        private String authu_refusedesc;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAuthu_number() {
            return authu_number;
        }

        public void setAuthu_number(String authu_number) {
            this.authu_number = authu_number;
        }

        public String getAuthu_name() {
            return authu_name;
        }

        public void setAuthu_name(String authu_name) {
            this.authu_name = authu_name;
        }

        public String getAuthu_cardno() {
            return authu_cardno;
        }

        public void setAuthu_cardno(String authu_cardno) {
            this.authu_cardno = authu_cardno;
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

        public String getAuthu_cardversb() {
            return authu_cardversb;
        }

        public void setAuthu_cardversb(String authu_cardversb) {
            this.authu_cardversb = authu_cardversb;
        }

        public String getAuthu_refusedesc() {
            return authu_refusedesc;
        }

        public void setAuthu_refusedesc(String authu_refusedesc) {
            this.authu_refusedesc = authu_refusedesc;
        }
    }
}
