/*
 * Carries a single GoodsInfoDataBean as the data payload of a ResponseResult; data stays null
 * until setData is called.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class GoodsInfoBean extends ResponseResult{

    private GoodsInfoDataBean data;

    public GoodsInfoDataBean getData() {
        return data;
    }

    public void setData(GoodsInfoDataBean data) {
        this.data = data;
    }
}
