/*
 * Response wrapper extending ResponseResult whose payload is a single ShopInfoEntity, null until
 * setData is called.
 */
package com.beldaria.com.yistudent.bean.shop;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class GetShopInfo extends ResponseResult {

  private ShopInfoEntity data;

  public ShopInfoEntity getData() {
    return data;
  }

  public void setData(ShopInfoEntity data) {
    this.data = data;
  }


}
