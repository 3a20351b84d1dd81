package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.protocol.ResponseResultArray;

/**
 * 获得生活模块更多的:商家列表 商品列表
 */
public class GetMerchantListEntity extends ResponseResultArray<ShopEntity> {
}
