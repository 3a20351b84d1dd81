/*
 * Carries one network repair ticket as a plain bean. It holds ids for the reporting user, the
 * handling admin, the school, the campus area and three address levels, plus two category ids with
 * their names. It also holds contact and description text, an integer status with its own display
 * string, four timestamps, a trade serial and a list of timeline entries. Each method only reads
 * or writes one field, with no checks or derived values, so whatever is stored is returned as is.
 */
package com.beldaria.com.yistudent.me.entity;

import java.util.ArrayList;

public class WiFiIssueEntity{

	/**
	 * Ids are kept as strings, so they compare as text and may hold leading zeros or non-numeric
	 * values.
	 */
	private String issueid;
	private String userid;
	private String adminid;
	/** 网络报修类型*/
	private String typeone_id;
	/** 网络报修小类型*/
	private String typetwo_id;
	/** 问题描述*/
	private String issue_desc;
	/** 联系人*/
	private String issue_name;
	/** 联系电话*/
	private String issue_mobile;
	/** 管理员姓名*/
	private String admin_name;
	/** 管理员电话*/
	private String admin_mobile;
	/** 备注*/
	private String admin_desc;
	/** 附加详情*/
	private String addr_detail;
	/**
	 * Stored as a raw int that nothing here maps to status_str, so the two can disagree if only
	 * one is set; unset, it reads 0.
	 */
	private int status;
	/**
	 * Kept as an int flag rather than a boolean; an entity built without it reads 0.
	 */
	private int is_comment;
	private String status_str;
	/** 创建时间*/
	private long create_time;
	/** 更新时间*/
	private long update_time;
	/** 接单时间*/
	private long jiedan_time;
	/** 处理时间*/
	private long chulis_time;
	/**
	 * These names sit beside typeone_id and typetwo_id, and nothing keeps each id and name pair
	 * consistent.
	 */
	private String typeone_name;
	private String typetwo_name;
	
	private String trade_sn;
    /**
     * Returns the list object itself, so edits through it change this entity; it is null until
     * assigned.
     */
    public ArrayList<WiFiIssueArrEntity> getTimeArr() {
		return timeArr;
	}

	public void setTimeArr(ArrayList<WiFiIssueArrEntity> timeArr) {
		this.timeArr = timeArr;
	}

	/**
	 * Public as well as behind accessors, so code may read or replace it directly; it has no
	 * initializer and starts null.
	 */
	public ArrayList<WiFiIssueArrEntity> timeArr;

	/**
	 * School, area and three address-level ids; addr_detail is a separate string, and nothing here
	 * links them.
	 */
	private String schoolid;
	private String schoolareaid;
	private String addressoneid;
	private String addresstwoid;
	private String addressthreeid;

	/**
	 * Returns 0 when the flag was never set.
	 */
	public int getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(int is_comment) {
		this.is_comment = is_comment;
	}

	public String getIssueid() {
		return issueid;
	}

	public void setIssueid(String issueid) {
		this.issueid = issueid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSchoolid() {
		return schoolid;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public String getSchoolareaid() {
		return schoolareaid;
	}

	public void setSchoolareaid(String schoolareaid) {
		this.schoolareaid = schoolareaid;
	}

	public String getTrade_sn() {
		return trade_sn;
	}

	public void setTrade_sn(String trade_sn) {
		this.trade_sn = trade_sn;
	}

	public String getTypeone_id() {
		return typeone_id;
	}

	public void setTypeone_id(String typeone_id) {
		this.typeone_id = typeone_id;
	}

	public String getTypeone_name() {
		return typeone_name;
	}

	public void setTypeone_name(String typeone_name) {
		this.typeone_name = typeone_name;
	}

	public String getTypetwo_id() {
		return typetwo_id;
	}

	public void setTypetwo_id(String typetwo_id) {
		this.typetwo_id = typetwo_id;
	}

	public String getTypetwo_name() {
		return typetwo_name;
	}

	public void setTypetwo_name(String typetwo_name) {
		this.typetwo_name = typetwo_name;
	}

	public String getIssue_name() {
		return issue_name;
	}

	public void setIssue_name(String issue_name) {
		this.issue_name = issue_name;
	}

	public String getIssue_mobile() {
		return issue_mobile;
	}
	
	public void setIssue_mobile(String issue_mobile) {
		this.issue_mobile = issue_mobile;
	}

	public String getIssue_desc() {
		return issue_desc;
	}

	public void setIssue_desc(String issue_desc) {
		this.issue_desc = issue_desc;
	}

	public String getAddressoneid() {
		return addressoneid;
	}

	public void setAddressoneid(String addressoneid) {
		this.addressoneid = addressoneid;
	}

	public String getAddresstwoid() {
		return addresstwoid;
	}

	public void setAddresstwoid(String addresstwoid) {
		this.addresstwoid = addresstwoid;
	}

	public String getAddressthreeid() {
		return addressthreeid;
	}

	public void setAddressthreeid(String addressthreeid) {
		this.addressthreeid = addressthreeid;
	}

	public String getAddr_detail() {
		return addr_detail;
	}

	public void setAddr_detail(String addr_detail) {
		this.addr_detail = addr_detail;
	}

	public String getAdminid() {
		return adminid;
	}

	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}

	public String getAdmin_name() {
		return admin_name;
	}

	public void setAdmin_name(String admin_name) {
		this.admin_name = admin_name;
	}

	public String getAdmin_mobile() {
		return admin_mobile;
	}

	public void setAdmin_mobile(String admin_mobile) {
		this.admin_mobile = admin_mobile;
	}

	public String getAdmin_desc() {
		return admin_desc;
	}

	public void setAdmin_desc(String admin_desc) {
		this.admin_desc = admin_desc;
	}

	/**
	 * Returns the raw code; the display text comes from getStatus_str, not from this value.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatus_str() {
		return status_str;
	}

	public void setStatus_str(String status_str) {
		this.status_str = status_str;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}

	public long getJiedan_time() {
		return jiedan_time;
	}

	public void setJiedan_time(long jiedan_time) {
		this.jiedan_time = jiedan_time;
	}

	public long getChulis_time() {
		return chulis_time;
	}

	public void setChulis_time(long chulis_time) {
		this.chulis_time = chulis_time;
	}
	
	
}
