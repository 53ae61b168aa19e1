package com.lorvalix.hmarket.net.model;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.common.ui.CarDetailMainActivity;
import com.lorvalix.hmarket.common.ui.NewCarParamsActivity;
import com.lorvalix.hmarket.db.table.CarDetailItem;
import com.lorvalix.hmarket.model.CarModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the car detail's responses are read into: the stored detail row and the new-car parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailDataTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
	}

	/** Opens the detail of a listed car, as the car lists do, and waits for it to load. */
	private static CarDetailMainActivity openDetail(int ucarid, int carId) {
		CarModel car = new CarModel();
		car.setUcarid(ucarid);
		car.setCarId(carId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailMainActivity.class);
		intent.putExtra("carModel", car);
		CarDetailMainActivity activity = Robolectric.buildActivity(CarDetailMainActivity.class, intent).setup().get();
		View buttons = activity.findViewById(R.id.btn_layout);
		waitFor(() -> buttons.getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void storedDetailKeepsTheProvinceOfTheCar() {
		CarDetailMainActivity activity = openDetail(5001, 1011);
		Cursor c = activity.getContentResolver().query(CarDetailItem.getContentUri(), null, "ucarid=5001", null, null);
		assertTrue(c.moveToFirst());
		CarDetailItem item = new CarDetailItem(c);
		c.close();
		// 车在北京（省份 2），不是厂商的编号和名称
		assertEquals(2, item.getInt(CarDetailItem.PROVINCE_ID));
		assertEquals("北京", item.getString(CarDetailItem.PROVINCE_NAME));
	}

	@Test
	public void parameterOfSeveralKeysIsShownOnceWithItsValues() {
		CarDetailMainActivity detail = openDetail(5001, 1011);
		detail.findViewById(R.id.car_detail_new_car_parameter).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		NewCarParamsActivity activity = Robolectric.buildActivity(NewCarParamsActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.car_params_lv);
		waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
		// 性能一行：综合油耗与“加速/极速”（两个键，单位只给了第一个）
		assertEquals(5, list.getCount());
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("性能", ((TextView) row.findViewById(R.id.header)).getText().toString());
		assertEquals("7.2L", ((TextView) row.findViewById(R.id.example_text_view02)).getText().toString());
		assertEquals("加速/极速", ((TextView) row.findViewById(R.id.example_text_view03)).getText().toString());
		assertEquals("12.1s,190", ((TextView) row.findViewById(R.id.example_text_view04)).getText().toString());
	}
}
