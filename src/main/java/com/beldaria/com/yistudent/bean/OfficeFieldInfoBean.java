/*
 * Holds the venue part of an approval detail as seven text fields with plain accessors: a
 * description, the venue name, start and end time, a member count, a host and content.
 */
package com.beldaria.com.yistudent.bean;

/**
 * 场地审批详情 (OfficeApproveInfoBean.DataBean.place)
 */
public class OfficeFieldInfoBean {

    private String des;
    private String place_name;
    /**
     * Times are text; convert them before display rather than showing the raw value.
     */
    private String start_time;
    private String end_time;
    /**
     * A count kept as text, e.g. "30"; parse it only when arithmetic is needed, and
     * Integer.parseInt throws NumberFormatException on anything but digits.
     */
    private String place_member_num;
    private String place_host;
    private String content;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPlace_member_num() {
        return place_member_num;
    }

    public void setPlace_member_num(String place_member_num) {
        this.place_member_num = place_member_num;
    }

    public String getPlace_host() {
        return place_host;
    }

    public void setPlace_host(String place_host) {
        this.place_host = place_host;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
