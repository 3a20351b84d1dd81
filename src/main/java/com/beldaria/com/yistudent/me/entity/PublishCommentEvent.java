package com.beldaria.com.yistudent.me.entity;

/**
 * 发布成功后的刷新
 */
public class PublishCommentEvent {

    /* 发布成功后的刷新
     */
    public PublishCommentEvent() {

    }

}
