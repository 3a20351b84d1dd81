/*
 * Wraps a list of GoodsInfoDataBean items as a ResponseResult payload, the list form of the single
 * item carried by GoodsInfoBean.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class GoodsSearchResultBean extends ResponseResult{

    private List<GoodsInfoDataBean> data;

    public List<GoodsInfoDataBean> getData() {
        return data;
    }

    public void setData(List<GoodsInfoDataBean> data) {
        this.data = data;
    }
}
