package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.bean.shop.ShopEntity;

import java.util.ArrayList;

/**
 * Payload of GetFoodMarket: a list of shops and a list of GoodsEntity items. Both stay null until
 * set, so check before iterating.
 */
public class LifeFoodMarketlistEntity {

    /**
     * Returns the stored list itself, so changes made by the caller show up here too.
     */
    public ArrayList<GoodsEntity> getStick_goods() {
        return stick_goods;
    }

    public void setStick_goods(ArrayList<GoodsEntity> stick_goods) {
        this.stick_goods = stick_goods;
    }

    /**
     * shops
     * code	商家编号 string	no	接口返回
     * hops_title	商店名称 string	no	接口返回
     * hops_address	商店地址 string	no	接口返回
     * hops_longitude	商店地址经度 string	yes 	输入返回
     * hops_latitude	商店地址纬度 string	yes 	输入返回
     * hops_tel	商店电话 string	no	接口返回
     * hops_logo	商店logo string	no	接口返回
     * caietags	菜系标签24种，多个以空格分割 string	no	接口返回
     * sendtags	配送能力，多个以空格分割	 string	no	接口返回
     * billamount	起送金额 string	no	接口返回
     * deliverypoint	标准配送费 string	no	接口返回
     * containerplan	最新配送方案，多个以空格分割 string	no	接口返回
     * hops_opening	店铺是否营业0空闲1繁忙2休息 int	no	接口返回
     * is_putong	本店铺能否适用于平台立减优惠 string	no	接口返回
     * is_tejia	本店铺能否适用于优惠券 string	no	接口返回
     * is_quanpin	是否支持全品公摊优惠tips券 string	no	接口返回
     * is_tuanlv	是否支持团易学累计 string	no	接口返回
     * ---------------------------------
     * shops
     * hopsid       hopsid	店铺ID
     * hops_title   hops_title	店铺栏标题
     * hops_address hops_address	店铺地址
     * hops_longitude   hops_longitude	店铺坐标X
     * hops_latitude    hops_latitude	店铺坐标Y
     * hops_tel hops_tel	店铺联系电话
     * hops_logo    hops_logo	店铺LOGO地址
     * sendtags     sendtags	标签列表多个以空格分割
     * billamount   billamount	最低消费(起送费)
     * deliverypoint   deliverypoint	基础配送费
     * containerplan   containerplan	配送方案多个以空格分割
     * hops_opening    hops_opening	起送状态0空闲1繁忙2休息
     * is_putong    is_putong	本店是否适用于平台立减包含配送费
     * is_tejia	    is_tejia	本店是否适用于专属优惠券不包含配送费
     * is_quanpin	is_quanpin	本店是否支持全品公摊优惠
     * is_tuanlv	is_tuanlv	本店是否支持团易学累计满$calculatemini减
     * calculatemini	calculatemini	公摊优惠起算基数
     * plandescription	plandescription	配送方案描述
     */

    //店铺数据
    private ArrayList<ShopEntity> shops;
    //商品数据
    private ArrayList<GoodsEntity> stick_goods;

    /**
     * ShopEntity items. The notes above list two key sets per shop; only keys that ShopEntity
     * declares are kept.
     */
    public ArrayList<ShopEntity> getShops() {
        return shops;
    }

    public void setShops(ArrayList<ShopEntity> shops) {
        this.shops = shops;
    }
}
