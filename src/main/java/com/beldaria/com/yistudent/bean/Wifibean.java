/*
 * Holds a response whose data is one DataBean mixing public fields that are read and written
 * directly, private fields behind getters and setters, an agreement object and a list of
 * WifiListBean options. Each option carries its own selection flag.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class Wifibean extends ResponseResult {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * These public fields have no accessors and hold null, or 0 for coupon_number, until
         * assigned directly.
         */
        public WiFiAgrementEntity agreementInfo;
        public int coupon_number; //优惠券数量
        public String wifi_noticone;
        public String login_url;
        public String logout_url;

        private String wifi_names;
        private String wifi_date;
        private String wifi_days;
        /**
         * Null until setWifiList is called; the setter keeps the caller's list reference, so later
         * changes to that list show through.
         */
        private List<WifiListBean> wifiList;
        /**
         * A long, so values past the int limit of 2,147,483,647 fit; unset it reads as 0.
         */
        private long wifi_time;

        public long getWifi_time() {
            return wifi_time;
        }

        public void setWifi_time(long wifi_time) {
            this.wifi_time = wifi_time;
        }

        public String getWifi_names() {
            return wifi_names;
        }

        public void setWifi_names(String wifi_names) {
            this.wifi_names = wifi_names;
        }

        public String getWifi_date() {
            return wifi_date;
        }

        public void setWifi_date(String wifi_date) {
            this.wifi_date = wifi_date;
        }

        public String getWifi_days() {
            return wifi_days;
        }

        public void setWifi_days(String wifi_days) {
            this.wifi_days = wifi_days;
        }

        public List<WifiListBean> getWifiList() {
            return wifiList;
        }

        public void setWifiList(List<WifiListBean> wifiList) {
            this.wifiList = wifiList;
        }

        /**
         * Only public fields and no methods; user_agreement defaults to 0 and the two text fields
         * default to null.
         */
        public static class WiFiAgrementEntity {
            public int user_agreement;
            public String school_agreement_title;
            public String school_agreement_content;
        }

        public static class WifiListBean {

            private String wifiid;
            private String wifi_name;
            /**
             * Prices are text, so a value such as "9.90" must be parsed before arithmetic or
             * comparison by amount.
             */
            private String wifi_price;
            private String wifi_oprice;
            /**
             * Defaults to false, and the accessor pair is isCheck() and setCheck(), so each list
             * entry keeps its own selected state apart from the others.
             */
            private boolean isCheck;

            public String getWifi_oprice() {
                return wifi_oprice;
            }

            public void setWifi_oprice(String wifi_oprice) {
                this.wifi_oprice = wifi_oprice;
            }

            public String getWifiid() {
                return wifiid;
            }

            public void setWifiid(String wifiid) {
                this.wifiid = wifiid;
            }

            public String getWifi_name() {
                return wifi_name;
            }

            public void setWifi_name(String wifi_name) {
                this.wifi_name = wifi_name;
            }

            public String getWifi_price() {
                return wifi_price;
            }

            public void setWifi_price(String wifi_price) {
                this.wifi_price = wifi_price;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }
}
