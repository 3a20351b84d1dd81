/*
 * Holds one public string id, set by the constructor and never checked.
 */
package com.beldaria.com.yistudent.bean.event;

public class ShopCarEvent {
    public String id;

    public ShopCarEvent(String id) {
        this.id = id;
    }
}
