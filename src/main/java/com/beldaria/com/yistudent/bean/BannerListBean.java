/*
 * Holds carousel entries as a list of DataBean. Each entry gives an image path and a pair of type
 * and content that together decide what a tap opens. hops_type is the only int field, so an entry
 * without it reads as 0, which matches none of the shop kinds 1 to 3.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 轮播图列表: bann_type 决定点击后的跳转, bann_content 为跳转参数 (网址或 id)
 */
public class BannerListBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * bann_pics 图片路径 (拼在 ApiType.image 后), hops_type 商家类型 1 吃 2 逛 3 玩
     */
    public static class DataBean {

        private String bann_pics;
        /**
         * Kept as text, and bann_content has to be read with this value, because the meaning of
         * the content depends on it.
         */
        private String bann_type;
        private String bann_content;
        /**
         * Primitive int, so a missing value gives 0 rather than null.
         */
        private int hops_type;

        public String getBann_pics() {
            return bann_pics;
        }

        public void setBann_pics(String bann_pics) {
            this.bann_pics = bann_pics;
        }

        public String getBann_type() {
            return bann_type;
        }

        public void setBann_type(String bann_type) {
            this.bann_type = bann_type;
        }

        public String getBann_content() {
            return bann_content;
        }

        public void setBann_content(String bann_content) {
            this.bann_content = bann_content;
        }

        public int getHops_type() {
            return hops_type;
        }

        public void setHops_type(int hops_type) {
            this.hops_type = hops_type;
        }
    }
}
