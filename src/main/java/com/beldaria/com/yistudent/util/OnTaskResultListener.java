package com.beldaria.com.yistudent.util;

/**
 * task 回调监听器
 */

public interface OnTaskResultListener {

    /**
     * 结果
     * @param isSuccess 返回状态
     * @param msg       状态描叙
     * @param result    返回的其他数据
     */
    void onResult(boolean isSuccess, String msg, Object result);
}
