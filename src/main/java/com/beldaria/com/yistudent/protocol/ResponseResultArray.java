/*
 * Adds a typed list as data to ResponseResult; the list stays null until it is set.
 */
package com.beldaria.com.yistudent.protocol;

import java.util.List;

/**
 * 返回数据为列表: {code, message, data:[T]}
 */
public class ResponseResultArray<T> extends ResponseResult {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
