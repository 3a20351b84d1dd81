/*
 * Holds the payment parameters for one order as eleven text fields with plain getters and setters.
 * Which fields are filled depends on the payment channel named in the class comment; the rest stay
 * null until set.
 */
package com.beldaria.com.yistudent.bean;

/**
 * 支付信息 (PayInfoBean.data): 支付宝用 trade_sn, money, subject, body, notify_url; 微信用 appid, partnerid, prepayid, noncestr, timestamp, sign
 */
public class PaytInfoDataBean {

    private String trade_sn;
    /**
     * Amount as text, e.g. "0.01"; passing it on as the same text avoids any change in its digits.
     */
    private String money;
    private String subject;
    private String body;
    private String notify_url;
    /**
     * First of the six WeChat fields, appid through sign; like the five Alipay ones they are
     * independent, so setting one does not fill or clear the others.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getTrade_sn() {
        return trade_sn;
    }

    public void setTrade_sn(String trade_sn) {
        this.trade_sn = trade_sn;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
