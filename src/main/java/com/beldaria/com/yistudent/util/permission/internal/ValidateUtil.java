/*
 * Reports whether every permission grant result equals PackageManager.PERMISSION_GRANTED; passing
 * no results at all yields true.
 */
package com.beldaria.com.yistudent.util.permission.internal;

import android.content.pm.PackageManager;

public class ValidateUtil {

    public static boolean verifyGrants(int... grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
