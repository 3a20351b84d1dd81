/*
 * Gathers the fields of one request: string values, files, and an inner map that is never sent.
 * Each new instance starts with token, user_type, user_apptype, version_name and version_id.
 * RequestManager turns it into a form body, or, once any file is added, a multipart body with the
 * file parts before the string fields; both leave out blank keys and values. A static string
 * caches the same common fields in query form.
 */
package com.beldaria.com.yistudent.protocol;

import android.text.TextUtils;

import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.progress.body.ProgressRequestBody;
import com.beldaria.com.yistudent.progress.interfaces.ProgressListener;
import com.beldaria.com.yistudent.utils.VersionUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    /** 通用参数 */
    private HashMap<String, String> params;

    /** 文件参数 */
    private LinkedHashMap<String, File> fileParams;

    /** web通用参数 */
    private static String webCommonParams = getCommonWebParams();
    /**
     * Read back only through getInner; neither body builder includes these values.
     */
    private HashMap<String, Object> innerParams;

    /**
     * These instance fields start empty for every object, so initParams looks the version up on
     * each construction.
     */
    private String verName ;
	private String verCode ;

    public RequestParams() {
        params = new HashMap<>();
        fileParams = new LinkedHashMap<>();
        innerParams = new HashMap<>();

        initParams();
    }

    /**
     * The static initializer calls this while webCommonParams is still null, so the cached string
     * holds the token present when the class loads. After clearParams, each call builds the string
     * again from the current token without storing it back.
     */
    public static String getCommonWebParams() {

        if (webCommonParams == null) {
            StringBuilder sb = new StringBuilder();
            // Only the token is URL-encoded; the version name is appended as is.
            sb.append("token=").append(URLEncoder.encode(UserManager.getToken()));
            sb.append("&user_type=").append("android");
            sb.append("&user_apptype=").append("1");

            String versionName = VersionUtil.getVersionName(App.getApp());
            String versionId = VersionUtil.getVersionCode(App.getApp()) + "";

            sb.append("&").append("version_name=").append(versionName);
            sb.append("&").append("version_id=").append(versionId);

            return sb.toString();
        } else {
            return webCommonParams;
        }
    }

    public static void clearParams() {
        webCommonParams = null;
    }

    /**
     * A later add with the same key, such as token, replaces these defaults.
     */
    private void initParams() {

        params.put("token", UserManager.getToken());
        params.put("user_type", "android");
        params.put("user_apptype", "1");

        if (TextUtils.isEmpty(verName)) {
			verName = VersionUtil.getVersionName(App.getApp());
		}
		if (TextUtils.isEmpty(verCode)) {
			verCode = VersionUtil.getVersionCode(App.getApp()) + "";
		}
		params.put("version_name", verName);
		params.put("version_id", "" + verCode);

    }

    public String get(String key) {
        return params.get(key);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public LinkedHashMap<String, File> getFileParams() {
        return fileParams;
    }

    /**
     * True once any file is added, even one later skipped because it does not exist.
     */
    public boolean isMutiBody() {

        return !fileParams.isEmpty();
    }

    RequestBody internalFormBody() {
        FormBody.Builder body = new FormBody.Builder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An entry with a null or empty value is skipped, so add(key, "") sends nothing for
            // that key.
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return body.build();
    }

    RequestBody internalMultiBody(ProgressListener progressListener) {
        MultipartBody.Builder mbody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);


        for (Map.Entry<String, File> entry : fileParams.entrySet()) {

            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null && entry.getValue().exists()) {
                File file = entry.getValue();

                // Each file is wrapped in a ProgressRequestBody with the one shared listener and
                // the same fixed media type, whatever the file holds.
                mbody.addFormDataPart(entry.getKey(), file.getName(), new ProgressRequestBody(MediaType.parse("text/x-markdown; charset=utf-8"), file, progressListener));
            }
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                mbody.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        return mbody.build();
    }

    public RequestParams add(String key, int val) {

        params.put(key, String.valueOf(val));
        return this;
    }

    public RequestParams add(String key, double val) {

        params.put(key, String.valueOf(val));
        return this;
    }

    public RequestParams add(String key, File file) {

        // LinkedHashMap keeps the parts in insertion order; reusing a key replaces the file but
        // keeps its first position.
        fileParams.put(key, file);
        return this;
    }

    public RequestParams add(String key, String val) {

        params.put(key, val);
        return this;
    }

    public RequestParams addInner(String key, Object value) {

        innerParams.put(key, value);
        return this;
    }

    public Object getInner(String key) {

        return innerParams.get(key);
    }


}
