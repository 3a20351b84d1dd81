package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

/**
 * 获取用户的小红点
 */
public class GetRedDot extends ResponseResultObject<RedDotEntity>{
}
