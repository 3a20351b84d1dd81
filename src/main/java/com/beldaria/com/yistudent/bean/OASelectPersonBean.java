/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.beldaria.com.yistudent.bean;

public class OASelectPersonBean {
}
