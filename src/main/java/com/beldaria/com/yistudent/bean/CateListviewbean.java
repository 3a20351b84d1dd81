/*
 * Holds a two-level list response: the inherited ResponseResult part plus a data list of
 * GoodsDateBean groups, each carrying its own goodsList of GoodsListBean items. Nothing here
 * parses, converts or validates; each private field has one getter/setter pair that stores or
 * returns it as is, and view_type is a public field with an initial value instead. Most item
 * values are kept as String, so callers that need numbers must parse them, while cart_number and
 * goods_renum are int and default to 0. Both nested classes are static, so either can be created
 * without an enclosing instance.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class CateListviewbean extends ResponseResult {

    /**
     * Null until set; getData hands back the stored list itself, so adding to or removing from it
     * changes this object's data.
     */
    private List<GoodsDateBean> data;

    public List<GoodsDateBean> getData() {
        return data;
    }

    public void setData(List<GoodsDateBean> data) {
        this.data = data;
    }

    /**
     * One group of items; goryid, gory_pid and gory_title are kept as they arrive, and no code
     * here links a gory_pid to another group's goryid.
     */
    public static class GoodsDateBean {

        private String goryid;
        /**
         * hopsid also appears on each GoodsListBean; the two copies are set separately and nothing
         * keeps them equal.
         */
        private String hopsid;
        private String gory_pid;
        private String gory_title;
        /**
         * May be null or empty; iterate only after a null check.
         */
        private List<GoodsListBean> goodsList;

        public String getGoryid() {
            return goryid;
        }

        public void setGoryid(String goryid) {
            this.goryid = goryid;
        }

        public String getHopsid() {
            return hopsid;
        }

        public void setHopsid(String hopsid) {
            this.hopsid = hopsid;
        }

        public String getGory_pid() {
            return gory_pid;
        }

        public void setGory_pid(String gory_pid) {
            this.gory_pid = gory_pid;
        }

        public String getGory_title() {
            return gory_title;
        }

        public void setGory_title(String gory_title) {
            this.gory_title = gory_title;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One item. The class defines no equals or hashCode, so list lookups such as contains or
         * indexOf match only the same instance, never an equal-looking copy.
         */
        public static class GoodsListBean {

            /**
             * Takes its value from this initializer when an instance is created, not from any
             * setter; it has no accessor, so callers read or overwrite it directly, and it stays 2
             * unless something assigns it.
             */
            public int view_type = 2;
            private String schoolid;
            private String schoolareaid;
            private String hopsid;
            private String foodsid;
            private String goryoneid;
            private String goryone_name;
            private String gorytwoid;
            private String gorytwo_name;
            private String foods_title;
            private String foods_tags;
            /**
             * Both prices are text. Double.parseDouble("9.9") gives 9.9, but a field that was
             * never set is null and makes that call throw NullPointerException, so the caller must
             * handle the unset case.
             */
            private String foods_priceone;
            private String foods_pricetwo;
            private String foods_bigpics;
            private String foods_smallpics;
            /**
             * foods_monthnum through foods_commentscore are Strings, while cart_number and
             * goods_renum below are int, so comparing one with the other means parsing the String
             * side first.
             */
            private String foods_monthnum;
            private String foods_yipaynum;
            private String foods_residuenum;
            /**
             * Kept separately from foods_residuenum; neither value is derived from or limited by
             * the other.
             */
            private String foods_residuenum_config;
            private String foods_totalnum;
            private String foods_commentnum;
            private String foods_commentscore;
            private String status;
            private String create_time;
            private String update_time;
            /**
             * An int, so an unset value reads 0 rather than null, and a missing value cannot be
             * told apart from an explicit 0.
             */
            private int cart_number;


            private String foods_order;
            private String userid;
            /**
             * Also an int defaulting to 0 and independent of cart_number; neither setter updates
             * the other field.
             */
            private int goods_renum;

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

            public String getFoods_residuenum() {
                return foods_residuenum;
            }

            public void setFoods_residuenum(String foods_residuenum) {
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

            /**
             * Returned as text, so tests against a literal need equals rather than ==, which
             * compares references.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returned unparsed; any ordering by time requires the caller to parse both values
             * first.
             */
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

            public int getCart_number() {
                return cart_number;
            }

            /**
             * Stores any int, including negatives, without a bound check.
             */
            public void setCart_number(int cart_number) {
                this.cart_number = cart_number;
            }
        }
    }
}
