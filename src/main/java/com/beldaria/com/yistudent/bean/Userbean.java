/*
 * Holds a response whose data is a single DataBean record of school-level ids and names, user_
 * fields, status fields and a token. The nested record has only private String fields, each behind
 * a getter and setter that return or replace the value without checks or conversions. No method
 * calls another, so fields may be set and read in any order, and every unset field reads as null.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * Here data is a single object rather than a list, so an absent record is a null DataBean, not an
 * empty list.
 */
public class Userbean extends ResponseResult {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, so setters called on it change this response's record.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given; null is accepted.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class whose fields are all String, so no field ever defaults to 0 or false.
     */
    public static class DataBean {

        private String userid;
        /**
         * Each school-level id has a matching name field; the pairs are set independently, so an
         * id and its name can disagree, or one can be null while the other is set.
         */
        private String schoolid;
        private String school_name;
        private String schoolareaid;
        private String schoolarea_name;
        /**
         * Levels two through six repeat the same id-and-name pattern; nothing checks that a deeper
         * level is set only when the shallower ones are.
         */
        private String schooltwoid;
        private String schooltwo_name;
        private String schoolthreeid;
        private String schoolthree_name;
        private String schoolfourid;
        private String schoolfour_name;
        private String schoolfiveid;
        private String schoolfive_name;
        private String schoolsixid;
        private String schoolsix_name;
        /**
         * Kept as text, so a value such as "3.50" must be parsed before arithmetic; new
         * BigDecimal("3.50") keeps both decimal places exactly, while parsing null or non-numeric
         * text fails.
         */
        private String user_money;
        private String user_username;
        private String user_nickname;
        /**
         * Stored and returned exactly as given, with no transformation in this class.
         */
        private String user_password;
        private String user_sex;
        private String user_birthday;
        private String user_mobile;
        private String user_pics;
        private String user_usercode;
        private String user_teachercode;
        private String user_shopscode;
        private String user_couriercode;
        /**
         * Province and city ids and names form two more independent id-and-name pairs that can
         * disagree in the same way.
         */
        private String user_now_provinceid;
        private String user_now_provincename;
        private String user_now_cityid;
        private String user_now_cityname;
        private String user_login_ip;
        /**
         * Count kept as text; incrementing it means parsing "7" to 7, adding 1 and storing "8"
         * back.
         */
        private String user_login_count;
        private String user_login_time;
        /**
         * Text, so comparing two values with compareTo orders them by characters: "10" sorts
         * before "9", unlike numeric order.
         */
        private String user_version;
        private String user_type;
        private String user_deviceinfo;
        private String user_activitynum;
        private String user_affichenum;
        private String user_wifitime;
        /**
         * status, create_time and update_time are plain text with no format check; any string or
         * null is accepted.
         */
        private String status;
        private String create_time;
        private String update_time;
        /**
         * Text rather than boolean, like is_tissue below, so tests need equals against the
         * expected text and must allow for null.
         */
        private String user_is_auth;
        /**
         * A single String; any structure inside it is not parsed here.
         */
        private String roleInfo;
        /**
         * setToken overwrites the previous value outright; no earlier value is kept.
         */
        private String token;
        private String is_tissue;
        private String user_apptype;
        private String user_regtype;

        /**
         * Accessors for the last three declared fields come first; member order has no effect on
         * behaviour.
         */
        public String getUser_apptype() {
            return user_apptype;
        }

        public void setUser_apptype(String user_apptype) {
            this.user_apptype = user_apptype;
        }

        public String getUser_regtype() {
            return user_regtype;
        }

        public void setUser_regtype(String user_regtype) {
            this.user_regtype = user_regtype;
        }

        public String getIs_tissue() {
            return is_tissue;
        }

        public void setIs_tissue(String is_tissue) {
            this.is_tissue = is_tissue;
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

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getSchoolareaid() {
            return schoolareaid;
        }

        public void setSchoolareaid(String schoolareaid) {
            this.schoolareaid = schoolareaid;
        }

        public String getSchoolarea_name() {
            return schoolarea_name;
        }

        public void setSchoolarea_name(String schoolarea_name) {
            this.schoolarea_name = schoolarea_name;
        }

        public String getSchooltwoid() {
            return schooltwoid;
        }

        public void setSchooltwoid(String schooltwoid) {
            this.schooltwoid = schooltwoid;
        }

        public String getSchooltwo_name() {
            return schooltwo_name;
        }

        public void setSchooltwo_name(String schooltwo_name) {
            this.schooltwo_name = schooltwo_name;
        }

        public String getSchoolthreeid() {
            return schoolthreeid;
        }

        public void setSchoolthreeid(String schoolthreeid) {
            this.schoolthreeid = schoolthreeid;
        }

        public String getSchoolthree_name() {
            return schoolthree_name;
        }

        public void setSchoolthree_name(String schoolthree_name) {
            this.schoolthree_name = schoolthree_name;
        }

        public String getSchoolfourid() {
            return schoolfourid;
        }

        public void setSchoolfourid(String schoolfourid) {
            this.schoolfourid = schoolfourid;
        }

        public String getSchoolfour_name() {
            return schoolfour_name;
        }

        public void setSchoolfour_name(String schoolfour_name) {
            this.schoolfour_name = schoolfour_name;
        }

        public String getSchoolfiveid() {
            return schoolfiveid;
        }

        public void setSchoolfiveid(String schoolfiveid) {
            this.schoolfiveid = schoolfiveid;
        }

        public String getSchoolfive_name() {
            return schoolfive_name;
        }

        public void setSchoolfive_name(String schoolfive_name) {
            this.schoolfive_name = schoolfive_name;
        }

        public String getSchoolsixid() {
            return schoolsixid;
        }

        public void setSchoolsixid(String schoolsixid) {
            this.schoolsixid = schoolsixid;
        }

        public String getSchoolsix_name() {
            return schoolsix_name;
        }

        public void setSchoolsix_name(String schoolsix_name) {
            this.schoolsix_name = schoolsix_name;
        }

        /**
         * Returns the text as stored, possibly null or empty; callers must not assume it parses as
         * a number.
         */
        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getUser_username() {
            return user_username;
        }

        public void setUser_username(String user_username) {
            this.user_username = user_username;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_password() {
            return user_password;
        }

        public void setUser_password(String user_password) {
            this.user_password = user_password;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        public String getUser_birthday() {
            return user_birthday;
        }

        public void setUser_birthday(String user_birthday) {
            this.user_birthday = user_birthday;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_pics() {
            return user_pics;
        }

        public void setUser_pics(String user_pics) {
            this.user_pics = user_pics;
        }

        public String getUser_usercode() {
            return user_usercode;
        }

        public void setUser_usercode(String user_usercode) {
            this.user_usercode = user_usercode;
        }

        public String getUser_teachercode() {
            return user_teachercode;
        }

        public void setUser_teachercode(String user_teachercode) {
            this.user_teachercode = user_teachercode;
        }

        public String getUser_shopscode() {
            return user_shopscode;
        }

        public void setUser_shopscode(String user_shopscode) {
            this.user_shopscode = user_shopscode;
        }

        public String getUser_couriercode() {
            return user_couriercode;
        }

        public void setUser_couriercode(String user_couriercode) {
            this.user_couriercode = user_couriercode;
        }

        public String getUser_now_provinceid() {
            return user_now_provinceid;
        }

        public void setUser_now_provinceid(String user_now_provinceid) {
            this.user_now_provinceid = user_now_provinceid;
        }

        public String getUser_now_provincename() {
            return user_now_provincename;
        }

        public void setUser_now_provincename(String user_now_provincename) {
            this.user_now_provincename = user_now_provincename;
        }

        public String getUser_now_cityid() {
            return user_now_cityid;
        }

        public void setUser_now_cityid(String user_now_cityid) {
            this.user_now_cityid = user_now_cityid;
        }

        public String getUser_now_cityname() {
            return user_now_cityname;
        }

        public void setUser_now_cityname(String user_now_cityname) {
            this.user_now_cityname = user_now_cityname;
        }

        public String getUser_login_ip() {
            return user_login_ip;
        }

        public void setUser_login_ip(String user_login_ip) {
            this.user_login_ip = user_login_ip;
        }

        /**
         * Returns text, not an int, so a missing count is null rather than 0.
         */
        public String getUser_login_count() {
            return user_login_count;
        }

        public void setUser_login_count(String user_login_count) {
            this.user_login_count = user_login_count;
        }

        public String getUser_login_time() {
            return user_login_time;
        }

        public void setUser_login_time(String user_login_time) {
            this.user_login_time = user_login_time;
        }

        public String getUser_version() {
            return user_version;
        }

        public void setUser_version(String user_version) {
            this.user_version = user_version;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_deviceinfo() {
            return user_deviceinfo;
        }

        public void setUser_deviceinfo(String user_deviceinfo) {
            this.user_deviceinfo = user_deviceinfo;
        }

        public String getUser_activitynum() {
            return user_activitynum;
        }

        public void setUser_activitynum(String user_activitynum) {
            this.user_activitynum = user_activitynum;
        }

        public String getUser_affichenum() {
            return user_affichenum;
        }

        public void setUser_affichenum(String user_affichenum) {
            this.user_affichenum = user_affichenum;
        }

        public String getUser_wifitime() {
            return user_wifitime;
        }

        public void setUser_wifitime(String user_wifitime) {
            this.user_wifitime = user_wifitime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getUser_is_auth() {
            return user_is_auth;
        }

        public void setUser_is_auth(String user_is_auth) {
            this.user_is_auth = user_is_auth;
        }

        public String getRoleInfo() {
            return roleInfo;
        }

        public void setRoleInfo(String roleInfo) {
            this.roleInfo = roleInfo;
        }

        /**
         * Returns null until setToken is called.
         */
        public String getToken() {
            return token;
        }

        /**
         * Accepts null or empty text without complaint.
         */
        public void setToken(String token) {
            this.token = token;
        }
    }
}
