/*
 * Wraps a ResponseResult with one PaytInfoDataBean payload, read and replaced through getData and
 * setData.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class PayInfoBean extends ResponseResult {
    private PaytInfoDataBean data;

    public PaytInfoDataBean getData() {
        return data;
    }

    public void setData(PaytInfoDataBean data) {
        this.data = data;
    }
}
