/*
 * Holds one avatar picture path for a participating or commenting user, with a plain getter and
 * setter.
 */
package com.beldaria.com.yistudent.home.entity;

/**
 * DActivityEntity 中参与/评论用户, 只显示头像
 */
public class JoinEntity {

    private String user_pics;

    public String getUser_pics() {
        return user_pics;
    }

    public void setUser_pics(String user_pics) {
        this.user_pics = user_pics;
    }
}
