/*
 * Reply that carries its coupons as an ArrayList in data, null until assigned.
 */
package com.beldaria.com.yistudent.me.entity;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.ArrayList;

public class GetCouponListEntity extends ResponseResult {

    public ArrayList<CouponEntity> data;
}
