/*
 * Holds the office home page's unread counts. The nine counts are public string fields, while
 * studyCount is a separate int. totalCount sends each of the nine strings through parseToInt,
 * which returns 0 for empty and parses the trimmed digits otherwise, and counts any value that
 * fails to parse as 0, so one bad field cannot break the total.
 */
package com.beldaria.com.yistudent.bean;

import android.text.TextUtils;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;

/**
 * 办公首页 各项未读数量 (OFFICEHOME)
 */
public class OfficeHomeNumberBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 数量都是数字字符串; 经 Intent 传给 OAWorkLogActivity, 所以是 Serializable
     */
    public static class DataBean implements Serializable {
        public String no;//待我审批
        public String my;//我发起的
        public String ok;//我已审批
        public String message;//消息
        public String blog;//工作日志
        public String project;//项目
        public String taskdoing;
        public String tasktodo;
        public String taskmy;
        /**
         * An int, not text, and left out of totalCount; a caller wanting it in the sum must add it
         * separately.
         */
        private int studyCount;//党建学习

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getMy() {
            return my;
        }

        public void setMy(String my) {
            this.my = my;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public void setStudyCount(int studyCount) {
            this.studyCount = studyCount;
        }

        /**
         * 空值为 0; 不是数字时抛出 NumberFormatException
         */
        public int parseToInt(String count) {
            if (TextUtils.isEmpty(count)) {
                return 0;
            }
            // Trims first, so " 3 " gives 3; null and "" already returned 0 above.
            return Integer.parseInt(count.trim());
        }

        /**
         * 办公各项未读数量之和 (不是数字的项按 0 计)
         */
        public int totalCount() {
            int total = 0;
            // Example: no="2", my="", ok="x", message="5" and the rest null gives 2 + 0 + 0 + 5 =
            // 7.
            for (String count : new String[]{no, my, ok, message, blog, project, taskdoing, tasktodo, taskmy}) {
                try {
                    total += parseToInt(count);
                } catch (NumberFormatException e) {
                    // 按 0 计
                }
            }
            return total;
        }
    }
}
