/*
 * Compresses a photo given as a file path, file uri or content uri into a JPEG in the app cache,
 * off the main thread. starCompress captures the current listener, reports the start on the main
 * thread and queues compress on the executor; because the executor has one thread, queued jobs run
 * one at a time in submission order. compress reads the bounds and the EXIF rotation, picks a
 * power-of-two sample size, scales and rotates exactly, then lowers JPEG quality until the size
 * limit is met. The singleton shares its executor, handler and listener reference among all
 * callers, so withListener must precede each starCompress that should report to a new listener.
 */
package com.beldaria.com.yistudent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩 (单例).
 * <p>
 * 用法: LGImgCompressor.getInstance(context).withListener(listener).starCompress(uri, 600, 800, 100);
 * 在后台线程把图片缩放到最大宽高以内 (按拍摄方向旋转), 再压成不超过 maxFileSize KB 的 JPEG,
 * 存到缓存目录; onCompressStart / onCompressEnd 都在主线程回调
 */
public class LGImgCompressor {

    private static final String TAG = "LGImgCompressor";
    /** JPEG 起始质量 */
    private static final int START_QUALITY = 90;
    /** JPEG 最低质量, 到这里还超过大小限制也不再降低 */
    private static final int MIN_QUALITY = 10;

    private static LGImgCompressor instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** 单例不强引用页面, 避免页面关闭后泄漏 */
    private WeakReference<CompressListener> listenerRef;

    private LGImgCompressor(Context context) {
        // Keeps the application context so the long-lived singleton does not hold an Activity;
        // only the context from the first getInstance call is ever used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    /**
     * 设置压缩回调, 之后开始的压缩把结果交给它
     */
    public LGImgCompressor withListener(CompressListener listener) {
        // Replacing the listener affects later starCompress calls only; jobs already started keep
        // the listener they captured.
        listenerRef = listener == null ? null : new WeakReference<>(listener);
        return this;
    }

    /**
     * 开始压缩
     *
     * @param imageUri    图片地址: file:// 或 content:// 开头的 uri 字符串, 或本地文件路径
     * @param outWidth    最大宽度 (px), 横图时作为最大高度
     * @param outHeight   最大高度 (px), 横图时作为最大宽度
     * @param maxFileSize 输出文件的最大大小 (KB)
     */
    public void starCompress(final String imageUri, final int outWidth, final int outHeight, final int maxFileSize) {
        // 压缩过程中持有回调, 结束后释放
        final CompressListener listener = listenerRef == null ? null : listenerRef.get();
        // Runs immediately when called on the main thread, so onCompressStart fires before
        // starCompress returns; from another thread it is posted.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompressStart();
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final CompressResult result = new CompressResult();
                String outPath = null;
                try {
                    outPath = compress(imageUri, outWidth, outHeight, maxFileSize);
                } catch (Throwable e) {
                    Log.e(TAG, "compress failed: " + imageUri, e);
                }
                if (TextUtils.isEmpty(outPath)) {
                    result.setStatus(CompressResult.RESULT_ERROR);
                } else {
                    result.setStatus(CompressResult.RESULT_OK);
                    result.setOutPath(outPath);
                }
                // Posted to the main looper after the start callback was run or queued there, so
                // onCompressEnd follows onCompressStart.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCompressEnd(result);
                        }
                    }
                });
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ------------------------------------------------------------------ 压缩

    /**
     * @return 压缩后的文件路径, 失败返回 null
     */
    private String compress(String imageUri, int maxWidth, int maxHeight, int maxFileSize) throws IOException {
        if (TextUtils.isEmpty(imageUri)) {
            return null;
        }
        // 读取原图尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imageUri, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        // A failed decode leaves no positive size and ends the job with null, reported as
        // RESULT_ERROR.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }

        int degree = readDegree(imageUri);
        // 旋转 90/270 度后宽高互换
        boolean swap = degree == 90 || degree == 270;
        int shownWidth = swap ? srcHeight : srcWidth;
        int shownHeight = swap ? srcWidth : srcHeight;
        // 横图时最大宽高也互换, 长边对长边
        int limitWidth = maxWidth;
        int limitHeight = maxHeight;
        // The limits are swapped when the shown image and the limit box differ in orientation. For
        // an unrotated 4000x3000 photo with limits 600x800 the photo is landscape and the box
        // portrait, so the limits become 800 wide by 600 high.
        if (maxWidth > 0 && maxHeight > 0 && (shownWidth > shownHeight) != (maxWidth > maxHeight)) {
            limitWidth = maxHeight;
            limitHeight = maxWidth;
        }
        float scale = 1f;
        // A zero or negative limit disables scaling; scale never exceeds 1, so small images are
        // not enlarged. In the example both ratios are 0.2, so scale is 0.2.
        if (limitWidth > 0 && limitHeight > 0) {
            scale = Math.min(1f, Math.min((float) limitWidth / shownWidth, (float) limitHeight / shownHeight));
        }

        // 先按 2 的幂采样, 解码后的图不小于目标尺寸
        int sampleSize = 1;
        // Doubles while another halving still keeps both sides at or above the target. In the
        // example, target 800x600: 2 gives 2000x1500, 4 gives 1000x750, 8 would give 500 wide,
        // below 800, so sampleSize stays 4.
        while (srcWidth / (sampleSize * 2) >= srcWidth * scale && srcHeight / (sampleSize * 2) >= srcHeight * scale) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // RGB_565 uses half the memory of ARGB_8888 and drops alpha, which the JPEG output cannot
        // keep anyway.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap sampled = decode(imageUri, options);
        if (sampled == null) {
            return null;
        }

        // 再精确缩放并旋转
        float exact = (srcWidth * scale) / sampled.getWidth();
        Matrix matrix = new Matrix();
        // Only downscaling is applied; a ratio of 1 or more leaves the sampled size as is.
        if (exact < 1f) {
            matrix.postScale(exact, exact);
        }
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        Bitmap bitmap = sampled;
        // An identity matrix means no scale and no rotation, so the sampled bitmap is used
        // directly.
        if (!matrix.isIdentity()) {
            bitmap = Bitmap.createBitmap(sampled, 0, 0, sampled.getWidth(), sampled.getHeight(), matrix, true);
            // createBitmap may return the source itself, which must not be recycled while still in
            // use.
            if (bitmap != sampled) {
                sampled.recycle();
            }
        }

        // 降低质量直到不超过大小限制
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = START_QUALITY;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 90, 80 and so on down to 10, at most nine encodes in all, and stops at 10
        // even if still too large. The check uses whole kilobytes, so with a limit of 100 any
        // output under 101 KB passes. A limit of zero or less skips the loop.
        while (maxFileSize > 0 && baos.size() / 1024 > maxFileSize && quality > MIN_QUALITY) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(quality, MIN_QUALITY), baos);
        }
        // The encoded bytes live in baos, so the bitmap can be freed before writing.
        bitmap.recycle();

        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names use the current time in milliseconds; files in this folder are not removed here.
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            baos.writeTo(fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return out.getAbsolutePath();
    }

    /**
     * 按地址类型解码 (options.inJustDecodeBounds 为 true 时只读尺寸)
     */
    private Bitmap decode(String imageUri, BitmapFactory.Options options) throws IOException {
        // A null stream, from a path that is not a file or a provider returning none, gives a null
        // bitmap.
        InputStream in = open(imageUri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private InputStream open(String imageUri) throws IOException {
        // Content uris go through the ContentResolver; anything else is treated as a file uri or a
        // plain path.
        if (imageUri.startsWith("content://")) {
            return context.getContentResolver().openInputStream(Uri.parse(imageUri));
        }
        String path = toFilePath(imageUri);
        File file = new File(path);
        return file.isFile() ? new FileInputStream(file) : null;
    }

    private static String toFilePath(String imageUri) {
        if (imageUri.startsWith("file://")) {
            String path = Uri.parse(imageUri).getPath();
            return path == null ? imageUri.substring("file://".length()) : path;
        }
        return imageUri;
    }

    /**
     * 读取照片的拍摄方向 (EXIF), 返回需要顺时针旋转的角度
     */
    private int readDegree(String imageUri) {
        try {
            ExifInterface exif;
            if (imageUri.startsWith("content://")) {
                // Reading EXIF from a stream needs Android 7.0, so content uris on older versions
                // are treated as unrotated.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return 0;
                }
                InputStream in = context.getContentResolver().openInputStream(Uri.parse(imageUri));
                if (in == null) {
                    return 0;
                }
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else {
                exif = new ExifInterface(toFilePath(imageUri));
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations, and a missing tag, all map to 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also counts as unrotated.
            return 0;
        }
    }

    // ------------------------------------------------------------------ 回调

    /**
     * 压缩回调, 都在主线程
     */
    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult compressResult);
    }

    /**
     * 压缩结果: status 为 RESULT_OK 时 outPath 是压缩后的 JPEG 文件
     */
    public static class CompressResult {
        public static final int RESULT_OK = 0;
        public static final int RESULT_ERROR = 1;

        /**
         * Starts as RESULT_OK, but the worker sets it explicitly in both outcomes.
         */
        private int status = RESULT_OK;
        private String outPath;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOutPath() {
            return outPath;
        }

        public void setOutPath(String outPath) {
            this.outPath = outPath;
        }
    }
}
