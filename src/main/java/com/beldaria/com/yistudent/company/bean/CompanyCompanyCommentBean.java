/*
 * Holds one DataBean whose dataList carries the comments, so callers go through
 * getData().getDataList() rather than a top-level list. Each CommentBean is five strings: a
 * picture, a user name, a score, a creation time and the comment text. None is parsed here.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 公司评价列表 (COMPANYCOMPANYCOMMENTDETAIL)
 */
public class CompanyCompanyCommentBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The list sits one level inside data, and either level may be null, so check both before
         * iterating.
         */
        private List<CommentBean> dataList;

        public List<CommentBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<CommentBean> dataList) {
            this.dataList = dataList;
        }

        public static class CommentBean {

            private String user_pics;
            /**
             * A test such as TextUtils.isEmpty covers both null and "". Calling
             * user_username.equals("") throws on null.
             */
            private String user_username; // 空为匿名
            /**
             * The score is a String, so turning it into a number, e.g. "4" to 4.0f, needs parsing,
             * and non-numeric text makes Float.parseFloat throw.
             */
            private String comment_count; // 评分
            /**
             * create_time is kept as given, with no parsing or formatting here.
             */
            private String create_time;
            private String comment_content;

            public String getUser_pics() {
                return user_pics;
            }

            public void setUser_pics(String user_pics) {
                this.user_pics = user_pics;
            }

            public String getUser_username() {
                return user_username;
            }

            public void setUser_username(String user_username) {
                this.user_username = user_username;
            }

            public String getComment_count() {
                return comment_count;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }
        }
    }
}
