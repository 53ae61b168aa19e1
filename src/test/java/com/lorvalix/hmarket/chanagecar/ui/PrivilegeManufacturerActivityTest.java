/*
 * Tests the screen that shows one stored manufacturer application, looked up by the vendor_id
 * extra in the ManufacturerItem table. The first test inserts the row through the content resolver
 * before opening. It then checks the texts the screen derives from that row, and that tapping the
 * vendor row starts DealerInfoActivity with the same id. The second test opens with no such row
 * and expects the activity to finish.
 */
package com.lorvalix.hmarket.chanagecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.common.ui.DealerInfoActivity;
import com.lorvalix.hmarket.db.table.ManufacturerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A stored manufacturer application, opened from "my applications" by its vendor id.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeManufacturerActivityTest {

	private static PrivilegeManufacturerActivity open(int vendorId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivilegeManufacturerActivity.class)
				.putExtra("vendor_id", vendorId);
		// setup runs the activity through create, start and resume, so by the time it returns the
		// row has been read or the activity is already finishing.
		return Robolectric.buildActivity(PrivilegeManufacturerActivity.class, intent).setup().get();
	}

	private static String text(PrivilegeManufacturerActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheApplicationAndOpensItsDealer() {
		ContentValues row = new ContentValues();
		row.put("vendor_id", 81);
		row.put("vendor_name", "京大众4S店");
		row.put("car_serials_name", "速腾");
		row.put("new_car_name", "速腾 1.4TSI 自动豪华型");
		row.put("same_brand_privilege", "同品牌置换补贴5000元");
		row.put("min_price", "18.58");
		// min 18.58 and max 18.580 together produce the single price text 18.58万 checked below.
		row.put("max_price", "18.580");
		RuntimeEnvironment.getApplication().getContentResolver().insert(ManufacturerItem.getContentUri(), row);

		PrivilegeManufacturerActivity activity = open(81);
		// The title is the series name followed by a fixed suffix.
		assertEquals("速腾厂商置换补贴", text(activity, R.id.change_car_manufacturer_title));
		assertEquals("同品牌置换补贴5000元", text(activity, R.id.change_car_same_brand_privilege));
		// No diff_brand_privilege column is inserted, so that field shows the no-data string.
		assertEquals(activity.getString(R.string.car_detail_no_data_soon), text(activity, R.id.change_car_diff_brand_privilege));
		assertEquals("18.58万", text(activity, R.id.change_car_manufacturer_price));
		assertEquals("速腾 1.4TSI 自动豪华型", text(activity, R.id.change_car_name_value));

		activity.findViewById(R.id.change_car_vendor_layout).performClick();
		Intent dealer = shadowOf(activity).getNextStartedActivity();
		assertEquals(DealerInfoActivity.class.getName(), dealer.getComponent().getClassName());
		assertEquals(81, dealer.getIntExtra("vendor_id", 0));
	}

	@Test
	public void anUnknownApplicationClosesThePage() {
		// Robolectric gives each test a fresh application, so the row inserted by the other test
		// is absent here and vendor 81 is unknown.
		assertTrue(open(81).isFinishing());
	}
}
