/*
 * Pairs one merchant's ShopEntity with its FoodCategoryEntity list; both public fields start null.
 */
package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.bean.shop.ShopEntity;

import java.util.ArrayList;

public class FoodMerchantDetailEntity {
    public ShopEntity shopsList;

    //商品分类，包括数量
    public ArrayList<FoodCategoryEntity> categoryList;

}
