/*
 * Single callback receiving a number, a position and a course id string.
 */
package com.beldaria.com.yistudent.interfaces;

public interface DeleteCourseListener {
    void deleteCourse(int number, int position,String courseId);
}
