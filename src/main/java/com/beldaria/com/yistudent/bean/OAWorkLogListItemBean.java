/*
 * Wraps a ResponseResult with a list of work-log entries. Each DataBean carries a sender, times, a
 * title, content and a list of receivers. getReceiverNames flattens that receiver list into one
 * comma-separated string. The public selected flag holds per-entry state that callers set.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;
import java.util.List;

public class OAWorkLogListItemBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String blogid;
        public String sender_userid;
        public String sender_username;
        public String create_time; // 日志创建时间
        public String send_time; // 日志发送时间
        public String blog_title; // 日志单个内容
        public String blog_content; // 日志多个内容
        public List<User> acceper_list; //接受者列表（集合）

        /**
         * Puts a comma before each name, then replaceFirst drops the leading one. Receivers "Ann",
         * a null name and "Bo" give ",Ann,,Bo", which becomes "Ann,,Bo". A null or empty list
         * gives "".
         */
        public String getReceiverNames() {
            if (acceper_list == null || acceper_list.size() == 0) {
                return "";
            }
            StringBuilder sbNames = new StringBuilder();
            for (User user : acceper_list) {
                sbNames.append(",");
                sbNames.append(user.username == null ? "" : user.username);
            }
            String temp = sbNames.toString();
            temp = temp.replaceFirst(",", "");
            return temp;
        }

        public static class User implements Serializable {
            public String userid;
            public String username;
        }

        public boolean selected;
    }
}
