/*
 * Holds a response whose payload is a single DataBean with two totals, totalnumber and totalprice.
 * Callers read getData() and then each getter, and every value is null until something sets it.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 配送员订单统计 (GETCOURIERDATALISTINFO)
 */
public class PeisongyuanTongjibean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both totals are strings, so any arithmetic or formatting needs parsing first, and a
         * missing total stays null.
         */
        private String totalnumber;
        private String totalprice;

        public String getTotalnumber() {
            return totalnumber;
        }

        public void setTotalnumber(String totalnumber) {
            this.totalnumber = totalnumber;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }
    }
}
