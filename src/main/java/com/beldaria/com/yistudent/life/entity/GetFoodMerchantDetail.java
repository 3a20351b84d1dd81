package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

/**
 * 外卖 商家商品
 */
public class GetFoodMerchantDetail extends ResponseResultObject<FoodMerchantDetailEntity> {
}
