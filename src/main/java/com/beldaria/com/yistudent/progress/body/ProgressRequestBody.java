/*
 * Streams a file as an OkHttp request body and reports progress as it writes. writeTo reads the
 * file in chunks of at most SEGMENT_SIZE bytes, writes each chunk to the sink, and passes the
 * running total to the listener. contentLength gives the file size, which is also the total the
 * listener receives.
 */
package com.beldaria.com.yistudent.progress.body;

import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件的请求体, 写出时报告上传进度
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * This caps each read, so smaller values mean more progress callbacks for the same file.
     */
    private static final int SEGMENT_SIZE = 8192;

    private final MediaType contentType;
    private final File file;
    private final ProgressListener listener;

    public ProgressRequestBody(MediaType contentType, File file, ProgressListener listener) {
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    /**
     * @param index 多个文件上传时的序号, 进度由同一个 listener 报告
     */
    public ProgressRequestBody(int index, MediaType contentType, File file, ProgressListener listener) {
        this(contentType, file, listener);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long current = 0;
        // try-with-resources closes the file source even if a write throws, while the sink is left
        // open for its caller.
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            long read;
            // A 20000-byte file takes at least three reads, and done becomes true once current
            // reaches 20000. An empty file never enters the loop, so the listener is never called.
            while ((read = source.read(buffer, SEGMENT_SIZE)) != -1) {
                sink.write(buffer, read);
                current += read;
                if (listener != null) {
                    listener.onProgress(current, total, current == total);
                }
            }
        }
    }
}
