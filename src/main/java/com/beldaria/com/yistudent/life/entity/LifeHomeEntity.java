package com.beldaria.com.yistudent.life.entity;

import com.beldaria.com.yistudent.bean.shop.ShopEntity;

import java.util.ArrayList;

/**
 * Payload of GetLifeHome: three shop groups that share one item type, so the same rendering code
 * can serve any of them.
 */
public class LifeHomeEntity {

    /**
     * hot_hops
     * hopsid	商铺ID
     * hops_title	商铺名称
     * hops_address	商铺地址
     * hops_longitude	经度
     * hops_latitude	纬度
     * hops_tel	联系电话
     * hops_logo	店铺LOGO
     * sendtags	标签列表多个以空格分开
     * billamount	最低消费
     * deliverypoint	平台配送费
     * containerplan	配送方案多个以空格分开
     * hops_opening	起送状态0空闲1繁忙2休息
     * is_putong	本店是否适用于平台立减包含配送费
     * is_tejia	本店是否适用于专属优惠券不包含配送费
     * is_quanpin	本店否支持全品公摊优惠
     * is_tuanlv	本店是否支持团易学累计满$calculatemini减
     * calculatemini	公摊优惠起算基数
     * plandescription	配送方案描述
     * ---------------------------
     * hot_hops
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
     * ---------------------------------------
     * new_hops
     *  code	商家编号 string	no	接口返回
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
     * stick_hops
     * hopsid	商铺ID
     * hops_title	商铺名称
     * hops_address	商铺地址
     * hops_longitude	经度
     * hops_latitude	纬度
     * hops_tel	联系电话
     * hops_logo	店铺LOGO
     * sendtags	标签列表多个以空格分开
     * billamount	最低消费
     * deliverypoint	平台配送费
     * containerplan	配送方案多个以空格分开
     * hops_opening	起送状态0空闲1繁忙2休息
     * is_putong	本店是否适用于平台立减包含配送费
     * is_tejia	本店是否适用于专属优惠券不包含配送费
     * is_quanpin	本店否支持全品公摊优惠
     * is_tuanlv	本店是否支持团易学累计满$calculatemini减
     * calculatemini	公摊优惠起算基数
     * plandescription	配送方案描述
     * ----------------------
     * stick_hops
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
     */

    //热门商店
    private ArrayList<ShopEntity> hot_hops;

    //新入商店
    private ArrayList<ShopEntity> new_hops;

    //推荐商店
    private ArrayList<ShopEntity> stick_hops;

    /**
     * May be null when the response omits the group. The list returned is the stored one, not a
     * copy.
     */
    public ArrayList<ShopEntity> getHot_hops() {
        return hot_hops;
    }

    /**
     * Stores the reference as given. Later edits to the caller's list are seen here.
     */
    public void setHot_hops(ArrayList<ShopEntity> hot_hops) {
        this.hot_hops = hot_hops;
    }

    /**
     * Same rules as the hot group: possibly null, and the live list is returned.
     */
    public ArrayList<ShopEntity> getNew_hops() {
        return new_hops;
    }

    public void setNew_hops(ArrayList<ShopEntity> new_hops) {
        this.new_hops = new_hops;
    }

    /**
     * Same rules: possibly null, and the live list is returned. The notes above describe two key
     * sets for this group; only keys ShopEntity declares survive mapping.
     */
    public ArrayList<ShopEntity> getStick_hops() {
        return stick_hops;
    }

    public void setStick_hops(ArrayList<ShopEntity> stick_hops) {
        this.stick_hops = stick_hops;
    }
}
