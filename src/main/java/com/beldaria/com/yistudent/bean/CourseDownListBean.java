/*
 * Describes one downloadable item both as a row of the xUtils table DownList and as a Serializable
 * object. The @Column annotations map each of the six fields to a column, with downid marked isId
 * as the key column. wareid uses the same column name as the key of the Teacher table. toString
 * prints all six fields in declaration order.
 */
package com.beldaria.com.yistudent.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 课程下载的bean
 */
@Table(name = "DownList")
public class CourseDownListBean implements Serializable{

    @Column(name = "downid",isId = true)
    private String downid;//下载id 不可重复
    @Column(name = "wareid")
    private String wareid;//课程id
    /**
     * The column is named isDownIng while the field and its accessors use isDownStatus, so
     * database selectors must name isDownIng; being an int, the value reads 0 when never set.
     */
    @Column(name = "isDownIng")
    private int isDownStatus;//是否下载完成的状态
    @Column(name = "subjoin_sign")
    private String subjoin_sign;
    @Column(name = "subjoin_name")
    private String subjoin_name;//课程名字
    @Column(name = "subjoin_url")
    private String subjoin_url;//课程连接地址


    public int getIsDownStatus() {
        return isDownStatus;
    }

    public void setIsDownStatus(int isDownStatus) {
        this.isDownStatus = isDownStatus;
    }

    public String getDownid() {

        return downid;
    }

    public void setDownid(String downid) {
        this.downid = downid;
    }

    public String getWareid() {
        return wareid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }

    public String getSubjoin_sign() {
        return subjoin_sign;
    }

    public void setSubjoin_sign(String subjoin_sign) {
        this.subjoin_sign = subjoin_sign;
    }

    public String getSubjoin_name() {
        return subjoin_name;
    }

    public void setSubjoin_name(String subjoin_name) {
        this.subjoin_name = subjoin_name;
    }


    public String getSubjoin_url() {
        return subjoin_url;
    }

    public void setSubjoin_url(String subjoin_url) {
        this.subjoin_url = subjoin_url;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, so an unset downid appears as
        // downid='null'.
        return "CourseDownListBean{" +
                " downid='" + downid + '\'' +
                ", wareid='" + wareid + '\'' +
                ", isDownStatus=" + isDownStatus +
                ", subjoin_sign='" + subjoin_sign + '\'' +
                ", subjoin_name='" + subjoin_name + '\'' +
                ", subjoin_url='" + subjoin_url + '\'' +
                '}';
    }
}
