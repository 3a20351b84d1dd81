/*
 * Holds the hot-search response: getData() gives a list of DataBean entries, and each entry
 * carries only one config_name text.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 热门搜索 (HOTSEARCHLIST)
 */
public class HotSearchTitleBean extends ResponseResult {

    /**
     * Null until setData is called, so a reader must handle a null list as well as an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String config_name;

        public String getConfig_name() {
            return config_name;
        }

        public void setConfig_name(String config_name) {
            this.config_name = config_name;
        }
    }
}
