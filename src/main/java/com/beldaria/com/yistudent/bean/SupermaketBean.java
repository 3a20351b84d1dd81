/*
 * The class extends ResponseResult and holds one DataBean carrying two lists: shopsList of
 * ShopEntity and categoryList of CategoryListBean. Each category owns a childList of
 * ChildListBean, which makes the category tree two levels deep, since ChildListBean has no list of
 * its own. Every accessor stores and returns its value unchanged with no checks, so any list may
 * be null, and a returned list is the same object held here.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class SupermaketBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Shop entries use ShopEntity from the shop package rather than a type nested in this
         * file.
         */
        private List<ShopEntity> shopsList;
        private List<CategoryListBean> categoryList;

        /**
         * This returns the held list itself, so edits through it change this DataBean.
         */
        public List<ShopEntity> getShopsList() {
            return shopsList;
        }

        public void setShopsList(List<ShopEntity> shopsList) {
            this.shopsList = shopsList;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public static class CategoryListBean {
            private String goryid;
            private String hopsid;
            /**
             * gory_pid is an int here, while goryid and the child's gory_pid are Strings, so
             * matching across levels needs a conversion. For example,
             * String.valueOf(category.getGory_pid()).equals(child.getGory_pid()) compares the two
             * levels. An unset value reads 0.
             */
            private int gory_pid;
            private String gory_title;
            private List<ChildListBean> childList;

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

            public int getGory_pid() {
                return gory_pid;
            }

            public void setGory_pid(int gory_pid) {
                this.gory_pid = gory_pid;
            }

            public String getGory_title() {
                return gory_title;
            }

            public void setGory_title(String gory_title) {
                this.gory_title = gory_title;
            }

            /**
             * This returns the held childList, which may be null when a category has no children
             * set.
             */
            public List<ChildListBean> getChildList() {
                return childList;
            }

            public void setChildList(List<ChildListBean> childList) {
                this.childList = childList;
            }

            /**
             * ChildListBean is the leaf level of the category tree. It has four String fields,
             * gory_pid among them, and no child list.
             */
            public static class ChildListBean {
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
}
