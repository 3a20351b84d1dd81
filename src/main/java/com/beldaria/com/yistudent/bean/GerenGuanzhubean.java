/*
 * Holds the accounts the user follows as a list of DataBean. Each entry has the followed account's
 * id, nickname, avatar path and school name, all as strings. Unlike GerenFensibean, it has no
 * follow flag, and its id field is named touserid instead of userid.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 我的关注列表
 */
public class GerenGuanzhubean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The id of the followed account, the target of the follow relation, so it can be compared
         * with userid values from other lists.
         */
        private String touserid;
        private String user_nickname;
        /**
         * The avatar is kept as text exactly as set; this class builds no full address from it.
         */
        private String user_pics;
        private String school_name;

        public String getTouserid() {
            return touserid;
        }

        public void setTouserid(String touserid) {
            this.touserid = touserid;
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
    }
}
