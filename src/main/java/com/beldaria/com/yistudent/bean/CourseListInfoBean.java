/*
 * Holds one week's timetable. data gives weeks for the column headers, times for the period rows
 * and course as a grid indexed first by day and then by period. Each day has one entry per period,
 * so a cell is course.get(day).get(period). Each inner list then needs as many entries as times
 * has, or a lookup by period runs out of range. CourseBean is Serializable, so a single cell can
 * be put into an Intent.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 课程表: weeks 表头, times 节次, course[0..6] 为周日..周六, 每天每节一项
 */
public class CourseListInfoBean extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The outer index is the day, with 0 for Sunday through 6 for Saturday. The inner index is
         * the period. For example, Monday's third period is course.get(1).get(2), and Saturday's
         * first period is course.get(6).get(0).
         */
        private List<List<CourseBean>> course;
        /**
         * The period rows, each a number and a start time. The end time is not included here,
         * unlike in CourseTimeBean.
         */
        private List<TimesBean> times;
        /**
         * The header entries, each a week label and a date, both kept as text.
         */
        private List<WeeksBean> weeks;

        public List<List<CourseBean>> getCourse() {
            return course;
        }

        public void setCourse(List<List<CourseBean>> course) {
            this.course = course;
        }

        public List<TimesBean> getTimes() {
            return times;
        }

        public void setTimes(List<TimesBean> times) {
            this.times = times;
        }

        public List<WeeksBean> getWeeks() {
            return weeks;
        }

        public void setWeeks(List<WeeksBean> weeks) {
            this.weeks = weeks;
        }

        /**
         * 一节课, course_name 为空表示该节没课; 经 Intent 传给课程详情/修改页
         */
        public static class CourseBean implements Serializable {

            /**
             * An empty name marks a free period, but the cell is still present, so gaps do not
             * shift the grid indexes. The class does not normalise null to empty, so a test for a
             * free period has to cover both.
             */
            private String course_name;
            /**
             * The teacher and room are plain text that is shown as set. Nothing in this class
             * checks them against the name.
             */
            private String course_teacher;
            private String course_room;
            private String course_week;
            private String course_number;

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getCourse_teacher() {
                return course_teacher;
            }

            public void setCourse_teacher(String course_teacher) {
                this.course_teacher = course_teacher;
            }

            public String getCourse_room() {
                return course_room;
            }

            public void setCourse_room(String course_room) {
                this.course_room = course_room;
            }

            public String getCourse_week() {
                return course_week;
            }

            public void setCourse_week(String course_week) {
                this.course_week = course_week;
            }

            public String getCourse_number() {
                return course_number;
            }

            public void setCourse_number(String course_number) {
                this.course_number = course_number;
            }
        }

        /**
         * 节次及开始时间
         */
        public static class TimesBean {

            /**
             * The period number as text. Compared as text, "10" sorts before "9", so ordering by
             * this field needs parsing.
             */
            private String config_number;
            /**
             * The period's start time as received. This class neither parses nor checks its
             * format.
             */
            private String config_starttime;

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
        }

        /**
         * 星期及日期
         */
        public static class WeeksBean {

            /**
             * The week label and date are both text, and nothing in this class parses the date.
             */
            private String week;
            private String date;

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
