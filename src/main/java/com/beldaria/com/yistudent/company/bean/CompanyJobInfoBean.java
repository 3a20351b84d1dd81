/*
 * Holds a response whose payload is a list of job postings, each a DataBean of plain String
 * properties reached through getters and setters. CompanyJobInfoBean adds only the data list to
 * whatever ResponseResult carries, and DataBean has no logic, so values pass from setter to getter
 * unchanged.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class CompanyJobInfoBean extends ResponseResult {

    /**
     * Null until setData is called, so callers reading getData should check for null before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One job entry; it is static, so it can be created without an enclosing CompanyJobInfoBean
     * instance.
     */
    public static class DataBean {

        private String positionid;
        private String position_name;
        private String province_name;
        private String city_name;
        private String gory3_name;
        private String gory2_name;
        private String gory4_name;
        /**
         * A single String despite the plural name; splitting it into several values is left to the
         * caller.
         */
        private String gory5_names;
        /**
         * Counts such as this one and the apply number below are stored as String, not int, so any
         * comparison or sum needs parsing first and must cope with null or non-numeric text.
         */
        private String gorytwo_need_number;
        private String gorytwo_apply_number;
        private String gory1_name;
        private String company_title;
        /**
         * Held as already formatted text rather than a timestamp, so it cannot be sorted or
         * compared as a time without parsing.
         */
        private String formattime_str;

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

        public String getGory3_name() {
            return gory3_name;
        }

        public void setGory3_name(String gory3_name) {
            this.gory3_name = gory3_name;
        }

        public String getGory2_name() {
            return gory2_name;
        }

        public void setGory2_name(String gory2_name) {
            this.gory2_name = gory2_name;
        }

        public String getGory4_name() {
            return gory4_name;
        }

        public void setGory4_name(String gory4_name) {
            this.gory4_name = gory4_name;
        }

        public String getGory5_names() {
            return gory5_names;
        }

        public void setGory5_names(String gory5_names) {
            this.gory5_names = gory5_names;
        }

        public String getGorytwo_need_number() {
            return gorytwo_need_number;
        }

        public void setGorytwo_need_number(String gorytwo_need_number) {
            this.gorytwo_need_number = gorytwo_need_number;
        }

        public String getGorytwo_apply_number() {
            return gorytwo_apply_number;
        }

        public void setGorytwo_apply_number(String gorytwo_apply_number) {
            this.gorytwo_apply_number = gorytwo_apply_number;
        }

        public String getGory1_name() {
            return gory1_name;
        }

        public void setGory1_name(String gory1_name) {
            this.gory1_name = gory1_name;
        }

        public String getCompany_title() {
            return company_title;
        }

        public void setCompany_title(String company_title) {
            this.company_title = company_title;
        }

        public String getFormattime_str() {
            return formattime_str;
        }

        public void setFormattime_str(String formattime_str) {
            this.formattime_str = formattime_str;
        }
    }
}
