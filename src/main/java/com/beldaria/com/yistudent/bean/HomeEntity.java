/*
 * Carries one home-grid cell in three public fields, set in one constructor call; callers may also
 * change them directly afterwards.
 */
package com.beldaria.com.yistudent.bean;

/**
 * 首页宫格的一项: 图标, 名称和角标数字 (0 不显示).
 */
public class HomeEntity {
    public int number;
    public int resId;
    public String name;

    public HomeEntity(int number, int resId, String name) {
        this.number = number;
        this.resId = resId;
        this.name = name;
    }
}
