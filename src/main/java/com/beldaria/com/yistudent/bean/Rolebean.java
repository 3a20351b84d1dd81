package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 用户角色/权限信息. DataBean 的字段由调用方直接读取 (公有字段, 无 getter).
 */
public class Rolebean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String isRole;//"1" 可发布活动
        public String isRoleOne;//"1" 可发布公告
        public List<String> roleArr;//角色, 用作极光推送的 tag
        public String is_tissue;//"0" 组织认证不需填写个人信息
    }
}
