/*
 * Requests Android runtime permissions for an activity and reports the outcome by reflectively
 * calling a no-argument method on that activity annotated with @PermissionSuccess or
 * @PermissionFail whose requestCode matches. The builder chain and needPermission both funnel into
 * requestPermissions, which either reports success at once or asks the system only for the
 * permissions still denied. The system's answer must be forwarded from the activity's
 * onRequestPermissionsResult into the static method of the same name, which picks success or
 * failure and dispatches through findMethod and invoke. No state is shared between requests; each
 * builder holds only its own activity, code and permission list.
 */
package com.beldaria.com.yistudent.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.beldaria.com.yistudent.util.permission.internal.ValidateUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请.
 * <p>
 * PermissionGen.with(activity).addRequestCode(102).permissions(...).request(); 或
 * PermissionGen.needPermission(activity, 102, permission);
 * Activity 的 onRequestPermissionsResult 里转调 PermissionGen.onRequestPermissionsResult.
 * 结果通过反射调用 activity 中 @PermissionSuccess / @PermissionFail(requestCode = 请求码) 注解的无参方法.
 * 6.0 以下或权限都已授予时直接调用成功方法
 */
public class PermissionGen {

    private final Activity activity;
    /**
     * Stays 0 when addRequestCode is never called, so results then go to methods whose annotation
     * has requestCode 0.
     */
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        // A null varargs array becomes empty; requesting nothing then finds no denied permission
        // and reports success straight away.
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request() {
        requestPermissions(activity, requestCode, permissions);
    }

    /**
     * 申请权限
     */
    public static void needPermission(Activity activity, int requestCode, String permission) {
        // A null permission is skipped by findDeniedPermissions, so passing one also ends in an
        // immediate success call.
        requestPermissions(activity, requestCode, new String[]{permission});
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // 申请被打断时 grantResults 为空, 按当前实际授权情况判断
        boolean granted = grantResults != null && grantResults.length > 0
                ? ValidateUtil.verifyGrants(grantResults)
                : permissions != null && permissions.length > 0 && findDeniedPermissions(activity, permissions).isEmpty();
        // The activity must be non-null here, unlike in requestPermissions, because dispatch reads
        // its class; both branches use the request code the system hands back, which is the one
        // given to ActivityCompat.requestPermissions.
        if (granted) {
            doExecuteSuccess(activity, requestCode);
        } else {
            doExecuteFail(activity, requestCode);
        }
    }

    private static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        if (activity == null) {
            return;
        }
        // Below Android 6.0 permissions are granted at install, so no prompt is shown and the
        // success method runs synchronously.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            doExecuteSuccess(activity, requestCode);
            return;
        }
        List<String> denied = findDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            doExecuteSuccess(activity, requestCode);
        } else {
            // Only the still-denied subset is asked for; the answer arrives later through the
            // activity callback, so nothing is dispatched here.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    /**
     * Returns a new list, in input order, of the non-null permissions not currently granted; a
     * null array yields an empty list.
     */
    private static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions == null) {
            return denied;
        }
        for (String permission : permissions) {
            // Android 11 起写外部存储权限对 targetSdk 30+ 的应用不再授予也不再起作用
            // (应用只写自己的目录, 不需要它), 视为已授予
            if (Build.VERSION.SDK_INT >= 30 && android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                continue;
            }
            if (permission != null
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void doExecuteSuccess(Object target, int requestCode) {
        // When no matching method exists findMethod returns null and invoke does nothing, so an
        // unhandled request code is silently ignored.
        invoke(target, findMethod(target.getClass(), PermissionSuccess.class, requestCode));
    }

    private static void doExecuteFail(Object target, int requestCode) {
        invoke(target, findMethod(target.getClass(), PermissionFail.class, requestCode));
    }

    /**
     * 在类及其父类中找带指定注解且 requestCode 相同的方法
     */
    private static Method findMethod(Class<?> clazz, Class<? extends Annotation> annotation, int requestCode) {
        // Walks from the concrete class up through its superclasses, stopping at Object or at the
        // first framework class, so methods declared in a subclass are found before inherited
        // ones.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(annotation)) {
                    continue;
                }
                int code;
                if (annotation == PermissionSuccess.class) {
                    code = method.getAnnotation(PermissionSuccess.class).requestCode();
                } else {
                    code = method.getAnnotation(PermissionFail.class).requestCode();
                }
                // The first match wins; with two methods sharing a code in one class, which one
                // runs depends on getDeclaredMethods order.
                if (code == requestCode) {
                    return method;
                }
            }
        }
        return null;
    }

    private static void invoke(Object target, Method method) {
        if (method == null) {
            return;
        }
        try {
            // Lets private annotated methods be called.
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            // Passes no arguments, so the annotated method must take none.
            method.invoke(target);
        } catch (IllegalAccessException e) {
            // An access failure is only logged and the callback is skipped.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // 注解方法里抛出的异常原样抛出, 不吞掉
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
