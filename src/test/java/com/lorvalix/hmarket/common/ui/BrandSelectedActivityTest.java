package com.lorvalix.hmarket.common.ui;

import static com.lorvalix.hmarket.TestSupport.clickRow;
import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.common.model.BrandSelectedModel;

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
		TestSupport.useServer();
	}

	private BrandSelectedActivity open(int requestId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandSelectedActivity.class);
		intent.putExtra("request_id", requestId);
		return Robolectric.buildActivity(BrandSelectedActivity.class, intent).setup().get();
	}

	/** Opens the series layer of a brand, waits for its series and taps one. */
	private void pickSerial(Activity activity, String brand, String serial) {
		ListView brands = activity.findViewById(R.id.brand_selected_list);
		waitFor(() -> brands.getAdapter() != null);
		clickRow(brands, "master_brand_name", brand);
		ListView serials = activity.findViewById(R.id.main_listview);
		waitFor(() -> serials.getAdapter() != null && serials.getCount() > 0);
		clickRow(serials, "car_serials_name", serial);
	}

	@Test
	public void tradeInFormPicksBrandSerialThenCarType() {
		BrandSelectedActivity activity = open(2);
		pickSerial(activity, "大众", "速腾");

		Intent typeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(101, typeIntent.getIntExtra("car_serials_id", 0));
		CarTypeActivity types = Robolectric.buildActivity(CarTypeActivity.class, typeIntent).setup().get();
		ListView typeList = types.findViewById(R.id.cartype_selected_list);
		waitFor(() -> typeList.getAdapter() != null);
		clickRow(typeList, "car_type_name", "1.4TSI 自动豪华型");
		Intent typeResult = shadowOf(types).getResultIntent();
		assertTrue(types.isFinishing());

		shadowOf(activity).receiveResult(typeIntent, Activity.RESULT_OK, typeResult);
		BrandSelectedModel model = (BrandSelectedModel) shadowOf(activity).getResultIntent()
				.getSerializableExtra("brand_selected_model");
		assertEquals("大众", model.getBrandName());
		assertEquals("速腾", model.getSerialsNmae());
		assertEquals(1012, model.getCarTypeId());
		assertEquals("1.4TSI 自动豪华型", model.getCarTypeName());
		assertEquals("18.58", model.getCarReferPrice());
		assertTrue(activity.isFinishing());
	}
}
