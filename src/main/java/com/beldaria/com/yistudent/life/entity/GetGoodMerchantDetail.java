package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

/**
 * 便利 商家商品
 */
public class GetGoodMerchantDetail extends ResponseResultObject<GoodMerchantDetailEntity> {
}
