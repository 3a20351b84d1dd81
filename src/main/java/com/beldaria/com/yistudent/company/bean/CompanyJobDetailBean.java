/*
 * Holds one position's details as a single object under data, on top of ResponseResult. It carries
 * location, gory names, three head-count strings, description and content text, company contact
 * details and several flags. All members are bare fields with getters and setters: strings stay
 * null and is_apply stays 0 until set, and nothing is parsed or validated.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class CompanyJobDetailBean extends ResponseResult {

    /**
     * One object rather than a list; it is null until setData runs, so callers check it before
     * reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Extends the ten list-row position fields with apply and been counts, desc, content, area,
     * gory4, address, tels, a time string, two flags and a resume id.
     */
    public static class DataBean {
        private String positionid;
        private String position_name;
        private String city_name;
        private String gory5_names;
        private String gory2_name;
        private String gory3_name;
        private String gory1_name;
        /**
         * The three gorytwo_ numbers are Strings. Comparing them, for example need against apply,
         * requires parsing each one and deciding what null or non-numeric text means.
         */
        private String gorytwo_need_number;
        private String gorytwo_apply_number;
        private String gorytwo_been_number;
        private String position_desc;
        private String position_content;
        private String area_name;
        private String gory4_name;
        private String position_address;
        /**
         * An int, unlike is_message, which is a String. Unset reads as 0, so a caller cannot tell
         * a missing value from an explicit 0.
         */
        private int is_apply;
        private String company_title;
        private String company_tels;
        /**
         * Already a string, unlike the long seconds value that CompanyMsgAdapter formats itself;
         * nothing here converts or reformats it.
         */
        private String formattime_str;
        private String is_message;
        /**
         * Kept as a String id with no link to any other field; null when absent.
         */
        private String resumeid;
        /**
         * Declared last, but its accessors sit with the other location fields; declaration order
         * changes nothing.
         */
        private String province_name;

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

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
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

        public String getGorytwo_been_number() {
            return gorytwo_been_number;
        }

        public void setGorytwo_been_number(String gorytwo_been_number) {
            this.gorytwo_been_number = gorytwo_been_number;
        }

        public String getPosition_desc() {
            return position_desc;
        }

        /**
         * Desc and content are two separate free-text fields, and the setters keep them apart
         * without merging.
         */
        public void setPosition_desc(String position_desc) {
            this.position_desc = position_desc;
        }

        public String getPosition_content() {
            return position_content;
        }

        public void setPosition_content(String position_content) {
            this.position_content = position_content;
        }

        public String getGory1_name() {
            return gory1_name;
        }

        public void setGory1_name(String gory1_name) {
            this.gory1_name = gory1_name;
        }

        public String getPosition_address() {
            return position_address;
        }

        public void setPosition_address(String position_address) {
            this.position_address = position_address;
        }

        public String getCompany_title() {
            return company_title;
        }

        public void setCompany_title(String company_title) {
            this.company_title = company_title;
        }

        public String getCompany_tels() {
            return company_tels;
        }

        /**
         * The phone text is stored exactly as given, with no format check.
         */
        public void setCompany_tels(String company_tels) {
            this.company_tels = company_tels;
        }

        public String getFormattime_str() {
            return formattime_str;
        }

        public void setFormattime_str(String formattime_str) {
            this.formattime_str = formattime_str;
        }

        /**
         * A primitive return, so this never yields null; 0 covers both the unset case and an
         * explicit 0.
         */
        public int getIs_apply() {
            return is_apply;
        }

        public void setIs_apply(int is_apply) {
            this.is_apply = is_apply;
        }

        public String getIs_message() {
            return is_message;
        }

        public void setIs_message(String is_message) {
            this.is_message = is_message;
        }

        public String getResumeid() {
            return resumeid;
        }

        public void setResumeid(String resumeid) {
            this.resumeid = resumeid;
        }
    }
}
