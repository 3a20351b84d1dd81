/*
 * Holds a list of schools. Each DataBean has a string schoolid, a school_name and an areaList of
 * AreaListBean entries, each an id and a name. A two-step choice walks the outer list and then the
 * chosen school's areaList. Both ids are strings and must be compared with equals.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 注册时选择的学校列表, 每个学校带校区列表
 */
public class Schoolbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String schoolid;
        private String school_name;
        /**
         * May be null or empty for a school without areas. A picker built on it needs a guard,
         * since get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<AreaListBean> areaList;

        public String getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(String schoolid) {
            this.schoolid = schoolid;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * 校区
         */
        public static class AreaListBean {

            /**
             * An area keeps no reference back to its school, so code that needs both ids must keep
             * the parent DataBean alongside the chosen area.
             */
            private String schoolareaid;
            private String schoolarea_name;

            public String getSchoolareaid() {
                return schoolareaid;
            }

            public void setSchoolareaid(String schoolareaid) {
                this.schoolareaid = schoolareaid;
            }

            public String getSchoolarea_name() {
                return schoolarea_name;
            }

            public void setSchoolarea_name(String schoolarea_name) {
                this.schoolarea_name = schoolarea_name;
            }
        }
    }
}
