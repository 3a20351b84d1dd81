/*
 * Holds a list of cities. Each DataBean extends BaseIndexPinyinBean from indexlib and returns
 * city_name from getTarget(), the string that base class works from for indexing.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 招聘 城市列表 (COMPANYCITIES)
 */
public class CompanyCityBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 按城市名首字母分组排序; city_id 为整数, 城市列表把它作为 tag 传回
     */
    public static class DataBean extends BaseIndexPinyinBean {

        /**
         * An int, so an unset city_id reads as 0 rather than null.
         */
        private int city_id;
        private String city_name;

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        /**
         * A null city_name is returned as is, so the base class receives null for that entry.
         */
        @Override
        public String getTarget() {
            return city_name;
        }
    }
}
