/*
 * Holds three public int fields, notic1 to notic3, each 0 until assigned.
 */
package com.beldaria.com.yistudent.me.entity;

public class NoticeListEntity {
    public int notic1;
    public int notic2;
    public int notic3;
}
