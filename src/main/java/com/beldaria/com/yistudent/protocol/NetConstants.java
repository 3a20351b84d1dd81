/*
 * String result codes for success, server error, no network, bad data and login elsewhere;
 * RequestManager and ResponseData compare reply codes against them as text.
 */
package com.beldaria.com.yistudent.protocol;

public class NetConstants {

	/** 后台返回的数据正常 */
	public final static String SUCCESS_CODE = "1000";

	/** 后台返回的数据错误 */
	public final static String ERROR_CODE = "-1000";

	/** 未连接网络 */
	public final static String NO_NET = "-1001";

	/** 数据错误 */
	public final static String DATA_ERROR = "-1002";

	/** 账号在其他设备上登录 */
	public final static String LOGIN_BY_OTHERS = "-1";
}
