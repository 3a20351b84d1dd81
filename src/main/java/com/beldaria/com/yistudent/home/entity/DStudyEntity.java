/*
 * Holds one study-material record: its id, title, download count, creation time and AttchEntity
 * attachments, through plain getters and setters.
 */
package com.beldaria.com.yistudent.home.entity;

import java.util.ArrayList;

public class DStudyEntity {
    private String studyid;
    private String study_title;
    private int down_num;
    private long create_time;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private ArrayList<AttchEntity> attach_list;

    public String getStudyid() {
        return studyid;
    }

    public void setStudyid(String studyid) {
        this.studyid = studyid;
    }

    public String getStudy_title() {
        return study_title;
    }

    public void setStudy_title(String study_title) {
        this.study_title = study_title;
    }

    public int getDown_num() {
        return down_num;
    }

    public void setDown_num(int down_num) {
        this.down_num = down_num;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public ArrayList<AttchEntity> getAttach_list() {
        return attach_list;
    }

    public void setAttach_list(ArrayList<AttchEntity> attach_list) {
        this.attach_list = attach_list;
    }
}
