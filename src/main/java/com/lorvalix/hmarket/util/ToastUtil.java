package com.lorvalix.hmarket.util;

import android.content.Context;
import android.widget.Toast;

import com.lorvalix.hmarket.R;

/**
 * The toasts screens show through BaseActivity; one instance lives in TaocheApplication.
 * A time argument is a Toast duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
 */
public class ToastUtil {

	private final Context mContext;

	public ToastUtil(Context context) {
		// Use the application context, since this object lives as long as TaocheApplication.
		mContext = context;
	}

	public void showToast(String msg) {
		// Defaults to the short duration.
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public void showToast(String msg, int time) {
		// Must run on a thread with a Looper, normally the main thread, or Toast.makeText throws.
		Toast.makeText(mContext, msg, time).show();
	}

	public void showNoNetworkToast() {
		showNoNetworkToast(Toast.LENGTH_SHORT);
	}

	public void showNoNetworkToast(int time) {
		showToast(mContext.getString(R.string.util_no_network), time);
	}

	public void showNoSDcardToast() {
		showNoSDcardToast(Toast.LENGTH_SHORT);
	}

	public void showNoSDcardToast(int time) {
		showToast(mContext.getString(R.string.util_no_sdcard), time);
	}
}
