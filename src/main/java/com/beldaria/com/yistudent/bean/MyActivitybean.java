/*
 * Carries a list of DataBean records as a ResponseResult subtype: the outer class keeps one List
 * behind a getter and setter, and each DataBean is a flat record of String fields plus one int,
 * every one with its own accessor pair. No accessor checks, converts or copies anything, so
 * whatever a setter receives, null included, is exactly what the matching getter later returns.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;
import java.util.List;

public class MyActivitybean extends ResponseResult {

    /**
     * Stays null until setData runs, so code that loops over getData must test for null as well as
     * for an empty list.
     */
    private List<DataBean> data;

    /**
     * Hands back the stored list object itself, so a caller that adds or removes items changes
     * what every later getData call sees.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's reference, not a copy; later edits the caller makes to that list show up
     * here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, and every field is a String or an int, so a single record can be
     * written with Java serialization on its own, apart from the outer holder.
     */
    public static class DataBean implements Serializable {

        /**
         * The id fields are text, so matching two records by id needs equals rather than ==, and a
         * missing id reads as null.
         */
        private String activityid;
        private String userid;
        private String schoolid;
        private String schoolareaid;
        private String act_title;
        private String act_pic;
        /**
         * The time fields are raw strings with no parsing here; comparing two of them as strings
         * orders them correctly only when both share one fixed-width format, so otherwise parse
         * them first.
         */
        private String act_starttime;
        private String act_endtime;
        private String act_endapplytime;
        /**
         * act_cost and act_number hold numbers as text; Integer.parseInt or Double.parseDouble on
         * a null, blank or malformed value throws, so guard before converting.
         */
        private String act_cost;
        private String act_number;
        private String act_address;
        private String act_tags;
        private String act_content;
        /**
         * act_is_open_number is a String, not a boolean, and nothing here limits which strings it
         * may hold.
         */
        private String act_is_open_number;
        private String act_join_number;
        /**
         * act_lng and act_lat are text as well; each must be parsed, with null and blank handled,
         * before any numeric use.
         */
        private String act_lng;
        private String act_lat;
        /**
         * The share, praise and comment counts are strings, so bumping one locally means parsing
         * it, adding, and writing the new text back through its setter; a null count must be
         * handled as a case of its own.
         */
        private String act_share_num;
        private String act_praise_num;
        private String act_comment_num;
        private String act_hot;
        private String act_recomm;
        private String act_checkdesc;
        private String act_checktime;
        private String houtai_operateid;
        private String houtai_operatename;
        /**
         * status is free text; no set of allowed values is enforced in this class.
         */
        private String status;
        private String create_time;
        private String update_time;
        /**
         * The field, its getter and its setter all use the spelling shareulr, so rename all three
         * together or none of them.
         */
        private String shareulr;
        private String user_pics;
        private String user_nickname;
        /**
         * The only primitive field: it starts at 0 and can never be null, so a record whose value
         * was never set cannot be told apart from one set to 0.
         */
        private int ispraise;

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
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

        public String getSchoolareaid() {
            return schoolareaid;
        }

        public void setSchoolareaid(String schoolareaid) {
            this.schoolareaid = schoolareaid;
        }

        public String getAct_title() {
            return act_title;
        }

        public void setAct_title(String act_title) {
            this.act_title = act_title;
        }

        public String getAct_pic() {
            return act_pic;
        }

        public void setAct_pic(String act_pic) {
            this.act_pic = act_pic;
        }

        public String getAct_starttime() {
            return act_starttime;
        }

        public void setAct_starttime(String act_starttime) {
            this.act_starttime = act_starttime;
        }

        public String getAct_endtime() {
            return act_endtime;
        }

        public void setAct_endtime(String act_endtime) {
            this.act_endtime = act_endtime;
        }

        public String getAct_endapplytime() {
            return act_endapplytime;
        }

        public void setAct_endapplytime(String act_endapplytime) {
            this.act_endapplytime = act_endapplytime;
        }

        public String getAct_cost() {
            return act_cost;
        }

        public void setAct_cost(String act_cost) {
            this.act_cost = act_cost;
        }

        public String getAct_number() {
            return act_number;
        }

        public void setAct_number(String act_number) {
            this.act_number = act_number;
        }

        public String getAct_address() {
            return act_address;
        }

        public void setAct_address(String act_address) {
            this.act_address = act_address;
        }

        public String getAct_tags() {
            return act_tags;
        }

        public void setAct_tags(String act_tags) {
            this.act_tags = act_tags;
        }

        public String getAct_content() {
            return act_content;
        }

        public void setAct_content(String act_content) {
            this.act_content = act_content;
        }

        public String getAct_is_open_number() {
            return act_is_open_number;
        }

        public void setAct_is_open_number(String act_is_open_number) {
            this.act_is_open_number = act_is_open_number;
        }

        public String getAct_join_number() {
            return act_join_number;
        }

        public void setAct_join_number(String act_join_number) {
            this.act_join_number = act_join_number;
        }

        public String getAct_lng() {
            return act_lng;
        }

        public void setAct_lng(String act_lng) {
            this.act_lng = act_lng;
        }

        public String getAct_lat() {
            return act_lat;
        }

        public void setAct_lat(String act_lat) {
            this.act_lat = act_lat;
        }

        public String getAct_share_num() {
            return act_share_num;
        }

        public void setAct_share_num(String act_share_num) {
            this.act_share_num = act_share_num;
        }

        public String getAct_praise_num() {
            return act_praise_num;
        }

        public void setAct_praise_num(String act_praise_num) {
            this.act_praise_num = act_praise_num;
        }

        public String getAct_comment_num() {
            return act_comment_num;
        }

        public void setAct_comment_num(String act_comment_num) {
            this.act_comment_num = act_comment_num;
        }

        public String getAct_hot() {
            return act_hot;
        }

        public void setAct_hot(String act_hot) {
            this.act_hot = act_hot;
        }

        public String getAct_recomm() {
            return act_recomm;
        }

        public void setAct_recomm(String act_recomm) {
            this.act_recomm = act_recomm;
        }

        public String getAct_checkdesc() {
            return act_checkdesc;
        }

        public void setAct_checkdesc(String act_checkdesc) {
            this.act_checkdesc = act_checkdesc;
        }

        public String getAct_checktime() {
            return act_checktime;
        }

        public void setAct_checktime(String act_checktime) {
            this.act_checktime = act_checktime;
        }

        public String getHoutai_operateid() {
            return houtai_operateid;
        }

        public void setHoutai_operateid(String houtai_operateid) {
            this.houtai_operateid = houtai_operateid;
        }

        public String getHoutai_operatename() {
            return houtai_operatename;
        }

        public void setHoutai_operatename(String houtai_operatename) {
            this.houtai_operatename = houtai_operatename;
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

        public String getUser_pics() {
            return user_pics;
        }

        public void setUser_pics(String user_pics) {
            this.user_pics = user_pics;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getShareulr() {
            return shareulr;
        }

        public void setShareulr(String shareulr) {
            this.shareulr = shareulr;
        }

        /**
         * Returns the raw int; no mapping of its values to meanings is made here.
         */
        public int getIspraise() {
            return ispraise;
        }

        public void setIspraise(int ispraise) {
            this.ispraise = ispraise;
        }
    }
}
