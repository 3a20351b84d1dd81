/*
 * Single callback that receives a goodsId string and a hopsId string.
 */
package com.beldaria.com.yistudent.interfaces;

public interface GoodsListAddCart {

    void addCartListener(String goodsId, String hopsId);
}
