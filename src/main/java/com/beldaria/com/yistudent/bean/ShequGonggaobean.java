package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 社区公告列表. 每条公告的字段 (含 picsList -> PicsListBean) 与 Tuijianbean.DataBean 相同, 直接沿用.
 */
public class ShequGonggaobean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 公告一条; 嵌套类 PicsListBean 继承自 Tuijianbean.DataBean.PicsListBean.
     */
    public static class DataBean extends Tuijianbean.DataBean {
    }
}
