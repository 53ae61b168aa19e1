/*
 * Tests the dealer screen in both of its modes and the map screen it starts. In used-car mode the
 * screen is reached from the car detail's dealer row. It shows counts, a favourite toggle stored
 * as is_favourite rows in DealerItem, a call dialog and a map link. With action_type 1 and a
 * vendor_id it shows a new-car dealer with no favourite button and no last counts line. open waits
 * for the loading layout to hide before any check. The dealer's map centres on its point, while
 * the car-viewing place gives only an address and hides the map.
 */
package com.lorvalix.hmarket.common.ui;

import static com.lorvalix.hmarket.TestSupport.waitFor;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.openDetail;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.text;
import static com.lorvalix.hmarket.common.ui.CarDetailMainActivityTest.wayOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.TestSupport;
import com.lorvalix.hmarket.db.table.DealerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dealer screen in its used-car and new-car modes, and the map it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DealerInfoActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
	}

	private static DealerInfoActivity open(Intent intent) {
		DealerInfoActivity activity = Robolectric.buildActivity(DealerInfoActivity.class, intent).setup().get();
		View loading = activity.findViewById(R.id.loading_layout);
		waitFor(() -> loading.getVisibility() == View.GONE);
		return activity;
	}

	private static int favourites() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DealerItem.getContentUri(), null,
				"is_favourite = 1 and tva_id = ?", new String[] {"71"}, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void usedCarDealerOfTheCarWithFavouriteCallAndMap() {
		DealerInfoActivity activity = open(wayOn(openDetail(5001, 1011), R.id.car_detail_belongs_to_dealers_layout));
		assertEquals("京诚二手车", text(activity, R.id.dealer_detail_short_name));
		assertEquals("大众", text(activity, R.id.dealer_detail_main_brand));
		assertEquals("14", text(activity, R.id.dealer_detail_count));
		assertEquals("1", text(activity, R.id.dealer_detail_count1));

		View favourite = activity.findViewById(R.id.action_bar_right_btn);
		favourite.performClick();
		assertEquals(1, favourites());
		favourite.performClick();
		assertEquals(0, favourites());

		activity.findViewById(R.id.dealer_detail_call_phone).performClick();
		// The call button first shows a dialog with the number; button1 confirms it and starts the
		// tel: intent.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("010-64001234", ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		assertEquals("tel:010-64001234", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.dealer_detail_view_map).performClick();
		// Robolectric does not launch started activities, so the map is built from the intent the
		// dealer screen started.
		DealerBaiduMapActivity map = Robolectric.buildActivity(DealerBaiduMapActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("北京市朝阳区北四环东路88号", text(map, R.id.map_address));
		GeoPoint point = ((MapView) map.findViewById(R.id.bmapView)).getMapCenter();
		// Coordinates are in millionths of a degree: 39990000 is 39.99 latitude and 116450000 is
		// 116.45 longitude.
		assertEquals(39990000, point.getLatitudeE6());
		assertEquals(116450000, point.getLongitudeE6());
	}

	@Test
	public void newCarDealerHasNoFavouriteNorCounts() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerInfoActivity.class);
		// action_type 1 selects the new-car mode, in which the dealer is looked up by vendor_id.
		intent.putExtra("action_type", 1);
		intent.putExtra("vendor_id", 81);
		DealerInfoActivity activity = open(intent);
		assertEquals("京大众4S店", text(activity, R.id.dealer_detail_short_name));
		assertEquals("4S店", text(activity, R.id.dealer_detail_type));
		assertEquals(View.GONE, activity.findViewById(R.id.last_line).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.action_bar_right_btn).getVisibility());
	}

	@Test
	public void carViewingPlaceShowsTheAddressWithoutAPoint() {
		DealerBaiduMapActivity map = Robolectric.buildActivity(DealerBaiduMapActivity.class,
				wayOn(openDetail(5001, 1011), R.id.car_detail_see_car_place_layout)).setup().get();
		// The address is prefixed with the city and no point is given, so the map has no centre
		// and is hidden.
		assertEquals("北京 北京市朝阳区北四环东路88号", text(map, R.id.map_address));
		MapView mapView = map.findViewById(R.id.bmapView);
		assertNull(mapView.getMapCenter());
		assertEquals(View.GONE, mapView.getVisibility());
	}
}
