package com.umeng.fb;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng feedback SDK's UMFeedbackService (com.umeng.fb). No feedback screen is
 * opened; each call is kept in {@link #CALLS} as "method ContextClassName".
 */
public class UMFeedbackService {

	/** Calls made so far, oldest first. */
	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

	public static void openUmengFeedbackSDK(Context context) {
		CALLS.add("openUmengFeedbackSDK " + context.getClass().getSimpleName());
	}
}
