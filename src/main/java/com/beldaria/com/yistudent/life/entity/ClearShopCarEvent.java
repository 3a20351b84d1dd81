/*
 * Carries no data, so its type alone conveys meaning to receivers.
 */
package com.beldaria.com.yistudent.life.entity;

public class ClearShopCarEvent {

    public ClearShopCarEvent() {
    }
}
