/*
 * Holds no fields, so only the type of an instance carries meaning.
 */
package com.beldaria.com.yistudent.me.entity;

public class RedEvent {

    /**
     * 消息已读和未读
     *
     */
    public RedEvent() {

    }

}
