/*
 * Carries a list of JoinBean entries as the data payload of a ResponseResult; each entry is a set
 * of public fields for one user.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.ArrayList;

public class JoinPersonBean extends ResponseResult {

    private ArrayList<JoinBean> data;

    public ArrayList<JoinBean> getData() {
        return data;
    }

    public void setData(ArrayList<JoinBean> data) {
        this.data = data;
    }

    public static class JoinBean {
        public String userid;
        public String user_nickname;
        public String user_mobile;
        public String school_name;
        public String schoolarea_name;
        public String user_pics;
        /**
         * create_time is a long here, unlike the String create_time of several other beans in this
         * package.
         */
        public long create_time;
    }
}
