/*
 * Pairs a request's ApiType and parameters with its ResponseResult and marks success when the
 * result code equals SUCCESS_CODE.
 */
package com.beldaria.com.yistudent.protocol;

/**
 * 网络回调返回的数据
 * 
 */
public class ResponseData {

	private ApiType apiType;
	private RequestParams params;
	private boolean isScuess;

	public ResponseData(ApiType apiType, RequestParams params, ResponseResult data) {
		this(apiType, params);
		setResponseResult(data);
	}

	public ResponseData(ApiType apiType, RequestParams params) {
		this.apiType = apiType;
		this.params = params;
	}

	/**
	 * responseResult must be non-null, since its code is read first; a null code counts as
	 * failure, and the flag is recomputed on every call.
	 */
	public void setResponseResult(ResponseResult responseResult) {
		if (NetConstants.SUCCESS_CODE.equals(responseResult.getCode())) {

			this.isScuess = true;

		} else {
			this.isScuess = false;
		}
		this.responseResult = responseResult;
	}

	/**
	 * 返回的 bean 不一定是指定的 bean ，失败时可能是预先设置好的
	 */
	public ResponseResult responseResult;

	public boolean isSuccess() {
		return isScuess;
	}

	public RequestParams getParams() {
		return params;
	}

	/**
	 * True only when the page parameter is exactly "1"; add("page", 1) stores the string "1" and
	 * so matches.
	 */
	public boolean isFirstPage() {
		return "1".equals(params.get("page"));
	}

	public ApiType getApi() {
		return apiType;
	}

	public ResponseResult getData() {
		return responseResult;
	}

	/**
	 * Used for finished downloads, which carry no body to parse.
	 */
	public static ResponseResult getDefaultResponseResult() {
		ResponseResult result = new ResponseResult();
		result.setCode(NetConstants.SUCCESS_CODE);
		result.setMessage("");

		return result;
	}

	public static ResponseResult getFailedResponseResult() {
		ResponseResult result = new ResponseResult();
		result.setCode(NetConstants.ERROR_CODE);
		result.setMessage("下载失败");

		return result;
	}
}
