/*
 * Holds the user's followers as a list of DataBean. Each entry has the follower's id, nickname,
 * avatar path and school name, all as strings. The one exception is is_follow, an int that says
 * whether the user follows that person back. A caller reads the list, shows each entry and uses
 * is_follow for each entry's follow state.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 我的粉丝列表
 */
public class GerenFensibean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * is_follow 为 1 表示已回关
     */
    public static class DataBean {

        /**
         * The follower's own id. GerenGuanzhubean names the matching field touserid.
         */
        private String userid;
        private String user_nickname;
        private String user_pics;
        private String school_name;
        /**
         * Primitive int, so a missing value reads as 0, which is the same as not followed back.
         */
        private int is_follow;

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

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
