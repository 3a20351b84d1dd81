/*
 * Holds one showcase post for DElegantFragment: a title, a creation time shown as yyyy-MM-dd, and
 * attachments whose kind comes from attach_type.
 */
package com.beldaria.com.yistudent.home.entity;

import java.util.ArrayList;

public class ElegantEntity {
    private String zoneid;
    private String zone_title;
    /**
     * DElegantFragment matches "video", showing only the first attachment as a playable cover, and
     * "image", showing every attachment in a grid.
     */
    private String attach_type;
    private long create_time;
    private ArrayList<AttchEntity> attach_list;

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getZone_title() {
        return zone_title;
    }

    public void setZone_title(String zone_title) {
        this.zone_title = zone_title;
    }

    public String getAttach_type() {
        return attach_type;
    }

    public void setAttach_type(String attach_type) {
        this.attach_type = attach_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public ArrayList<AttchEntity> getAttach_list() {
        return attach_list;
    }

    public void setAttach_list(ArrayList<AttchEntity> attach_list) {
        this.attach_list = attach_list;
    }
}
