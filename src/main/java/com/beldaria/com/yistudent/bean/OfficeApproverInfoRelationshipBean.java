/*
 * Holds one approver record as private fields behind plain getters and setters, with no checks or
 * conversions. It implements Serializable so the record can be passed whole. Every field is a
 * String except duties, which is an Object.
 */
package com.beldaria.com.yistudent.bean;

import java.io.Serializable;

public class OfficeApproverInfoRelationshipBean implements Serializable {

    private String not_pass_des;
    private String create_time;
    private String approverid;
    private String userid;
    /**
     * Level is a String, so ordering approvers by it needs parsing, because "10" sorts before "2"
     * as text.
     */
    private String level;
    private String schoolid;
    private String groupid;
    private String cat;
    private String user_username;
    /**
     * Typed Object, so it holds whatever value was set, and callers must test the runtime type
     * before casting.
     */
    private Object duties;
    /**
     * Held as a String, so compare it with equals, and treat null as never set.
     */
    private String check;

    public String getNot_pass_des() {
        return not_pass_des;
    }

    public void setNot_pass_des(String not_pass_des) {
        this.not_pass_des = not_pass_des;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getApproverid() {
        return approverid;
    }

    public void setApproverid(String approverid) {
        this.approverid = approverid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getUser_username() {
        return user_username;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    /**
     * Returns the stored object unchanged, which may be null.
     */
    public Object getDuties() {
        return duties;
    }

    public void setDuties(Object duties) {
        this.duties = duties;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
