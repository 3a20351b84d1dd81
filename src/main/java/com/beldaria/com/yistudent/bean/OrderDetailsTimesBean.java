package com.beldaria.com.yistudent.bean;

import java.io.Serializable;

/**
 * 订单详情时间列表的一项 (OrderInfoBean.timeList)
 * OrderInfoBean 经 Intent 传递, 所以也是 Serializable
 * <p>
 * One step of the order timeline, e.g. {order_title:"商家已接单", order_time:"1500000000"}:
 * order_title names the step and order_time is its unix time in seconds (the same pair the
 * server sends for the Wi-Fi repair timeline, timeArr[]{order_time, order_title}).
 */
public class OrderDetailsTimesBean implements Serializable {

    private String order_title;
    private String order_time;

    public String getOrder_title() {
        return order_title;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }
}
