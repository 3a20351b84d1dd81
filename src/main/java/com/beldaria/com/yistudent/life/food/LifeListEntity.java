/*
 * Holds a public integer type and title, both set by the constructor.
 */
package com.beldaria.com.yistudent.life.food;

public class LifeListEntity {

    public int type;
    public String title;

    public LifeListEntity(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
