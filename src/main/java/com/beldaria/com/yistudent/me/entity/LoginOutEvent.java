package com.beldaria.com.yistudent.me.entity;

/**
 * 退出登录
 */
public class LoginOutEvent {

    /* 退出登录事件
     */
    public LoginOutEvent() {

    }

}
