/*
 * Holds a list of companies, each a CompanyInfoBean of String properties with plain getters and
 * setters and no other logic. Unlike CompanyJobInfoBean it does not extend ResponseResult, so it
 * carries only the data list.
 */
package com.beldaria.com.yistudent.company.bean;

import java.util.List;

public class CompanyListBean {

    /**
     * Null until setData runs, so callers should guard before iterating.
     */
    private List<CompanyInfoBean> data;

    public List<CompanyInfoBean> getData() {
        return data;
    }

    public void setData(List<CompanyInfoBean> data) {
        this.data = data;
    }

    /**
     * Static, so instances need no outer CompanyListBean.
     */
    public static class CompanyInfoBean {

        private String companyid;
        /**
         * A single String despite the plural name.
         */
        private String company_pics;
        private String company_title;
        /**
         * A flag kept as a String, so any test for it compares text rather than a boolean, and the
         * value may be null.
         */
        private String company_isvip;
        /**
         * This count and the invite count are numbers in String form and must be parsed before any
         * arithmetic.
         */
        private String company_post_number;
        private String company_invite_number;
        private String province_name;
        private String city_name;

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCompany_pics() {
            return company_pics;
        }

        public void setCompany_pics(String company_pics) {
            this.company_pics = company_pics;
        }

        public String getCompany_title() {
            return company_title;
        }

        public void setCompany_title(String company_title) {
            this.company_title = company_title;
        }

        public String getCompany_isvip() {
            return company_isvip;
        }

        public void setCompany_isvip(String company_isvip) {
            this.company_isvip = company_isvip;
        }

        public String getCompany_post_number() {
            return company_post_number;
        }

        public void setCompany_post_number(String company_post_number) {
            this.company_post_number = company_post_number;
        }

        public String getCompany_invite_number() {
            return company_invite_number;
        }

        public void setCompany_invite_number(String company_invite_number) {
            this.company_invite_number = company_invite_number;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
