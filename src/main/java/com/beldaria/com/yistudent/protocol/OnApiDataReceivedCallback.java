/*
 * Single-method callback through which RequestManager delivers request outcomes, successes and
 * failures alike, as ResponseData.
 */
package com.beldaria.com.yistudent.protocol;

/**
 * 返回数据回调
 * 
 */
public interface OnApiDataReceivedCallback {

	public void onResponse(ResponseData response);

}
