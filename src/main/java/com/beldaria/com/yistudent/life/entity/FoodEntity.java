/*
 * Plain data holder for one takeaway item from list queries, with field names matching the keys of
 * the sample record above. Nearly every value is kept as text, so numbers, flags and times must be
 * parsed before use. Only foods_residuenum, cart_number and goods_renum are ints, defaulting to 0.
 * view_type is a public field preset to 2 and is the only field set without a setter. Getters
 * return stored values unchanged, and unset strings stay null.
 */
package com.beldaria.com.yistudent.life.entity;

/**
 * 外卖商品实体类
 */
public class FoodEntity {

    /**
     * foodsid : 1
     * type : 1
     * userid : 1
     * schoolid : 1
     * schoolareaid : 1
     * hopsid : 1
     * foods_order : 1
     * goryoneid : 1
     * goryone_name : 中餐
     * gorytwoid : 0
     * gorytwo_name :
     * foods_tags : 热溢 人气 新品
     * foods_code : 100001
     * foods_title : 鸡丁盖浇饭 菜品名不能超过20个字
     * foods_evaluate : 不辣
     * foods_priceone : 0.10
     * foods_pricetwo : 0
     * foods_bigpics : http://img.example/upload/images/big.jpg
     * foods_smallpics : http://img.example/upload/images/small.png
     * foods_monthnum : 1月售10000份 取1
     * foods_yipaynum : 本单阶梯计算费用50% 1
     * foods_residuenum : -1
     * foods_totalnum : 10000
     * foods_commentnum : 0
     * foods_commentscore : 0.00
     * status : 2
     * create_time : 2015-08-04 15:00:40
     * update_time : 2015-12-02 00:16:32
     * is_top : 0
     * top_time :
     * is_stick :
     * stick_time :
     */

    //查询列表时，返回的数据
    private String foodsid;
    private String type;
    private String userid;
    private String schoolid;
    private String schoolareaid;
    private String hopsid;
    private String foods_order;
    private String goryoneid;
    private String goryone_name;
    /**
     * Text id; the sample holds "0" alongside an empty gorytwo_name, so a zero id can come with no
     * name.
     */
    private String gorytwoid;
    private String gorytwo_name;
    /**
     * Several tags in one string separated by spaces, as in the sample "热溢 人气 新品"; split on spaces
     * to get each tag.
     */
    private String foods_tags;
    private String foods_code;
    private String foods_title;
    private String foods_evaluate;
    /**
     * Price kept as text, such as "0.10" in the sample; convert to a number before comparing,
     * since as strings "10.00" sorts before "9.00".
     */
    private String foods_priceone;
    /**
     * Second price, also text; the sample holds "0", so a zero value occurs here.
     */
    private String foods_pricetwo;
    private String foods_bigpics;
    private String foods_smallpics;
    /**
     * Free text mixing a display phrase and a number, as in the sample "1月售10000份 取1"; it is not a
     * plain count.
     */
    private String foods_monthnum;
    /**
     * Free text in the same phrase-plus-number form as foods_monthnum, not a bare number.
     */
    private String foods_yipaynum;
    /**
     * An int, unlike most fields here; the sample shows -1, so readers must not assume it is zero
     * or positive.
     */
    private int foods_residuenum;
    /**
     * Text companion to foods_residuenum with no key in the sample record; it stays null unless
     * set.
     */
    private String foods_residuenum_config;
    /**
     * Text, while foods_residuenum is an int; parse it first, for example "10000", before
     * comparing the two.
     */
    private String foods_totalnum;
    private String foods_commentnum;
    private String foods_commentscore;
    private String status;
    /**
     * Timestamp kept as text in the yyyy-MM-dd HH:mm:ss form the sample shows; parse it before
     * ordering by time.
     */
    private String create_time;
    private String update_time;
    /**
     * Flag kept as text; the sample holds "0" with an empty top_time.
     */
    private String is_top;
    private String top_time;
    /**
     * Flag kept as text; the sample leaves it and stick_time empty, so empty strings occur as well
     * as null.
     */
    private String is_stick;
    private String stick_time;
    //查询已添加购物车中的商品数量,每件菜的购物车中数量，如果为0说明没有添加过，不需要删除商品
    private int cart_number;
    // 列表中的条目类型
    public int view_type = 2;


    //私有配送数据
    private String hops_title;
    /**
     * Appears together with hops_title in the private delivery data block, not in list results.
     */
    private String hops_address;

    //三级商品数据
    private int goods_renum;

    /**
     * Returns 0 when never set, like the other int getters here.
     */
    public int getGoods_renum() {
        return goods_renum;
    }

    public void setGoods_renum(int goods_renum) {
        this.goods_renum = goods_renum;
    }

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

    public String getFoods_tags() {
        return foods_tags;
    }

    public void setFoods_tags(String foods_tags) {
        this.foods_tags = foods_tags;
    }

    public String getFoods_code() {
        return foods_code;
    }

    public void setFoods_code(String foods_code) {
        this.foods_code = foods_code;
    }

    public String getFoods_title() {
        return foods_title;
    }

    public void setFoods_title(String foods_title) {
        this.foods_title = foods_title;
    }

    public String getFoods_evaluate() {
        return foods_evaluate;
    }

    public void setFoods_evaluate(String foods_evaluate) {
        this.foods_evaluate = foods_evaluate;
    }

    /**
     * Returns the raw text, or null if never set, so parse with a null check.
     */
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

    /**
     * Can be negative, per the sample record; compare against -1 explicitly rather than treating
     * every value below 1 alike.
     */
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

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getTop_time() {
        return top_time;
    }

    public void setTop_time(String top_time) {
        this.top_time = top_time;
    }

    public String getIs_stick() {
        return is_stick;
    }

    public void setIs_stick(String is_stick) {
        this.is_stick = is_stick;
    }

    public String getStick_time() {
        return stick_time;
    }

    public void setStick_time(String stick_time) {
        this.stick_time = stick_time;
    }

    /**
     * An unset int reads 0, which matches the not-added case, so a freshly built entity counts as
     * not in the cart.
     */
    public int getCart_number() {
        return cart_number;
    }

    public void setCart_number(int cart_number) {
        this.cart_number = cart_number;
    }

    public String getHops_title() {
        return hops_title;
    }

    public void setHops_title(String hops_title) {
        this.hops_title = hops_title;
    }

    public String getHops_address() {
        return hops_address;
    }

    public void setHops_address(String hops_address) {
        this.hops_address = hops_address;
    }
}
