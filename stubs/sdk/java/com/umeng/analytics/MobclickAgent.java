package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics). Nothing is sent;
 * each call is kept in {@link #CALLS} as "method ContextClassName", e.g. "onResume HomeActivity".
 */
public class MobclickAgent {

	/** Calls made so far, oldest first. */
	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

	public static void onError(Context context) {
		CALLS.add("onError " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		CALLS.add("onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		CALLS.add("onResume " + context.getClass().getSimpleName());
	}
}
