/*
 * Holds a flat list of DataBean categories. Each pairs a string categoryid with a display
 * category_name, with no nesting and no selection state.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 请假 / 报销 / 用章 / 场地 类型列表
 */
public class ReimbursementCategoryBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * categoryid is a String, so matching a chosen category must use equals, not ==.
         */
        private String categoryid;
        private String category_name;

        public String getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }
}
