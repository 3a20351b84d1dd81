/*
 * Response bean for one activity's detail page: ResponseResult's fields plus a DataBean with the
 * activity, its publisher, its counters and the joined and comment lists. Every value is a plain
 * field set through setters, with nothing computed or checked here, so an unset value stays null,
 * or 0 for ispraise.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情. 整个对象经 Bundle.putSerializable 传给详情页的两个 Fragment, 所以内部类都实现 Serializable
 */
public class ActivityDetailsbean extends ResponseResult {

    /**
     * Null until setData is called, so callers must check getData() before reading from it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status: 1 可报名 / 3 已报名 / 4 报名截止 / 5 进行中 / 6 已结束; commentList 的元素是 bean.CommentListBean
     */
    public static class DataBean implements Serializable {

        /**
         * Every member type reachable from DataBean must stay Serializable, because one
         * non-serializable value makes putSerializable fail when the Bundle is written.
         */
        private String activityid;
        private String userid;
        private String user_pics;
        private String user_nickname;
        private String school_name;
        private String act_title;
        private String act_content;
        private String act_pic;
        private String act_starttime;
        private String act_endtime;
        private String act_address;
        /**
         * act_number, act_join_number and the three _num counters are strings, so sums or
         * comparisons need parsing first; as text, "12" sorts before "9".
         */
        private String act_number;
        private String act_join_number;
        private String act_praise_num;
        private String act_share_num;
        private String act_comment_num;
        /**
         * ispraise is the only primitive field, so it reads 0 when never set, while every string
         * and list reads null.
         */
        private int ispraise;
        /**
         * status is a string, so it is tested with equals against the codes above, e.g.
         * "3".equals(status), never with ==.
         */
        private String status;
        private String shareulr;
        /**
         * Both lists are held by reference: the getters return the stored list objects and the
         * setters keep the caller's list, so changes made through either side show in this bean.
         */
        private List<JoinListBean> joinList;
        private List<CommentListBean> commentList;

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

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getAct_title() {
            return act_title;
        }

        public void setAct_title(String act_title) {
            this.act_title = act_title;
        }

        public String getAct_content() {
            return act_content;
        }

        public void setAct_content(String act_content) {
            this.act_content = act_content;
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

        public String getAct_address() {
            return act_address;
        }

        public void setAct_address(String act_address) {
            this.act_address = act_address;
        }

        public String getAct_number() {
            return act_number;
        }

        public void setAct_number(String act_number) {
            this.act_number = act_number;
        }

        public String getAct_join_number() {
            return act_join_number;
        }

        public void setAct_join_number(String act_join_number) {
            this.act_join_number = act_join_number;
        }

        public String getAct_praise_num() {
            return act_praise_num;
        }

        public void setAct_praise_num(String act_praise_num) {
            this.act_praise_num = act_praise_num;
        }

        public String getAct_share_num() {
            return act_share_num;
        }

        public void setAct_share_num(String act_share_num) {
            this.act_share_num = act_share_num;
        }

        public String getAct_comment_num() {
            return act_comment_num;
        }

        public void setAct_comment_num(String act_comment_num) {
            this.act_comment_num = act_comment_num;
        }

        public int getIspraise() {
            return ispraise;
        }

        public void setIspraise(int ispraise) {
            this.ispraise = ispraise;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getShareulr() {
            return shareulr;
        }

        public void setShareulr(String shareulr) {
            this.shareulr = shareulr;
        }

        public List<JoinListBean> getJoinList() {
            return joinList;
        }

        public void setJoinList(List<JoinListBean> joinList) {
            this.joinList = joinList;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * 已报名用户 (只显示头像)
         */
        public static class JoinListBean implements Serializable {

            /**
             * Each joined user carries only this one picture field; anything else about the user
             * has to be fetched elsewhere.
             */
            private String user_pics;

            public String getUser_pics() {
                return user_pics;
            }

            public void setUser_pics(String user_pics) {
                this.user_pics = user_pics;
            }
        }
    }
}
