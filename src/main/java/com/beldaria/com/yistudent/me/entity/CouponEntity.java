/*
 * Flat coupon record with public fields; the money and both times are Strings, and ucid is an int.
 */
package com.beldaria.com.yistudent.me.entity;

/**
 * 优惠券实体
 */
public class CouponEntity {
    public int status;
    public int type;
    public String coupon_money;
    public String apply_txt;
    public String coupon_name;
    public int ucid;
    public String user_id;
    public String start_time;
    public String status_txt;
    public String bg_img;
    public String end_time;
}
