/*
 * Holds the car-use part of an approval detail: destination, time range, reason, and the requested
 * vehicle types as JSON text.
 */
package com.beldaria.com.yistudent.bean;

/**
 * 用车审批详情 (OfficeApproveInfoBean.DataBean.car)
 */
public class OfficeCarInfoBean {

    private String address;
    /**
     * Both times are text values; convert them the same way so the shown start and end stay
     * comparable.
     */
    private String start_time;
    private String end_time;
    private String reason;
    /**
     * Not split into fields here; parse it before showing its entries.
     */
    private String car_cat; // JSON 字符串

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCar_cat() {
        return car_cat;
    }

    public void setCar_cat(String car_cat) {
        this.car_cat = car_cat;
    }
}
