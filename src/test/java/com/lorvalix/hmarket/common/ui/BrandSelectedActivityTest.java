/*
 * Tests the brand picker, whose brand list opens a series layer, and the car-type picker it can
 * start, each built with the extras its callers send. The request_id extra chooses what a series
 * tap does. With 2 it starts CarTypeActivity for a result and later returns the picked type. With
 * 1 it finishes and returns a BrandSelectedModel. With no request_id it starts ChangeCarActivity
 * and stays open. pickCarType carries the type result back by hand through receiveResult, because
 * Robolectric does not deliver results between separately built activities. The remaining tests
 * cover the 14-day brand cache in BrandItem and the on-sale and unlimited modes of the car-type
 * picker.
 */
package com.lorvalix.hmarket.common.ui;

import static com.lorvalix.hmarket.TestSupport.clickRow;
import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.chanagecar.ui.ChangeCarActivity;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;
import com.lorvalix.hmarket.db.table.BrandItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The brand → series picker and the car-type picker, opened as their callers open them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandSelectedActivityTest {

	@Before
	public void setUp() throws Exception {
		// Points fetches at the configured server before every test.
		TestSupport.useServer();
	}

	/** Opens the brand picker; a negative request id sends none (the change-car default). */
	private BrandSelectedActivity open(int requestId, boolean unlimited) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandSelectedActivity.class);
		if (requestId >= 0) {
			intent.putExtra("request_id", requestId);
		}
		if (unlimited) {
			intent.putExtra("unlimited", true);
		}
		return Robolectric.buildActivity(BrandSelectedActivity.class, intent).setup().get();
	}

	private static BrandSelectedModel result(Activity activity) {
		// A picker that returns a result must already be finishing; the model is read from its
		// result intent under brand_selected_model.
		assertTrue(activity.isFinishing());
		return (BrandSelectedModel) shadowOf(activity).getResultIntent().getSerializableExtra("brand_selected_model");
	}

	private static CarTypeActivity openTypes(Intent intent) {
		CarTypeActivity types = Robolectric.buildActivity(CarTypeActivity.class, intent).setup().get();
		ListView list = types.findViewById(R.id.cartype_selected_list);
		// The type list fills asynchronously; waiting for its adapter ensures the rows exist
		// before any click or count.
		waitFor(() -> list.getAdapter() != null);
		return types;
	}

	/** Caches one brand with the given request time, as an earlier visit would have. */
	private static void cacheBrand(String name, long requestTime) {
		ContentValues values = new ContentValues();
		// Every cached row gets brand id 99 and first letter C; only the name and request_time
		// vary.
		values.put("master_brand_id", 99);
		values.put("master_brand_name", name);
		values.put("first_letter", "C");
		// request_time is the stamp the 14-day check in the cache test below works from.
		values.put("request_time", requestTime);
		RuntimeEnvironment.getApplication().getContentResolver().insert(BrandItem.getContentUri(), values);
	}

	private static int brandRows(Activity activity) {
		ListView brands = activity.findViewById(R.id.brand_selected_list);
		waitFor(() -> brands.getAdapter() != null);
		return brands.getCount();
	}

	/** Opens the series layer of a brand, waits for its series and taps one. */
	private static void pickSerial(Activity activity, String brand, String serial) {
		ListView brands = activity.findViewById(R.id.brand_selected_list);
		waitFor(() -> brands.getAdapter() != null);
		clickRow(brands, "master_brand_name", brand);
		ListView serials = activity.findViewById(R.id.main_listview);
		// The series list only gets rows once the brand's series arrive, hence this second wait on
		// a count above zero.
		waitFor(() -> serials.getAdapter() != null && serials.getCount() > 0);
		clickRow(serials, "car_serials_name", serial);
	}

	/**
	 * Runs the picker as a caller with request_id 2 opens it: brand, serial, then the car type in
	 * the car-type picker, whose result goes back to the brand picker. Returns the brand picker.
	 */
	static BrandSelectedActivity pickCarType(Intent intent, String brand, String serial, String type) {
		BrandSelectedActivity activity = Robolectric.buildActivity(BrandSelectedActivity.class, intent).setup().get();
		pickSerial(activity, brand, serial);
		// The series tap started the car-type picker for a result; its intent is used both to
		// build that picker and as the request key for receiveResult.
		Intent typeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		CarTypeActivity types = openTypes(typeIntent);
		clickRow((ListView) types.findViewById(R.id.cartype_selected_list), "car_type_name", type);
		// The type picker must be finishing with its result before that result is handed back to
		// the brand picker, which then finishes with the full model.
		assertTrue(types.isFinishing());
		shadowOf(activity).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
		return activity;
	}

	@Test
	public void tradeInFormPicksBrandSerialThenCarType() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandSelectedActivity.class);
		intent.putExtra("request_id", 2);
		BrandSelectedModel model = result(pickCarType(intent, "大众", "速腾", "1.4TSI 自动豪华型"));
		assertEquals("大众", model.getBrandName());
		assertEquals("速腾", model.getSerialsNmae());
		assertEquals(1012, model.getCarTypeId());
		assertEquals("1.4TSI 自动豪华型", model.getCarTypeName());
		// The reference price arrives with the picked type, as a string.
		assertEquals("18.58", model.getCarReferPrice());
	}

	@Test
	public void findCarModeReturnsTheSerialOrAnyBrand() {
		// Request 1 with unlimited adds a leading any-brand row, which the second half of the test
		// taps.
		BrandSelectedActivity activity = open(1, true);
		pickSerial(activity, "丰田", "汉兰达");
		BrandSelectedModel model = result(activity);
		assertEquals(2, model.getBrandId());
		assertEquals(202, model.getSerialsId());

		activity = open(1, true);
		brandRows(activity);
		ListView brands = activity.findViewById(R.id.brand_selected_list);
		// Row 0 is the unlimited row; tapping it finishes the picker with no model in the result.
		brands.performItemClick(null, 0, brands.getItemIdAtPosition(0));
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getResultIntent().getSerializableExtra("brand_selected_model"));
	}

	@Test
	public void defaultModeOpensTheSerialTradeInPage() {
		BrandSelectedActivity activity = open(-1, false);
		pickSerial(activity, "本田", "雅阁");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChangeCarActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(301, ((BrandSelectedModel) intent.getSerializableExtra("brand_selected_model")).getSerialsId());
		// Unlike the result modes, the default mode leaves the picker open after starting the
		// trade-in page.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void brandsCachedWithin14DaysAreNotFetchedAgain() {
		cacheBrand("缓存品牌", System.currentTimeMillis());
		// A fresh cache row is used as it is, so the list holds just that one cached brand.
		assertEquals(1, brandRows(open(1, false)));

		// Clearing the table leaves only the expired row, stamped 15 days back, past the 14-day
		// limit.
		RuntimeEnvironment.getApplication().getContentResolver().delete(BrandItem.getContentUri(), null, null);
		// 15 days is 1,296,000,000 ms; the L suffix keeps the product in long arithmetic.
		cacheBrand("过期品牌", System.currentTimeMillis() - 15L * 24 * 3600 * 1000);
		BrandSelectedActivity activity = open(1, false);
		ListView brands = activity.findViewById(R.id.brand_selected_list);
		// 过期的缓存被替身的4个品牌取代
		waitFor(() -> brands.getAdapter() != null && brands.getCount() == 4);
	}

	@Test
	public void carTypePickerListsOnSaleTypesWhenAskedAndHasAnUnlimitedRow() {
		Intent onSale = new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class);
		onSale.putExtra("is_state", 1);
		onSale.putExtra("car_serials_id", 104);
		// Series 104 lists one type in all and none with is_state=1, so the on-sale list is empty.
		assertEquals(0, ((ListView) openTypes(onSale).findViewById(R.id.cartype_selected_list)).getCount());
		Intent all = new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class);
		all.putExtra("car_serials_id", 104);
		assertEquals(1, ((ListView) openTypes(all).findViewById(R.id.cartype_selected_list)).getCount());

		Intent unlimited = new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class);
		unlimited.putExtra("car_serials_id", 101);
		unlimited.putExtra("unlimited", true);
		unlimited.putExtra("searchparameters_brandname", "速腾");
		CarTypeActivity types = openTypes(unlimited);
		// The title is the searchparameters_brandname extra followed by a fixed suffix.
		assertEquals("速腾车型筛选", ((TextView) types.findViewById(R.id.action_bar_left_btn_01)).getText().toString());
		ListView list = types.findViewById(R.id.cartype_selected_list);
		// Three rows with the unlimited row first; tapping that row returns a result without
		// car_type_id.
		assertEquals(3, list.getCount());
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		assertTrue(types.isFinishing());
		assertFalse(shadowOf(types).getResultIntent().hasExtra("car_type_id"));
	}
}
