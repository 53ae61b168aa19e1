package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu mobile statistics SDK's StatService (com.baidu.mobstat). Nothing is
 * sent; each call is kept in {@link #CALLS} as "method ContextClassName", e.g.
 * "onPause HomeActivity" or "setOn HomeActivity 1".
 */
public class StatService {

	/** Calls made so far, oldest first. */
	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

	public static void onPause(Context context) {
		CALLS.add("onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		CALLS.add("onResume " + context.getClass().getSimpleName());
	}

	public static void setOn(Context context, int type) {
		CALLS.add("setOn " + context.getClass().getSimpleName() + " " + type);
	}
}
