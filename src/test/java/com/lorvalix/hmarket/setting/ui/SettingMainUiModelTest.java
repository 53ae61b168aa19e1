/*
 * Builds the buy-car main screen using the tab host shadows from the Config annotation, and
 * switches to the tab with the setting rows before tapping them. tap clicks a row and returns the
 * next started activity intent, so each navigation check reads one intent. The feedback row is
 * checked through UMFeedbackService.CALLS. The cache test waits for pictures cached by the home
 * screen. The Wi-Fi test checks the toggle image, the stored preference and the application's
 * small-picture flag together.
 */
package com.lorvalix.hmarket.setting.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.RealTabHost;
import com.lorvalix.hmarket.SharedPreferencesUtil;
import com.lorvalix.hmarket.TaocheApplication;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.buy.ui.BuyCarMainActivity;
import com.lorvalix.hmarket.buy.ui.BuyKnowActivity;
import com.lorvalix.hmarket.buy.ui.MyPrivilegeActivity;
import com.umeng.fb.UMFeedbackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/**
 * The "more" tab of the buy-car main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class SettingMainUiModelTest {

	// Rebuilt in setUp for each test, against the server set up by TestSupport.
	private BuyCarMainActivity mActivity;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		mActivity = Robolectric.buildActivity(BuyCarMainActivity.class).setup().get();
	}

	private void openMore() {
		// Clicking this tab button shows the setting rows the tests tap.
		mActivity.findViewById(R.id.tab_my_privilege_rb).performClick();
	}

	private Intent tap(int row) {
		mActivity.findViewById(row).performClick();
		// Each call takes the next started intent, so taps have to be checked in the order they
		// happen.
		return shadowOf(mActivity).getNextStartedActivity();
	}

	@Test
	public void rowsOpenKnowledgePrivilegeAboutFeedbackAndShare() {
		openMore();
		assertEquals(BuyKnowActivity.class.getName(), tap(R.id.setting_buy_know).getComponent().getClassName());
		assertEquals(MyPrivilegeActivity.class.getName(), tap(R.id.setting_my_privilege).getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), tap(R.id.setting_about).getComponent().getClassName());
		mActivity.findViewById(R.id.setting_feedback).performClick();
		// The last recorded call names the feedback entry point and the calling activity's simple
		// name.
		assertEquals("openUmengFeedbackSDK BuyCarMainActivity", UMFeedbackService.CALLS.get(UMFeedbackService.CALLS.size() - 1));
		// Sharing starts a chooser that wraps the send intent, whose text is the share_taoche
		// string.
		Intent chooser = tap(R.id.setting_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(mActivity.getString(R.string.share_taoche), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void clearingThePictureCacheAsksFirst() {
		// 热门车源的图片先存入缓存
		File cache = new File(mActivity.getCacheDir(), TaocheApplication.CACHE_FOLDER_NAME);
		// Polls because the pictures are fetched and written in the background after the screen
		// opens.
		waitFor(() -> cache.list() != null && cache.list().length > 0);
		File cached = cache.listFiles()[0];
		openMore();
		mActivity.findViewById(R.id.setting_clear_pic).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// button2 declines, so the cached file must survive; button1 below confirms and deletes
		// it.
		dialog.findViewById(R.id.button2).performClick();
		assertTrue(cached.exists());

		mActivity.findViewById(R.id.setting_clear_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertFalse(cached.exists());
	}

	@Test
	public void theWifiToggleIsKeptAndOnMobileDataPicksSmallPictures() {
		// Mobile data is set before opening the tab so the toggle's effect on the small-picture
		// flag shows.
		ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		openMore();
		ImageView toggle = mActivity.findViewById(R.id.setting_wifi_image);
		assertEquals(R.drawable.bt_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

		toggle.performClick();
		assertEquals(R.drawable.bt_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		// The fallback passed here is true, so reading false proves a stored false.
		assertFalse(mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getBoolean(SharedPreferencesUtil.IS_WIFI_IMAGE, true));
		assertFalse(TaocheApplication.getInstance().ismIs2gPic());

		toggle.performClick();
		// The fallback here is false, so reading true proves a stored true.
		assertTrue(mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getBoolean(SharedPreferencesUtil.IS_WIFI_IMAGE, false));
		assertTrue(TaocheApplication.getInstance().ismIs2gPic());

		// Wi-Fi 下始终用大图
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Two clicks bring the setting back on, yet on Wi-Fi the flag stays false.
		toggle.performClick();
		toggle.performClick();
		assertFalse(TaocheApplication.getInstance().ismIs2gPic());
	}
}
