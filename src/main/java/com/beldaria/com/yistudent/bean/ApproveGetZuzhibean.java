/*
 * Holds one organisation verification record carried in a ResponseResult. Its data is a single
 * DataBean with the organisation name, its description, the status and a refusal reason, all as
 * strings. Its pictures reuse the picture item type nested in Tuijianbean instead of a local type,
 * so changing that nested type also changes what is read here.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 组织认证信息
 */
public class ApproveGetZuzhibean extends ResponseResult {

    /**
     * Null until set; callers check it before reading status.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status 为 null 表示未提交过认证; authu_refusedesc 未通过原因
     */
    public static class DataBean {

        private String status;
        private String authu_tissusname;
        private String authu_tissusdesc;
        private String authu_refusedesc;
        /**
         * Has the same element type as the picsList in ApproveListbean. The list may be null when
         * it was never set.
         */
        private List<Tuijianbean.DataBean.PicsListBean> picsList;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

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

        public String getAuthu_refusedesc() {
            return authu_refusedesc;
        }

        public void setAuthu_refusedesc(String authu_refusedesc) {
            this.authu_refusedesc = authu_refusedesc;
        }

        public List<Tuijianbean.DataBean.PicsListBean> getPicsList() {
            return picsList;
        }

        public void setPicsList(List<Tuijianbean.DataBean.PicsListBean> picsList) {
            this.picsList = picsList;
        }
    }
}
