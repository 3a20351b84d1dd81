/*
 * The class extends ResponseResult and holds one DataBean of four values, each kept as a string.
 * No sums or checks are done here. To total, for example, totalprice, packprice and postageprice,
 * each value must be parsed first, because adding the strings "1" and "2" gives "12", not 3.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class ShanghuTongjibean extends ResponseResult {

    /**
     * totalnumber : 订单商品总数
     * totalprice : 订单商品总价
     * packprice : 包裹费
     * postageprice : 邮费
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is null until set, and each getter returns the stored value unchanged.
     */
    public static class DataBean {
        private String totalnumber;
        private String totalprice;
        private String packprice;
        private String postageprice;

        public String getTotalnumber() {
            return totalnumber;
        }

        public void setTotalnumber(String totalnumber) {
            this.totalnumber = totalnumber;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }

        public String getPackprice() {
            return packprice;
        }

        public void setPackprice(String packprice) {
            this.packprice = packprice;
        }

        public String getPostageprice() {
            return postageprice;
        }

        public void setPostageprice(String postageprice) {
            this.postageprice = postageprice;
        }
    }
}
