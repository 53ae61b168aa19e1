package com.lorvalix.hmarket.util;

import android.util.Log;

/**
 * Log output of the app, handed on to android.util.Log.
 */
public class Logger {

	/**
	 * Messages always go to Log; there is no level or build check here.
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
