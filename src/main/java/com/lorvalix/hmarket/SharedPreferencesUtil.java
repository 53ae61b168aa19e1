/*
 * Static helpers that store and load the buy-car city, the change-car city and an image-on-wifi
 * flag in the single private preferences file USERINFO. init must run before any other method,
 * since each one calls mContext; TaocheApplication.onCreate does this. Reads return string maps
 * keyed by the same constants used for writing, with int ids converted by String.valueOf.
 */
package com.lorvalix.hmarket;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvalix.hmarket.util.Util;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtil {
	private final static String USERINFO = "user_info";
	/**
	 * Null until init; a read or write before that throws NullPointerException.
	 */
	private static Context mContext;

	public static void init(Context context) {
		mContext = context;
	}

	// 查询城市
	public final static String BUYCAR_CITYID = "BUYCAR_CITY_ID";// 城市Id
	public final static String BUYCAR_CITYNAME = "BUYCAR_CITY_NAME";// 城市名称
	public final static String BUYCAR_PROID = "BUYCAR_PRO_ID";// 省Id
	public final static String BUYCAR_PRONAME = "BUYCAR_PRO_NAME";// 省名称
	public final static String CHANGECAR_CITYID = "CHANGECAR_CITY_ID";// 换车跳转时选定的城市信息
	public final static String CHANGECAR_CITYNAME = "CHANGECAR_CITY_NAME";// 换车跳转时选定的城市信息

	public final static String IS_WIFI_IMAGE = "is_wifi_image";

	static void writeBuyCarCitySharedPreferences(String cityName, int cityid,
			String proName, int proid) {
		SharedPreferences sp = mContext.getSharedPreferences(
				SharedPreferencesUtil.USERINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString(BUYCAR_CITYNAME, cityName);
		editor.putInt(BUYCAR_CITYID, cityid);
		// The province pair is written only when Util.isNull(proName) is false, so a call without
		// a province leaves the stored province as it was.
		if (!Util.isNull(proName)) {
			editor.putString(BUYCAR_PRONAME, proName);
			editor.putInt(BUYCAR_PROID, proid);
		}

		editor.commit();

	}

	static Map<String, String> readBuyCarCitySharedPreferences() {
		Map<String, String> map = new HashMap<String, String>();

		SharedPreferences sp = mContext.getSharedPreferences(
				SharedPreferencesUtil.USERINFO, Context.MODE_PRIVATE);

		String name = sp.getString(BUYCAR_CITYNAME, null);
		map.put(BUYCAR_CITYNAME, name);
		map.put(BUYCAR_CITYID, String.valueOf(sp.getInt(BUYCAR_CITYID, 0)));
		// 没有城市时使用省份
		if (Util.isNull(name)) {
			// On an empty file the map comes out as city name null, city id "0", province name the
			// R.string.beijing text and province id "2".
			map.put(BUYCAR_PRONAME,
					sp.getString(BUYCAR_PRONAME,
							mContext.getString(R.string.beijing)));
			map.put(BUYCAR_PROID, String.valueOf(sp.getInt(BUYCAR_PROID, 2)));
		}

		return map;
	}

	static void writeChangeCarCitySharedPreferences(String cityName, int cityid) {

		// Nothing is written unless the name passes Util.isNull and the id is positive; for
		// example, id 0 leaves the earlier stored pair in place.
		if (!Util.isNull(cityName) && cityid > 0) {
			SharedPreferences sp = mContext.getSharedPreferences(
					SharedPreferencesUtil.USERINFO, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(CHANGECAR_CITYNAME, cityName);
			editor.putInt(CHANGECAR_CITYID, cityid);
			editor.commit();
		}
	}

	static Map<String, String> readChangeCarCitySharedPreferences() {
		Map<String, String> map = new HashMap<String, String>();

		SharedPreferences sp = mContext.getSharedPreferences(
				SharedPreferencesUtil.USERINFO, Context.MODE_PRIVATE);

		// The defaults are the R.string.beijing text and id 201, so the map always holds both
		// keys.
		map.put(CHANGECAR_CITYNAME,
				sp.getString(CHANGECAR_CITYNAME,
						mContext.getString(R.string.beijing)));
		map.put(CHANGECAR_CITYID, String.valueOf(sp
				.getInt(CHANGECAR_CITYID, 201)));
		return map;
	}

	// 是否显示图片
	static void writeIsWifiSharedPreferences(boolean isWifi) {

		SharedPreferences sp = mContext.getSharedPreferences(
				SharedPreferencesUtil.USERINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(IS_WIFI_IMAGE, isWifi);
		editor.commit();

	}

	static boolean readIsWifiSharedPreferences() {

		SharedPreferences sp = mContext.getSharedPreferences(
				SharedPreferencesUtil.USERINFO, Context.MODE_PRIVATE);
		// Defaults to true when the flag was never written.
		return sp.getBoolean(IS_WIFI_IMAGE, true);
	}

}
