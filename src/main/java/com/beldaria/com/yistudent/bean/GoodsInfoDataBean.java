/*
 * Holds one goods item as plain data with the same layout as FoodsInfoDataBean but with goods_
 * prefixes: ids, two category id/name pairs, a title, prices, pictures, count and score fields,
 * status, timestamps, a cart count, goods_renum and a CommentListBean list. It adds
 * goods_goryidone and goods_goryidtwo beside goryoneid and gorytwoid, and a public view_type field
 * that each new instance sets to 2. Private fields go through getters and setters that pass values
 * unchanged, and most numeric-looking values are kept as Strings.
 */
package com.beldaria.com.yistudent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default is derived from the class shape, and any field
 * change breaks reading instances serialized before it.
 */
public class GoodsInfoDataBean implements Serializable{

    private String goodsid;
    private String type;
    private String userid;
    private String schoolid;
    private String schoolareaid;
    private String hopsid;
    private String goods_order;
    private String goryoneid;
    private String gorytwoid;
    private String goryone_name;
    private String gorytwo_name;
    /**
     * An int, so an absent tag reads 0 and cannot be told apart from a real 0.
     */
    private int goods_tags;
    private String goods_title;
    /**
     * Prices are held as unparsed Strings. A caller summing them must convert them first, and a
     * null or malformed price fails only at that conversion.
     */
    private String goods_priceone;
    private String goods_pricetwo;
    private String goods_bigpics;
    private String goods_smallpics;
    /**
     * goods_goryidone and goods_goryidtwo are stored separately from goryoneid and gorytwoid.
     * Nothing in this class keeps the two pairs equal, so each pair holds only what its own setter
     * received.
     */
    private String goods_goryidone;
    private String goods_goryidtwo;
    private String goods_monthnum;
    private String goods_yipaynum;
    /**
     * goods_residuenum is an int while goods_residuenum_config and goods_totalnum are Strings, so
     * comparing them needs a conversion on the String side.
     */
    private int goods_residuenum;
    private String goods_residuenum_config;
    private String goods_totalnum;
    private String goods_commentnum;
    private String goods_commentscore;

    /**
     * These accessors come before the goods_evaluate declaration below. Java lets methods use
     * fields declared later, so moving them changes nothing.
     */
    public String getGoods_evaluate() {
        return goods_evaluate;
    }

    public void setGoods_evaluate(String goods_evaluate) {
        this.goods_evaluate = goods_evaluate;
    }

    private String goods_evaluate;

    /**
     * The cart count is an int, 0 on a new instance until setCart_number changes it.
     */
    private int cart_number;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getSchoolareaid() {
        return schoolareaid;
    }

    public void setSchoolareaid(String schoolareaid) {
        this.schoolareaid = schoolareaid;
    }

    public String getHopsid() {
        return hopsid;
    }

    public void setHopsid(String hopsid) {
        this.hopsid = hopsid;
    }

    public String getGoods_order() {
        return goods_order;
    }

    public void setGoods_order(String goods_order) {
        this.goods_order = goods_order;
    }

    public String getGoryoneid() {
        return goryoneid;
    }

    public void setGoryoneid(String goryoneid) {
        this.goryoneid = goryoneid;
    }

    public String getGorytwoid() {
        return gorytwoid;
    }

    public void setGorytwoid(String gorytwoid) {
        this.gorytwoid = gorytwoid;
    }

    public String getGoryone_name() {
        return goryone_name;
    }

    public void setGoryone_name(String goryone_name) {
        this.goryone_name = goryone_name;
    }

    public String getGorytwo_name() {
        return gorytwo_name;
    }

    public void setGorytwo_name(String gorytwo_name) {
        this.gorytwo_name = gorytwo_name;
    }

    public int getGoods_tags() {
        return goods_tags;
    }

    public void setGoods_tags(int goods_tags) {
        this.goods_tags = goods_tags;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_priceone() {
        return goods_priceone;
    }

    public void setGoods_priceone(String goods_priceone) {
        this.goods_priceone = goods_priceone;
    }

    public String getGoods_pricetwo() {
        return goods_pricetwo;
    }

    public void setGoods_pricetwo(String goods_pricetwo) {
        this.goods_pricetwo = goods_pricetwo;
    }

    public String getGoods_bigpics() {
        return goods_bigpics;
    }

    public void setGoods_bigpics(String goods_bigpics) {
        this.goods_bigpics = goods_bigpics;
    }

    public String getGoods_smallpics() {
        return goods_smallpics;
    }

    public void setGoods_smallpics(String goods_smallpics) {
        this.goods_smallpics = goods_smallpics;
    }

    public String getGoods_goryidone() {
        return goods_goryidone;
    }

    public void setGoods_goryidone(String goods_goryidone) {
        this.goods_goryidone = goods_goryidone;
    }

    public String getGoods_goryidtwo() {
        return goods_goryidtwo;
    }

    public void setGoods_goryidtwo(String goods_goryidtwo) {
        this.goods_goryidtwo = goods_goryidtwo;
    }

    public String getGoods_monthnum() {
        return goods_monthnum;
    }

    public void setGoods_monthnum(String goods_monthnum) {
        this.goods_monthnum = goods_monthnum;
    }

    public String getGoods_yipaynum() {
        return goods_yipaynum;
    }

    public void setGoods_yipaynum(String goods_yipaynum) {
        this.goods_yipaynum = goods_yipaynum;
    }

    public int getGoods_residuenum() {
        return goods_residuenum;
    }

    public void setGoods_residuenum(int goods_residuenum) {
        this.goods_residuenum = goods_residuenum;
    }

    public String getGoods_residuenum_config() {
        return goods_residuenum_config;
    }

    public void setGoods_residuenum_config(String goods_residuenum_config) {
        this.goods_residuenum_config = goods_residuenum_config;
    }

    public String getGoods_totalnum() {
        return goods_totalnum;
    }

    public void setGoods_totalnum(String goods_totalnum) {
        this.goods_totalnum = goods_totalnum;
    }

    public String getGoods_commentnum() {
        return goods_commentnum;
    }

    public void setGoods_commentnum(String goods_commentnum) {
        this.goods_commentnum = goods_commentnum;
    }

    public String getGoods_commentscore() {
        return goods_commentscore;
    }

    public void setGoods_commentscore(String goods_commentscore) {
        this.goods_commentscore = goods_commentscore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * status, create_time and update_time are declared after their accessors and are Strings, so
     * callers parse any times or status codes themselves.
     */
    private String status;
    private String create_time;
    private String update_time;

    public int getCart_number() {
        return cart_number;
    }

    public void setCart_number(int cart_number) {
        this.cart_number = cart_number;
    }

    /**
     * commentList : []
     */

    private List<CommentListBean> commentList;
    /**
     * Public, and set to 2 by its initializer when an instance is constructed. It has no
     * accessors, so any code can overwrite it directly, and it is written in the serialized form
     * like the private fields.
     */
    public int view_type=2;
    /**
     * Returns the stored list, not a copy, so edits made through it change this bean; the value is
     * null before setCommentList runs.
     */
    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * goods_renum is declared last but behaves like the other int fields: it reads 0 until
     * setGoods_renum is called.
     */
    private int goods_renum;

    public int getGoods_renum() {
        return goods_renum;
    }

    public void setGoods_renum(int goods_renum) {
        this.goods_renum = goods_renum;
    }
}
