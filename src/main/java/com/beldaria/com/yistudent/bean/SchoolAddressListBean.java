/*
 * Holds a two-level address tree. Each DataBean has an int addressid, an address_title and a child
 * list of ChildBeanX entries that carry the same id and title fields. Both levels implement
 * BaseTextBean, and getText() returns address_title on each. A picker can therefore show either
 * level through that one interface without knowing the concrete type.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.dialog.BaseTextBean;
import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 学校地址列表 (两级), 用于报修时的地址选择; 滚轮显示 address_title.
 */
public class SchoolAddressListBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements BaseTextBean {

        /**
         * addressid is an int, so an unset value reads as 0, not null.
         */
        private int addressid;
        private String address_title;
        /**
         * Second level, which may be null or empty for an address without children. A picker
         * showing it needs a guard before indexing.
         */
        private List<ChildBeanX> child;

        public int getAddressid() {
            return addressid;
        }

        public void setAddressid(int addressid) {
            this.addressid = addressid;
        }

        public String getAddress_title() {
            return address_title;
        }

        public void setAddress_title(String address_title) {
            this.address_title = address_title;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        public void setChild(List<ChildBeanX> child) {
            this.child = child;
        }

        /**
         * Returns the raw title, so a null address_title gives null text to whatever reads this
         * BaseTextBean.
         */
        @Override
        public CharSequence getText() {
            return address_title;
        }

        /**
         * Has the same id and title fields as its parent but no child list, so the tree stops at
         * two levels.
         */
        public static class ChildBeanX implements BaseTextBean {

            private int addressid;
            private String address_title;

            public int getAddressid() {
                return addressid;
            }

            public void setAddressid(int addressid) {
                this.addressid = addressid;
            }

            public String getAddress_title() {
                return address_title;
            }

            public void setAddress_title(String address_title) {
                this.address_title = address_title;
            }

            @Override
            public CharSequence getText() {
                return address_title;
            }
        }
    }
}
