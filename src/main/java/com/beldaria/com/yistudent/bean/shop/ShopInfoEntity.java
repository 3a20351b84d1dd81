/*
 * Pairs a single ShopEntity with a list of CategoryEntity entries. Both start null, are filled
 * only through the setters, and are never checked against each other.
 */
package com.beldaria.com.yistudent.bean.shop;

import java.util.List;

/**
 * 店铺信息与分类 (GetShopInfo.data). shopsList 是一个店铺, 不是列表.
 */
public class ShopInfoEntity {

  private ShopEntity shopsList;
  private List<CategoryEntity> categoryList;

  public ShopEntity getShopsList() {
    return shopsList;
  }

  public void setShopsList(ShopEntity shopsList) {
    this.shopsList = shopsList;
  }

  public List<CategoryEntity> getCategoryList() {
    return categoryList;
  }

  public void setCategoryList(List<CategoryEntity> categoryList) {
    this.categoryList = categoryList;
  }
}
