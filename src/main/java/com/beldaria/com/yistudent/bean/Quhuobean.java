/*
 * Models a two-level list. Each DataBean is a group with a title, a type and a list of ListBean
 * entries, and each entry pairs a hopsid with a hops_title. Callers walk getData() and then each
 * group's getList(). Either level stays null if nothing sets it.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 配送员取货地址 两级列表 (GETQUHUO)
 */
public class Quhuobean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String type;
        /**
         * Second level of the list, which may be null or empty, so guard it before iterating.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * hopsid is a String, not a number, so matching a chosen entry must use equals rather
             * than ==.
             */
            private String hopsid;
            private String hops_title;

            public String getHopsid() {
                return hopsid;
            }

            public void setHopsid(String hopsid) {
                this.hopsid = hopsid;
            }

            public String getHops_title() {
                return hops_title;
            }

            public void setHops_title(String hops_title) {
                this.hops_title = hops_title;
            }
        }
    }
}
