/*
 * Wraps a NoticeListEntity in its public noticList field, which is null until set.
 */
package com.beldaria.com.yistudent.me.entity;

public class NoticeInfoEntity {
    public NoticeListEntity noticList;
    private int noticA;
}
