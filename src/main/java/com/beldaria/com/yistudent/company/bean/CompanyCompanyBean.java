/*
 * Holds a response whose data is a bare list of companies, with no wrapping object, on top of
 * ResponseResult. Each entry is a plain getter/setter holder of eight String fields. Nothing is
 * checked or defaulted, so getData() and every getter can return null.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class CompanyCompanyBean extends ResponseResult {

    /**
     * A list directly, unlike CompanyAndJobInfoBean, where data is an object that holds lists.
     */
    private List<CompanyInfoBean> data;

    public List<CompanyInfoBean> getData() {
        return data;
    }

    public void setData(List<CompanyInfoBean> data) {
        this.data = data;
    }

    /**
     * Matches CompanyAndJobInfoBean.DataBean.CompanyInfoBean field for field, except for the type
     * of company_isvip.
     */
    public static class CompanyInfoBean {
        private String companyid;
        private String company_pics;
        private String company_title;
        /**
         * A String here, so code testing it must compare text with equals rather than compare an
         * int with ==.
         */
        private String company_isvip;
        private String company_post_number;
        private String gory12_name;
        private String province_name;
        private String city_name;

        public String getCompanyid() {
            return companyid;
        }

        /**
         * Stores whatever id it is given, including null or an empty string.
         */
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

        public String getGory12_name() {
            return gory12_name;
        }

        public void setGory12_name(String gory12_name) {
            this.gory12_name = gory12_name;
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
