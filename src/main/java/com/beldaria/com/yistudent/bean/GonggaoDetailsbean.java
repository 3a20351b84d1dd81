/*
 * Holds one notice in full. data carries the author, title, content, counters and flags, together
 * with its pictures and a page of comments. The counters are strings, while isfollow and ispraise
 * are ints, so a missing flag reads as 0. The comment type subclasses the shared CommentListBean,
 * so code written for that class also works on these items.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 公告详情, commentList 为当前页的评论
 */
public class GonggaoDetailsbean extends ResponseResult {

    /**
     * A single notice; null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isfollow 为 1 表示已关注发布者
     */
    public static class DataBean {

        private String icheid;
        /**
         * The author's id, shown with user_pics and user_nickname in the post header and compared
         * with isfollow.
         */
        private String userid;
        private String user_pics;
        private String user_nickname;
        private String create_time;
        private String iche_title;
        private String iche_content;
        /**
         * The counts are text, so any arithmetic on them, such as adding one after a like, goes
         * through parsing. For example, "7" becomes 8 and is stored back as "8".
         */
        private String iche_praise_num;
        private String iche_share_num;
        private String iche_comment_num;
        /**
         * Primitive int, so a missing value reads as 0, which is not the 1 that marks an author
         * who is followed.
         */
        private int isfollow;
        /**
         * An int flag like isfollow; a missing value also reads as 0.
         */
        private int ispraise;
        private String shareulr;
        /**
         * Pictures use the local PicsListBean, which has only pics_bigurl, not the Tuijianbean
         * picture item used by the verification beans.
         */
        private List<PicsListBean> picsList;
        /**
         * Items are the nested subclass, so they can be passed wherever the shared CommentListBean
         * is expected.
         */
        private List<CommentListBean> commentList;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public String getIche_praise_num() {
            return iche_praise_num;
        }

        public void setIche_praise_num(String iche_praise_num) {
            this.iche_praise_num = iche_praise_num;
        }

        public String getIche_share_num() {
            return iche_share_num;
        }

        public void setIche_share_num(String iche_share_num) {
            this.iche_share_num = iche_share_num;
        }

        public String getIche_comment_num() {
            return iche_comment_num;
        }

        public void setIche_comment_num(String iche_comment_num) {
            this.iche_comment_num = iche_comment_num;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getIspraise() {
            return ispraise;
        }

        public void setIspraise(int ispraise) {
            this.ispraise = ispraise;
        }

        public String getShareulr() {
            return shareulr;
        }

        public void setShareulr(String shareulr) {
            this.shareulr = shareulr;
        }

        public List<PicsListBean> getPicsList() {
            return picsList;
        }

        public void setPicsList(List<PicsListBean> picsList) {
            this.picsList = picsList;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class PicsListBean {

            /**
             * The full-size picture path; this item has no thumbnail field.
             */
            private String pics_bigurl;

            public String getPics_bigurl() {
                return pics_bigurl;
            }

            public void setPics_bigurl(String pics_bigurl) {
                this.pics_bigurl = pics_bigurl;
            }
        }

        /**
         * 评论, 字段与 bean.CommentListBean 相同, 直接沿用
         */
        public static class CommentListBean extends com.beldaria.com.yistudent.bean.CommentListBean {

            /**
             * Gives the subclass a no-argument constructor by passing null to the parent's
             * one-argument constructor. Whatever the parent does with that null sets the starting
             * state before any fields are filled.
             */
            public CommentListBean() {
                super(null);
            }
        }
    }
}
