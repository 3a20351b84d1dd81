package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

/**
 * 外卖首页
 */
public class GetFoodMarket extends ResponseResultObject<LifeFoodMarketlistEntity> {
}
