package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update). There is no update
 * service: {@link #update(Context)} always answers "no update" (status 1) to the listener set
 * with {@link #setUpdateListener}, posted to the main thread after update returns, so a listener
 * set right after the call still gets the answer.
 */
public class UmengUpdateAgent {

	/** 没有更新 */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// 读取回调时的监听器（调用方在 update 之后才设置）
				UmengUpdateListener listener = sListener;
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	/**
	 * Would show the new version's dialog; the stand-in never reports an update, so there is
	 * nothing to show.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
