/*
 * The data is a list of DataBean entries, and the class extends ResponseResult. Each entry carries
 * four string fields plus a child list of ChildBean entries that repeat the same four fields,
 * which makes a tree two levels deep. The class's own comments give what each key holds. Getters
 * and setters store and return references directly with no checks, so any field or list may be
 * null.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class ShanghuMygoodbean extends ResponseResult {

    /**
     * goryid : 组合分类ID
     * hopsid : 商户ID
     * gory_pid : 组合分类父级ID,一级分类为0
     * gory_title : 组合分类标题
     */

    private List<DataBean> data;

    /**
     * This returns the stored list itself rather than a copy, so changes made through it alter
     * this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * goryid : 组合分类ID
         * hopsid : 商户ID
         * gory_pid : 组合分类父级ID,一级分类为0
         * gory_title : 组合分类标题
         * child : [{"goryid":"组合分类ID","hopsid":"商户ID","gory_pid":"组合分类父级ID,一级分类为0","gory_title":"组合分类标题"}]
         */

        private String goryid;
        private String hopsid;
        private String gory_pid;
        private String gory_title;
        /**
         * Nesting stops at this second level because ChildBean has no child list of its own, so
         * deeper levels in the input have nowhere to go.
         */
        private List<ChildBean> child;

        public String getGoryid() {
            return goryid;
        }

        public void setGoryid(String goryid) {
            this.goryid = goryid;
        }

        public String getHopsid() {
            return hopsid;
        }

        public void setHopsid(String hopsid) {
            this.hopsid = hopsid;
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

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * ChildBean has the same four fields as DataBean but is a separate type. Turning one into
         * the other therefore takes a field-by-field copy.
         */
        public static class ChildBean {
            /**
             * goryid : 组合分类ID
             * hopsid : 商户ID
             * gory_pid : 组合分类父级ID,一级分类为0
             * gory_title : 组合分类标题
             */

            private String goryid;
            private String hopsid;
            private String gory_pid;
            private String gory_title;

            public String getGoryid() {
                return goryid;
            }

            public void setGoryid(String goryid) {
                this.goryid = goryid;
            }

            public String getHopsid() {
                return hopsid;
            }

            public void setHopsid(String hopsid) {
                this.hopsid = hopsid;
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
        }
    }
}
