/*
 * Models the task-detail response, whose data object is an OATaskDetailBean with task text,
 * people, deadline and three lists. Member carries only a name. Forum and Log are Parcelable, so
 * their lists can be put into a Bundle for the discussion and log tabs. Each writes its strings in
 * one order, its Parcel constructor reads them back in the same order, and CREATOR calls that
 * constructor.
 */
package com.beldaria.com.yistudent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

import java.util.ArrayList;

/**
 * 任务详情 (OATASKDETAIL)
 */
public class OATaskDetailResultBean extends ResponseResultObject<OATaskDetailResultBean.OATaskDetailBean> {

    /**
     * Plain public fields with no accessors; each list is null until filled.
     */
    public static class OATaskDetailBean {
        public String task_title;//任务名称
        public String task_content;//任务描述
        public String create_name;//创建人
        public String leader_name;//负责人
        public String end_time;//截止时间
        public String project_title;//关联项目
        public String projectid;
        /**
         * The only numeric field here; left unset it stays 0, which does not show the button.
         */
        public int report_btn;//1 显示完成情况按钮
        public ArrayList<Member> member_list;
        public ArrayList<Forum> forum_list;//讨论
        public ArrayList<Log> log_list;//日志
    }

    public static class Member {
        public String username;
    }

    /**
     * 讨论; 经 Bundle 传给 OATaskDetailDiscussFragment, 所以是 Parcelable
     */
    public static class Forum implements Parcelable {
        public String forumid;
        public String userid;
        public String username;
        public String user_pics;
        public String forum_content;
        public String create_time;

        public Forum() {
        }

        /**
         * Reads the six strings in the order writeToParcel writes them; a new field must go at the
         * same position in both.
         */
        protected Forum(Parcel in) {
            this.forumid = in.readString();
            this.userid = in.readString();
            this.username = in.readString();
            this.user_pics = in.readString();
            this.forum_content = in.readString();
            this.create_time = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.forumid);
            dest.writeString(this.userid);
            dest.writeString(this.username);
            dest.writeString(this.user_pics);
            dest.writeString(this.forum_content);
            dest.writeString(this.create_time);
        }

        public static final Creator<Forum> CREATOR = new Creator<Forum>() {
            @Override
            public Forum createFromParcel(Parcel source) {
                return new Forum(source);
            }

            @Override
            public Forum[] newArray(int size) {
                return new Forum[size];
            }
        };
    }

    /**
     * 日志; 经 Bundle 传给 OATaskDetailLogFragment, 所以是 Parcelable
     */
    public static class Log implements Parcelable {
        /**
         * Inside this file the simple name Log means this class, so android.util.Log would need
         * its full name here.
         */
        public String log_content;
        public String create_time;

        public Log() {
        }

        /**
         * Reads log_content first and create_time second, matching writeToParcel.
         */
        protected Log(Parcel in) {
            this.log_content = in.readString();
            this.create_time = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.log_content);
            dest.writeString(this.create_time);
        }

        public static final Creator<Log> CREATOR = new Creator<Log>() {
            @Override
            public Log createFromParcel(Parcel source) {
                return new Log(source);
            }

            @Override
            public Log[] newArray(int size) {
                return new Log[size];
            }
        };
    }
}
