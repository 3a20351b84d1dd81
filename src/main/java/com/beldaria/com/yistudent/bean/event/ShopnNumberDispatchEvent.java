/*
 * Holds one public shopid string, stored exactly as the constructor receives it.
 */
package com.beldaria.com.yistudent.bean.event;

public class ShopnNumberDispatchEvent {

  public String shopid;

  public ShopnNumberDispatchEvent(String shopid) {
    this.shopid = shopid;
  }
}
