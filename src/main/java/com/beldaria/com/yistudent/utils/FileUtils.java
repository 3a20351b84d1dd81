/*
 * Provides the shared app directory path SDPATH, computed once when the class loads, and a helper
 * that writes bitmaps there as JPEG files.
 */
package com.beldaria.com.yistudent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.beldaria.com.yistudent.protocol.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具: 下载的课件/附件, 拍照压缩后的图片和数据库都放在 SDPATH 目录下
 */
public class FileUtils {

    /**
     * 应用文件目录, 以 "/" 结尾, 文件路径直接拼在后面 (SDPATH + fileName).
     * 优先使用应用自己的外部存储目录 (不需要存储权限), 取不到时用外部存储根目录下的 yistudent
     */
    public static String SDPATH = initSdPath();

    /**
     * Tries the app's external files dir, then its internal files dir, then the external storage
     * root, and always appends a yistudent subfolder; the storage root is reached when
     * App.getApp() returns null at class-load time.
     */
    private static String initSdPath() {
        File dir = null;
        Context context = App.getApp();
        if (context != null) {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        File root = new File(dir, "yistudent");
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath() + "/";
    }

    /**
     * 保存图片到 SDPATH 目录, 文件名为 picName.JPEG
     *
     * @return 保存的文件路径, 失败返回 null
     */
    public static String saveBitmap(Bitmap bm, String picName) {
        if (bm == null || bm.isRecycled()) {
            return null;
        }
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file of the same name is deleted and rewritten; picName avatar becomes
        // avatar.JPEG in SDPATH.
        File f = new File(dir, picName + ".JPEG");
        FileOutputStream out = null;
        try {
            if (f.exists()) {
                f.delete();
            }
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // Any IOException returns null instead; the stream is closed in finally either way.
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
