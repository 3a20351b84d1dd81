/*
 * Wraps a list of ReceiptAddressInfoBean entries as the data payload of a ResponseResult; the list
 * is null until setData stores one.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class GoodsReceiptAddListBean extends ResponseResult{

    private List<ReceiptAddressInfoBean> data;

    public List<ReceiptAddressInfoBean> getData() {
        return data;
    }

    public void setData(List<ReceiptAddressInfoBean> data) {
        this.data = data;
    }
}
