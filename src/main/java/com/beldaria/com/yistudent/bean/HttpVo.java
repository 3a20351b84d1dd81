/*
 * Builds request parameters in reqParams through addParam and reads them back through typed
 * getters. Values for a nested JSON parameter go into addParamMap through addUserParam.
 * addJsonParam then turns that map into JSON with GetGsonUtil and stores the result under "param",
 * so it must run after the last addUserParam call.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.utils.GetGsonUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @Description 提交请求数据的对象
 */
public class HttpVo implements Serializable{
    private HashMap<String, Object> reqParams = null;
    private GetGsonUtil gson;

    public HttpVo() {
        gson = GetGsonUtil.getInstance();
        this.reqParams = new HashMap<String, Object>();
        addParamMap = new HashMap<>();
    }

    /**
     * Leaves gson and addParamMap null, so addUserParam and addJsonParam work only on instances
     * built with the no-argument constructor.
     */
    public HttpVo(HashMap<String, Object> reqParams) {
        this.reqParams = reqParams;
    }

    public HashMap<String, Object> getReqParams() {
        return reqParams;
    }

    public void setReqParams(HashMap<String, Object> reqParams) {
        this.reqParams = reqParams;
    }

    public Object getParam(String key) {
        return reqParams.get(key);
    }

    public int getIntParam(String key) {
        Object object = reqParams.get(key);
        return object == null ? -1 : (Integer) object;
    }

    public long getLongParam(String key) {
        Object object = reqParams.get(key);
        // Returns -1 when the key is absent. The cast needs a stored Long, so after addParam("id",
        // 5), which stores an Integer, this throws ClassCastException.
        return object == null ? -1 : (Long) object;
    }

    public String getStringParam(String key) {
        return (String) reqParams.get(key);
    }

    public boolean getBooleanParam(String key) {
        Object object = reqParams.get(key);
        return object == null ? false : (Boolean) object;
    }

    public void addParam(String key, Object value) {
        reqParams.put(key, value);
    }

    public void addJsonParam() {
        reqParams.put("param", gson.getToJson(addParamMap));
    }

    HashMap<String, Object> addParamMap;
    public void addUserParam(String key, Object value) {
        addParamMap.put(key, value);
    }

    @Override
    public String toString() {
        return "Vo{" +
                "reqParams=" + reqParams +
                '}';
    }
}
