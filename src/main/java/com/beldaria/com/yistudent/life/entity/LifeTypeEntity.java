/*
 * The constructor sets four public fields: int id, drawable and type, plus a String title. All
 * stay writable afterwards.
 */
package com.beldaria.com.yistudent.life.entity;

public class LifeTypeEntity {

    public int id;
    public int drawable;
    public String title;
    public int type;

    public LifeTypeEntity(int id,int drawable,String title,int type){
        this.id = id;
        this.drawable = drawable;
        this.title = title;
        this.type = type;
    }
}
