/*
 * Static holder for the application object; getApp returns null until setApp runs.
 */
package com.beldaria.com.yistudent.protocol;

import com.beldaria.com.yistudent.application.MyApplication;

public class App {

	private static MyApplication app;

	public static void setApp(MyApplication app) {
		App.app = app;
	}

	public static MyApplication getApp() {

		return app;
	}

}
