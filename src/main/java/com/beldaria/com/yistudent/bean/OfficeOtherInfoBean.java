/*
 * Holds the "other" approval part of a detail as three text fields: a description, the matter and
 * its content.
 */
package com.beldaria.com.yistudent.bean;

/**
 * 其他审批详情 (OfficeApproveInfoBean.DataBean.other)
 */
public class OfficeOtherInfoBean {

    private String des;
    private String thing; // 审批事项
    private String content;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getThing() {
        return thing;
    }

    public void setThing(String thing) {
        this.thing = thing;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
