package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu mobile statistics SDK's StatService (com.baidu.mobstat). Nothing is
 * sent or kept; the calls do nothing.
 */
public class StatService {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void setOn(Context context, int type) {
	}
}
