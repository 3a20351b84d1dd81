/*
 * Adds a data list of CourseDownTeacherList entries to the inherited ResponseResult; getData
 * returns null until the list is set.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 根据老师返回的json解析出来的json
 */
public class CourseDownBean extends ResponseResult {

    private List<CourseDownTeacherList> data;

    public List<CourseDownTeacherList> getData() {
        return data;
    }

    public void setData(List<CourseDownTeacherList> data) {
        this.data = data;
    }
}
