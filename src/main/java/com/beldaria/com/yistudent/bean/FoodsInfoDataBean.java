/*
 * Holds one food item as plain data: ids (foodsid, userid, schoolid, schoolareaid, hopsid), two
 * category ids with their names, a title, two prices, picture strings, count and score fields,
 * status and timestamps, plus a cart count and a list of CommentListBean entries. Every field is
 * reached through a getter and setter that store or return the value with no checks or conversion.
 * Most numeric-looking values are Strings that callers must parse before any arithmetic.
 * foods_tags, goods_renum, foods_residuenum and cart_number are ints that read 0 until set.
 */
package com.beldaria.com.yistudent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field makes instances serialized earlier fail to read back.
 */
public class FoodsInfoDataBean implements Serializable{

    private String foodsid;
    private String type;
    private String userid;
    private String schoolid;
    private String schoolareaid;
    private String hopsid;
    private String foods_order;
    private String goryoneid;
    private String gorytwoid;
    private String goryone_name;
    private String gorytwo_name;
    /**
     * An int, not a String like most fields here, so a missing value reads as 0 rather than null,
     * and a real tag of 0 cannot be told apart from an absent one.
     */
    private int foods_tags;
    private String foods_title;

    /**
     * Uses the goods_ prefix inside this foods_ bean, so its getGoods_renum/setGoods_renum pair
     * has the same names as in GoodsInfoDataBean. Renaming the field changes the accessor names
     * callers use.
     */
    private int goods_renum;
    public int getGoods_renum() {
        return goods_renum;
    }

    public void setGoods_renum(int goods_renum) {
        this.goods_renum = goods_renum;
    }

    /**
     * Both prices are Strings stored exactly as given, so a null or non-numeric price fails only
     * where a caller parses it. For example, "12.50" needs new BigDecimal or Double.parseDouble
     * before summing.
     */
    private String foods_priceone;
    private String foods_pricetwo;
    private String foods_bigpics;
    private String foods_smallpics;
    private String foods_monthnum;
    private String foods_yipaynum;
    /**
     * foods_residuenum is an int while the related foods_residuenum_config and foods_totalnum are
     * Strings, so comparing them needs the String side converted first.
     */
    private int foods_residuenum;
    private String foods_residuenum_config;
    private String foods_totalnum;
    private String foods_commentnum;
    private String foods_commentscore;

    /**
     * These accessors appear before the foods_evaluate declaration further down. Java resolves
     * fields anywhere in the class body, so the order has no effect.
     */
    public String getFoods_evaluate() {
        return foods_evaluate;
    }

    public void setFoods_evaluate(String foods_evaluate) {
        this.foods_evaluate = foods_evaluate;
    }

    private String foods_evaluate;

    public String getFoodsid() {
        return foodsid;
    }

    public void setFoodsid(String foodsid) {
        this.foodsid = foodsid;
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

    public String getFoods_order() {
        return foods_order;
    }

    public void setFoods_order(String foods_order) {
        this.foods_order = foods_order;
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

    public int getFoods_tags() {
        return foods_tags;
    }

    public void setFoods_tags(int foods_tags) {
        this.foods_tags = foods_tags;
    }

    public String getFoods_title() {
        return foods_title;
    }

    public void setFoods_title(String foods_title) {
        this.foods_title = foods_title;
    }

    public String getFoods_priceone() {
        return foods_priceone;
    }

    public void setFoods_priceone(String foods_priceone) {
        this.foods_priceone = foods_priceone;
    }

    public String getFoods_pricetwo() {
        return foods_pricetwo;
    }

    public void setFoods_pricetwo(String foods_pricetwo) {
        this.foods_pricetwo = foods_pricetwo;
    }

    public String getFoods_bigpics() {
        return foods_bigpics;
    }

    public void setFoods_bigpics(String foods_bigpics) {
        this.foods_bigpics = foods_bigpics;
    }

    public String getFoods_smallpics() {
        return foods_smallpics;
    }

    public void setFoods_smallpics(String foods_smallpics) {
        this.foods_smallpics = foods_smallpics;
    }

    public String getFoods_monthnum() {
        return foods_monthnum;
    }

    public void setFoods_monthnum(String foods_monthnum) {
        this.foods_monthnum = foods_monthnum;
    }

    public String getFoods_yipaynum() {
        return foods_yipaynum;
    }

    public void setFoods_yipaynum(String foods_yipaynum) {
        this.foods_yipaynum = foods_yipaynum;
    }

    public int getFoods_residuenum() {
        return foods_residuenum;
    }

    public void setFoods_residuenum(int foods_residuenum) {
        this.foods_residuenum = foods_residuenum;
    }

    public String getFoods_residuenum_config() {
        return foods_residuenum_config;
    }

    public void setFoods_residuenum_config(String foods_residuenum_config) {
        this.foods_residuenum_config = foods_residuenum_config;
    }

    public String getFoods_totalnum() {
        return foods_totalnum;
    }

    public void setFoods_totalnum(String foods_totalnum) {
        this.foods_totalnum = foods_totalnum;
    }

    public String getFoods_commentnum() {
        return foods_commentnum;
    }

    public void setFoods_commentnum(String foods_commentnum) {
        this.foods_commentnum = foods_commentnum;
    }

    public String getFoods_commentscore() {
        return foods_commentscore;
    }

    public void setFoods_commentscore(String foods_commentscore) {
        this.foods_commentscore = foods_commentscore;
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
     * status, create_time and update_time are all Strings, so any time arithmetic or status
     * comparison needs parsing by the caller.
     */
    private String status;
    private String create_time;
    private String update_time;
    /**
     * An int cart count that starts at 0 on a new instance; nothing in this class ties it to the
     * other count fields.
     */
    private int cart_number;

    /**
     * Null until setCommentList is called. Serializing an instance also writes this list, so the
     * list and each CommentListBean in it must be serializable or writeObject throws
     * NotSerializableException.
     */
    private List<CommentListBean> commentList;

    public int getCart_number() {
        return cart_number;
    }

    public void setCart_number(int cart_number) {
        this.cart_number = cart_number;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean's comments.
     */
    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }
}
