/*
 * Tests the two-level city picker over the seeded provinces and cities. A province tap opens its
 * cities in a second list, and a city tap finishes the picker, returning a CitySelectedModel. A
 * municipality returns at once with its single city. The unlimited extra adds a leading row on
 * both levels that returns id 0.
 */
package com.lorvalix.hmarket.common.ui;

import static com.lorvalix.hmarket.TestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.common.model.CitySelectedModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The city picker over the provinces and cities seeded at start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySelectedActvityTest {

	private CitySelectedActvity open(boolean unlimited) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySelectedActvity.class);
		if (unlimited) {
			intent.putExtra("unlimited", true);
		}
		return Robolectric.buildActivity(CitySelectedActvity.class, intent).setup().get();
	}

	private static CitySelectedModel result(CitySelectedActvity activity) {
		assertTrue(activity.isFinishing());
		// The result is read under the key CitySelectedModel, once the picker is confirmed to be
		// finishing.
		return (CitySelectedModel) shadowOf(activity).getResultIntent().getSerializableExtra("CitySelectedModel");
	}

	@Test
	public void provinceOpensItsCitiesAndTheCityIsReturned() {
		CitySelectedActvity activity = open(false);
		clickRow((ListView) activity.findViewById(R.id.brand_selected_list), "pvc_name", "广东");
		ListView cities = activity.findViewById(R.id.main_listview);
		// 广东 has two seeded cities.
		assertEquals(2, cities.getCount());
		clickRow(cities, "city_name", "深圳");

		CitySelectedModel model = result(activity);
		assertEquals(6, model.getProId());
		assertEquals("广东", model.getProName());
		// City 602 is 深圳 in province 6.
		assertEquals(602, model.getCityId());
		assertEquals("深圳", model.getCityName());
	}

	@Test
	public void municipalityReturnsAtOnceWithItsCity() {
		CitySelectedActvity activity = open(false);
		// 上海 skips the city list: one tap finishes with province 3 and city 301.
		clickRow((ListView) activity.findViewById(R.id.brand_selected_list), "pvc_name", "上海");

		CitySelectedModel model = result(activity);
		assertEquals(3, model.getProId());
		assertEquals(301, model.getCityId());
		assertEquals("上海", model.getCityName());
	}

	@Test
	public void unlimitedRowsStandForTheCountryAndTheWholeProvince() {
		CitySelectedActvity activity = open(true);
		ListView provinces = activity.findViewById(R.id.brand_selected_list);
		// Row 0 of the province list is the country-wide row: province id 0, named 全国.
		provinces.performItemClick(null, 0, provinces.getItemIdAtPosition(0));
		CitySelectedModel model = result(activity);
		assertEquals(0, model.getProId());
		assertEquals("全国", model.getProName());

		activity = open(true);
		clickRow((ListView) activity.findViewById(R.id.brand_selected_list), "pvc_name", "江苏");
		ListView cities = activity.findViewById(R.id.main_listview);
		// Row 0 of the city list stands for the whole province: province 7 kept, city id 0 and no
		// city name.
		cities.performItemClick(null, 0, cities.getItemIdAtPosition(0));
		model = result(activity);
		assertEquals(7, model.getProId());
		assertEquals(0, model.getCityId());
		assertNull(model.getCityName());
	}
}
