/*
 * Models one Wi-Fi repair category as a tree node. typeid and type_name identify it, and child
 * holds its second-level categories, which use the same class. getText exposes type_name through
 * BaseTextBean, so the picker wheel can show the node without knowing this class.
 */
package com.beldaria.com.yistudent.me.entity;

import com.beldaria.com.yistudent.dialog.BaseTextBean;

import java.util.List;

/**
 * Wi-Fi 报修类型, 两级: child 是二级类型. 滚轮上显示 type_name.
 */
public class WiFiIssueCategoryEntity implements BaseTextBean {

    private String typeid;
    private String type_name;
    /**
     * This is null until it is set, so callers must check it before reading the second-level
     * types.
     */
    private List<WiFiIssueCategoryEntity> child;

    @Override
    public CharSequence getText() {
        return type_name;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public List<WiFiIssueCategoryEntity> getChild() {
        return child;
    }

    public void setChild(List<WiFiIssueCategoryEntity> child) {
        this.child = child;
    }
}
