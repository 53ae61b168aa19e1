package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateListener (com.umeng.update).
 */
public interface UmengUpdateListener {

	/**
	 * @param updateStatus 0 update available, 1 no update, 3 timeout
	 * @param updateInfo the newer version, or null
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
