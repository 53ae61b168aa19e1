package com.lorvalix.hmarket.image;

import android.content.pm.PackageManager;

/**
 * Wraps the application's PackageManager so it is shared through one instance
 * (TaocheApplication.getSafePackageManager()).
 */
public class ThreadSafePackageManager {

	private final PackageManager mPackageManager;

	/**
	 * Keeps the given PackageManager as passed. Null is not checked.
	 */
	public ThreadSafePackageManager(PackageManager packageManager) {
		mPackageManager = packageManager;
	}
}
