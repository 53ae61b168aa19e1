/*
 * Tests three screens opened from the car detail of car 5001: new-car parameters of its type,
 * reviews of its series, and new-car prices of the series on sale. Each screen is built from the
 * intent the detail started. loadedList then waits until the screen's list has an adapter and is
 * visible, and rowText draws one row from the adapter to read a single cell.
 */
package com.lorvalix.hmarket.common.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.openDetail;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.text;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.wayOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * New-car parameters, reviews and new-car prices, each opened from the car detail.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCarScreensTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
	}

	/** Waits for the list's adapter and returns the texts of one row's view, as the list draws it. */
	private static String rowText(ListView list, int position, int id) {
		ListAdapter adapter = list.getAdapter();
		// getView with no recycled view builds a fresh row, so any position can be read whether or
		// not it is on screen.
		View row = adapter.getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListView loadedList(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		// The list counts as loaded only once it has an adapter and is visible.
		waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
		return list;
	}

	@Test
	public void parametersOfTheCarTypeInGroups() {
		NewCarParamsActivity activity = Robolectric.buildActivity(NewCarParamsActivity.class,
				wayOn(openDetail(5001, 1011), R.id.car_detail_new_car_parameter)).setup().get();
		ListView list = loadedList(activity, R.id.car_params_lv);
		// 第4组（底盘）排在最前，车身4项分两行
		assertEquals(5, list.getCount());
		assertEquals("底盘", rowText(list, 0, R.id.header));
		assertEquals("5挡手动", rowText(list, 0, R.id.example_text_view02));
		assertEquals("车身", rowText(list, 1, R.id.header));
		// Each row holds two key/value pairs, in views 01/02 and 03/04; row 1 shows 长 4644mm and,
		// in its second pair, 1778mm.
		assertEquals("长", rowText(list, 1, R.id.example_text_view01));
		assertEquals("4644mm", rowText(list, 1, R.id.example_text_view02));
		assertEquals("1778mm", rowText(list, 1, R.id.example_text_view04));
		assertEquals("1482mm", rowText(list, 2, R.id.example_text_view02));
		// 性能：“加速/极速”两个键只出一次，单位只给了第一个
		assertEquals("性能", rowText(list, 4, R.id.header));
		assertEquals("7.2L", rowText(list, 4, R.id.example_text_view02));
		assertEquals("加速/极速", rowText(list, 4, R.id.example_text_view03));
		assertEquals("12.1s,190", rowText(list, 4, R.id.example_text_view04));
	}

	@Test
	public void reviewsOfTheSerial() {
		KouBeiActivity activity = Robolectric.buildActivity(KouBeiActivity.class,
				wayOn(openDetail(5001, 1011), R.id.car_detail_user_word)).setup().get();
		ListView list = loadedList(activity, R.id.car_params_lv);
		// Thirteen review rows, with 优点 first and 综合评分 last.
		assertEquals(13, list.getCount());
		assertEquals("优点", rowText(list, 0, R.id.koubei_title));
		assertTrue(rowText(list, 0, R.id.koubei_content).contains("空间大"));
		assertEquals("综合评分", rowText(list, 12, R.id.koubei_title));
	}

	@Test
	public void newCarPricesOfTheSerialOnSale() {
		CarDetailMainActivity detail = openDetail(5001, 1011);
		NewCarPriceActivity activity = Robolectric.buildActivity(NewCarPriceActivity.class,
				wayOn(detail, R.id.car_detail_new_car_sale_price)).setup().get();
		ListView list = loadedList(activity, R.id.new_car_list);
		// The title is the series name followed by a fixed text.
		assertEquals("速腾 新车报价", text(activity, R.id.new_car_name));
		assertEquals(2, list.getCount());
		assertEquals("1.6L 手动舒适型", rowText(list, 0, R.id.new_car_type_name));
		// Prices show in units of 万.
		assertEquals("13.18万", rowText(list, 0, R.id.new_car_price));
	}
}
