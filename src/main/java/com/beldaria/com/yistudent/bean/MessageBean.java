/*
 * Carries a list of Message entries in a public data field on a ResponseResult. Message implements
 * Android Parcelable: writeToParcel writes its fields in a fixed order, the Parcel constructor
 * reads them back in that same order, and CREATOR rebuilds instances and arrays.
 */
package com.beldaria.com.yistudent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.ArrayList;

public class MessageBean extends ResponseResult {
    /**
     * Public and never assigned in this class, so it stays null until whatever fills the response
     * sets it.
     */
    public ArrayList<Message> data;

    public static class Message implements Parcelable {
        public int messageid;
        public String userid;
        public String schoolid;
        public String schoolareaid;
        /**
         * 关联id
         */
        public String mess_mixid;
        /**
         * 消息分类
         */
        public String mess_typeid;
        /**
         * 消息标题
         */
        public String mess_title;
        /**
         * 消息内容
         */
        public String mess_content;
        public int status;
        public long create_time;
        public long update_time;

        @Override
        public int describeContents() {
            // 0 declares that the flattened data holds no file descriptors, which fits because
            // every field is an int, long or String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor one for one.
            // Writing userid before messageid, for example, would make the reader take userid's
            // bytes as the int messageid and shift every later field.
            dest.writeInt(this.messageid);
            dest.writeString(this.userid);
            dest.writeString(this.schoolid);
            dest.writeString(this.schoolareaid);
            dest.writeString(this.mess_mixid);
            dest.writeString(this.mess_typeid);
            dest.writeString(this.mess_title);
            dest.writeString(this.mess_content);
            dest.writeInt(this.status);
            dest.writeLong(this.create_time);
            dest.writeLong(this.update_time);
        }

        /**
         * Leaves ints and longs at 0 and Strings null, for code that fills the public fields
         * directly.
         */
        public Message() {
        }

        protected Message(Parcel in) {
            this.messageid = in.readInt();
            this.userid = in.readString();
            this.schoolid = in.readString();
            this.schoolareaid = in.readString();
            this.mess_mixid = in.readString();
            this.mess_typeid = in.readString();
            this.mess_title = in.readString();
            this.mess_content = in.readString();
            this.status = in.readInt();
            this.create_time = in.readLong();
            this.update_time = in.readLong();
        }

        /**
         * Android looks up a public static field named CREATOR on Parcelable classes.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * nulls of the given size.
         */
        public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
            @Override
            public Message createFromParcel(Parcel source) {
                return new Message(source);
            }

            @Override
            public Message[] newArray(int size) {
                return new Message[size];
            }
        };
    }

}
