/*
 * Holds a decoded list of interview notices. The code and message pair comes from ResponseResult,
 * and data carries one MsgBean per notice: the application and position ids, the company title,
 * the interview address, the interview time and a read flag. Only plain getters and setters are
 * here, and nothing validates or converts the values.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 面试通知列表 (COMPANYINTERVIEWMSGS)
 */
public class CompanyMsgBean extends ResponseResult {

    /**
     * This stays null until it is set, so callers must allow for a missing list as well as an
     * empty one.
     */
    private List<MsgBean> data;

    public List<MsgBean> getData() {
        return data;
    }

    public void setData(List<MsgBean> data) {
        this.data = data;
    }

    public static class MsgBean {

        private int applyid;
        private int positionid;
        private String company_title;
        private String apply_address;
        private long apply_speaks_time; // 面试时间
        /**
         * The code attaches meaning only to 0, which marks the notice as unread; any other value
         * is stored as a plain int.
         */
        private int apply_uisread; // 0 未读

        public int getApplyid() {
            return applyid;
        }

        public void setApplyid(int applyid) {
            this.applyid = applyid;
        }

        public int getPositionid() {
            return positionid;
        }

        public void setPositionid(int positionid) {
            this.positionid = positionid;
        }

        public String getCompany_title() {
            return company_title;
        }

        public void setCompany_title(String company_title) {
            this.company_title = company_title;
        }

        public String getApply_address() {
            return apply_address;
        }

        public void setApply_address(String apply_address) {
            this.apply_address = apply_address;
        }

        public long getApply_speaks_time() {
            return apply_speaks_time;
        }

        public void setApply_speaks_time(long apply_speaks_time) {
            this.apply_speaks_time = apply_speaks_time;
        }

        public int getApply_uisread() {
            return apply_uisread;
        }

        public void setApply_uisread(int apply_uisread) {
            this.apply_uisread = apply_uisread;
        }
    }
}
