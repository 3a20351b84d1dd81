/*
 * Pairs one merchant's ShopEntity with its GoodCategoryEntity list; both public fields start null.
 */
package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.bean.shop.ShopEntity;

import java.util.ArrayList;

public class GoodMerchantDetailEntity {
    public ShopEntity shopsList;
    public ArrayList<GoodCategoryEntity> categoryList;
}
