/*
 * Response bean for the personal verification lookup: ResponseResult's fields plus a DataBean with
 * the submitted status, number, name and ID card number, all strings set through setters.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 个人认证信息
 */
public class ApproveGetGerenbean extends ResponseResult {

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
     * status 为空表示未提交过认证; authu_number 学号/教师号, authu_cardno 身份证号
     */
    public static class DataBean {

        /**
         * An unset field reads null and the server may also send "", so TextUtils.isEmpty(status)
         * covers both cases; compare real values with equals.
         */
        private String status;
        private String authu_number;
        private String authu_name;
        private String authu_cardno;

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
    }
}
