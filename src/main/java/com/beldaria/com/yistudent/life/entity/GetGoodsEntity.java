package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.protocol.ResponseResultArray;

/**
 * 便利 商家商品
 */
public class GetGoodsEntity extends ResponseResultArray<GoodsInfoDataBean> {
}
