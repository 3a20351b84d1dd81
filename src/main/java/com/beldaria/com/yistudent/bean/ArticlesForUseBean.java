/*
 * Pairs an item name with its count. Unlike most beans here, it has no ResponseResult base.
 */
package com.beldaria.com.yistudent.bean;

/**
 * 物品领用申请中的一项物品: 名称和数量
 */
public class ArticlesForUseBean {

    private String name;
    /**
     * A primitive int, so an unset count reads as 0, never null.
     */
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
