/*
 * Holds the nine fields of one work record. Each field is private and reached only through a
 * getter and setter that store and return the value unchanged. The names and types match the first
 * nine fields of CVDetailEntity.DataBean.WorkListBean, so values can be copied between the two
 * field by field. It carries no resume, work or user id, and its ids stay 0 and its text fields
 * stay null until they are set.
 */
package com.beldaria.com.yistudent.me.entity;

public class CVExpEntity {
    /**
     * <p>
     * work_suffer 工作经验
     * work_company 公司名
     * gory13_id 行业id
     * gory13_1_id 薪酬id
     * work_position 职位
     * work_startdate 入职时间
     * work_enddate 离职时间
     * work_salary 薪水
     * work_desc 工作描述
     */

    private String work_company;
    /**
     * gory13_id and gory13_1_id are separate ints; setting one leaves the other at its earlier
     * value, which is 0 if it was never set.
     */
    private int gory13_id;
    private int gory13_1_id;
    private String work_position;
    private String work_suffer;
    private String work_startdate;
    private String work_enddate;
    /**
     * Held as text, so a value such as 5000 is kept as the string "5000", with no numeric check.
     */
    private String work_salary;
    private String work_desc;


    public String getWork_company() {
        return work_company;
    }

    public void setWork_company(String work_company) {
        this.work_company = work_company;
    }

    public int getGory13_id() {
        return gory13_id;
    }

    public void setGory13_id(int gory13_id) {
        this.gory13_id = gory13_id;
    }

    public int getGory13_1_id() {
        return gory13_1_id;
    }

    public void setGory13_1_id(int gory13_1_id) {
        this.gory13_1_id = gory13_1_id;
    }

    public String getWork_position() {
        return work_position;
    }

    public void setWork_position(String work_position) {
        this.work_position = work_position;
    }


    public String getWork_suffer() {
        return work_suffer;
    }

    public void setWork_suffer(String work_suffer) {
        this.work_suffer = work_suffer;
    }

    public String getWork_startdate() {
        return work_startdate;
    }

    public void setWork_startdate(String work_startdate) {
        this.work_startdate = work_startdate;
    }

    public String getWork_enddate() {
        return work_enddate;
    }

    public void setWork_enddate(String work_enddate) {
        this.work_enddate = work_enddate;
    }

    public String getWork_salary() {
        return work_salary;
    }

    public void setWork_salary(String work_salary) {
        this.work_salary = work_salary;
    }

    public String getWork_desc() {
        return work_desc;
    }

    public void setWork_desc(String work_desc) {
        this.work_desc = work_desc;
    }
}
