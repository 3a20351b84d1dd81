/*
 * Holds a tree of categories: data is a list of top-level nodes, and each node's child list holds
 * more nodes of the same type, nested to whatever depth the data has.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class CompanyFilterBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String goryid;
        /**
         * The parent id is stored as a String; nothing here checks that it matches an enclosing
         * node's goryid.
         */
        private String gory_pid;
        private String gory_title;
        /**
         * A self-referencing list, so walking the tree needs recursion or a stack. A leaf can have
         * a null or an empty child list, and code must handle both.
         */
        private List<DataBean> child;
        private String gory_type;
        public String getGoryid() {
            return goryid;
        }

        public void setGoryid(String goryid) {
            this.goryid = goryid;
        }

        public String getGory_pid() {
            return gory_pid;
        }

        public void setGory_pid(String gory_pid) {
            this.gory_pid = gory_pid;
        }

        public String getGory_title() {
            return gory_title;
        }

        public void setGory_title(String gory_title) {
            this.gory_title = gory_title;
        }

        public List<DataBean> getChild() {
            return child;
        }

        public void setChild(List<DataBean> child) {
            this.child = child;
        }


        public String getGory_type() {
            return gory_type;
        }

        public void setGory_type(String gory_type) {
            this.gory_type = gory_type;
        }
    }
}
