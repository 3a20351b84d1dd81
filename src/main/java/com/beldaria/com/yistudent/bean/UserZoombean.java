/*
 * Holds one DataBean for a user's page header: string userid, user_nickname, user_pics and
 * school_name, an int isfollow and a string totalNumber. isfollow reads as 0 when unset, while
 * totalNumber may be null and needs parsing before any arithmetic.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 用户主页头部信息
 */
public class UserZoombean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isfollow 为 1 表示已关注, totalNumber 为发布总数
     */
    public static class DataBean {

        private String userid;
        private String user_nickname;
        private String user_pics;
        private String school_name;
        /**
         * Named isfollow here but is_follow in UserSearchListbean, so code shared between the two
         * beans must call the matching getter.
         */
        private int isfollow;
        /**
         * A String, so showing it needs no conversion. Changing it locally means parsing first,
         * e.g. "12" becomes 13 only via Integer.parseInt.
         */
        private String totalNumber;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_pics() {
            return user_pics;
        }

        public void setUser_pics(String user_pics) {
            this.user_pics = user_pics;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public String getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(String totalNumber) {
            this.totalNumber = totalNumber;
        }
    }
}
