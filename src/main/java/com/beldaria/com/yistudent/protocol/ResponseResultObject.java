/*
 * Adds one typed data object to the code and message of ResponseResult; it is null until set.
 */
package com.beldaria.com.yistudent.protocol;

/**
 * 返回数据为对象: {code, message, data:{T}}
 */
public class ResponseResultObject<T> extends ResponseResult {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
