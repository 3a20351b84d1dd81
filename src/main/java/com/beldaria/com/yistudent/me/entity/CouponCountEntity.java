/*
 * Reply whose data field holds a single int, 0 until assigned.
 */
package com.beldaria.com.yistudent.me.entity;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class CouponCountEntity extends ResponseResult {
    /**
     * msg :
     * code : 0
     * data : 0
     */

    public int data;
}
