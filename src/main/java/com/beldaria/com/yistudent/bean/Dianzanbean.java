/*
 * Holds the result of a like toggle. data.result gives the state after the call, so the caller can
 * set its own like flag from it.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 点赞/取消点赞: data.result 为 1 表示已点赞, 否则为已取消
 */
public class Dianzanbean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive int, so a missing value reads as 0, which counts as cancelled.
         */
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
