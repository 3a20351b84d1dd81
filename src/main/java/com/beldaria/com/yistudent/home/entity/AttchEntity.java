/*
 * Describes one downloadable attachment, mapped by xUtils to the "download" table, with a lazily
 * hashed file name and identity based only on the raw attachment id.
 */
package com.beldaria.com.yistudent.home.entity;

import android.text.TextUtils;

import org.xutils.common.util.MD5;
import org.xutils.db.annotation.Table;

@Table(name = "download")
public class AttchEntity {
    public String attach_title;
    private String attachid;
    private String attach_url;
    public String attach_time;
    public String attach_cover;
    private String fileName;
    public int status = 0;

    public String getFileName() {
        // Derives the name once from the MD5 of attach_url and caches it, so a later URL change
        // keeps the old name.
        if (TextUtils.isEmpty(fileName))
            fileName = MD5.md5(attach_url);
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAttach_url(String attach_url) {
        this.attach_url = attach_url;
    }

    public String getAttachid() {
        // Prefixes "S:"; getRealId returns the bare id that equals and hashCode compare.
        return "S:" + attachid;
    }

    public void setAttachid(String attachid) {
        this.attachid = attachid;
    }

    public String getAttach_url() {
        return attach_url;
    }

    public String getRealId() {
        return attachid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AttchEntity that = (AttchEntity) o;

        // Two null ids count as equal, matching hashCode's 0 for null.
        return attachid != null ? attachid.equals(that.attachid) : that.attachid == null;

    }

    @Override
    public int hashCode() {
        return attachid != null ? attachid.hashCode() : 0;
    }
}
