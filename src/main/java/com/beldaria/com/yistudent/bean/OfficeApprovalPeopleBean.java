/*
 * Wraps a ResponseResult with a list of approver entries, each DataBean holding duties, user id
 * and user name as private Strings behind plain accessors.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class OfficeApprovalPeopleBean extends ResponseResult {

    private List<DataBean> data;

    /**
     * Returns the stored list itself, or null when setData was never called, so callers check
     * before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Two fields share this line, and userid is a separate declaration from duties.
         */
        private String duties;        private String userid;
        private String user_username;

        public String getDuties() {
            return duties;
        }

        public void setDuties(String duties) {
            this.duties = duties;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUser_username() {
            return user_username;
        }

        public void setUser_username(String user_username) {
            this.user_username = user_username;
        }
    }
}
