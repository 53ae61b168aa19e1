/*
 * Recomputes the application's mIs2gPic flag each time the broadcast arrives, from the current
 * network type and the user's ismIsWifi setting.
 */
package com.lorvalix.hmarket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.util.Tools;

/**
 * This class can deal with network state changed
 * 
 */

public class NetStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int netState = Tools.isNetworkAvailable(context);
		// The flag ends up true only on a connection that is neither none nor Wi-Fi while
		// ismIsWifi is on. SettingMainUiModel applies the same rule when that setting is toggled.
		if(netState == Tools.NETWORK_NONE || netState == Tools.NETWORK_WIFI) {
			TaocheApplication.getInstance().setmIs2gPic(false);
		} else {
			if(TaocheApplication.getInstance().ismIsWifi()) {
				TaocheApplication.getInstance().setmIs2gPic(true);
			} else {
				TaocheApplication.getInstance().setmIs2gPic(false);
			}
		}
	}
}
