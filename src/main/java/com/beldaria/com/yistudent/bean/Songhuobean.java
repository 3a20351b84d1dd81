/*
 * Holds a two-level address list. Each DataBean has a string addressid, an address_title and a
 * child list of ChildBean entries. ChildBean has no addressid field, only address_pid and
 * address_title, so code reading a child's id must call getAddress_pid(). Both ids are strings.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 配送员统计的送货地址: 两级 (楼栋 -> 子地址)
 */
public class Songhuobean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String addressid;
        private String address_title;
        /**
         * May be null or empty for an entry without children, so check before iterating.
         */
        private List<ChildBean> child;

        public String getAddressid() {
            return addressid;
        }

        public void setAddressid(String addressid) {
            this.addressid = addressid;
        }

        public String getAddress_title() {
            return address_title;
        }

        public void setAddress_title(String address_title) {
            this.address_title = address_title;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * 子地址, 调用方把 address_pid 当作它的 id
         */
        public static class ChildBean {

            /**
             * A String, like the parent's addressid, so matching must use equals rather than ==.
             */
            private String address_pid;
            private String address_title;

            public String getAddress_pid() {
                return address_pid;
            }

            public void setAddress_pid(String address_pid) {
                this.address_pid = address_pid;
            }

            public String getAddress_title() {
                return address_title;
            }

            public void setAddress_title(String address_title) {
                this.address_title = address_title;
            }
        }
    }
}
