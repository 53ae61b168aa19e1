/*
 * Builds the about screen and checks its version label. It then taps the update button, idles the
 * main looper so the check's result is posted, and expects the no-update toast.
 */
package com.lorvalix.hmarket.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lorvalix.hmarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * About: the version and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheVersionAndTheUpdateCheckReportsNoUpdate() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("版本：1.0", ((TextView) activity.findViewById(R.id.valuation_version)).getText().toString());
		activity.findViewById(R.id.about_update_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
