/*
 * Holds the period schedule as a list of DataBean, one per period. Each entry gives an id, the
 * period number and the start and end times as text. Times in HH:mm:ss form sort correctly as
 * plain strings, so "08:00:00" sorts before "10:10:00" without parsing. This works only while
 * every hour has two digits.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 课时设置: 每一节的起止时间
 */
public class CourseTimeBean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * config_starttime / config_endtime 格式 HH:mm:ss
     */
    public static class DataBean {

        /**
         * The record id, kept separate from config_number, which gives the period's position.
         */
        private String configid;
        private String config_number;
        private String config_starttime;
        /**
         * Nothing in this class checks that the end time comes after config_starttime.
         */
        private String config_endtime;

        public String getConfigid() {
            return configid;
        }

        public void setConfigid(String configid) {
            this.configid = configid;
        }

        public String getConfig_number() {
            return config_number;
        }

        public void setConfig_number(String config_number) {
            this.config_number = config_number;
        }

        public String getConfig_starttime() {
            return config_starttime;
        }

        public void setConfig_starttime(String config_starttime) {
            this.config_starttime = config_starttime;
        }

        public String getConfig_endtime() {
            return config_endtime;
        }

        public void setConfig_endtime(String config_endtime) {
            this.config_endtime = config_endtime;
        }
    }
}
