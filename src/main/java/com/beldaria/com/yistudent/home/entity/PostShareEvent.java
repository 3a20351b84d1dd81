/*
 * Wraps a single id string in a public field set by the constructor.
 */
package com.beldaria.com.yistudent.home.entity;

public class PostShareEvent {
    public String id;

    public PostShareEvent(String id) {
        this.id = id;
    }
}
