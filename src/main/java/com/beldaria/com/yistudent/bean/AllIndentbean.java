/*
 * Plain value holder for one entry of the all-orders list, filled through its constructor and
 * readable or replaceable through getters and setters, with no checks anywhere.
 */
package com.beldaria.com.yistudent.bean;

import java.util.List;

/**
 * 全部订单列表的一项 (本地数据): 地址, 数量, 金额和菜品列表.
 */
public class AllIndentbean {

    private String address;
    /**
     * The count and the amount are strings, e.g. "3" and "25.50", so any sum or comparison needs
     * parsing first.
     */
    private String all_nummber;
    private String pay_money;
    private List<MenuListbean> listbean;

    /**
     * Stores the four arguments as given: null stays null, and listbean keeps the caller's list
     * object, so later changes to that list show through getListbean.
     */
    public AllIndentbean(String address, String all_nummber, String pay_money, List<MenuListbean> listbean) {
        this.address = address;
        this.all_nummber = all_nummber;
        this.pay_money = pay_money;
        this.listbean = listbean;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAll_nummber() {
        return all_nummber;
    }

    public void setAll_nummber(String all_nummber) {
        this.all_nummber = all_nummber;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public List<MenuListbean> getListbean() {
        return listbean;
    }

    public void setListbean(List<MenuListbean> listbean) {
        this.listbean = listbean;
    }
}
