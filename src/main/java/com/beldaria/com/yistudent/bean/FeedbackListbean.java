/*
 * Holds the feedback the user has submitted, as a list of DataBean. Each entry has a category id,
 * the message text and a creation time, all kept as strings.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 我的意见反馈列表
 */
public class FeedbackListbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * typeid: 1 教务 2 社区 3 美食 4 超市 5 其他
     */
    public static class DataBean {

        /**
         * Compared as text with "1" to "5"; any other value matches none of the listed categories.
         */
        private String typeid;
        private String content;
        /**
         * The time is kept as received; nothing in this class parses or formats it.
         */
        private String create_time;

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
