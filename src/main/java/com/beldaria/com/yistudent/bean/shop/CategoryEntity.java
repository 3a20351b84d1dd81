/*
 * Plain data holder for a category: ids, a title and a childList of further CategoryEntity
 * objects, so one instance can be the root of a tree of any depth. Every setter stores the given
 * value or list reference as is, and each getter returns null until its setter has run.
 */
package com.beldaria.com.yistudent.bean.shop;

import java.util.List;

public class CategoryEntity {

  private String goryid;
  private String hopsid;
  private String gory_pid;
  private String gory_title;
  private List<CategoryEntity> childList;

  public String getGoryid() {
    return goryid;
  }

  public void setGoryid(String goryid) {
    this.goryid = goryid;
  }

  public String getHopsid() {
    return hopsid;
  }

  public void setHopsid(String hopsid) {
    this.hopsid = hopsid;
  }

  public String getGory_pid() {
    return gory_pid;
  }

  public void setGory_pid(String gory_pid) {
    this.gory_pid = gory_pid;
  }

  public String getGory_title() {
    return gory_title;
  }

  public void setGory_title(String gory_title) {
    this.gory_title = gory_title;
  }

  public List<CategoryEntity> getChildList() {
    return childList;
  }

  public void setChildList(List<CategoryEntity> childList) {
    this.childList = childList;
  }
}
