/*
 * This is an empty class that declares no fields, no methods and no superclass.
 */
package com.beldaria.com.yistudent.bean;

public class Registbean {
}
