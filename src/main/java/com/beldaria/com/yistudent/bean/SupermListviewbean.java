/*
 * The data is a list of DataBean groups, and the class extends ResponseResult. Each group has four
 * string fields and a goodsList whose elements are GoodsInfoDataBean objects. The class comment
 * describes the keys of one goods entry. Getters and setters store and return references unchanged
 * with no checks, so any field or list may be null.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class SupermListviewbean extends ResponseResult {

    /**
     * goryid : 组合分类ID
     * hopsid : 商户ID
     * gory_pid : 组合分类父级ID,一级分类为0
     * gory_title : 组合分类标题
     * goodsList : [{"goodsid":"商品id","userid":"提交人id","hopsid":"商铺id","shopid":"店铺id","gory_pid":"父级分类","gory_id":"组合分类id","gory_title":"组合分类标题","goods_name":"商品名称","goods_num":"商品货号","goods_code":"自定义编码","goods_price":"商品售价","goods_virtual_sales_num":"虚拟销量","goods_shelves":"是否上架","gypc_id":"商品价格分类ID","goods_weight":"重量","goods_price_unit":"价格单位","goods_unit":"商品主销售单位","goods_banner":"商品主图","goods_number":"库存数量","goods_real_sales":"商品真实销量","status":"商品状态","create_time":"创建时间","update_time":"最后更新时间"}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean has the same four string fields as the other grouping beans, but it is a separate
     * type that holds goods in place of a child list.
     */
    public static class DataBean {
        private String goryid;
        private String hopsid;
        private String gory_pid;
        private String gory_title;
        /**
         * getGoodsList returns this same list reference. The list may be null or empty, and edits
         * made through the returned list change this group.
         */
        private List<GoodsInfoDataBean> goodsList;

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

        public List<GoodsInfoDataBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsInfoDataBean> goodsList) {
            this.goodsList = goodsList;
        }

    }
}
