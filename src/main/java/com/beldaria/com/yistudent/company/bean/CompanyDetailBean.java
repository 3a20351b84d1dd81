/*
 * Holds a single company's details, reached through data and then companyInfo, on top of
 * ResponseResult. Unlike the list beans it returns one object, and it carries more fields:
 * contact, description, grade, counts, region ids paired with names, an address and two flags.
 * Every member is a bare getter and setter, so strings stay null and the one int stays 0 until
 * set, and nothing is validated.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class CompanyDetailBean extends ResponseResult {

    /**
     * Null until setData runs, and getCompanyInfo on the result can also return null, so callers
     * need two checks.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * One object, not a list, unlike CompanyCompanyBean and CompanyInfoBean, whose data holds
         * many companies.
         */
        private CompanyInfoBean companyInfo;

        public CompanyInfoBean getCompanyInfo() {
            return companyInfo;
        }

        public void setCompanyInfo(CompanyInfoBean companyInfo) {
            this.companyInfo = companyInfo;
        }

        /**
         * A superset of the list-row company fields. It adds grade, phone, description, invite
         * count, extra gory names, province, city and area ids, an address, both is_ flags and a
         * comment count.
         */
        public static class CompanyInfoBean {
            private String companyid;
            private String company_pics;
            private String company_title;
            /**
             * Stored as text, so any numeric use requires parsing first.
             */
            private String company_grade;
            /**
             * Held as one String; if several numbers arrive they come back in one string, and any
             * splitting is the caller's job.
             */
            private String company_tels;
            private String company_desc;
            /**
             * A String in this bean, while the matching field in CompanyAndJobInfoBean is an int.
             * The same flag must be checked differently depending on which bean carries it.
             */
            private String company_isvip;
            private String company_post_number;
            private String company_invite_number;
            private String gory11_name;
            private String gory12_name;
            private String gory13_name;
            private String gory13_1_name;
            /**
             * Each region id sits beside its name for province, city and area. Callers can keep
             * the id while showing the name, and nothing here ties the two together or stops them
             * from disagreeing.
             */
            private String province_id;
            private String province_name;
            private String city_id;
            private String city_name;
            private String area_id;
            private String area_name;
            private String company_address;
            /**
             * Both is_ flags are Strings, so tests against them compare text, and null means the
             * value was never set.
             */
            private String is_comment;
            private String is_message;
            /**
             * The only int field here, so a missing value reads as 0 and cannot be told apart from
             * a real zero.
             */
            private int company_commentnumber;

            /**
             * Declared last among the fields, but its accessors come first; the order has no
             * effect on behavior.
             */
            public int getCompany_commentnumber() {
                return company_commentnumber;
            }

            public void setCompany_commentnumber(int company_commentnumber) {
                this.company_commentnumber = company_commentnumber;
            }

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

            public String getCompany_grade() {
                return company_grade;
            }

            public void setCompany_grade(String company_grade) {
                this.company_grade = company_grade;
            }

            public String getCompany_tels() {
                return company_tels;
            }

            public void setCompany_tels(String company_tels) {
                this.company_tels = company_tels;
            }

            public String getCompany_desc() {
                return company_desc;
            }

            public void setCompany_desc(String company_desc) {
                this.company_desc = company_desc;
            }

            public String getCompany_isvip() {
                return company_isvip;
            }

            /**
             * Stores the raw string unchanged; the flag value is not normalized here.
             */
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

            public String getGory11_name() {
                return gory11_name;
            }

            public void setGory11_name(String gory11_name) {
                this.gory11_name = gory11_name;
            }

            public String getGory12_name() {
                return gory12_name;
            }

            public void setGory12_name(String gory12_name) {
                this.gory12_name = gory12_name;
            }

            public String getGory13_name() {
                return gory13_name;
            }

            public void setGory13_name(String gory13_name) {
                this.gory13_name = gory13_name;
            }

            public String getGory13_1_name() {
                return gory13_1_name;
            }

            public void setGory13_1_name(String gory13_1_name) {
                this.gory13_1_name = gory13_1_name;
            }

            public String getProvince_id() {
                return province_id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getCompany_address() {
                return company_address;
            }

            /**
             * The address is a single free-text String, separate from the province, city and area
             * fields.
             */
            public void setCompany_address(String company_address) {
                this.company_address = company_address;
            }

            public String getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(String is_comment) {
                this.is_comment = is_comment;
            }

            public String getIs_message() {
                return is_message;
            }

            public void setIs_message(String is_message) {
                this.is_message = is_message;
            }
        }
    }
}
