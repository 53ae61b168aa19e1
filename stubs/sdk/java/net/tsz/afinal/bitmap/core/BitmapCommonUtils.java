package net.tsz.afinal.bitmap.core;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for afinal's BitmapCommonUtils (net.tsz.afinal.bitmap.core), with the one member the
 * app calls.
 */
public class BitmapCommonUtils {

	/**
	 * The folder uniqueName under the app's cache folder (not created here).
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}
}
