/*
 * Pairs an id with a number, both stored as public strings.
 */
package com.beldaria.com.yistudent.home.entity;

public class NumberEvent1 {
    public String id;
    public String number;

    public NumberEvent1(String id, String number) {
        this.id = id;
        this.number = number;
    }
}
