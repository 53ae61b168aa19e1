package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi). There is no map engine to
 * start, so init keeps nothing and the listener is never called.
 */
public class BMapManager {

	public BMapManager(Context context) {
	}

	/** Always succeeds. */
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public void destroy() {
	}
}
