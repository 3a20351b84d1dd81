/*
 * Reads the running app's version from PackageManager and installs a downloaded update package.
 * The package is expected as APK_NAME inside the directory initSoundData returns, under the app's
 * external files dir. installAPK resolves that same path, so the download step must write the file
 * there first. When the package lookup fails, the version getters fall back to 0 and an empty
 * string.
 */
package com.beldaria.com.yistudent.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.beldaria.com.yistudent.protocol.App;

import java.io.File;

/**
 * 版本信息与安装包下载/安装
 */
public class VersionUtil {

    /** 下载的安装包文件名, 与 downBuild 传入的一致 */
    public static final String APK_NAME = "ytx.apk";

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package details, since only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 安装包的下载目录
     */
    public static String initSoundData() {
        File dir = new File(App.getApp().getExternalFilesDir(null), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 安装下载好的安装包
     */
    public static void installAPK(Context context) {
        File apk = new File(initSoundData(), APK_NAME);
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
