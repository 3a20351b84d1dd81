/*
 * Pairs one image's file path with its bitmap through two independent setters; changing the path
 * leaves the old bitmap in place until setBitmap is called too.
 */
package com.beldaria.com.yistudent.bean;

import android.graphics.Bitmap;

/**
 * 选中/拍摄的一张图片: 本地路径和 (压缩后的) 位图. Bimp.tempSelectBitmap 和 ImageBucket.imageList 的元素.
 */
public class ImageBean {

    private String path;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
