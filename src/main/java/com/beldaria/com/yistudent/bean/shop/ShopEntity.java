/*
 * Plain data holder with eighteen private fields: hops_-prefixed values, times, tag flags, gift
 * data, school ids and a cart count. Each of these has a getter and setter that store and return
 * the value unchanged. view_type is the only public field, has no accessor and starts at 1.
 */
package com.beldaria.com.yistudent.bean.shop;

public class ShopEntity {

    /**
     * This is a primitive int, so it reads 0, not null, when it was never set.
     */
    private int cartCount;
    private String gift;
    private String hops_img;
    /**
     * Score and send price are floats, so a decimal such as 0.1 is stored only approximately; keep
     * rounding in mind when comparing or displaying them.
     */
    private float hops_score;
    private float hops_sendprice;
    private String hops_title;
    /**
     * Type and flag fields are plain ints with no range check, so any integer is accepted and 0 is
     * the unset default.
     */
    private int hops_type;
    private String hopsid;
    private int is_gift;
    private int month_num;
    private int new_tags;
    /**
     * School ids are kept as strings, not numbers.
     */
    private String schoolareaid;
    private String schoolid;
    /**
     * All time fields are raw strings, and nothing here parses or validates their format.
     */
    private String send_time;
    private String shop_starttime;
    private String shop_time;
    private int spe_tags;
    private String stop_endtime;
    /**
     * Public, with a default of 1 set at construction; other code reads or writes it directly
     * because it has no getter or setter.
     */
    public int view_type = 1;

    public String getShop_time() {
        return shop_time;
    }

    public void setShop_time(String shop_time) {
        this.shop_time = shop_time;
    }

    public int getHops_type() {
        return hops_type;
    }

    public void setHops_type(int hops_type) {
        this.hops_type = hops_type;
    }

    public String getHops_img() {
        return hops_img;
    }

    public void setHops_img(String hops_img) {
        this.hops_img = hops_img;
    }

    public String getShop_starttime() {
        return shop_starttime;
    }

    public void setShop_starttime(String shop_starttime) {
        this.shop_starttime = shop_starttime;
    }

    public String getStop_endtime() {
        return stop_endtime;
    }

    public void setStop_endtime(String stop_endtime) {
        this.stop_endtime = stop_endtime;
    }

    public float getHops_sendprice() {
        return hops_sendprice;
    }

    public void setHops_sendprice(float hops_sendprice) {
        this.hops_sendprice = hops_sendprice;
    }

    public float getHops_score() {
        return hops_score;
    }

    public void setHops_score(float hops_score) {
        this.hops_score = hops_score;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public int getMonth_num() {
        return month_num;
    }

    public void setMonth_num(int month_num) {
        this.month_num = month_num;
    }

    public int getNew_tags() {
        return new_tags;
    }

    public void setNew_tags(int new_tags) {
        this.new_tags = new_tags;
    }

    public int getSpe_tags() {
        return spe_tags;
    }

    public void setSpe_tags(int spe_tags) {
        this.spe_tags = spe_tags;
    }

    public String getHopsid() {
        return hopsid;
    }

    public void setHopsid(String hopsid) {
        this.hopsid = hopsid;
    }

    public String getHops_title() {
        return hops_title;
    }

    public void setHops_title(String hops_title) {
        this.hops_title = hops_title;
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

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

}
