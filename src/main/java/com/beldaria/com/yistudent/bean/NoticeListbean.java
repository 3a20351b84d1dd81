/*
 * Holds the school notice list. Each DataBean is Parcelable, so one notice, attachments included,
 * can travel to another screen. writeToParcel writes the three strings and then the attachment
 * list, and the Parcel constructor reads them back in exactly that order, so the two must change
 * together. CREATOR rebuilds a DataBean through that constructor.
 */
package com.beldaria.com.yistudent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldaria.com.yistudent.protocol.ResponseResult;

import java.util.List;

/**
 * 学校通知列表. DataBean 经 Intent (Parcelable) 传给通知详情页.
 */
public class NoticeListbean extends ResponseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 通知一条; subjectlist 为附件列表, create_time 为时间戳 (秒).
     */
    public static class DataBean implements Parcelable {

        private String tice_title;
        private String tice_keyword;
        private String create_time;
        private List<NoticeSubEntity> subjectlist;

        public String getTice_title() {
            return tice_title;
        }

        public void setTice_title(String tice_title) {
            this.tice_title = tice_title;
        }

        public String getTice_keyword() {
            return tice_keyword;
        }

        public void setTice_keyword(String tice_keyword) {
            this.tice_keyword = tice_keyword;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<NoticeSubEntity> getSubjectlist() {
            return subjectlist;
        }

        public void setSubjectlist(List<NoticeSubEntity> subjectlist) {
            this.subjectlist = subjectlist;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tice_title);
            dest.writeString(this.tice_keyword);
            dest.writeString(this.create_time);
            // A null list is written as a marker and read back as null, so a notice without
            // attachments stays null rather than becoming an empty list.
            dest.writeTypedList(this.subjectlist);
        }

        public DataBean() {
        }

        /**
         * Reads field by field in write order; swapping two readString calls would quietly put the
         * keyword into the title.
         */
        protected DataBean(Parcel in) {
            this.tice_title = in.readString();
            this.tice_keyword = in.readString();
            this.create_time = in.readString();
            // Relies on NoticeSubEntity.CREATOR, so each attachment entity must itself be
            // Parcelable.
            this.subjectlist = in.createTypedArrayList(NoticeSubEntity.CREATOR);
        }

        /**
         * The Parcelable contract finds this field by the name CREATOR; it must stay public,
         * static and final.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
