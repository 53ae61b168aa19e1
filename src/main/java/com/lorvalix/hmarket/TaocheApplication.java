/*
 * Application subclass that builds the app-wide services at startup and keeps shared state for
 * activities. attachBaseContext publishes the instance for getInstance. onCreate then sets up, in
 * this order, the toast helper, preferences, wifi flag, bitmap loader, content provider, province
 * and city data, context helper, Baidu map engine and network API. Buy-car and change-car city
 * maps are cached from SharedPreferencesUtil and re-read after each write; buy-car writes also
 * notify every registered OnCityChangeListener. The image cache, package manager wrapper, map
 * manager and device id are created lazily on first request.
 */
package com.lorvalix.hmarket;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.baidu.mapapi.BMapManager;
import com.lorvalix.hmarket.common.LoadProvinceAndCity;
import com.lorvalix.hmarket.common.listener.MyGeneralListener;
import com.lorvalix.hmarket.db.KssProvider;
import com.lorvalix.hmarket.image.ThreadSafePackageManager;
import com.lorvalix.hmarket.listener.OnCityChangeListener;
import com.lorvalix.hmarket.net.TaoCheNetAPI;
import com.lorvalix.hmarket.util.ContextUtils;
import com.lorvalix.hmarket.util.ImageCache;
import com.lorvalix.hmarket.util.ToastUtil;
import com.lorvalix.hmarket.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

public class TaocheApplication extends Application {
	public static final String CACHE_FOLDER_NAME = "autoeasy";
	public static final String MAIN_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/taoche";

	public final static String PHOTO_PATH = "photo";
	public final static String strKey = "YOUR_BAIDU_MAP_KEY";
	private BMapManager mBMapManager = null;
	private static TaocheApplication mInstance;
	private ToastUtil mToastUtil;
	private FinalBitmap bitmapManager;
	private Map<String, String> mBuyCarCityMap;
	private Map<String, String> mChangeCarCityMap;
	/**
	 * This is a HashSet, so registering the same listener twice still yields one callback per
	 * change.
	 */
	private Set<OnCityChangeListener> onCityChangeListenerSet = new HashSet<OnCityChangeListener>();
	private ImageCache mImageCache;
	private static ThreadSafePackageManager packageManager;

	private boolean mIsWifiSetting;
	private String mDeviceId;

	// 是否是2G
	private boolean mIs2gPic = false;

	public boolean ismIs2gPic() {
		return mIs2gPic;
	}

	public void setmIs2gPic(boolean mIs2gPic) {
		this.mIs2gPic = mIs2gPic;
	}

	private void initWifi() {

		mIsWifiSetting = SharedPreferencesUtil.readIsWifiSharedPreferences();

	}

	/**
	 * The getter and setter lock on the application instance; the setter also writes the value to
	 * preferences so it survives restarts.
	 */
	public synchronized boolean ismIsWifi() {
		return mIsWifiSetting;
	}

	public synchronized void setmIsWifi(boolean mIsWifi) {
		this.mIsWifiSetting = mIsWifi;
		SharedPreferencesUtil.writeIsWifiSharedPreferences(mIsWifi);
	}

	/**
	 * 注册城市改变接口
	 * 
	 * @param onCityChangeListener
	 */
	public void registerOnCityListener(OnCityChangeListener onCityChangeListener) {
		if (onCityChangeListener != null) {
			this.onCityChangeListenerSet.add(onCityChangeListener);
		}
	}

	public void unRegisterOnCityListener(
			OnCityChangeListener onCityChangeListener) {
		if (onCityChangeListener != null) {
			this.onCityChangeListenerSet.remove(onCityChangeListener);
		}
	}

	// 获取买车城市
	public String getBuyCarCityOrProName() {
		if (mBuyCarCityMap == null) {
			getBuyCarCityMap();
		}
		// Falls back to the province name when the city name is empty.
		// readBuyCarCitySharedPreferences puts province keys only in that case, so the fallback
		// has a value.
		return Util.isNull(mBuyCarCityMap
				.get(SharedPreferencesUtil.BUYCAR_CITYNAME)) ? mBuyCarCityMap
				.get(SharedPreferencesUtil.BUYCAR_PRONAME) : mBuyCarCityMap
				.get(SharedPreferencesUtil.BUYCAR_CITYNAME);
	}

	// 获取买车城市信息
	public Map<String, String> getBuyCarCityMap() {
		if (mBuyCarCityMap == null) {
			mBuyCarCityMap = SharedPreferencesUtil
					.readBuyCarCitySharedPreferences();
		}
		return mBuyCarCityMap;
	}

	// 设置买车城市信息
	public void setBuyCarCityMap(String cityName, int cityid, String proName,
			int proid) {
		SharedPreferencesUtil.writeBuyCarCitySharedPreferences(cityName,
				cityid, proName, proid);
		// Re-reading makes the cache match exactly what readBuyCarCitySharedPreferences yields,
		// including the default province when cityName is empty.
		mBuyCarCityMap = SharedPreferencesUtil
				.readBuyCarCitySharedPreferences();
		// Listeners must not register or unregister from inside OnCityChange, because changing the
		// HashSet during this loop throws ConcurrentModificationException.
		for (OnCityChangeListener onCityChangeListener : onCityChangeListenerSet) {
			onCityChangeListener.OnCityChange();
		}
	}

	// 获取改变城市信息
	public Map<String, String> getChangeCarCityMap() {
		if (mChangeCarCityMap == null) {
			mChangeCarCityMap = SharedPreferencesUtil
					.readChangeCarCitySharedPreferences();
		}
		return mChangeCarCityMap;
	}

	// 设置改变城市信息
	public void setChangeCarCityMap(String cityName, int cityid) {
		SharedPreferencesUtil.writeChangeCarCitySharedPreferences(cityName,
				cityid);
		// Unlike the buy-car setter, this notifies no listeners.
		mChangeCarCityMap = SharedPreferencesUtil
				.readChangeCarCitySharedPreferences();
	}

	/* 获取bitmapManager */
	public FinalBitmap getBitmapManager() {
		return bitmapManager;
	}

	/* 百度地图 */
	public BMapManager getmBMapManager() {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(getApplicationContext());
			mBMapManager.init(strKey, new MyGeneralListener());
		}
		return mBMapManager;
	}

	public void initEngineManager() {
		if (mBMapManager == null)
			mBMapManager = new BMapManager(getApplicationContext());

		// init runs on every call, even when the manager already existed; getmBMapManager
		// initialises only a manager it creates itself.
		mBMapManager.init(strKey, new MyGeneralListener());
	}

	public static TaocheApplication getInstance() {
		// Throws until attachBaseContext has assigned mInstance.
		if (mInstance == null)
			throw new RuntimeException(
					"Not support calling this, before create app or after terminate app.");
		return mInstance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Assigned here, before onCreate, so code run during onCreate can already use getInstance
		// and getSafePackageManager.
		mInstance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		MobclickAgent.onError(this);
		this.mToastUtil = new ToastUtil(this);
		// Must precede initWifi, which reads preferences through the context stored here.
		SharedPreferencesUtil.init(this);
		initWifi();
		initBitmapManager(R.drawable.default_image);
		KssProvider.init(this, KssProvider.class);
		LoadProvinceAndCity.initLoadProvinceAndCityToDb();
		ContextUtils.initApplication(this);
		initEngineManager();
		TaoCheNetAPI.init(this);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	public void onTerminate() {
		if (mBMapManager != null) {
			mBMapManager.destroy();
			// Cleared so a later getmBMapManager call builds and initialises a fresh manager.
			mBMapManager = null;
		}
		super.onTerminate();
	}

	public ToastUtil getToastUtil() {
		return this.mToastUtil;
	}

	private void initBitmapManager(int dafaultres) {

		final String cache = BitmapCommonUtils.getDiskCacheDir(this,
				CACHE_FOLDER_NAME).getAbsolutePath();
		// 50 * 1024 * 1024 is 52,428,800 bytes; BitmapCommonUtils supplies the cache directory
		// under CACHE_FOLDER_NAME.
		bitmapManager = FinalBitmap.create(this, cache, 0.5f, 50 * 1024 * 1024,
				10);
		bitmapManager.configLoadfailImage(dafaultres);
	}

	public ImageCache getImageCache() {
		if (mImageCache == null) {
			mImageCache = new ImageCache(getApplicationContext());
		}
		return mImageCache;
	}

	
	public static ThreadSafePackageManager getSafePackageManager() {
		// Lazy and unsynchronised; it relies on getInstance, so it throws if called before
		// attachBaseContext.
		if (null == packageManager) {
			packageManager = new ThreadSafePackageManager(getInstance()
					.getPackageManager());
		}
		
		return packageManager;
	}
	
	public String getDeviceId_2() {
		// Created once and then cached. If getDeviceId returns null, the concatenation in
		// createDeviceId yields the string "null", which is cached like any other value.
		mDeviceId = mDeviceId == null ? createDeviceId() : mDeviceId;

		return mDeviceId;
	}

	private String createDeviceId() {
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return "" + tm.getDeviceId();
	}

}
