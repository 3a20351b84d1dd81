/*
 * Implements the OkHttp Callback so a download streams into fileDir/fileName in 8 KB chunks. It
 * calls onProgress after each chunk, then once more with isFinish true, then onDownloadSuccess.
 * Every failure goes through reportFailure, which posts onDownloadFailure to the main looper:
 * network errors, non-2xx status, a null body or path, and write errors. Each call ends in either
 * success or failure, never both.
 */
package com.beldaria.com.yistudent.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载回调: 把返回内容保存到 fileDir/fileName, 并报告进度、成功和失败.
 * 失败在主线程报告; 进度和成功在 OkHttp 的线程报告 (RequestManager 自己转到主线程).
 */
public class DornResultCallback implements Callback {

    private final String fileDir;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DornResultCallback(String fileDir, String fileName) {
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        reportFailure();
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        // The body is never read on this path, so closing the response here releases its
        // connection.
        if (!response.isSuccessful() || body == null || fileDir == null || fileName == null) {
            response.close();
            reportFailure();
            return;
        }
        File dir = new File(fileDir);
        // The result of mkdirs is not checked. If it fails, opening the FileOutputStream throws
        // and the catch below reports failure.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // contentLength is -1 when the length is unknown, so totals passed to onProgress inside
        // the loop can be negative.
        long total = body.contentLength();
        long current = 0;
        byte[] buf = new byte[8192];
        // try-with-resources closes both streams even when a write throws, and closing the body
        // stream also releases the response.
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                current += len;
                onProgress(current, total, false);
            }
            out.flush();
        } catch (IOException e) {
            // Deleting the partial file means a truncated download is not left behind under the
            // final name.
            file.delete();
            reportFailure();
            return;
        }
        // With an unknown length, e.g. total -1 after 5000 bytes, the final call reports 5000 of
        // 5000 so the finish event has a usable total.
        onProgress(current, total < 0 ? current : total, true);
        onDownloadSuccess();
    }

    private void reportFailure() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadFailure();
            }
        });
    }

    /** 下载失败 */
    public void onDownloadFailure() {
    }

    /** 下载成功 */
    public void onDownloadSuccess() {
    }

    /** 下载进度 */
    public void onProgress(long cur, long total, boolean isFinish) {
    }
}
