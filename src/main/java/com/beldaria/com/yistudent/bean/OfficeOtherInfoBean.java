package com.beldaria.com.yistudent.bean;

/**
 * 其他审批详情 (OfficeApproveInfoBean.DataBean.other)
 */
public class OfficeOtherInfoBean {

    private String des;
    private String content;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
