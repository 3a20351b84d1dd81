/*
 * Method annotation kept at runtime, holding an int request code that reflection can match
 * against.
 */
package com.beldaria.com.yistudent.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionFail {
    int requestCode();
}
