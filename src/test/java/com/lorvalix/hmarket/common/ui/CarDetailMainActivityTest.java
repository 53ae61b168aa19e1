/*
 * Tests the used-car detail screen, opened with a CarModel extra that carries only ucarid and
 * carId, the way the car lists open it. openDetail waits until the button layout turns visible,
 * which the tests treat as the detail having loaded. openDetail, wayOn and text are shared with
 * the compare, dealer and new-car screen tests. The tests cover the shown fields and gallery, and
 * the favourite toggle stored as car_table_type 3 rows in CarItem. They also cover the valuation
 * dialog with the row it saves to CarDetailItem, and the contact dialog and share chooser.
 */
package com.lorvalix.hmarket.common.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.db.table.CarItem;
import com.lorvalix.hmarket.model.CarDetailModel;
import com.lorvalix.hmarket.model.CarModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The car detail screen, opened as the car lists open it, with the car from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailMainActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
	}

	/** Opens the detail of a listed car (as the hot-car list does) and waits for it to load. */
	static CarDetailMainActivity openDetail(int ucarid, int carId) {
		CarModel car = new CarModel();
		car.setUcarid(ucarid);
		car.setCarId(carId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailMainActivity.class);
		intent.putExtra("carModel", car);
		CarDetailMainActivity activity = Robolectric.buildActivity(CarDetailMainActivity.class, intent).setup().get();
		View buttons = activity.findViewById(R.id.btn_layout);
		// The button layout turning visible is taken as the sign that the detail has loaded.
		waitFor(() -> buttons.getVisibility() == View.VISIBLE);
		return activity;
	}

	/** Taps one of the detail's ways on and returns the Intent it starts. */
	static Intent wayOn(CarDetailMainActivity detail, int viewId) {
		detail.findViewById(viewId).performClick();
		// getNextStartedActivity removes the oldest started intent, so each call consumes one
		// start and callers must read starts in order.
		return shadowOf(detail).getNextStartedActivity();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int favourites(int ucarid) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CarItem.getContentUri(), null,
				"ucarid = ? and car_table_type = 3", new String[] {String.valueOf(ucarid)}, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void showsTheCarWithGalleryFavouriteAndValuation() {
		CarDetailMainActivity activity = openDetail(5001, 1011);
		assertTrue(text(activity, R.id.car_detail_title).startsWith("速腾 "));
		assertEquals("8.6万", text(activity, R.id.car_detail_sell_price));
		assertEquals("3.5万公里", text(activity, R.id.car_detail_drive_mileage));
		// The gallery holds three images for car 5001.
		assertEquals(3, ((Gallery) activity.findViewById(R.id.car_detail_gallery)).getAdapter().getCount());

		View favourite = activity.findViewById(R.id.action_bar_right_btn);
		favourite.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, favourites(5001));
		// The second tap removes the favourite again.
		favourite.performClick();
		assertEquals(0, favourites(5001));

		activity.findViewById(R.id.car_detail_valuation_btn).performClick();
		// The valuation loads asynchronously; the wait ends only when the newest dialog is showing
		// and has its message view.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		Cursor c = activity.getContentResolver().query(CarDetailItem.getContentUri(), null, "ucarid=5001", null, null);
		c.moveToFirst();
		// 存下的是车所在的省份（北京），不是厂商的编号和名称
		assertEquals(2, new CarDetailItem(c).getInt(CarDetailItem.PROVINCE_ID));
		assertEquals("北京", new CarDetailItem(c).getString(CarDetailItem.PROVINCE_NAME));
		// The expected price is computed from the stored row through CarDetailModel, so the dialog
		// is checked against the value the screen saved.
		String evaPrice = new CarDetailModel(new CarDetailItem(c)).getEvaPrice();
		c.close();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
		assertTrue(message, message.contains("市场评估价为：" + evaPrice + "万"));
	}

	@Test
	public void callAndSmsTheSellerAndShareTheCar() {
		CarDetailMainActivity activity = openDetail(5001, 1011);
		activity.findViewById(R.id.car_detail_user_ta_btn).performClick();
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The contact dialog's view lists call first and SMS second, matching the child indexes 0
		// and 1 used here.
		TextView call = (TextView) ((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		call.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// ACTION_CALL dials the seller's number directly, without a dialer step.
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:010-64001234", intent.getDataString());
		activity.findViewById(R.id.car_detail_user_ta_btn).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(1).performClick();
		assertEquals("smsto:010-64001234", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.car_detail_share_to_her).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Sharing goes through a chooser, so the actual share intent is nested in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String body = share.getStringExtra(Intent.EXTRA_TEXT);
		// The share text must carry the shown title and the 8.6 price.
		assertTrue(body, body.contains(text(activity, R.id.car_detail_title)) && body.contains("8.6"));
	}
}
