/*
 * Type annotation holding an array of permission strings, kept at runtime so reflection can read
 * it.
 */
package com.beldaria.com.yistudent.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})

public @interface AllowPermissions {
    String[] value();
}
