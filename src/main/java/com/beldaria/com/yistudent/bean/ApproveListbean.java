/*
 * Holds the current user's verification records as a list of DataBean under data. Each entry
 * carries an organisation name and description, a creation time, a status code and its pictures.
 * The status is text, so the codes listed on DataBean are matched as strings, not parsed as
 * numbers.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 我的认证记录列表
 */
public class ApproveListbean extends ResponseResult {

    /**
     * May be null if never set, and null is a separate case from an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status: "-1" 审核中, "0"/"2" 未通过, "1" 已通过
     */
    public static class DataBean {

        private String authu_tissusname;
        private String authu_tissusdesc;
        private String create_time;
        /**
         * Matched as text, and two values, "0" and "2", both mean not passed, so a test for
         * refusal has to check both.
         */
        private String status;
        /**
         * Uses the same picture item type as ApproveGetZuzhibean, taken from Tuijianbean.
         */
        private List<Tuijianbean.DataBean.PicsListBean> picsList;

        public String getAuthu_tissusname() {
            return authu_tissusname;
        }

        public void setAuthu_tissusname(String authu_tissusname) {
            this.authu_tissusname = authu_tissusname;
        }

        public String getAuthu_tissusdesc() {
            return authu_tissusdesc;
        }

        public void setAuthu_tissusdesc(String authu_tissusdesc) {
            this.authu_tissusdesc = authu_tissusdesc;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<Tuijianbean.DataBean.PicsListBean> getPicsList() {
            return picsList;
        }

        public void setPicsList(List<Tuijianbean.DataBean.PicsListBean> picsList) {
            this.picsList = picsList;
        }
    }
}
