/*
 * Single callback carrying a number, position, name, file URL and file name.
 */
package com.beldaria.com.yistudent.interfaces;

public interface CourseDownListener {

    void onDownListener(int number, int position, String name, String fileUrl, String fileName);
}
