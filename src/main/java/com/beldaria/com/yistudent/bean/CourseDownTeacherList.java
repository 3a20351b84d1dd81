/*
 * Describes one course entry stored in the xUtils table Teacher, keyed by wareid, and also usable
 * as a Serializable object. Only the four fields with @Column are mapped to columns; shareulr and
 * downlist carry no annotation, so a row read back from the table leaves them unset. downlist has
 * to be filled through setDownlist. toString prints the mapped fields and downlist but leaves out
 * shareulr.
 */
package com.beldaria.com.yistudent.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 课程下载的老师列表
 */
@Table(name = "Teacher")
public class CourseDownTeacherList implements Serializable{

    @Column(name = "wareid",isId = true)
    private String wareid;
    @Column(name = "ware_title")
    private String ware_title;
    @Column(name = "user_username")
    private String user_username;
    @Column(name = "create_time")
    private String create_time;
    private String shareulr;

    /**
     * When toString prints this list, each element is shown through CourseDownListBean.toString; a
     * null list prints as null.
     */
    private List<CourseDownListBean> downlist;

    public String getShareulr() {
        return shareulr;
    }

    public void setShareulr(String shareulr) {
        this.shareulr = shareulr;
    }

    public String getWareid() {
        return wareid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }

    public String getWare_title() {
        return ware_title;
    }

    public void setWare_title(String ware_title) {
        this.ware_title = ware_title;
    }

    public String getUser_username() {
        return user_username;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<CourseDownListBean> getDownlist() {
        return downlist;
    }

    public void setDownlist(List<CourseDownListBean> downlist) {
        this.downlist = downlist;
    }

    @Override
    public String toString() {
        return "CourseDownTeacherList{" +
                " wareid='" + wareid + '\'' +
                ", ware_title='" + ware_title + '\'' +
                ", user_username='" + user_username + '\'' +
                ", create_time='" + create_time + '\'' +
                ", downlist=" + downlist +
                '}';
    }
}
