/*
 * Wraps a single string result inside DataBean. Callers read getData().getResult(), and a response
 * that never had data set leaves getData() null.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 关注/取消关注 (及评论) 的结果: data.result "1" 已关注, "0" 已取消
 */
public class Resultbean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, so "1" and "0" must be compared with equals.
         */
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
