/*
 * Holds the cancel reasons a merchant can pick from; each DataBean carries one display title in
 * back_title.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 商家取消订单原因列表 (CANCELLIST)
 */
public class MearchantOrderCancelReasonBean extends ResponseResult {

    /**
     * Null until set; an empty list leaves no reason to choose.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String back_title;

        public String getBack_title() {
            return back_title;
        }

        public void setBack_title(String back_title) {
            this.back_title = back_title;
        }
    }
}
