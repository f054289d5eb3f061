/*
 * Gives the app context through Utils.getApp() and holds two settable version strings.
 */
package com.belroto.app;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppInfo {
	public static String tbsSdkVersion;
	public static String tbsVersion;

	public static Context getContext() {
		return Utils.getApp();
	}
}
