/*
 * Holds a name, money and nummber triple as Strings, set together by the constructor and
 * replaceable one at a time through the setters.
 */
package com.beldaria.com.yistudent.bean;

public class MenuListbean {
    private String name;
    private String money;
    private String nummber;

    /**
     * This is the only constructor and it takes all three values, so there is no empty instance.
     * Any of the values may still be null, since nothing is checked.
     */
    public MenuListbean(String name, String money, String nummber) {
        this.name = name;
        this.money = money;
        this.nummber = nummber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNummber(String nummber) {
        this.nummber = nummber;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getNummber() {
        return nummber;
    }
}
