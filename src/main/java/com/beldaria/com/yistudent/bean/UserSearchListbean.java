/*
 * Holds a list of search results. Each DataBean has string userid, user_pics, authu_name and
 * authu_tissusname plus an int is_follow. Only is_follow is a primitive, so it is the one field
 * that is never null.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 按组织搜索用户的结果
 */
public class UserSearchListbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * is_follow 为 1 表示已关注
     */
    public static class DataBean {

        /**
         * userid is the only identifier in an entry, so any action on a result row must take it
         * from here.
         */
        private String userid;
        private String user_pics;
        private String authu_name;
        private String authu_tissusname;
        /**
         * An int, so an unset value becomes 0 and counts as not followed under the rule above. Any
         * value other than 1 counts the same way.
         */
        private int is_follow;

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

        public String getAuthu_name() {
            return authu_name;
        }

        public void setAuthu_name(String authu_name) {
            this.authu_name = authu_name;
        }

        public String getAuthu_tissusname() {
            return authu_tissusname;
        }

        public void setAuthu_tissusname(String authu_tissusname) {
            this.authu_tissusname = authu_tissusname;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
