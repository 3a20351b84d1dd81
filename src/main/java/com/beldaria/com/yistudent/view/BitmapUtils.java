/*
 * Decodes a local image at a reduced size for display. It reads only the dimensions first, picks a
 * power-of-two sample size from the screen size, decodes at that size in RGB_565, then rotates the
 * result to match the photo's EXIF orientation. getCompressedBitmap drives the whole path and
 * returns null on an empty path or an undecodable file. The two private helpers hold the
 * sample-size and orientation logic.
 */
package com.beldaria.com.yistudent.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * 图片工具: 按屏幕大小采样解码本地图片, 避免整张原图进内存.
 */
public class BitmapUtils {

    /**
     * 读取path处的图片, 缩小到不超过屏幕宽高 (按2的幂采样), 并按照片的EXIF方向转正.
     *
     * @return the decoded bitmap, or null when path is empty or the file cannot be decoded
     */
    public static Bitmap getCompressedBitmap(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int reqWidth = dm.widthPixels;
        int reqHeight = dm.heightPixels;

        // 先只读尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only decode leaves outWidth/outHeight unset or negative when the file is
        // missing or not an image, so this stops before any pixels are allocated.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            // 内存不够时再缩小一半
            options.inSampleSize *= 2;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, so the original is recycled only when a
        // new bitmap came out.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Largest power of two that keeps both sides at least as large as the requested size.
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // 横竖图都按短边对短边比较
        int reqShort = Math.min(reqWidth, reqHeight);
        int reqLong = Math.max(reqWidth, reqHeight);
        int srcShort = Math.min(width, height);
        int srcLong = Math.max(width, height);
        // Example: a 1080x1920 screen and a 4000x3000 photo give short sides 3000/1080 and long
        // sides 4000/1920. Halving once gives 1500 and 2000, both still large enough, so the size
        // becomes 2. Halving again gives 750, below 1080, so the loop stops and returns 2 (decoded
        // 2000x1500).
        while (srcShort / (inSampleSize * 2) >= reqShort && srcLong / (inSampleSize * 2) >= reqLong) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 读取照片EXIF里的旋转角度, 没有或读取失败时为0.
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also land here and get no rotation.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
