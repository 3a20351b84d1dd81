/*
 * Holds one DataBean with an int courseid and a list of CourseinfoBean entries. Each entry is a
 * course name with start and end time strings. The rule on DataBean decides whether courseinfo
 * means anything. The times stay strings, so any comparison with the current time needs parsing by
 * the caller.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 首页课程卡片: 当天的课程
 */
public class SchoolCourseIndexBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * courseid 大于 0 表示已有课表
     */
    public static class DataBean {

        /**
         * An int, so an unset courseid reads as 0, which falls on the no-timetable side of the
         * rule above.
         */
        private int courseid;
        /**
         * May be null or empty even when courseid is positive, so guard before iterating.
         */
        private List<CourseinfoBean> courseinfo;

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public List<CourseinfoBean> getCourseinfo() {
            return courseinfo;
        }

        public void setCourseinfo(List<CourseinfoBean> courseinfo) {
            this.courseinfo = courseinfo;
        }

        /**
         * 时间格式 HH:mm:ss
         */
        public static class CourseinfoBean {

            private String course_name;
            /**
             * Times stay as HH:mm:ss strings. Zero-padded values such as "08:00:00" and "14:30:00"
             * order correctly by string comparison, but anything not padded needs parsing.
             */
            private String config_starttime;
            private String config_endtime;

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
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
}
