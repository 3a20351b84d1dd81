/*
 * Sends HTTP calls through one shared OkHttp client and returns the results as ResponseData.
 * Callers fill a Builder with an ApiType or a direct URL, parameters and an optional progress
 * listener. postBuild or downBuild then passes the Builder to internalReuqest, which checks the
 * network and picks download, POST, GET or file upload by the API's method name. Each enqueued
 * reply is parsed with Gson into the API's result class, or replaced by a fixed failure result,
 * and most outcomes are posted to the main thread through mHandler. request(url, StringCallback)
 * is a separate plain GET that returns the body text.
 */
package com.beldaria.com.yistudent.protocol;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beldaria.com.yistudent.callback.DornResultCallback;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestManager {

    /**
     * Compared with the name from getRequestMethodName; FILE and DOWNFILE are app-level names, and
     * FILE still goes out as an HTTP POST.
     */
    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String DOWNFILE = "DOWNFILE";
    public static final String FILE = "FILE";
    private static RequestManager manager = null;
    private OkHttpClient client = null;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread rather
     * than on OkHttp's worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RequestManager() {
        client = new OkHttpClient.Builder().build();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; outside code
     * reaches it only through Builder.getManager and the Builder build methods.
     */
    private static RequestManager getInstance() {
        if (manager == null) {
            manager = new RequestManager();
        }
        return manager;
    }

    /**
     * Both methods are called on the main thread, through mHandler.
     */
    public interface StringCallback {
        void doSuccess(String result);

        void doError();
    }

    /**
     * When url is null or empty, nothing is sent and neither callback method is called. The HTTP
     * status is not checked, so any non-empty body reaches doSuccess, while an empty body or a
     * read error goes to doError.
     */
    public void request(String url, final StringCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            Request request = new Request.Builder().url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.doError();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // string() reads the whole body into memory and can throw, which the catch
                        // below turns into doError.
                        final String message = response.body().string();
                        if (TextUtils.isEmpty(message)) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.doError();
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.doSuccess(message);
                                }
                            });
                        }
                    } catch (Exception e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.doError();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * A null builder does nothing. netCode 100 sends the request, 1 and 2 report NO_NET with
     * different messages, and any other value ends without a callback. A non-empty loadUrl takes
     * priority over apiType, and an unrecognized method name sends nothing and calls nothing.
     */
    private void internalReuqest(final Builder builder, final OnApiDataReceivedCallback callback) {
        if (builder != null) {

            int netCode = NetWorkUtil.isNetworkUsable(App.getApp());
            if (netCode == 100) {
                if (!TextUtils.isEmpty(builder.loadUrl)) {
                    internalDownload(builder, callback);
                } else if (builder.apiType != null) {
                    String method = builder.apiType.getRequestMethod().getRequestMethodName();
                    if (POST.equals(method)) {
                        internalPost(builder, callback);
                    } else if (GET.equals(method)) {
                        internalGet(builder, callback);
                    } else if (FILE.equals(method)) {
                        internalFile(builder, callback);
                    } else if (DOWNFILE.equals(method)) {
                        internalDownload(builder, callback);
                    }
                }
            } else if (netCode == 1) {

                // Unlike replies from the network, these offline results are delivered at once on
                // the calling thread, not through mHandler.
                ResponseResult result = new ResponseResult();
                result.setCode(NetConstants.NO_NET);
                result.setMessage("请连接互联网");
                ResponseData responseData = new ResponseData(builder.apiType, builder.params, result);
                callback.onResponse(responseData);

            } else if (netCode == 2) {
                ResponseResult result = new ResponseResult();
                result.setCode(NetConstants.NO_NET);
                result.setMessage("当前网络不可用");
                ResponseData responseData = new ResponseData(builder.apiType, builder.params, result);
                callback.onResponse(responseData);
            }
        }
    }

    private void internalPost(final Builder builder, final OnApiDataReceivedCallback callback) {
        // addParams must have been called first, since generateBody reads builder.params; the URL
        // comes from apiType.getOpt().
        Request request = new Request.Builder().url(builder.apiType.getOpt()).post(generateBody(builder)).build();
        excuteRequest(request, builder, callback);
    }

    private void internalGet(final Builder builder, final OnApiDataReceivedCallback callback) {
        Request request = new Request.Builder().url(builder.apiType.getOpt()).get().build();
        excuteRequest(request, builder, callback);
    }

    /**
     * Builds the same request as internalPost; whether the body is multipart depends on whether
     * params hold files, not on the method name.
     */
    private void internalFile(final Builder builder, final OnApiDataReceivedCallback callback) {
        Request request = new Request.Builder().url(builder.apiType.getOpt()).post(generateBody(builder)).build();
        excuteRequest(request, builder, callback);
    }

    /**
     * Uses loadUrl when it is set, otherwise apiType.getOpt(), and hands fileDir and fileName to
     * DornResultCallback, whose hooks below report back. downBuild sets both names, but a download
     * started through postBuild passes them as null.
     */
    private void internalDownload(final Builder builder, final OnApiDataReceivedCallback callback) {
        Request request = new Request.Builder()
                .url(TextUtils.isEmpty(builder.loadUrl) ? builder.apiType.getOpt() : builder.loadUrl).build();
        Call call = client.newCall(request);

        call.enqueue(new DornResultCallback(builder.fileDir, builder.fileName) {
            /** 下载失败 */
            @Override
            public void onDownloadFailure() {
                super.onDownloadFailure();
                // Failure is reported on whichever thread calls onDownloadFailure, without going
                // through mHandler, unlike success and progress.
                ResponseData responseData = new ResponseData(builder.apiType, builder.params, ResponseData
                        .getFailedResponseResult());
                callback.onResponse(responseData);
            }

            /** 下载成功 */
            @Override
            public void onDownloadSuccess() {
                super.onDownloadSuccess();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Uses the default result carrying SUCCESS_CODE, so isSuccess() is true
                        // for a finished download.
                        ResponseData responseData = new ResponseData(builder.apiType, builder.params, ResponseData
                                .getDefaultResponseResult());
                        callback.onResponse(responseData);
                    }
                });
            }

            @Override
            public void onProgress(final long cur, final long total, final boolean isFinish) {
                super.onProgress(cur, total, isFinish);
                // Progress reaches the listener only when isShowprogress was called with true and
                // a non-null listener; each update is posted to the main thread separately.
                if (builder.isProgress && builder.progressListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            builder.progressListener.onProgress(cur, total, isFinish);
                        }
                    });
                }
            }
        });
    }

    /**
     * The result a transport failure or a non-2xx reply is reported with.
     */
    private static ResponseResult noNetResult() {
        // Uses NO_NET for both cases, so callers see a server error reply the same way as a
        // dropped connection.
        ResponseResult result = new ResponseResult();
        result.setCode(NetConstants.NO_NET);
        result.setMessage("当前网络不佳");
        return result;
    }

    /**
     * A null request or builder sends nothing and produces no callback.
     */
    private void excuteRequest(final Request request, final Builder builder, final OnApiDataReceivedCallback callback) {
        if (request != null && builder != null) {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            ResponseData responseData = new ResponseData(builder.apiType, builder.params, noNetResult());
                            callback.onResponse(responseData);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx response is closed and reported as a transport failure is.
                    if (response.isSuccessful()) {
                        // The whole body is read into a string and logged in full before parsing.
                        String result = response.body().string();
                        LogUtil.i("response", result);
                        Gson gson = new Gson();
                        ResponseResult res;
                        try {
                            // getClazz() chooses the ResponseResult type for this API; any parse
                            // exception is replaced by a DATA_ERROR result, so the callback still
                            // fires.
                            res = gson.fromJson(result, builder.apiType.getClazz());
                        } catch (Exception e) {
                            e.printStackTrace();
                            res = new ResponseResult();
                            res.setCode(NetConstants.DATA_ERROR);
                            res.setMessage("数据格式错误");
                        }
                        // Copied into a final local because the Runnable below can capture only
                        // effectively final variables.
                        final ResponseResult data = res;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                ResponseData responseData = new ResponseData(builder.apiType, builder.params, data);
                                callback.onResponse(responseData);
                            }
                        });
                    } else {
                        // The body is never read on this path, so closing it releases the
                        // connection.
                        response.close();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ResponseData responseData = new ResponseData(builder.apiType, builder.params, noNetResult());
                                callback.onResponse(responseData);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns a form body when no files were added and a multipart body otherwise; the progress
     * listener is used only in the multipart case.
     */
    private RequestBody generateBody(final Builder builder) {
        return !builder.params.isMutiBody() ? builder.params.internalFormBody() : builder.params.internalMultiBody
                (builder.progressListener);
    }

    /**
     * Built with either an ApiType or a direct download URL; the second constructor leaves apiType
     * null until setApiType is called.
     */
    public static class Builder {

        /** 保存路径 */
        private String fileDir;
        /** 文件名称 */
        private String fileName;
        private ApiType apiType;
        /** 直接传递过来的地址 */
        private String loadUrl;
        private RequestParams params;
        private boolean isProgress = false;
        private ProgressListener progressListener = null;
        /**
         * Stored and returned only; nothing in the manager reads it.
         */
        private Object tag;

        public static RequestManager getManager() {
            return RequestManager.getInstance();
        }

        public Builder(ApiType apiType) {
            this.apiType = apiType;
        }

        public Builder(String downUrl) {
            this.loadUrl = downUrl;
        }

        public Builder setTag(Object o) {
            tag = o;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Builder setApiType(ApiType apiType) {
            this.apiType = apiType;
            return this;
        }

        public Builder addParams(RequestParams params) {
            this.params = params;
            return this;
        }

        /**
         * For uploads the listener is passed on whatever isProgress is; for downloads it is called
         * only when isProgress is true.
         */
        public Builder isShowprogress(boolean isProgress, ProgressListener listener) {
            this.progressListener = listener;
            this.isProgress = isProgress;
            return this;
        }

        /** 发起请求 */
        public void postBuild(OnApiDataReceivedCallback callback) {
            // Dispatches with whatever the builder holds; if loadUrl is set, this starts a
            // download with no file path set.
            RequestManager.getInstance().internalReuqest(this, callback);
        }

        /** download */
        public void downBuild(String fileDir, String fileName, OnApiDataReceivedCallback callback) {
            // The paths must be set before dispatch because internalDownload creates the download
            // callback from these fields.
            this.fileDir = fileDir;
            this.fileName = fileName;
            getManager().internalReuqest(this, callback);
        }

    }

}
