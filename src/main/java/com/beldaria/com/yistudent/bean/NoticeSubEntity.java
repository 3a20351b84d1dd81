/*
 * Describes one entry keyed by subjoinid and passes it between Android components as a Parcelable.
 * getFileName derives a name from the MD5 of subjoin_url on first use and caches it, getNId builds
 * a prefixed key, and writeToParcel and the Parcel constructor move the seven data fields in one
 * shared order; fileName and status are left out of the parcel.
 */
package com.beldaria.com.yistudent.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.xutils.common.util.MD5;

public class NoticeSubEntity implements Parcelable {
    private int subjoinid;
    private int ticeid;
    private String subjoin_name;
    private String subjoin_savename;
    private String subjoin_url;
    private String subjoin_ext;
    private long create_time;
    /**
     * Public cache for getFileName; any non-empty value set here is returned as is and the hash is
     * skipped.
     */
    public String fileName;
    /**
     * Not written to the parcel, so it reads 0 after a round trip.
     */
    public int status;
    /**
     * TextUtils.isEmpty treats null and "" alike, so the hash is computed once and then reused,
     * and the same subjoin_url always gives the same name.
     */
    public String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            fileName = MD5.md5(subjoin_url);
        }
        return fileName;
    }

    /**
     * Prefixes the id, so subjoinid 42 gives "N:42" and an unset id gives "N:0".
     */
    public String getNId() {
        return "N:" + subjoinid;
    }

    public int getSubjoinid() {
        return subjoinid;
    }

    public void setSubjoinid(int subjoinid) {
        this.subjoinid = subjoinid;
    }

    public int getTiceid() {
        return ticeid;
    }

    public void setTiceid(int ticeid) {
        this.ticeid = ticeid;
    }

    public String getSubjoin_name() {
        return subjoin_name;
    }

    public void setSubjoin_name(String subjoin_name) {
        this.subjoin_name = subjoin_name;
    }

    public String getSubjoin_savename() {
        return subjoin_savename;
    }

    public void setSubjoin_savename(String subjoin_savename) {
        this.subjoin_savename = subjoin_savename;
    }

    public String getSubjoin_url() {
        return subjoin_url;
    }

    public void setSubjoin_url(String subjoin_url) {
        this.subjoin_url = subjoin_url;
    }

    public String getSubjoin_ext() {
        return subjoin_ext;
    }

    public void setSubjoin_ext(String subjoin_ext) {
        this.subjoin_ext = subjoin_ext;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor field for field, or values land in the wrong
     * fields when read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subjoinid);
        dest.writeInt(this.ticeid);
        dest.writeString(this.subjoin_name);
        dest.writeString(this.subjoin_savename);
        dest.writeString(this.subjoin_url);
        dest.writeString(this.subjoin_ext);
        dest.writeLong(this.create_time);
    }

    public NoticeSubEntity() {
    }

    protected NoticeSubEntity(Parcel in) {
        this.subjoinid = in.readInt();
        this.ticeid = in.readInt();
        this.subjoin_name = in.readString();
        this.subjoin_savename = in.readString();
        this.subjoin_url = in.readString();
        this.subjoin_ext = in.readString();
        this.create_time = in.readLong();
    }

    public static final Creator<NoticeSubEntity> CREATOR = new Creator<NoticeSubEntity>() {
        @Override
        public NoticeSubEntity createFromParcel(Parcel source) {
            return new NoticeSubEntity(source);
        }

        @Override
        public NoticeSubEntity[] newArray(int size) {
            return new NoticeSubEntity[size];
        }
    };
}
