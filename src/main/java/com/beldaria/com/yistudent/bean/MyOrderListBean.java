/*
 * Wraps a list of OrderInfoBean entries as a ResponseResult subtype; getData returns null until
 * setData stores a list.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class MyOrderListBean extends ResponseResult {

    private List<OrderInfoBean> data;

    public List<OrderInfoBean> getData() {
        return data;
    }

    public void setData(List<OrderInfoBean> data) {
        this.data = data;
    }
}
