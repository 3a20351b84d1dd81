/*
 * Describes one grid menu item by id, title and image resource. The constructor does not set
 * messageCount, so it starts at 0.
 */
package com.beldaria.com.yistudent.me.entity;

/**
 * "我的"页宫格菜单的一项. messageCount 为角标数字: 0 不显示, -1 只作提醒.
 */
public class MyFragmentEntity {
    public int id;
    public String title;
    public int resId;
    public int messageCount;

    public MyFragmentEntity(int id, String title, int resId) {
        this.id = id;
        this.title = title;
        this.resId = resId;
    }
}
