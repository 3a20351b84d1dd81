/*
 * Declares the app's custom JPush message permission name as a string constant under a nested
 * permission class.
 */
package com.beldaria.com.yistudent;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String JPUSH_MESSAGE = "com.beldaria.com.yistudent.permission.JPUSH_MESSAGE";
    }
}
