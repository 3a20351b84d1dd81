/*
 * Checks that PermissionGen calls the method on the target activity whose PermissionSuccess or
 * PermissionFail annotation carries the request code in play. Screen logs each call in order. Code
 * 2 asks for a permission granted beforehand, while code 1 is answered by hand through
 * onRequestPermissionsResult, first denied and then granted.
 */
package com.beldaria.com.yistudent.util.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionGenTest {

    public static class Screen extends Activity {
        final List<String> calls = new ArrayList<>();

        @PermissionSuccess(requestCode = 1)
        public void cameraGranted() {
            calls.add("success 1");
        }

        @PermissionFail(requestCode = 1)
        public void cameraDenied() {
            calls.add("fail 1");
        }

        @PermissionSuccess(requestCode = 2)
        public void phoneGranted() {
            calls.add("success 2");
        }
    }

    @Test
    public void callsTheMethodAnnotatedWithTheRequestCode() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        // CALL_PHONE is granted before the request, so success 2 comes first in the expected list
        // without any result callback.
        shadowOf(screen).grantPermissions(Manifest.permission.CALL_PHONE);
        PermissionGen.with(screen).addRequestCode(2).permissions(Manifest.permission.CALL_PHONE).request();

        PermissionGen.with(screen).addRequestCode(1).permissions(Manifest.permission.CAMERA).request();
        PermissionGen.onRequestPermissionsResult(screen, 1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        PermissionGen.onRequestPermissionsResult(screen, 1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The order of calls is part of the check: code 2's success, then code 1's failure from
        // the denied result, then its success from the granted one. The list matches exactly, so
        // phoneGranted never answers the code 1 results.
        assertEquals(List.of("success 2", "fail 1", "success 1"), screen.calls);
    }
}
