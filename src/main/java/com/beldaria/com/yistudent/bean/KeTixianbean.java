/*
 * Wraps the withdrawable-balance response: data holds one DataBean with a single amount field.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 可提现信息 (GEUSERWITHDRAWDEPOSITINFO)
 */
public class KeTixianbean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text, e.g. "12.50", so comparing it with a requested amount needs parsing first.
         */
        private String user_money; // 可提现金额

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }
    }
}
