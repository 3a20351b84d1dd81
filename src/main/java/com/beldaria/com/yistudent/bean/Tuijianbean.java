/*
 * Holds a response whose data is a list of DataBean records, each a flat mix of act_ fields, iche_
 * fields, poster fields and a nested list of PicsListBean picture records. Every member in this
 * file is a private field with a getter and setter that return or replace the stored value without
 * checking, converting or copying it. No method calls another, so fields can be filled and read
 * back in any order. Counters are split between int and String types, which changes what an unset
 * value reads as.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * Extends ResponseResult and adds only the data list; a bean built with the default constructor
 * has data equal to null until setData is called.
 */
public class Tuijianbean extends ResponseResult {


    /**
     * Null until set, and a null list and an empty list are different states, so code that loops
     * over getData() must check for null first.
     */
    private List<DataBean> data;

    /**
     * Returns the same list object that was stored, so adding to or removing from the returned
     * list changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes the caller makes to that
     * list show through getData(), and passing null clears the data.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing Tuijianbean; nothing in it
     * links the act_ group to the iche_ group or clears one when the other is set.
     */
    public static class DataBean {

        /**
         * Plain text with no allowed-value check; the setter accepts any string, including null or
         * empty.
         */
        private String status;
        private String create_time;
        private String update_time;
        /**
         * The two view counters are int while the share, praise and comment counters below are
         * String, so an unset view count reads as 0 but an unset share count reads as null.
         */
        private int act_view_num;
        private int iche_view_num;
        /**
         * int with no range check; when never set it reads as 0, which cannot be told apart from
         * an explicit 0.
         */
        private int isfollow;
        private String user_pics;
        private String user_nickname;
        private String act_title;
        private String iche_title;
        private String act_pic;
        private String act_starttime;
        private String act_endtime;
        private String act_endapplytime;
        /**
         * Kept as text, so any arithmetic on it needs explicit parsing, and parsing fails on null
         * or non-numeric text.
         */
        private String act_cost;
        private String act_number;
        private String act_address;
        private String act_tags;
        /**
         * These two are text, so tests against them need equals rather than ==, because two equal
         * strings can be different objects.
         */
        private String act_is_open_number;
        private String act_join_number;
        /**
         * Counter values are stored as text: to add one to "12" a caller must parse it to 12, add
         * 1 and store "13" back through the setter; nothing in this class does that conversion.
         */
        private String act_share_num;
        private String act_praise_num;
        private String act_comment_num;
        /**
         * Null until set; its PicsListBean entries carry their own userid and icheid fields with
         * no link to this record's userid and icheid.
         */
        private List<PicsListBean> picsList;

        /**
         * Same int convention as isfollow: 0 when never set.
         */
        private int ispraise;
        private String activityid;
        /**
         * Plain int with no named constants or range check here; any value, negatives included, is
         * accepted.
         */
        private int type;
        private String act_content;
        private String iche_content;
        private String act_recomm;
        private String act_hot;
        /**
         * Declared as Object, so any value type can be stored in this and the next field; code
         * reading them must check the runtime type before treating them as text or numbers.
         */
        private Object houtai_operateid;
        private Object houtai_operatename;
        /**
         * Stored and returned exactly as given, with no format or emptiness check.
         */
        private String shareulr;
        /**
         * Sits beside the status field above, but neither setter updates the other, so the two can
         * disagree.
         */
        private String statusStr;
        /**
         * These four are kept as text, so comparisons need equals and an unset value is null.
         */
        private String icheid;
        private String userid;
        private String schoolid;
        private String schoolareaid;
        private String iche_share_num;
        private String iche_praise_num;
        private String iche_comment_num;
        private String iche_is_open_number;
        private String iche_checktime;
        private String iche_checkdesc;

        private String act_checkdesc;
        private String act_checktime;
        /**
         * act_lng and act_lat are text; numeric use needs parsing, which fails on null or
         * non-numeric text.
         */
        private String act_lng;
        private String act_lat;
        /**
         * Follows the same int default of 0 when never set; its accessors come first in the class
         * though the field is declared last, which has no effect on behaviour.
         */
        private int isJoin;

        /**
         * Returns the primitive value, so a bean never given a value reports 0 rather than null.
         */
        public int getAct_view_num() {
            return act_view_num;
        }

        public void setAct_view_num(int act_view_num) {
            this.act_view_num = act_view_num;
        }

        public int getIche_view_num() {
            return iche_view_num;
        }

        public void setIche_view_num(int iche_view_num) {
            this.iche_view_num = iche_view_num;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public String getIcheid() {
            return icheid;
        }

        public void setIcheid(String icheid) {
            this.icheid = icheid;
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

        public String getIche_title() {
            return iche_title;
        }

        public void setIche_title(String iche_title) {
            this.iche_title = iche_title;
        }

        public String getIche_content() {
            return iche_content;
        }

        public void setIche_content(String iche_content) {
            this.iche_content = iche_content;
        }

        public String getIche_share_num() {
            return iche_share_num;
        }

        public void setIche_share_num(String iche_share_num) {
            this.iche_share_num = iche_share_num;
        }

        public String getIche_praise_num() {
            return iche_praise_num;
        }

        public void setIche_praise_num(String iche_praise_num) {
            this.iche_praise_num = iche_praise_num;
        }

        public String getIche_comment_num() {
            return iche_comment_num;
        }

        public void setIche_comment_num(String iche_comment_num) {
            this.iche_comment_num = iche_comment_num;
        }

        public String getIche_checktime() {
            return iche_checktime;
        }

        public void setIche_checktime(String iche_checktime) {
            this.iche_checktime = iche_checktime;
        }

        public String getIche_is_open_number() {
            return iche_is_open_number;
        }

        public void setIche_is_open_number(String iche_is_open_number) {
            this.iche_is_open_number = iche_is_open_number;
        }

        public String getIche_checkdesc() {
            return iche_checkdesc;
        }

        public void setIche_checkdesc(String iche_checkdesc) {
            this.iche_checkdesc = iche_checkdesc;
        }

        /**
         * Returns the stored Object unchanged; casting it to a specific type throws
         * ClassCastException if a different type was stored.
         */
        public Object getHoutai_operateid() {
            return houtai_operateid;
        }

        /**
         * Accepts any object or null, with no type check at store time.
         */
        public void setHoutai_operateid(Object houtai_operateid) {
            this.houtai_operateid = houtai_operateid;
        }

        public Object getHoutai_operatename() {
            return houtai_operatename;
        }

        public void setHoutai_operatename(Object houtai_operatename) {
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

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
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

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public String getShareulr() {
            return shareulr;
        }

        public void setShareulr(String shareulr) {
            this.shareulr = shareulr;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIspraise() {
            return ispraise;
        }

        public void setIspraise(int ispraise) {
            this.ispraise = ispraise;
        }

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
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

        /**
         * Returns the text as stored, possibly null, so callers must not assume it parses as a
         * number.
         */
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

        /**
         * Returns the stored list itself, possibly null; changes to it alter this record.
         */
        public List<PicsListBean> getPicsList() {
            return picsList;
        }

        /**
         * Stores the given reference without copying; null is accepted and clears the list.
         */
        public void setPicsList(List<PicsListBean> picsList) {
            this.picsList = picsList;
        }

        /**
         * Static nested class, so a picture record holds no reference to the DataBean that lists
         * it.
         */
        public static class PicsListBean {

            private String picsid;
            private String userid;
            /**
             * Independent of the parent DataBean's icheid; nothing checks that the two match.
             */
            private String icheid;
            /**
             * Small and big URLs are separate text fields; setting one never fills in the other,
             * so either may be null while the other is set.
             */
            private String pics_smallurl;
            private String pics_bigurl;
            /**
             * status and the two time fields repeat names from DataBean but are separate fields
             * that belong to this picture entry alone.
             */
            private String status;
            private String create_time;
            private String update_time;

            public String getPicsid() {
                return picsid;
            }

            public void setPicsid(String picsid) {
                this.picsid = picsid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getIcheid() {
                return icheid;
            }

            public void setIcheid(String icheid) {
                this.icheid = icheid;
            }

            public String getPics_smallurl() {
                return pics_smallurl;
            }

            public void setPics_smallurl(String pics_smallurl) {
                this.pics_smallurl = pics_smallurl;
            }

            public String getPics_bigurl() {
                return pics_bigurl;
            }

            public void setPics_bigurl(String pics_bigurl) {
                this.pics_bigurl = pics_bigurl;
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
        }
    }
}
