/*
 * Holds a list of DataBean entries, each a category_name plus a boolean select flag. The flag
 * defaults to false and changes only through setSelect, so a fresh list starts with nothing
 * chosen.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆类型列表 (GETCATEGORY)
 */
public class UseCarListBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 选中的车辆经 Intent 传回申请页, 所以是 Serializable
     */
    public static class DataBean implements Serializable {

        private String category_name;
        /**
         * Nothing here keeps at most one entry selected. A caller that wants a single choice must
         * clear the flag on the other entries itself.
         */
        private boolean select; // 本地选中状态

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
