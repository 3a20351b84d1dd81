package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

/**
 * 生活首页
 */
public class GetLifeHome extends ResponseResultObject<LifeHomeEntity> {
}
