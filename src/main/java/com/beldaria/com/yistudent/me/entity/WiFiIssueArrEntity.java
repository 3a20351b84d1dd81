/*
 * Pairs a text order_title with an order_time stored as a long.
 */
package com.beldaria.com.yistudent.me.entity;

public class WiFiIssueArrEntity {
    public long order_time;
    public String order_title;
}
