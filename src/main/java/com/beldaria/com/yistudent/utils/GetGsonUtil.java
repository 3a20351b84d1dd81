/*
 * Lazily creates one shared instance together with one Gson used to convert objects to and from
 * JSON. The gson field is set only inside getInstance, so the conversion methods work once an
 * instance has been obtained.
 */
package com.beldaria.com.yistudent.utils;

import com.google.gson.Gson;

public class GetGsonUtil {

    private static Gson gson;
    private volatile static GetGsonUtil mGetGsonUtil = null;

    private GetGsonUtil() {
    }

    public synchronized static GetGsonUtil getInstance() {
        if (mGetGsonUtil == null) {
            mGetGsonUtil = new GetGsonUtil();
            gson = new Gson();
        }
        return mGetGsonUtil;
    }

    public String getToJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T getFromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }


}
