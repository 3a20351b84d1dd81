/*
 * Carries a number that DActivityFragment writes into the last tapped row's join count.
 */
package com.beldaria.com.yistudent.home.entity;

public class NumberEvent {
    public int number;

    public NumberEvent(int number) {
        this.number = number;
    }
}
