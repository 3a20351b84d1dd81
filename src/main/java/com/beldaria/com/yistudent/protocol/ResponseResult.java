/*
 * Base of every decoded server response, holding the code and message strings with plain
 * accessors. Being Serializable lets subclasses be serialized too, provided their own data is
 * serializable.
 */
package com.beldaria.com.yistudent.protocol;

import java.io.Serializable;

/**
 * 接口返回数据的基类: {code, message}
 * code 为字符串, NetConstants.SUCCESS_CODE 表示成功
 */
public class ResponseResult implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
