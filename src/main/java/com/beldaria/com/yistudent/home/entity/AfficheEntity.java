/*
 * Carries one school notice: its id, title, summary, cover image path, creation time, detail and
 * share page addresses, and view and forward counters. Each field is reached only through a plain
 * getter and setter with no checks. String fields stay null until they are set, while the two int
 * counters default to 0.
 */
package com.beldaria.com.yistudent.home.entity;

/**
 * 学校公告: GetAddicheList / GetAddicheDetail 的数据项. detail_url 为详情网页, view_num 浏览数, forward_num 转发数
 */
public class AfficheEntity {

    /**
     * The id is kept as a String, not as a number, and is passed around unchanged.
     */
    private String noticeid;
    private String title;
    private String desc;
    private String cover_img;
    /**
     * The time is kept as raw text; turning it into a date is left to the display code.
     */
    private String create_time;
    private String detail_url;
    private String share_url;
    private int view_num;
    private int forward_num;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getForward_num() {
        return forward_num;
    }

    public void setForward_num(int forward_num) {
        this.forward_num = forward_num;
    }
}
