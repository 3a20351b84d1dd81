/*
 * Holds one delivery address as private Strings behind plain getters and setters, with no checks,
 * conversions or derived values. It implements Serializable so an address can be passed whole.
 * Each of the three address levels is kept as an id and a name side by side. status and is_default
 * are flag codes stored as text rather than numbers or booleans.
 */
package com.beldaria.com.yistudent.bean;

import java.io.Serializable;

public class ReceiptAddressInfoBean implements Serializable {
    /**
     * addressid : 地址id
     * schoolid : 学校id
     * schoolareaid : 学校区域id
     * userid : 用户id
     * addr_name : 收件人姓名
     * addr_mobile : 收件人手机号
     * addr_detail : 地址详情
     * addressoneid : 一级id
     * addressone_name : 一级名
     * addresstwoid : 二级id
     * addresstwo_name : 二级名
     * addressthreeid : 三级id
     * addressthree_name : 三级名
     * status : 地址收货状态（0为可用1为不可用）
     * is_default : 0代表为不默认，1代表为默认
     * create_time : 创建时间
     * update_time : 更新时间
     */

    private String addressid;
    /**
     * Every field here is a String, so unset values read null rather than a default such as "0".
     */
    private String schoolid;
    private String schoolareaid;
    private String userid;
    private String addr_name;
    private String addr_mobile;
    private String addr_detail;
    private String addressoneid;
    /**
     * The level name is stored beside addressoneid, and nothing here keeps the two consistent when
     * only one is set.
     */
    private String addressone_name;
    private String addresstwoid;
    private String addresstwo_name;
    private String addressthreeid;
    private String addressthree_name;
    /**
     * Per the notes, "0" means usable, and a null status is neither code. "0".equals(status)
     * therefore treats an unset status as not usable.
     */
    private String status;
    /**
     * Stored as "0" or "1" text. A check like "1".equals(is_default) is false for null, so an
     * unset address reads as not default.
     */
    private String is_default;
    private String create_time;
    private String update_time;

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getAddressone_name() {
        return addressone_name;
    }

    public void setAddressone_name(String addressone_name) {
        this.addressone_name = addressone_name;
    }

    public String getAddresstwoid() {
        return addresstwoid;
    }

    public void setAddresstwoid(String addresstwoid) {
        this.addresstwoid = addresstwoid;
    }

    public String getAddresstwo_name() {
        return addresstwo_name;
    }

    public void setAddresstwo_name(String addresstwo_name) {
        this.addresstwo_name = addresstwo_name;
    }

    public String getAddressthreeid() {
        return addressthreeid;
    }

    public void setAddressthreeid(String addressthreeid) {
        this.addressthreeid = addressthreeid;
    }

    public String getAddressthree_name() {
        return addressthree_name;
    }

    public void setAddressthree_name(String addressthree_name) {
        this.addressthree_name = addressthree_name;
    }

    /**
     * Returns the raw code, with no mapping to a boolean.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw text. Integer.parseInt would throw on null or empty, so compare strings
     * instead.
     */
    public String getIs_default() {
        return is_default;
    }

    /**
     * Stores the text unchanged, and nothing here clears the flag on other addresses when this one
     * becomes default.
     */
    public void setIs_default(String is_default) {
        this.is_default = is_default;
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
