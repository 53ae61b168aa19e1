package com.lorvalix.hmarket.util;

import android.content.Context;

/**
 * Application-wide image cache handle, created lazily by TaocheApplication.getImageCache().
 * Pictures themselves are cached by the FinalBitmap loader.
 */
public class ImageCache {

	private final Context mContext;

	public ImageCache(Context context) {
		// Keeps whatever context it is given, so pass the application context to avoid holding a
		// screen.
		mContext = context;
	}
}
