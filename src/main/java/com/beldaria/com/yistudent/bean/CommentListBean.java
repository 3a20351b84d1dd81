/*
 * Carries one comment record as six String fields and is marked Serializable, which every field,
 * being a String, also is. Only userid is set at construction; the other five stay null until
 * their setters run.
 */
package com.beldaria.com.yistudent.bean;

import java.io.Serializable;

public class CommentListBean implements Serializable{

    private String userid;
    private String commentid;
    private String user_nickname;
    private String user_pics;
    private String com_content;
    private String create_time;

    /**
     * The only constructor, so the class has no no-argument constructor; passing null leaves
     * userid null, the same as a field that was never set.
     */
    public CommentListBean(String userid) {

        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_pics() {
        return user_pics;
    }

    public void setUser_pics(String user_pics) {
        this.user_pics = user_pics;
    }

    public String getCom_content() {
        return com_content;
    }

    public void setCom_content(String com_content) {
        this.com_content = com_content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
