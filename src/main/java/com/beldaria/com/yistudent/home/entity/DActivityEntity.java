/*
 * Holds one activity record as a plain bean of getters and setters. DActivityFragment lists these
 * records, shows start_time and end_time as a date range through TimeUtils, picks a tag icon from
 * activity_status and overwrites join_num when a NumberEvent arrives. Each list getter returns the
 * stored list itself, so edits made through it change this object.
 */
package com.beldaria.com.yistudent.home.entity;

import java.util.ArrayList;

public class DActivityEntity {
    private String activityid;
    private String activity_cover;
    private String activity_title;
    private long join_time;
    /**
     * The activity list formats start and end with the "yyyy-MM-dd HH:mm" pattern and joins them
     * with "~" into one range.
     */
    private long start_time;
    private long end_time;
    /**
     * Shown as the participant count in a list row; DActivityFragment replaces it with the number
     * from a NumberEvent and then redraws.
     */
    private int join_num;
    private int join_status;
    private String activity_address;
    private int max_num;
    private int like_num;
    private int forum_num;
    /**
     * Both participant and forum lists hold JoinEntity items and stay null until a setter assigns
     * them.
     */
    private ArrayList<JoinEntity> join_list;
    private ArrayList<JoinEntity> forum_list;
    private String activity_content;
    /**
     * The activity list maps 1 to the join icon, 2 to the join-out icon, 3 to the in-progress icon
     * and 4 to the finished icon; any other value sets no tag image.
     */
    private int activity_status;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivity_cover() {
        return activity_cover;
    }

    public void setActivity_cover(String activity_cover) {
        this.activity_cover = activity_cover;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public long getJoin_time() {
        return join_time;
    }

    public void setJoin_time(long join_time) {
        this.join_time = join_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public String getActivity_address() {
        return activity_address;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getForum_num() {
        return forum_num;
    }

    public void setForum_num(int forum_num) {
        this.forum_num = forum_num;
    }

    public ArrayList<JoinEntity> getJoin_list() {
        return join_list;
    }

    public void setJoin_list(ArrayList<JoinEntity> join_list) {
        this.join_list = join_list;
    }

    public ArrayList<JoinEntity> getForum_list() {
        return forum_list;
    }

    public void setForum_list(ArrayList<JoinEntity> forum_list) {
        this.forum_list = forum_list;
    }

    public String getActivity_content() {
        return activity_content;
    }

    public void setActivity_content(String activity_content) {
        this.activity_content = activity_content;
    }
}
