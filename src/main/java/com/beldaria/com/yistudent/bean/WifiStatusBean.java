/*
 * Holds one DataBean with public status and message fields, read directly because there are no
 * getters. status is an int, so an unset value reads as 0, the offline code.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * Wi-Fi 在线状态 (GET_WIFI_STATUS, WIFI_ONLINE, WIFI_OFFLINE)
 */
public class WifiStatusBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public int status;//0 离线 1 在线
        public String message;
    }
}
