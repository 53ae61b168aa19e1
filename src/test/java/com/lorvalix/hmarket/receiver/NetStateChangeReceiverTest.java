/*
 * Sends real connectivity broadcasts to the app's receiver and reads the flag it sets on the
 * application. Each case sets the Wi-Fi picture setting and the active network, broadcasts, drains
 * the main looper, and returns whether small pictures were chosen.
 */
package com.lorvalix.hmarket.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorvalix.hmarket.TaocheApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A network change picks small pictures only on mobile data with the Wi-Fi picture setting on.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {

	/**
	 * A negative type stands for no active network: the shadow is given null instead of a
	 * NetworkInfo.
	 */
	private static boolean smallPicturesAfterChangeTo(int type, boolean wifiSetting) {
		Context app = RuntimeEnvironment.getApplication();
		TaocheApplication.getInstance().setmIsWifi(wifiSetting);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling lets the queued broadcast reach the receiver before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		return TaocheApplication.getInstance().ismIs2gPic();
	}

	@Test
	public void smallPicturesOnlyOnMobileDataWithTheSettingOn() {
		assertEquals(true, smallPicturesAfterChangeTo(ConnectivityManager.TYPE_MOBILE, true));
		assertEquals(false, smallPicturesAfterChangeTo(ConnectivityManager.TYPE_MOBILE, false));
		assertEquals(false, smallPicturesAfterChangeTo(ConnectivityManager.TYPE_WIFI, true));
		// With no network the flag is false, even with the setting on.
		assertEquals(false, smallPicturesAfterChangeTo(-1, true));
	}
}
