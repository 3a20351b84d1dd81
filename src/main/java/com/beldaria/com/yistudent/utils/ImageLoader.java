/*
 * Binds images into ImageViews through xUtils: every public overload passes through load, which
 * builds the display options and normalizes the address with getFullUrl before binding. getFullUrl
 * is public too, so other code can apply the same address rules without loading anything.
 */
package com.beldaria.com.yistudent.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beldaria.com.yistudent.protocol.ApiType;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;

/**
 * 图片加载工具, 基于 xUtils 的 x.image().
 * <p>
 * 接口返回的图片地址是相对路径, 调用处一般已拼上 ApiType.image; 这里再做一次整理:
 * 以 http 开头或本地文件路径的地址原样使用, 相对路径补上 ApiType.image 前缀,
 * 已拼过前缀的地址不会重复拼接.
 */
public class ImageLoader {

    /**
     * 加载网络图片 (相对路径自动补全)
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, 0, false);
    }

    /**
     * 加载本地图片文件
     */
    public static void loadImage(Context context, File file, ImageView imageView) {
        // A null file becomes a null url, which getFullUrl turns into an empty string.
        load(context, file == null ? null : file.getAbsolutePath(), imageView, 0, 0, false);
    }

    /**
     * 加载图片, isRound 为 true 时加载圆形图片 (头像)
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean isRound) {
        load(context, url, imageView, 0, 0, isRound);
    }

    /**
     * 加载图片, 指定加载中和加载失败时显示的图片
     *
     * @param loadingRes 加载中显示的图片资源 id
     * @param failRes    加载失败显示的图片资源 id
     */
    public static void loadImage(Context context, int loadingRes, int failRes, String url, ImageView imageView) {
        load(context, url, imageView, loadingRes, failRes, false);
    }

    /**
     * 加载圆形图片
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, 0, true);
    }

    private static void load(Context context, String url, ImageView imageView,
                             int loadingRes, int failRes, boolean isRound) {
        if (imageView == null) {
            return;
        }
        // 页面已经关闭的不再加载
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The view's own scale type is reused so the image is fitted the way the layout expects;
        // memory caching and animated GIFs stay on.
        ImageOptions.Builder builder = new ImageOptions.Builder()
                .setCircular(isRound)
                .setUseMemCache(true)
                .setIgnoreGif(false)
                .setImageScaleType(imageView.getScaleType());
        // 0 means no resource was given, so the library default is kept.
        if (loadingRes != 0) {
            builder.setLoadingDrawableId(loadingRes);
        }
        if (failRes != 0) {
            builder.setFailureDrawableId(failRes);
        }
        x.image().bind(imageView, getFullUrl(url), builder.build());
    }

    /**
     * 整理图片地址: 空地址返回 "" (xUtils 会显示失败图); 绝对地址和本地路径原样返回;
     * 相对路径补上 ApiType.image 前缀.
     */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        String base = ApiType.image;
        // Strips the prefix and inspects what follows: the prefix plus null gives an empty string,
        // the prefix plus an https address gives that address alone, and the prefix plus a
        // relative path is returned unchanged.
        if (!TextUtils.isEmpty(base) && url.startsWith(base)) {
            String path = url.substring(base.length());
            // 前缀后面没有内容 (接口返回了空路径或 "null")
            if (TextUtils.isEmpty(path) || "null".equals(path)) {
                return "";
            }
            // 接口返回的已是完整地址, 调用处又拼了前缀
            if (isAbsolute(path)) {
                return path;
            }
            return url;
        }
        // The literal text null, as sent by the interface, counts as empty.
        if ("null".equals(url)) {
            return "";
        }
        // A leading slash marks a local file path, such as one under SDPATH, which must not get
        // the prefix.
        if (isAbsolute(url) || url.startsWith("/")) {
            return url;
        }
        // Without a configured base, a relative path is returned unchanged.
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        // For example upload/a.jpg becomes ApiType.image followed by upload/a.jpg.
        return base + url;
    }

    private static boolean isAbsolute(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("file:") || lower.startsWith("content:")
                || lower.startsWith("assets/");
    }
}
