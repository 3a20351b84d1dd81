/*
 * Static string constants for an app id, a merchant number, an API key and an application secret;
 * as compile-time constants they are inlined into callers.
 */
package com.beldaria.com.yistudent.protocol;

public class Constants_WX {
	
	public static final String APP_ID = "YOUR_WX_APP_ID"; // 应用ID
	public static final String MCH_ID = "YOUR_WX_MCH_ID"; // 商家号
	public static final String API_KEY = "YOUR_WX_API_KEY"; // apikey
	public static final String APP_SECRET = "YOUR_WX_APP_SECRET"; // 应用密钥

}
