/*
 * Holds the selectable banks from GETAPIBANKLISTINFO as a list of pairs of an id and a title, both
 * kept as strings.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 银行列表 (GETAPIBANKLISTINFO)
 */
public class BankListbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String even though it is an id, so comparisons between ids use equals, not ==.
         */
        private String id;
        private String bank_title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBank_title() {
            return bank_title;
        }

        public void setBank_title(String bank_title) {
            this.bank_title = bank_title;
        }
    }
}
