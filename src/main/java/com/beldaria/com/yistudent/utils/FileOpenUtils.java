/*
 * Opens a local file in another installed app: each public shortcut supplies a fallback MIME type,
 * and openFile resolves the path against SDPATH, builds an ACTION_VIEW intent and reports a
 * missing file, a provider error or a missing viewer with a toast. The actual MIME type comes from
 * the file's extension, so the fallback only matters for unknown extensions.
 */
package com.beldaria.com.yistudent.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * 用手机上的其他应用打开下载好的文件 (课件, 通知附件).
 * <p>
 * 传入的是文件名 (在 FileUtils.SDPATH 目录下) 或完整路径, 按扩展名的 MIME 类型发 ACTION_VIEW;
 * 7.0 及以上通过 FileProvider 共享文件
 */
public class FileOpenUtils {

    /** 打开 Word 文档 (.doc / .docx) */
    public static void Word(String path, Context context) {
        // For example Word on a .docx file still sends the OOXML word type; the msword type is
        // used only when the extension gives nothing.
        openFile(path, context, "application/msword");
    }

    /** 打开 PDF */
    public static void PDF(String path, Context context) {
        openFile(path, context, "application/pdf");
    }

    /** 打开图片 */
    public static void Image(String path, Context context) {
        openFile(path, context, "image/*");
    }

    /** 打开 Excel 表格 (.xls / .xlsx) */
    public static void Excel(String path, Context context) {
        openFile(path, context, "application/vnd.ms-excel");
    }

    /** 打开 PPT */
    public static void PPT(String path, Context context) {
        openFile(path, context, "application/vnd.ms-powerpoint");
    }

    /** 打开文本文件 */
    public static void TXT(String path, Context context) {
        openFile(path, context, "text/plain");
    }

    /**
     * 删除文件
     *
     * @return 是否删除成功 (文件不存在返回 false)
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile is false for a missing path or a directory, so neither is deleted and both return
        // false.
        return file.isFile() && file.delete();
    }

    /**
     * 文件名在 SDPATH 下找; 已是存在的完整路径时直接使用
     */
    private static File getFile(String path) {
        File file = new File(path);
        // A relative name, or an absolute path that does not exist, is prefixed with SDPATH; an
        // input of notice.pdf becomes SDPATH followed by notice.pdf.
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
        return new File(FileUtils.SDPATH + path);
    }

    /**
     * 按扩展名取 MIME 类型, 取不到时用 defaultType
     */
    private static String getMimeType(File file, String defaultType) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot, or a trailing dot as in report., leaves no extension to look up.
        if (dot < 0 || dot == name.length() - 1) {
            return defaultType;
        }
        // Lower-cased so A.PDF and a.pdf map alike.
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            default:
                // Other extensions fall back to the platform's extension table, then to
                // defaultType.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return TextUtils.isEmpty(type) ? defaultType : type;
        }
    }

    private static void openFile(String path, Context context, String defaultType) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = getFile(path);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Needed because the context may be an Application rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The authority must equal the FileProvider declared for this package with the
                // .fileprovider suffix.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                // 文件不在 FileProvider 配置的目录下
                Toast.makeText(context, "无法打开该文件", Toast.LENGTH_SHORT).show();
                return;
            }
            // Grants the receiving app temporary read access to the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android 7.0 a plain file uri is passed directly.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file, defaultType));
        try {
            // Throws ActivityNotFoundException when no installed app handles this type, which is
            // shown as a toast instead of crashing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
