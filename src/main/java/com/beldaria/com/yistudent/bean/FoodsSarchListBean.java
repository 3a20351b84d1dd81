/*
 * Wraps a list of FoodsInfoDataBean items as the data payload of a ResponseResult; getData returns
 * null until setData is called.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class FoodsSarchListBean extends ResponseResult {
    private List<FoodsInfoDataBean> data;

    public List<FoodsInfoDataBean> getData() {
        return data;
    }

    public void setData(List<FoodsInfoDataBean> data) {
        this.data = data;
    }
}
