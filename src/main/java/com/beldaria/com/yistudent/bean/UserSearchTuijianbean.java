/*
 * Holds a flat list of DataBean entries with one string field, authu_tissusname.
 * UserSearchListbean.DataBean carries the same field name, so a tapped entry can be matched
 * against search results with equals.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 搜索用户页的热门组织标签
 */
public class UserSearchTuijianbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String authu_tissusname;

        public String getAuthu_tissusname() {
            return authu_tissusname;
        }

        public void setAuthu_tissusname(String authu_tissusname) {
            this.authu_tissusname = authu_tissusname;
        }
    }
}
