package com.beldaria.com.yistudent.life.entity;

/**
 * 超市商品实体类
 */
public class GoodsEntity {

    /**
     * Only these fields are mapped. Other documented keys, such as goods_code and
     * goods_description, are not stored.
     */
    private String goodsid;
    /*
        goods_code    商品编号 string  no  接口返回
        foods_tags    商品标签 string  no  接口返回
        goods_bigpics 商品大图 string  no  接口返回
        goods_smallpics  商品小图 string  no  接口返回
        goods_priceone   商品正常售价 float  no  接口返回
        goods_pricetwo   商品优惠售价 float  no  接口返回
        goods_monthnum   商品月出售数量(*月售1000份) string  no  接口返回
        goods_yipaynum   购买此商品最多赠送易友币比例(1*本单阶梯计算费用50%) string  no  接口返回
        goods_totalnum   商品库存总量 int  no  接口返回
        goods_residuenum 商品还剩数量 int  no  接口返回
        goods_title      商品标题 string  no  接口返回
        goods_description   商品描述内容 string  no  接口返回
     */

    private String goods_title;
    /**
     * Prices are documented as floats but held as strings. Parse before arithmetic: as text, "9.5"
     * sorts after "10.0".
     */
    private String goods_pricetwo;
    /**
     * Remaining stock is held as int, matching its documented type.
     */
    private int goods_residuenum;
    private String goods_smallpics;
    private String goods_priceone;
    /**
     * hopsid and goryoneid are not in the list above. They tie the item to its shop and
     * first-level category.
     */
    private String hopsid;
    private String goryoneid;


    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_pricetwo() {
        return goods_pricetwo;
    }

    public void setGoods_pricetwo(String goods_pricetwo) {
        this.goods_pricetwo = goods_pricetwo;
    }

    public int getGoods_residuenum() {
        return goods_residuenum;
    }

    public void setGoods_residuenum(int goods_residuenum) {
        this.goods_residuenum = goods_residuenum;
    }

    public String getGoods_smallpics() {
        return goods_smallpics;
    }

    public void setGoods_smallpics(String goods_smallpics) {
        this.goods_smallpics = goods_smallpics;
    }

    public String getGoods_priceone() {
        return goods_priceone;
    }

    public void setGoods_priceone(String goods_priceone) {
        this.goods_priceone = goods_priceone;
    }

    public String getHopsid() {
        return hopsid;
    }

    public void setHopsid(String hopsid) {
        this.hopsid = hopsid;
    }

    public String getGoryoneid() {
        return goryoneid;
    }

    public void setGoryoneid(String goryoneid) {
        this.goryoneid = goryoneid;
    }
}
