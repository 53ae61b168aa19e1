package com.lorvalix.hmarket.util;

import android.content.Context;

/**
 * Keeps the application context for code that has no Context of its own.
 */
public class ContextUtils {

	private static Context sApplicationContext;

	public static void initApplication(Context context) {
		// Stores the application context, not the one passed in, so no Activity is held for the
		// life of the process.
		sApplicationContext = context.getApplicationContext();
	}
}
