/*
 * Wraps a single FoodsInfoDataBean as data on top of the inherited ResponseResult; getData returns
 * null until the field is set.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class FoodsInfoBean extends ResponseResult {


    private FoodsInfoDataBean data;

    public FoodsInfoDataBean getData() {
        return data;
    }

    public void setData(FoodsInfoDataBean data) {
        this.data = data;
    }

}
