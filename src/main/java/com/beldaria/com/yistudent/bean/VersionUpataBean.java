/*
 * Holds a response whose data is one DataBean of version_ fields plus an update flag, all text
 * except version_isshow, each behind a getter and setter that return or replace the value
 * unchanged.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

public class VersionUpataBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String typeid;
        /**
         * Text, so checking it needs equals against the expected text plus a null check, not ==.
         */
        private String isupdate;
        /**
         * Text, so compareTo on two ids orders by characters and puts "10" before "9".
         */
        private String version_id;
        private String version_name;
        private String version_downurl;
        private String version_content;
        private String create_time;
        /**
         * The only field given an initial value: a new DataBean reports 1 here until
         * setVersion_isshow changes it, whereas an int without an initializer would report 0.
         */
        private int    version_isshow=1;

        public int getVersion_isshow() {
            return version_isshow;
        }

        public void setVersion_isshow(int version_isshow) {
            this.version_isshow = version_isshow;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getIsupdate() {
            return isupdate;
        }

        public void setIsupdate(String isupdate) {
            this.isupdate = isupdate;
        }

        public String getVersion_id() {
            return version_id;
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getVersion_downurl() {
            return version_downurl;
        }

        public void setVersion_downurl(String version_downurl) {
            this.version_downurl = version_downurl;
        }

        public String getVersion_content() {
            return version_content;
        }

        public void setVersion_content(String version_content) {
            this.version_content = version_content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }


    }
}
