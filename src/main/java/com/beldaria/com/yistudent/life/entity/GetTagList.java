package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

/**
 * 获取标签列表
 */
public class GetTagList extends ResponseResultArray<GoodsEntity> {
}
