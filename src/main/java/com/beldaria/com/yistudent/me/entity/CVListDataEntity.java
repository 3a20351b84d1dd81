/*
 * Models a server reply that lists resumes in short form: the fields inherited from ResponseResult
 * plus a list of CVInfoEntity under data. Each CVInfoEntity carries nine fields that
 * CVDetailEntity.DataBean also has, with the same names and types. Unlike DataBean, it keeps them
 * private behind getters and setters.
 */
package com.beldaria.com.yistudent.me.entity;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

public class CVListDataEntity extends ResponseResult {

    /**
     * Null until it is assigned. getData returns this same reference, not a copy, so a caller that
     * walks the list must allow for null.
     */
    private List<CVInfoEntity> data;

    public List<CVInfoEntity> getData() {
        return data;
    }

    public void setData(List<CVInfoEntity> data) {
        this.data = data;
    }

    /**
     * Summary row for one resume. Its ids and its two flags stay 0 and its text fields stay null
     * until they are set, so a row with no title returns null from getResume_title.
     */
    public static class CVInfoEntity {

        private int resumeid;
        private String resume_title;
        private String province_name;
        private String city_name;
        private String gory3_name;
        private String resume_email;
        private String resume_mobile;
        /**
         * resume_is_open and resume_is_default are ints, not booleans, so any int value can be
         * stored and read back.
         */
        private int resume_is_open;
        private int resume_is_default;

        public int getResumeid() {
            return resumeid;
        }

        public void setResumeid(int resumeid) {
            this.resumeid = resumeid;
        }

        public String getResume_title() {
            return resume_title;
        }

        public void setResume_title(String resume_title) {
            this.resume_title = resume_title;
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

        public String getGory3_name() {
            return gory3_name;
        }

        public void setGory3_name(String gory3_name) {
            this.gory3_name = gory3_name;
        }

        public String getResume_email() {
            return resume_email;
        }

        public void setResume_email(String resume_email) {
            this.resume_email = resume_email;
        }

        public String getResume_mobile() {
            return resume_mobile;
        }

        public void setResume_mobile(String resume_mobile) {
            this.resume_mobile = resume_mobile;
        }

        public int getResume_is_open() {
            return resume_is_open;
        }

        public void setResume_is_open(int resume_is_open) {
            this.resume_is_open = resume_is_open;
        }

        public int getResume_is_default() {
            return resume_is_default;
        }

        public void setResume_is_default(int resume_is_default) {
            this.resume_is_default = resume_is_default;
        }
    }

}
