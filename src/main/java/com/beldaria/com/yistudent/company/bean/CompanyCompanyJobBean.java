/*
 * Holds a response whose data object wraps one list of positions. Reaching a position takes
 * getData() and then getDataList(), and either call can return null. Each entry is a plain holder
 * of ten String fields with getters and setters, with no checks, defaults or copying.
 */
package com.beldaria.com.yistudent.company.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class CompanyCompanyJobBean extends ResponseResult {

    /**
     * Null until set; the list inside needs its own separate null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A wrapper whose only member is dataList, adding one level of nesting over a bare list such
     * as the one CompanyCompanyBean uses.
     */
    public static class DataBean {
        private List<JobBean> dataList;

        /**
         * Hands back the same list object it holds, not a copy, so a caller that edits it changes
         * this bean's state.
         */
        public List<JobBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<JobBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Same shape as CompanyAndJobInfoBean.DataBean.JobInfoBean but a distinct type, so
         * converting between them means copying each of the ten fields.
         */
        public static class JobBean {
            private String positionid;
            private String position_name;
            private String gory3_name;
            /**
             * Text rather than a number; a caller that needs the count must parse it and handle
             * null or non-numeric text.
             */
            private String gorytwo_need_number;
            private String province_name;
            private String city_name;
            private String gory1_name;
            private String gory2_name;
            private String gory5_names;
            /**
             * Each position carries its own company title string, independent of any company
             * record.
             */
            private String company_title;

            public String getPositionid() {
                return positionid;
            }

            public void setPositionid(String positionid) {
                this.positionid = positionid;
            }

            public String getPosition_name() {
                return position_name;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public String getGory3_name() {
                return gory3_name;
            }

            public void setGory3_name(String gory3_name) {
                this.gory3_name = gory3_name;
            }

            public String getGorytwo_need_number() {
                return gorytwo_need_number;
            }

            public void setGorytwo_need_number(String gorytwo_need_number) {
                this.gorytwo_need_number = gorytwo_need_number;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getGory1_name() {
                return gory1_name;
            }

            public void setGory1_name(String gory1_name) {
                this.gory1_name = gory1_name;
            }

            public String getGory2_name() {
                return gory2_name;
            }

            public void setGory2_name(String gory2_name) {
                this.gory2_name = gory2_name;
            }

            public String getGory5_names() {
                return gory5_names;
            }

            public void setGory5_names(String gory5_names) {
                this.gory5_names = gory5_names;
            }

            public String getCompany_title() {
                return company_title;
            }

            public void setCompany_title(String company_title) {
                this.company_title = company_title;
            }
        }
    }
}
