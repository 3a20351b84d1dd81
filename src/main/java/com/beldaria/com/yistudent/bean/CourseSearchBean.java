/*
 * Holds the courses found while adding a class, as a list of name and room pairs. DataBean is
 * Serializable, so a chosen result can be put into an Intent extra and read back on the page that
 * adds the course.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 添课时搜索到的课程
 */
public class CourseSearchBean extends ResponseResult {

    /**
     * Null until set; null and an empty list are separate cases for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 经 Intent 回传给添课页
     */
    public static class DataBean implements Serializable {

        /**
         * Carries only a name and a room, with no period or teacher field.
         */
        private String course_name;
        private String course_room;

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_room() {
            return course_room;
        }

        public void setCourse_room(String course_room) {
            this.course_room = course_room;
        }
    }
}
