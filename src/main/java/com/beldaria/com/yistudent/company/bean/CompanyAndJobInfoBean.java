/*
 * Holds one payload that carries two parallel lists, companies and positions, under a single data
 * object on top of ResponseResult. Every member is a plain field with a getter and setter, so
 * nothing is validated, copied or defaulted: lists and strings stay null until set, and the int
 * flag stays 0. Readers call getData() and then getCompanyList() or getPositionList(), and each of
 * those calls can return null.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class CompanyAndJobInfoBean extends ResponseResult {

    /**
     * Null until setData runs, so callers must check it before reaching either list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups both result lists; either one can be null or empty independently of the other.
     */
    public static class DataBean {
        private List<CompanyInfoBean> companyList;
        private List<JobInfoBean> positionList;

        /**
         * Returns the stored list object itself, so changes a caller makes to it show up here too.
         */
        public List<CompanyInfoBean> getCompanyList() {
            return companyList;
        }

        /**
         * Stores the given list as is, with no copy and no null check.
         */
        public void setCompanyList(List<CompanyInfoBean> companyList) {
            this.companyList = companyList;
        }

        public List<JobInfoBean> getPositionList() {
            return positionList;
        }

        public void setPositionList(List<JobInfoBean> positionList) {
            this.positionList = positionList;
        }

        /**
         * Has the same eight field names as CompanyCompanyBean.CompanyInfoBean, but company_isvip
         * is an int here instead of a String. The two classes are therefore not interchangeable,
         * and values from one must be converted to fill the other.
         */
        public static class CompanyInfoBean {
            private String companyid;
            private String company_pics;
            private String company_title;
            /**
             * A primitive int, so an unset value reads as 0 rather than null.
             */
            private int company_isvip;
            /**
             * Stored as text, so a caller doing arithmetic has to parse it and handle non-numeric
             * input.
             */
            private String company_post_number;
            private String gory12_name;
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

            public int getCompany_isvip() {
                return company_isvip;
            }

            public void setCompany_isvip(int company_isvip) {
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

        /**
         * Has the same ten fields, names and types as CompanyCompanyJobBean.DataBean.JobBean, yet
         * it is a separate type. A list of one cannot be passed where the other is expected.
         */
        public static class JobInfoBean {
            private String positionid;
            private String position_name;
            private String gory3_name;
            private String gorytwo_need_number;
            private String province_name;
            private String city_name;
            private String gory1_name;
            private String gory2_name;
            private String gory5_names;
            private String company_title;

            public String getPositionid() {
                return positionid;
            }

            public void setPositionid(String positionid) {
                this.positionid = positionid;
            }

            public String getPosition_name() {
                return position_name;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public String getGory3_name() {
                return gory3_name;
            }

            public void setGory3_name(String gory3_name) {
                this.gory3_name = gory3_name;
            }

            /**
             * Returned as text, not a number; parse it before comparing or summing.
             */
            public String getGorytwo_need_number() {
                return gorytwo_need_number;
            }

            public void setGorytwo_need_number(String gorytwo_need_number) {
                this.gorytwo_need_number = gorytwo_need_number;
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

            public String getGory1_name() {
                return gory1_name;
            }

            public void setGory1_name(String gory1_name) {
                this.gory1_name = gory1_name;
            }

            public String getGory2_name() {
                return gory2_name;
            }

            public void setGory2_name(String gory2_name) {
                this.gory2_name = gory2_name;
            }

            /**
             * Despite the plural name this is a single String; any splitting into several values
             * is up to the caller.
             */
            public String getGory5_names() {
                return gory5_names;
            }

            public void setGory5_names(String gory5_names) {
                this.gory5_names = gory5_names;
            }

            /**
             * Lets a position carry its company's title with no link to any entry in companyList.
             */
            public String getCompany_title() {
                return company_title;
            }

            public void setCompany_title(String company_title) {
                this.company_title = company_title;
            }
        }
    }
}
