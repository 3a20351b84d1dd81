/*
 * Holds one order as plain fields with getters and setters, and no method derives or checks a
 * value, so totals, times and flags leave exactly as they were stored. Most values, including
 * money amounts and times, are Strings. inverse_time and jiedan_time are ints and coupon_price is
 * a float, and these primitives read 0 when never set. The order's line items sit in detailList as
 * nested DetailListBean objects, and timeList holds OrderDetailsTimesBean entries. Both lists are
 * stored and returned by reference. The class and DetailListBean both implement Serializable.
 */
package com.beldaria.com.yistudent.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable {
    /**
     * orderid : 大订单号
     * type : 订单类型（wuliu防伪营销或food餐饮）
     * schoolid : 学校id（代表分公司）
     * schoolareaid : 学校区域id（学校的某个门店）
     * hopsid : 餐饮订单独有
     * userid : 用户id（即用户）
     * suserid : 分公司id（跟订单详情里的suserid作用基本一样）
     * kuserid : 学校区域id（跟订单详情里的kuserid作用基本一样）
     * trade_sn : 支付id（以空字符串表示的就是用积分换取的订单）
     * order_mode : 操作模式（code防伪营销或storeUp（储值））
     * houtai_operateid : 平台id（暂时无用）
     * order_postage : 订单邮费（中文意思是邮费）
     * order_packmoney : 打包费（中文意思是包装费）
     * order_goodsprice : 商品总价（orderProductPrice）
     * order_totalprice : 订单总额（包含邮费和包装费）
     * order_actualprice : 实际支付总额（eatPrice）
     * order_sendtime : 希望送达时间
     * order_eatnumber : 取餐时间
     * order_number : 订单编号
     * addressid : 地址id（买者自己的地址）
     * addr_name : 地址收件人名
     * addr_mobile : 地址收件人电话
     * addr_detail : 地址详情
     * addressoneid : 地址一级地址id
     * addresstwoid : 地址二级地址id
     * addressthreeid : 地址三级地址id
     * status : 订单状态
     * is_udelete : 买者是否删除订单（0没删除1已删除）
     * is_sdelete : 卖者是否删除订单（0没删除1已删除）
     * pay_time : 支付时间
     * refund_time : 退款时间
     * refund_desc : 退款描述
     * ucancel_time :买者取消时间
     * uconfirm_time : 买者确认收货时间
     * invalid_time : 订单无效时间
     * scancel_time :卖者拒绝订单时间
     * sjiedan_time : 卖者接单时间
     * sdelete_time : 卖者删除订单时间
     * schuhuo_time : 卖者出货时间
     * kjiedan_time : 快递小哥接单时间
     * kdeedao_time : 快递小哥到达时间
     * ksongda_time : 快递小哥送达时间
     * create_time :订单创建时间
     * update_time :订单更新时间
     * hops_tel :餐饮订单独有，店铺电话
     * hops_title : 餐饮订单独有，店铺名称
     * hops_address : 餐饮订单独有，店铺地址
     * detailList :订单详情
     * timeList : 订单详情时间列表
     * coupon_price : 优惠券优惠价格
     */
    private String order_number;
    /**
     * Separate from order_number, the String declared just above, and nothing here keeps the two
     * in step.
     */
    private String orderid;
    private String type;
    private String schoolid;
    private String schoolareaid;
    private String hopsid;
    private String userid;
    private String suserid;
    private String kuserid;
    /**
     * Per the notes above, an empty string marks a points order, so test isEmpty after a null
     * check. Null only means the value was never set.
     */
    private String trade_sn;
    private String order_mode;
    /**
     * Typed Object, so it holds any value set, including null, and callers must check the runtime
     * type before casting.
     */
    private Object houtai_operateid;
    /**
     * Money values are Strings, so "10.00" + "2.00" concatenates to "10.002.00". Parse each value
     * before adding or comparing.
     */
    private String order_postage;
    private String order_packmoney;
    private String order_goodsprice;
    private String order_totalprice;
    /**
     * Stored independently of order_totalprice and coupon_price, and no method here recomputes or
     * checks one against the others.
     */
    private String order_actualprice;
    /**
     * Held as text like the other times, and nothing here checks it against create_time.
     */
    private String order_sendtime;
    private String order_eatnumber;
    /**
     * These four fields are not in the notes above. They are plain Strings with their accessors
     * further down.
     */
    private String touserid;
    private String touser_mobile;
    private String paymentid;
    private String payment_name;
    /**
     * The address fields are stored on the order itself next to addressid, and nothing here
     * reloads them from the id.
     */
    private String addressid;
    private String addr_name;
    private String addr_mobile;
    private String addr_detail;
    /**
     * The three level ids are separate Strings, and nothing here checks that they nest.
     */
    private String addressoneid;
    private String addresstwoid;
    private String addressthreeid;
    /**
     * A String, so compare it with equals, because == on Strings tests identity and can fail for
     * equal text.
     */
    private String status;
    /**
     * The notes give "0" and "1", and a null here is neither. A check like "1".equals(is_udelete)
     * therefore treats an unset flag as not deleted.
     */
    private String is_udelete;
    private String is_sdelete;
    private String pay_time;
    /**
     * An Object like houtai_operateid, and its value passes through untouched.
     */
    private Object houtai_operatename;
    private String refund_time;
    private String refund_desc;
    private String ucancel_time;
    private String uconfirm_time;
    private String invalid_time;
    private String scancel_time;
    private String sjiedan_time;
    private String sdelete_time;
    private String schuhuo_time;
    private String kjiedan_time;
    private String kdeedao_time;
    private String ksongda_time;
    /**
     * Times are Strings in whatever format was stored. Parse them before comparing, since text
     * order matches time order only for fixed-width formats.
     */
    private String create_time;
    private String update_time;
    /*hops_tel:餐饮订单独有，店铺电话

hops_title：餐饮订单独有，店铺名称

hops_address：餐饮订单独有，店铺地址*/
    private String hops_tel;
    private String hops_title;
    private String hops_address;
    /*取餐码天数*/
    private int inverse_time;
    /*截单时间*/
    private int jiedan_time;

    /**
     * Returns a primitive int that reads 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    public int getInverse_time() {
        return inverse_time;
    }

    public void setInverse_time(int inverse_time) {
        this.inverse_time = inverse_time;
    }

    /**
     * An int, unlike the String sjiedan_time, and likewise 0 when never set.
     */
    public int getJiedan_time() {
        return jiedan_time;
    }

    public void setJiedan_time(int jiedan_time) {
        this.jiedan_time = jiedan_time;
    }

    /**
     * Reads timeList, which is declared further down, as Java permits for fields, and returns the
     * stored list or null.
     */
    public List<OrderDetailsTimesBean> getTimeList() {
        return timeList;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show through
     * getTimeList.
     */
    public void setTimeList(List<OrderDetailsTimesBean> timeList) {
        this.timeList = timeList;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Returns the raw type text. Per the notes, catering and marketing orders fill different
     * fields, such as the hops_ ones.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSuserid() {
        return suserid;
    }

    public void setSuserid(String suserid) {
        this.suserid = suserid;
    }

    public String getKuserid() {
        return kuserid;
    }

    public void setKuserid(String kuserid) {
        this.kuserid = kuserid;
    }

    /**
     * Returns the stored value as is, so empty and null stay distinct.
     */
    public String getTrade_sn() {
        return trade_sn;
    }

    public void setTrade_sn(String trade_sn) {
        this.trade_sn = trade_sn;
    }

    public String getOrder_mode() {
        return order_mode;
    }

    public void setOrder_mode(String order_mode) {
        this.order_mode = order_mode;
    }

    /**
     * Returns the raw Object, with no cast or conversion.
     */
    public Object getHoutai_operateid() {
        return houtai_operateid;
    }

    public void setHoutai_operateid(Object houtai_operateid) {
        this.houtai_operateid = houtai_operateid;
    }

    /**
     * Returned as text, so a caller summing fees must parse this and order_packmoney separately.
     */
    public String getOrder_postage() {
        return order_postage;
    }

    public void setOrder_postage(String order_postage) {
        this.order_postage = order_postage;
    }

    public String getOrder_packmoney() {
        return order_packmoney;
    }

    public void setOrder_packmoney(String order_packmoney) {
        this.order_packmoney = order_packmoney;
    }

    public String getOrder_goodsprice() {
        return order_goodsprice;
    }

    public void setOrder_goodsprice(String order_goodsprice) {
        this.order_goodsprice = order_goodsprice;
    }

    /**
     * Returns the stored total, which is not recomputed from the goods price, postage and packing
     * fee.
     */
    public String getOrder_totalprice() {
        return order_totalprice;
    }

    public void setOrder_totalprice(String order_totalprice) {
        this.order_totalprice = order_totalprice;
    }

    public String getOrder_actualprice() {
        return order_actualprice;
    }

    public void setOrder_actualprice(String order_actualprice) {
        this.order_actualprice = order_actualprice;
    }

    public String getOrder_sendtime() {
        return order_sendtime;
    }

    public void setOrder_sendtime(String order_sendtime) {
        this.order_sendtime = order_sendtime;
    }
    /**
     * Line items of this order, declared among the accessors and null until setDetailList is
     * called.
     */
    private List<DetailListBean> detailList;
    /**
     * Entries of the order's time list, held by reference like detailList and null until set.
     */
    private List<OrderDetailsTimesBean> timeList;

    /**
     * Kept as a String, so any leading zeros in the number survive.
     */
    public String getOrder_eatnumber() {
        return order_eatnumber;
    }

    public void setOrder_eatnumber(String order_eatnumber) {
        this.order_eatnumber = order_eatnumber;
    }

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

    public String getTouser_mobile() {
        return touser_mobile;
    }

    public void setTouser_mobile(String touser_mobile) {
        this.touser_mobile = touser_mobile;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(String paymentid) {
        this.paymentid = paymentid;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public String getAddr_mobile() {
        return addr_mobile;
    }

    public void setAddr_mobile(String addr_mobile) {
        this.addr_mobile = addr_mobile;
    }

    public String getAddr_detail() {
        return addr_detail;
    }

    public void setAddr_detail(String addr_detail) {
        this.addr_detail = addr_detail;
    }

    public String getAddressoneid() {
        return addressoneid;
    }

    public void setAddressoneid(String addressoneid) {
        this.addressoneid = addressoneid;
    }

    public String getAddresstwoid() {
        return addresstwoid;
    }

    public void setAddresstwoid(String addresstwoid) {
        this.addresstwoid = addresstwoid;
    }

    public String getAddressthreeid() {
        return addressthreeid;
    }

    public void setAddressthreeid(String addressthreeid) {
        this.addressthreeid = addressthreeid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw flag text, and callers decide how to read null.
     */
    public String getIs_udelete() {
        return is_udelete;
    }

    public void setIs_udelete(String is_udelete) {
        this.is_udelete = is_udelete;
    }

    public String getIs_sdelete() {
        return is_sdelete;
    }

    public void setIs_sdelete(String is_sdelete) {
        this.is_sdelete = is_sdelete;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public Object getHoutai_operatename() {
        return houtai_operatename;
    }

    public void setHoutai_operatename(Object houtai_operatename) {
        this.houtai_operatename = houtai_operatename;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getRefund_desc() {
        return refund_desc;
    }

    public void setRefund_desc(String refund_desc) {
        this.refund_desc = refund_desc;
    }

    public String getUcancel_time() {
        return ucancel_time;
    }

    public void setUcancel_time(String ucancel_time) {
        this.ucancel_time = ucancel_time;
    }

    public String getUconfirm_time() {
        return uconfirm_time;
    }

    public void setUconfirm_time(String uconfirm_time) {
        this.uconfirm_time = uconfirm_time;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getScancel_time() {
        return scancel_time;
    }

    public void setScancel_time(String scancel_time) {
        this.scancel_time = scancel_time;
    }

    public String getSjiedan_time() {
        return sjiedan_time;
    }

    public void setSjiedan_time(String sjiedan_time) {
        this.sjiedan_time = sjiedan_time;
    }

    public String getSdelete_time() {
        return sdelete_time;
    }

    public void setSdelete_time(String sdelete_time) {
        this.sdelete_time = sdelete_time;
    }

    public String getSchuhuo_time() {
        return schuhuo_time;
    }

    public void setSchuhuo_time(String schuhuo_time) {
        this.schuhuo_time = schuhuo_time;
    }

    public String getKjiedan_time() {
        return kjiedan_time;
    }

    public void setKjiedan_time(String kjiedan_time) {
        this.kjiedan_time = kjiedan_time;
    }

    public String getKdeedao_time() {
        return kdeedao_time;
    }

    public void setKdeedao_time(String kdeedao_time) {
        this.kdeedao_time = kdeedao_time;
    }

    public String getKsongda_time() {
        return ksongda_time;
    }

    public void setKsongda_time(String ksongda_time) {
        this.ksongda_time = ksongda_time;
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

    public String getHops_tel() {
        return hops_tel;
    }

    public void setHops_tel(String hops_tel) {
        this.hops_tel = hops_tel;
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

    /**
     * Returns the stored list itself, so adding or removing items through it changes this order.
     */
    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * Replaces the whole list by reference, and passing null clears it.
     */
    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * A float that defaults to 0.0f when unset. Binary floats hold most decimal fractions only
     * approximately, so format to two places before showing.
     */
    private float coupon_price;

    /**
     * Returns the float as stored, so mixing it with parsed String prices needs a common numeric
     * type.
     */
    public float getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(float coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    /**
     * One line item of the order, Serializable like the outer class, with every field a String
     * behind plain accessors.
     */
    public static class DetailListBean implements Serializable {
        /**
         * orderid : 小订单号
         * specid : 餐饮订单的话是商品id，防伪营销订单的话是防伪码
         * spec_title : 餐饮订单的话是商品名称，防伪营销订单的话是商品名+规格标题（即产品标题+_+规格标题）
         * spec_pics : 根据营销型和餐饮型决定是参与规格的图片还是商品的图片
         * spec_nowprice : 商品现价
         * spec_sourceprice : 商品原价
         * spec_number : 数目（防伪营销表示总计多少件，餐饮表示购买了几个商品）
         * spec_totalprice : 小订单总价：数目*商品现价
         * status : 小订单状态（餐饮为0表示待付款，1为待商家接单，2为待商家完结，3为待用户评价，4为订单完结，订单取消与订单无效与大订单状态一致，防伪营销没有）
         * create_time : 创建时间
         * update_time : 更新时间
         */
        private String tailid;
        /**
         * Nothing here links it to the enclosing OrderInfoBean's orderid. The nested class is
         * static and holds no outer reference.
         */
        private String orderid;
        private String specid;
        private String spec_title;
        private String spec_pics;
        private String spec_nowprice;
        private String spec_sourceprice;
        /**
         * Kept as text. Per the notes, spec_totalprice is this count times spec_nowprice, so "3"
         * and "4.50" parse to 3 × 4.50 = 13.50.
         */
        private String spec_number;
        /**
         * Stored as given, and nothing here recomputes it from spec_number and spec_nowprice, so a
         * mismatch stays.
         */
        private String spec_totalprice;
        /**
         * Catering codes run from "0" to "4" per the notes. As a String, compare with equals, e.g.
         * "3".equals(status) for awaiting the user's rating.
         */
        private String status;
        private String create_time;
        private String update_time;

        /**
         * tailid is not described in the notes above, and the same field name also appears in
         * OrderEvaluateListBean.
         */
        public String getTailid() {
            return tailid;
        }

        public void setTailid(String tailid) {
            this.tailid = tailid;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getSpecid() {
            return specid;
        }

        public void setSpecid(String specid) {
            this.specid = specid;
        }

        public String getSpec_title() {
            return spec_title;
        }

        public void setSpec_title(String spec_title) {
            this.spec_title = spec_title;
        }

        public String getSpec_pics() {
            return spec_pics;
        }

        public void setSpec_pics(String spec_pics) {
            this.spec_pics = spec_pics;
        }

        /**
         * Current price as text. spec_sourceprice is held separately, and nothing compares the
         * two.
         */
        public String getSpec_nowprice() {
            return spec_nowprice;
        }

        public void setSpec_nowprice(String spec_nowprice) {
            this.spec_nowprice = spec_nowprice;
        }

        public String getSpec_sourceprice() {
            return spec_sourceprice;
        }

        public void setSpec_sourceprice(String spec_sourceprice) {
            this.spec_sourceprice = spec_sourceprice;
        }

        /**
         * Returns the count as text, so parse it before multiplying by the price.
         */
        public String getSpec_number() {
            return spec_number;
        }

        public void setSpec_number(String spec_number) {
            this.spec_number = spec_number;
        }

        /**
         * Returns the stored text, not a product of the count and price fields.
         */
        public String getSpec_totalprice() {
            return spec_totalprice;
        }

        public void setSpec_totalprice(String spec_totalprice) {
            this.spec_totalprice = spec_totalprice;
        }

        /**
         * Line status, kept apart from the outer order's status field, which has its own accessor.
         */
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
    }
}
