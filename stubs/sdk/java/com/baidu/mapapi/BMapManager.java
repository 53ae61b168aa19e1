package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi). It holds the key and listener
 * given to init; there is no map engine to start, so the listener is never called.
 */
public class BMapManager {

	private Context mContext;
	private String mKey;
	private MKGeneralListener mListener;

	public BMapManager(Context context) {
		mContext = context;
	}

	/** Always succeeds. */
	public boolean init(String key, MKGeneralListener listener) {
		mKey = key;
		mListener = listener;
		return true;
	}

	public void destroy() {
		mKey = null;
		mListener = null;
	}
}
